/*
 * Drives the phone-number change from the member profile in Robolectric against scripted backend
 * replies. Setup answers member/info with the current number, logs in, opens the profile, taps its
 * phone row and keeps the intent started for a result. Each test opens that intent as the phone
 * screen. The success test follows the new number through the code request, the verify request,
 * the saved user and back into the profile through the result. The other test checks that the
 * current number is refused before any request is made.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.utils.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Member job 7: change the phone number from the profile's phone row. */
@RunWith(RobolectricTestRunner.class)
public class UserUpdatePhoneActivityTest {

    /**
     * Template for the member/info reply: String.format fills the single %s with a mobile number,
     * so setup answers with the old number and the success test with the new one.
     */
    private static final String USER = "{\"status\":0,\"data\":{\"member_id\":\"100\",\"gender\":\"1\",\"mobile\":\"%s\"}}";

    private BackendStandIn backend;
    private UserProfileActivity profile;
    private ShadowActivity.IntentForResult toPhone;

    @Before
    public void openPhoneRow() throws Exception {
        backend = BackendStandIn.start(null).reply("member/info", String.format(USER, "13800000000"));
        Jobs.login("0", "0", "0", "0");
        profile = Jobs.open(UserProfileActivity.class);
        Jobs.click(profile, R.id.layout_profile_telephone);
        // Kept so each test opens exactly the intent the profile sent, and can later return the
        // phone screen's result to the profile under that same request.
        toPhone = shadowOf(profile).getNextStartedActivityForResult();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void newNumberIsVerifiedSavedAndShownInTheProfile() throws Exception {
        UserUpdatePhoneActivity phone = Jobs.open(toPhone.intent);
        ((EditText) phone.findViewById(R.id.phone_number)).setText("13911112222");
        Jobs.click(phone, R.id.send_code);
        // The code request must carry the number typed into the field, not the one already on the
        // profile.
        assertEquals("13911112222", backend.last("push/send").param("mobile"));
        assertEquals("短信验证码已发送到您的手机上", Jobs.toast());

        ((EditText) phone.findViewById(R.id.phone_code)).setText("5555");
        Jobs.click(phone, R.id.menuText);

        BackendStandIn.Call sent = backend.last("member/verify");
        assertEquals("token-1", sent.param("token"));
        assertEquals("13911112222", sent.param("mobile"));
        assertEquals("5555", sent.param("code"));
        assertEquals("修改成功", Jobs.toast());
        // Saving finishes the phone screen and writes the new number into the user that
        // AppPreferences holds.
        assertTrue(phone.isFinishing());
        assertEquals("13911112222", AppPreferences.getInstance().getUser().getMobile());
        // Registered again before the result is delivered, so any member/info request the profile
        // makes on the result is answered with the new number.
        backend.reply("member/info", String.format(USER, "13911112222"));
        shadowOf(profile).receiveResult(toPhone.intent, shadowOf(phone).getResultCode(), null);
        // Lets the profile finish handling the result before its phone text is read. The profile
        // also sets RESULT_OK for the screen that opened it.
        Jobs.idle();
        assertEquals("13911112222", ((TextView) profile.findViewById(R.id.profile_telephone)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
    }

    @Test
    public void theCurrentNumberIsRefused() throws Exception {
        UserUpdatePhoneActivity phone = Jobs.open(toPhone.intent);
        ((EditText) phone.findViewById(R.id.phone_number)).setText("13800000000");

        Jobs.click(phone, R.id.send_code);

        assertEquals("要修改的手机号不能与原手机号相同", Jobs.toast());
        // Null means the send-code tap made no push/send request at all.
        assertNull(backend.last("push/send"));
    }
}

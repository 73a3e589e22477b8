/*
 * Checks, against BackendStandIn, logging in with an SMS code from the password login's
 * quick-login link. Sending a code disables the send button while it counts down, and logging in
 * stores the token, the group id and the user in AppPreferences. A successful login also
 * broadcasts main_action and returns RESULT_OK, which closes the password login too. The other
 * tests cover a member with no group and a missing phone number.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.orangesports_library.utils.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Member job 3: log in with an SMS code (from the password login's quick-login link). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // No replies are registered here, because each test registers only the replies its own
        // path needs.
        backend = BackendStandIn.start(null);
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void codeIsSentCountedDownAndLoginStoresTokenGroupAndUser() throws Exception {
        // A successful login needs three replies in turn: a token from account/login, then the
        // member's group, then the member's details.
        backend.reply("account/login", "{\"status\":0,\"token\":\"tok-s\"}")
                .reply("member/group", "{\"status\":0,\"data\":{\"group_id\":12,\"level\":2}}")
                .reply("member/info", "{\"status\":0,\"data\":{\"member_id\":\"5\",\"gender\":\"2\",\"mobile\":\"13812345678\"}}");
        PassWorldLoginActivity passwordLogin = Jobs.open(PassWorldLoginActivity.class);
        Jobs.click(passwordLogin, R.id.btn_faster_login);
        // The code login screen is started for a result, so the test keeps its intent to pass
        // RESULT_OK back to the password login later.
        ShadowActivity.IntentForResult toLogin = shadowOf(passwordLogin).getNextStartedActivityForResult();
        LoginActivity login = Jobs.open(toLogin.intent);

        ((EditText) login.findViewById(R.id.phone_number)).setText("13812345678");
        Jobs.click(login, R.id.send_code);
        assertEquals("13812345678", backend.last("push/send").param("mobile"));
        assertEquals("短信验证码已发送到您的手机上,请注意查收", Jobs.toast());
        Button send = login.findViewById(R.id.send_code);
        // After a code is sent the button is disabled and its label changes to a countdown ending
        // in "秒后重发".
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒后重发"));

        ((EditText) login.findViewById(R.id.verCode)).setText("4321");
        Jobs.click(login, R.id.login_button);

        assertEquals("4321", backend.last("account/login").param("code"));
        assertEquals("tok-s", AppPreferences.getInstance().getToken());
        // group_id arrives as the number 12 but is stored and read back as the string "12".
        assertEquals("12", AppPreferences.getInstance().getGroupId());
        assertEquals("5", AppPreferences.getInstance().getUser().getMember_id());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Login must broadcast an intent whose action is main_action and whose main_action extra
        // is login_receiver.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(told ->
                "main_action".equals(told.getAction()) && "login_receiver".equals(told.getStringExtra("main_action"))));
        // Passing RESULT_OK back must make the password login finish with RESULT_OK as well.
        shadowOf(passwordLogin).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        assertTrue(passwordLogin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(passwordLogin).getResultCode());
    }

    @Test
    public void loginOfAMemberWithoutAGroupSaysSoAndStaysOpen() throws Exception {
        // The group reply has no data, so the login fails with a toast even though a token came
        // back, and the screen stays open.
        backend.reply("account/login", "{\"status\":0,\"token\":\"tok-s\"}")
                .reply("member/group", "{\"status\":0}");
        LoginActivity login = Jobs.open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_number)).setText("13812345678");
        ((EditText) login.findViewById(R.id.verCode)).setText("4321");

        Jobs.click(login, R.id.login_button);

        assertEquals("登录失败,请检查网络", Jobs.toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPhoneAsksForItAndSendsNoCode() throws Exception {
        LoginActivity login = Jobs.open(LoginActivity.class);

        // With the phone field empty, a toast asks for the full number and no push/send request is
        // made.
        Jobs.click(login, R.id.send_code);

        assertEquals("请输入完整的手机号哦", Jobs.toast());
        assertNull(backend.last("push/send"));
    }
}

/*
 * Tests the password change screen that works with an SMS code: the code request to the stored
 * phone, the member/password request, and the length check. Setup opens a fresh page for each
 * test. fill types the same code and the same password twice, then submits, pressing send code
 * first if asked to.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The second password screen (nothing in the app starts it): change the password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class UserUpdatePassWorldActivityTest {

    private BackendStandIn backend;
    /**
     * Opened fresh in setup for every test after login, so the phone field already holds the
     * stored number.
     */
    private UserUpdatePassWorldActivity page;

    @Before
    public void openPage() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
        page = Jobs.open(UserUpdatePassWorldActivity.class);
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Types code 2468 and the same text in both password fields; sendCode decides whether the code
     * request is made first.
     */
    private void fill(String password, boolean sendCode) throws Exception {
        if (sendCode)
            Jobs.click(page, R.id.send_code);
        ((EditText) page.findViewById(R.id.verCode)).setText("2468");
        ((EditText) page.findViewById(R.id.passWorld)).setText(password);
        ((EditText) page.findViewById(R.id.confirmPassWorld)).setText(password);
        Jobs.click(page, R.id.submitBtn);
    }

    @Test
    public void storedPhoneGetsACodeAndTheNewPasswordIsSent() throws Exception {
        assertEquals("13800000000", ((EditText) page.findViewById(R.id.phone_number)).getText().toString());

        fill("newpass1", true);

        assertEquals("13800000000", backend.last("push/send").param("mobile"));
        BackendStandIn.Call sent = backend.last("member/password");
        assertEquals("2468", sent.param("code"));
        // The password is sent as the page's hashText of the typed value.
        assertEquals(page.hashText("newpass1"), sent.param("password"));
        assertEquals("密码修改成功", Jobs.toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCodeReceivedEarlierIsSubmittedFirst() throws Exception {
        // Without pressing send code, the submit still goes through with the typed code and no
        // push/send request is made.
        fill("newpass1", false);

        assertNull(backend.last("push/send"));
        assertEquals("2468", backend.last("member/password").param("code"));
        assertEquals("密码修改成功", Jobs.toast());
    }

    @Test
    public void shortPasswordIsRefused() throws Exception {
        fill("123", true);

        // A three-character password is refused in a prompt dialog whose text states the 6 to 16
        // limit, and no request goes out.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_prompt_content);
        assertEquals("密码不能低于6位不高于16位", content.getText().toString());
        assertNull(backend.last("member/password"));
    }
}

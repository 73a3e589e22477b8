/*
 * Covers registering and resetting a password. Both flows are reached from the password login
 * screen and share one phone-and-code step. The member_id in the push/verify reply chooses the
 * path. With 0, a registration continues to the password and profile screens. With 31, a
 * registration is refused with a prompt dialog, while a reset continues to the new-password
 * screen. Each finished flow sends the mobile, the code and a hashed password, shows a toast and
 * starts the login screen. A last test opens the password screen directly and checks the length
 * rule.
 */
package orange.com.manage.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Member jobs 4 (register) and 5 (reset a forgotten password), from the password login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // No replies are set here. Tests that need push/verify register it themselves, so the
        // verify result can differ from test to test.
        backend = BackendStandIn.start(null);
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** Opens the phone + code step from the login screen's link, sends and enters the code. */
    private RegisterActivity verifyPhone(int link) throws Exception {
        // The link id picks the flow, register or forgotten password. The same phone and code are
        // typed in both flows, and later requests are checked against them.
        PassWorldLoginActivity login = Jobs.open(PassWorldLoginActivity.class);
        Jobs.click(login, link);
        RegisterActivity register = Jobs.openStarted();
        ((EditText) register.findViewById(R.id.phone_number)).setText("13900001111");
        Jobs.click(register, R.id.send_code);
        ((EditText) register.findViewById(R.id.verCode)).setText("8888");
        Jobs.click(register, R.id.nextBtn);
        return register;
    }

    /**
     * Reads the message of the latest dialog, which is the prompt that both refusals show.
     */
    private static String promptText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.input_dialog_prompt_content)).getText().toString();
    }

    @Test
    public void newMemberRegistersWithPasswordNicknameGenderAndBirthday() throws Exception {
        backend.reply("push/verify", "{\"status\":0,\"member_id\":0}");
        RegisterActivity register = verifyPhone(R.id.btn_register);
        // The register link sets this step's heading, and the verify request carries the typed
        // code.
        assertEquals("使用手机号码注册", ((TextView) register.findViewById(R.id.flag_info)).getText().toString());
        assertEquals("8888", backend.last("push/verify").param("code"));

        RegisterSetPassWorldActivity password = Jobs.openStarted();
        ((EditText) password.findViewById(R.id.passWorld)).setText("abc123");
        ((EditText) password.findViewById(R.id.confirmPassWorld)).setText("abc123");
        Jobs.click(password, R.id.nextBtn);

        RegisterSetUserInfoActivity info = Jobs.openStarted();
        ((EditText) info.findViewById(R.id.edit_nickName)).setText("Lin");
        // The woman radio button is sent as gender "2".
        Jobs.click(info, R.id.woman_radio_button);
        Jobs.click(info, R.id.birthday_layout);
        // The birthday picker is a popup, and it is confirmed without changes. The sent birthday
        // is compared with whatever the field shows rather than with a fixed date.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Jobs.click(picker.getContentView().findViewById(R.id.mConfirm));
        Jobs.click(info, R.id.submitBtn);

        BackendStandIn.Call sent = backend.last("member/register");
        assertEquals("13900001111", sent.param("mobile"));
        assertEquals("8888", sent.param("code"));
        assertEquals("Lin", sent.param("name"));
        assertEquals("2", sent.param("gender"));
        assertEquals(((TextView) info.findViewById(R.id.edit_birthday)).getText().toString(), sent.param("birthday"));
        // hashText on the password screen gives the expected hashed value, so the test does not
        // repeat the hashing rule.
        assertEquals(password.hashText("abc123"), sent.param("password"));
        assertEquals("注册成功可以登录了", Jobs.toast());
        assertEquals(PassWorldLoginActivity.class.getName(), Jobs.started().getComponent().getClassName());
    }

    @Test
    public void registeredPhoneIsRefused() throws Exception {
        // With member_id 31, the register flow stops at a prompt.
        backend.reply("push/verify", "{\"status\":0,\"member_id\":31}");

        verifyPhone(R.id.btn_register);

        assertEquals("手机号码已注册", promptText());
        // The refusal shows the prompt and starts no screen.
        assertNull(Jobs.started());
    }

    @Test
    public void forgottenPasswordIsResetAndTheLoginScreenOpens() throws Exception {
        backend.reply("push/verify", "{\"status\":0,\"member_id\":31}");
        verifyPhone(R.id.btn_forget_passWorld);
        RegisterSetPassWorldActivity password = Jobs.openStarted();
        // In reset mode the password screen's button reads as a finishing step, and the flow goes
        // straight to login with no profile screen.
        assertEquals("完成", ((TextView) password.findViewById(R.id.nextBtn)).getText().toString());

        ((EditText) password.findViewById(R.id.passWorld)).setText("newpass1");
        ((EditText) password.findViewById(R.id.confirmPassWorld)).setText("newpass1");
        Jobs.click(password, R.id.nextBtn);

        BackendStandIn.Call sent = backend.last("member/password");
        assertEquals("13900001111", sent.param("mobile"));
        assertEquals("8888", sent.param("code"));
        // The reset sends the hashed password under password_verify, whereas registration sends it
        // under password.
        assertEquals(password.hashText("newpass1"), sent.param("password_verify"));
        assertEquals("密码重置成功，可以登录了", Jobs.toast());
        Intent next = Jobs.started();
        assertEquals(PassWorldLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shortNewPasswordIsRefused() throws Exception {
        // The reset-mode screen is opened directly with the extras isRegister false, mobile and
        // verCode, which skips the verify step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterSetPassWorldActivity.class)
                .putExtra("isRegister", false).putExtra("mobile", "13900001111").putExtra("verCode", "8888");
        RegisterSetPassWorldActivity password = Jobs.open(intent);
        ((EditText) password.findViewById(R.id.passWorld)).setText("123");
        ((EditText) password.findViewById(R.id.confirmPassWorld)).setText("123");

        Jobs.click(password, R.id.nextBtn);

        // Three characters fail the length rule, so the prompt appears and no reset request is
        // sent.
        assertEquals("密码不能低于6位不高于16位", promptText());
        assertNull(backend.last("member/password"));
    }
}

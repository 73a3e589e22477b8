/*
 * Tests password login against a canned backend. A login screen is opened from the manager home
 * grid and from the member home's yoga-way tab. The phone and a hashed password are sent, the
 * returned token is used to fetch the member, and both the token and the member are stored in
 * preferences. The home screens then reload as logged in. Two more tests show that an empty
 * password or a blank phone sends no login request.
 */
package orange.com.manage.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import orange.com.manage.main.MainYogaWayFragment;
import orange.com.manage.main.MemberHome;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.Md5;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Member job 2: log in with phone and password from the home screen and from the member home. */
@RunWith(RobolectricTestRunner.class)
public class PassWorldLoginActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Every test gets an empty advert list; the login and member replies are added in each
        // test.
        backend = BackendStandIn.start(null).reply("advert/manager", "{\"data\":[]}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void passwordLoginStoresTokenAndUserAndTheHomeScreenReloadsLoggedIn() throws Exception {
        backend.reply("member/login", "{\"status\":0,\"token\":\"tok-9\"}")
                .reply("member/info", "{\"status\":0,\"data\":{\"member_id\":\"9\",\"mobile\":\"13812345678\",\"gender\":\"1\"}}");
        ManagerCenterActivity home = Jobs.open(ManagerCenterActivity.class);
        ViewGroup grid = home.findViewById(R.id.mFunctionGridView);
        // Tapping grid child 1 while logged out starts the login screen for a result, with request
        // code 110.
        Jobs.click(grid.getChildAt(1).findViewById(R.id.convert_layout));
        ShadowActivity.IntentForResult toLogin = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(110, toLogin.requestCode);
        PassWorldLoginActivity login = Jobs.open(toLogin.intent);

        ((EditText) login.findViewById(R.id.edit_tel)).setText("13812345678");
        ((EditText) login.findViewById(R.id.edit_passWorld)).setText("secret1");
        Jobs.click(login, R.id.btn_login);

        assertEquals("13812345678", backend.last("member/login").param("mobile"));
        // The password is never sent as typed. It is MD5-hashed, the hex is lowercased, hashed
        // again and lowercased once more, and the test rebuilds that value the same way.
        assertEquals(Md5.md5Hex(Md5.md5Hex("secret1").toLowerCase()).toLowerCase(), backend.last("member/login").param("password"));
        // The token from the login reply is sent on the member info request, which chains the two
        // calls.
        assertEquals("tok-9", backend.last("member/info").param("token"));
        assertEquals("登录成功", Jobs.toast());
        assertEquals("tok-9", AppPreferences.getInstance().getToken());
        assertEquals("9", AppPreferences.getInstance().getUser().getMember_id());
        // On success the login screen finishes with RESULT_OK.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The result is delivered to the home screen by hand. After idling, the home screen has
        // made the crowdfunding list request, and its options menu has an item with id 2.
        shadowOf(home).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        Jobs.idle();
        assertNotNull(backend.last("city/partner/crowdfunding/list"));
        assertNotNull(shadowOf(home).getOptionsMenu().findItem(2));
    }

    @Test
    public void loginFromTheMemberHomeShowsTheUserInItsYogaWayTab() throws Exception {
        backend.reply("member/login", "{\"status\":0,\"token\":\"tok-9\"}")
                .reply("member/info", "{\"status\":0,\"data\":{\"member_id\":\"9\",\"nick_name\":\"Mia\",\"gender\":\"2\",\"mobile\":\"13812345678\"}}");
        // Here the login screen is reached from the member home tab. After login, the tab's yoga
        // request carries the new token.
        MainYogaWayFragment tab = MemberHome.tab(R.id.yoga_way_radio, MainYogaWayFragment.class);
        Jobs.click(tab.getActivity(), R.id.userMessage);
        PassWorldLoginActivity login = Jobs.openStarted();

        ((EditText) login.findViewById(R.id.edit_tel)).setText("13812345678");
        ((EditText) login.findViewById(R.id.edit_passWorld)).setText("secret1");
        Jobs.click(login, R.id.btn_login);
        Jobs.idle();

        assertEquals("tok-9", backend.last("member/yoga").param("token"));
        // The student name starts with the nick name followed by a full-width comma.
        assertTrue(Jobs.text(tab.getView(), R.id.student_name).startsWith("Mia，"));
    }

    @Test
    public void emptyPasswordToastsItsHintAndSendsNothing() throws Exception {
        PassWorldLoginActivity login = Jobs.open(PassWorldLoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_tel)).setText("13812345678");

        Jobs.click(login, R.id.btn_login);

        // An empty password only shows the password hint as a toast, and no login request is made.
        assertEquals("请输入密码", Jobs.toast());
        assertNull(backend.last("member/login"));
    }

    @Test
    public void blankPhoneSendsNothing() throws Exception {
        // A phone field holding only spaces counts as blank: no login request is sent.
        PassWorldLoginActivity login = Jobs.open(PassWorldLoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_tel)).setText("   ");
        ((EditText) login.findViewById(R.id.edit_passWorld)).setText("secret1");

        Jobs.click(login, R.id.btn_login);

        assertNull(backend.last("member/login"));
    }
}

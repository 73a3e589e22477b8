/*
 * Follows logout from end to end. The home screen's menu opens settings for result, and the
 * confirmed logout clears the stored login state and sends a broadcast. The home screen, once
 * given the result, drops the menu item and sends a grid tap to the password login screen. Each
 * step is done by hand in this order, and the settings result is delivered only after the
 * broadcast has been checked.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import orange.com.orangesports_library.utils.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen of the home screen's menu: logging out. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // advert/manager gets an empty list so the home screen loads without adverts.
        backend = BackendStandIn.start(null).reply("advert/manager", "{\"data\":[]}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void logoutClearsTheUserAndTheHomeScreenAsksForLoginAgain() throws Exception {
        Jobs.login("0", "0", "0", "0");
        ManagerCenterActivity home = Jobs.open(ManagerCenterActivity.class);
        // Menu item 2 opens settings with request code 110.
        shadowOf(home).clickMenuItem(2);
        ShadowActivity.IntentForResult toSettings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(110, toSettings.requestCode);
        UserSettingActivity settings = Jobs.open(toSettings.intent);

        Jobs.click(settings, R.id.setting_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idle();

        assertFalse(AppPreferences.getInstance().isLoggedIn());
        // The token is emptied as well as the logged-in flag being cleared.
        assertEquals("", AppPreferences.getInstance().getToken());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The first broadcast sent tells other screens that the user logged out, through its
        // main_action extra.
        Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("login_out_receiver", told.getStringExtra("main_action"));
        // Delivers RESULT_OK for request 110 so the home screen rebuilds itself for a logged-out
        // user.
        shadowOf(home).receiveResult(toSettings.intent, Activity.RESULT_OK, null);
        Jobs.idle();
        // The menu no longer holds the item with id 2.
        assertNull(shadowOf(home).getOptionsMenu().findItem(2));
        ViewGroup grid = home.findViewById(R.id.mFunctionGridView);
        // The second grid item, tapped while logged out, starts the password login screen.
        Jobs.click(grid.getChildAt(1).findViewById(R.id.convert_layout));
        assertEquals(PassWorldLoginActivity.class.getName(), Jobs.started().getComponent().getClassName());
    }
}

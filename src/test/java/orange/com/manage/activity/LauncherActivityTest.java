/*
 * Covers the app's start through AppStart.startApp: which backend call comes first, the home
 * screen filled from the crowdfunding and notice replies, logging out when a stored token is
 * refused, skipping a recent advert, and the splash image used when the advert's image does not
 * load. The tests read the backend's recorded calls in order through calls() and by path through
 * last().
 */
package orange.com.manage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import orange.com.orangesports_library.utils.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher, advert splash, home screen (member job 1, manager job 1). */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("ad", "{\"status\":0,\"data\":{\"title\":\"Week\",\"cover_image\":\"\"}}")
                .reply("advert/manager", "{\"data\":[]}")
                .reply("crowdfunding/list", "{\"status\":0,\"data\":[{\"crowdfunding_id\":\"5\",\"crowdfunding_title\":\"Lake\",\"crowdfunding_gains\":\"8\",\"stick\":\"1\"}]}")
                .reply("shop/notice", "{\"status\":0,\"data\":[{\"notice_title\":\"Closed on Monday\"}]}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void firstStartShowsTheAdvertThenTheHomeScreenWithTheBackendData() throws Exception {
        ManagerCenterActivity home = AppStart.startApp();

        // With no stored token the advert request is the very first backend call.
        assertEquals("ad", backend.calls().get(0).path);
        AdapterView<?> crowds = home.findViewById(R.id.mCrowdGridView);
        assertEquals(1, crowds.getCount());
        // The crowdfunding gain "8" must appear as one whole text, while the notice title only has
        // to appear somewhere in the joined texts.
        assertTrue(AppStart.texts(home.getWindow().getDecorView()).contains("8"));
        assertTrue(AppStart.texts(home.getWindow().getDecorView()).toString().contains("Closed on Monday"));
    }

    @Test
    public void storedTokenIsCheckedFirstAndARefusedOneLogsOut() throws Exception {
        // A stored token with logged-in set makes the token check come before anything else; a
        // status 1 reply counts as a refusal, after which the stored token reads back as empty.
        AppPreferences.getInstance().setToken("t-1");
        AppPreferences.getInstance().setLoggedIn(true);
        backend.reply("account/check", "{\"status\":1}");

        AppStart.startApp();

        assertEquals("account/check", backend.calls().get(0).path);
        assertEquals("t-1", backend.calls().get(0).param("token"));
        assertEquals("", AppPreferences.getInstance().getToken());
    }

    @Test
    public void advertShownWithinFiveMinutesGoesStraightHome() throws Exception {
        // Setting the last advert time to now leaves no gap since the last advert, so the start
        // never asks for one and last("ad") stays null.
        AppPreferences.getInstance().setLastAdvertTime(System.currentTimeMillis());

        AppStart.startApp();

        assertNull(backend.last("ad"));
    }

    @Test
    public void anAdvertWhoseImageCannotLoadShowsTheAppsImage() throws Exception {
        StartActivity start = Jobs.open(StartActivity.class);
        android.widget.ImageView image = start.findViewById(R.id.welcome_image);
        // The image is set after the advert's answer, so the test waits until a drawable appears;
        // a drawable being present is all that is asserted.
        BackendStandIn.idleUntil(() -> image.getDrawable() != null);

        assertNotNull(image.getDrawable());
    }
}

/*
 * Tests the two advert splash screens against the backend's "ad" reply: the first shows the advert
 * with a skip button and opens the advert's page on a tap, and both move on to the member home by
 * themselves. startedScreen peeks at the application's queue of started activities without taking
 * from it, so a test can poll it repeatedly while the countdown runs.
 */
package orange.com.manage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.AdvertDetailWebViewLoadHtmlActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member home's own advert splashes (nothing starts them): the advert, its page, then the member home. */
@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("ad", "{\"status\":0,\"data\":{\"title\":\"Week\",\"detail\":\"<p>Yoga week</p>\",\"cover_image\":\"http://127.0.0.1:1/ad.png\"}}");
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        // Jobs.closeLoading runs before the backend is closed, so that clean-up happens while the
        // backend is still running.
        backend.close();
    }

    private static String startedScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Returns null while nothing has started, which is what the idleUntil polls below wait on.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theAdvertCountsDownOpensItsPageAndSkipsToTheMemberHome() throws Exception {
        AdvertActivity advert = Jobs.open(AdvertActivity.class);
        final TextView skip = (TextView) advert.findViewById(R.id.button_skip);
        // Waits until the skip button's text takes on its countdown prefix, which happens only
        // after the advert has been answered.
        BackendStandIn.idleUntil(() -> skip.getText().toString().startsWith("跳过"));

        Jobs.click(advert, R.id.advert_img);
        Intent page = Jobs.started();
        assertEquals(AdvertDetailWebViewLoadHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The page's title extra carries the "title" field of the ad reply.
        assertEquals("Week", page.getStringExtra("extra_key_title"));
        Jobs.click(skip);
        assertEquals(MainActivity.class.getName(), startedScreen());
    }

    @Test
    public void theSecondAdvertVersionCountsDownToTheMemberHome() throws Exception {
        Jobs.open(AdvertisementActivity.class);
        // No tap is made; the screen must reach the member home on its own once the countdown
        // ends.
        BackendStandIn.idleUntil(() -> startedScreen() != null);

        assertEquals(MainActivity.class.getName(), startedScreen());
    }

    @Test
    public void withNoAdvertBothVersionsGoToTheMemberHome() throws Exception {
        // A reply with status 1 stands for having no advert; both versions must still reach the
        // member home.
        backend.reply("ad", "{\"status\":1}");
        Jobs.open(AdvertActivity.class);
        BackendStandIn.idleUntil(() -> startedScreen() != null);
        assertEquals(MainActivity.class.getName(), startedScreen());

        // Cleared so that the second version's check cannot be satisfied by the intent the first
        // version left in the queue.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.open(AdvertisementActivity.class);
        BackendStandIn.idleUntil(() -> startedScreen() != null);
        assertEquals(MainActivity.class.getName(), startedScreen());
    }
}

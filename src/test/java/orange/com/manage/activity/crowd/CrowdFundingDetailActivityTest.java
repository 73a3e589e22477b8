/*
 * Checks the older shop crowdfunding detail screen against one canned shop. The detail request
 * must carry the shop id, and the screen must show the progress and the introduction. The pay
 * button hands off to the shared confirm-pay screen, which shows the share price. Further tests
 * make the detail request fail, after which paying starts nothing, and recreate the screen to
 * check that the loaded progress is still shown.
 */
package orange.com.manage.activity.crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Member job 32, the older shop crowdfunding: its detail and buying shares (to the pay step of job 11). */
@RunWith(RobolectricTestRunner.class)
public class CrowdFundingDetailActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The served percentage 75 is what the screen shows as "75%". The sale_price "100" is the
        // amount that appears on the confirm screen.
        backend = BackendStandIn.start(null)
                .reply("shop/crowdfunding/info", "{\"status\":0,\"data\":{\"shop_id\":\"7\",\"shop_name\":\"Lake Shop\",\"investment\":\"1000\",\"sales_investment\":\"750\","
                        + "\"surplus_investment\":\"250\",\"sale_price\":\"100\",\"introduction\":\"Ten rooms\",\"manager_detail\":\"\",\"progress\":1,\"percentage\":75,"
                        + "\"surplus_days\":12,\"shop_image\":[\"http://img/shop.png\"]}}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void detailShowsTheProgressAndBuyingOpensTheConfirmScreen() throws Exception {
        CrowdFundingDetailActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "7", "Lake Shop");
        CrowdFundingDetailActivity detail = Jobs.openStarted();
        assertEquals("7", backend.last("shop/crowdfunding/info").param("shop_id"));
        assertEquals("75%", ((TextView) detail.findViewById(R.id.progress_tv)).getText().toString());
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("Ten rooms"));

        Jobs.click(detail, R.id.crowd_detail_tv_pay);
        Intent buy = Jobs.started();
        // The pay intent carries type 2. The confirm screen opened from it shows the crowdfunding
        // label and the price with two decimals, so "100" appears as "100.00".
        assertEquals(2, buy.getIntExtra("type", 0));
        ConfirmPayActivity confirm = Jobs.open(buy);
        assertEquals("众筹", ((TextView) confirm.findViewById(R.id.confirmpay_tv_address_name)).getText().toString());
        assertEquals("100.00", ((TextView) confirm.findViewById(R.id.confirmpay_tv_money)).getText().toString());
    }

    @Test
    public void buyingWhenTheDetailFailedToLoadOpensNothing() throws Exception {
        // A 500 reply on the info path leaves the detail unloaded. The test expects the pay button
        // then to start no screen at all.
        backend.status("shop/crowdfunding/info", 500);
        CrowdFundingDetailActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "7", "Lake Shop");
        CrowdFundingDetailActivity detail = Jobs.openStarted();

        Jobs.click(detail, R.id.crowd_detail_tv_pay);

        assertNull(Jobs.started());
    }

    @Test
    public void theDetailPagesSurviveARecreate() throws Exception {
        CrowdFundingDetailActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "7", "Lake Shop");
        // The screen is built through an ActivityController instead of the helpers, so that this
        // same instance can be recreated below.
        org.robolectric.android.controller.ActivityController<CrowdFundingDetailActivity> screen =
                Robolectric.buildActivity(CrowdFundingDetailActivity.class, Jobs.started()).setup();
        Jobs.idle();

        // recreate destroys and rebuilds the activity as on a configuration change. After idling,
        // the progress must again read "75%".
        screen.recreate();
        Jobs.idle();

        assertEquals("75%", ((TextView) screen.get().findViewById(R.id.progress_tv)).getText().toString());
    }
}

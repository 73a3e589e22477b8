/*
 * Tests the city partner centre. openTile opens the centre the way the home grid does and taps a
 * tile; the other test classes reuse it too. Here it reaches teacher reviews, whose footer refresh
 * requests the next page, and shop performance, whose private-course cell opens the course-cost
 * detail. Across the tests, tiles 0 to 3 open the daily list, reviews, performance and the teacher
 * library.
 */
package orange.com.manage.activity.city_partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** City partner jobs C1-C2: teacher reviews; shop performance and its course-cost detail. */
@RunWith(RobolectricTestRunner.class)
public class CityPartnerCenterActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "8");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** Opens the city-partner centre as the home grid does and taps tile position. */
    static <T extends Activity> T openTile(int position) throws Exception {
        // A bare Activity built and set up by Robolectric serves as the launcher, so the centre
        // arrives as a started intent.
        CityPartnerCenterActivity.launch(Robolectric.buildActivity(Activity.class).setup().get());
        CityPartnerCenterActivity centre = Jobs.openStarted();
        AdapterView<?> tiles = centre.findViewById(R.id.mFunctionGridView);
        // The result is cast to the caller's T without a check, so a wrong position fails with
        // ClassCastException at the caller.
        Jobs.click(tiles.getChildAt(position).findViewById(R.id.convert_layout));
        return Jobs.openStarted();
    }

    @Test
    public void teacherReviewsListAndPullingUpLoadsMore() throws Exception {
        backend.reply("city/partner/appraise", "{\"data\":[{\"member_name\":\"Li Na\",\"appraise_level\":\"4\",\"appraise_content\":\"Clear cues\","
                + "\"shop_name\":\"East Shop\",\"coach_name\":\"Ms Wu\"}]}");
        CPCoachEvaluatedActivity reviews = openTile(1);

        View rows = reviews.findViewById(R.id.single_row_grid);
        assertTrue(AppStart.texts(rows).containsAll(java.util.Arrays.asList("Li Na", "Clear cues")));
        // Calls the footer refresh directly. After one loaded row, the next request asks for
        // offset "1".
        reviews.onFooterRefresh((PullToRefreshView) reviews.findViewById(R.id.main_pull_refresh_view));
        Jobs.idle();
        assertEquals("1", backend.last("city/partner/appraise").param("offset"));
    }

    @Test
    public void shopPerformanceOpensThePrivateCourseCost() throws Exception {
        // One month, 2024-05, with shop 7 and its amounts.
        backend.reply("shop/performance/month", "{\"data\":[{\"date_time\":\"2024-05\",\"shop\":[{\"shop_id\":\"7\",\"shop_name\":\"East Shop\","
                + "\"total_amount\":\"9000\",\"recharge\":\"5000\",\"private_card\":\"3000\",\"group_card\":\"1000\"}]}]}")
                .reply("shop/performance/private", "{\"data\":[{\"member_name\":\"Li Na\",\"product_name\":\"Private 10\",\"shop_name\":\"East Shop\"}]}");
        CPAchievementDataActivity performance = openTile(2);
        AdapterView<?> shops = performance.findViewById(R.id.single_row_grid);
        assertTrue(AppStart.texts(shops).containsAll(java.util.Arrays.asList("East Shop", "2024-05")));

        // Tapping the private column opens the cost screen titled 私教业绩.
        Jobs.click(shops.getChildAt(0).findViewById(R.id.item_tv_private));
        CPCourseCostActivity cost = Jobs.openStarted();

        assertEquals("私教业绩", cost.getTitle().toString());
        // The shop id and month come from the tapped row.
        assertEquals("7", backend.last("shop/performance/private").param("shop_id"));
        assertEquals("2024-05", backend.last("shop/performance/private").param("date_time"));
        assertTrue(AppStart.texts(cost.getWindow().getDecorView()).contains("Li Na"));
    }
}

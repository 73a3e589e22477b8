/*
 * Checks the performance ranking screen in both of its start modes. Mode 2 loads the shop ranking
 * from shop/account/rank, and mode 1 loads the teacher ranking from coach/card/rank. rank waits
 * until the RecyclerView has bound a holder at the requested position and returns its item view,
 * because the list fills only after the reply arrives.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 53: the top-15 performance ranking of the shops (manager) and of the teachers, this week and this month. */
@RunWith(RobolectricTestRunner.class)
public class ManagePerformanceRankingActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("3", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private static View rank(ManagePerformanceRankingActivity screen, int place) throws Exception {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Entries begin at adapter position 1: East, the first reply entry, is read at 1 and West
        // at 2.
        BackendStandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(place) != null);
        return list.findViewHolderForAdapterPosition(place).itemView;
    }

    @Test
    public void shopsAreRankedThisWeekThenThisMonth() throws Exception {
        backend.reply("shop/account/rank", "{\"status\":0,\"data\":[{\"shop_name\":\"East\",\"account_fee\":\"9000\"},"
                + "{\"shop_name\":\"West\",\"account_fee\":\"7000\"}]}");
        ManagePerformanceRankingActivity.start(Jobs.host(), 2);
        ManagePerformanceRankingActivity screen = Jobs.openStarted();

        assertEquals("1", backend.last("shop/account/rank").param("type"));
        // The first tab asks for type 1 and a page size of 15.
        assertEquals("15", backend.last("shop/account/rank").param("size"));
        View first = rank(screen, 1);
        // The first place shows a rank image. Its row text is the shop name plus a performance
        // label built from account_fee 9000.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rank_image).getVisibility());
        assertEquals("[East, 业绩：9000元]", AppStart.texts(first).toString());
        // The second place shows its number as text.
        assertEquals("2", ((TextView) rank(screen, 2).findViewById(R.id.id_number)).getText().toString());

        TabLayout tabs = screen.findViewById(R.id.mTabLayout);
        // Selecting the second tab reloads with type 2; idling lets the request go out before it
        // is read.
        tabs.getTabAt(1).select();
        Jobs.idle();
        assertEquals("2", backend.last("shop/account/rank").param("type"));
    }

    @Test
    public void teachersAreRankedWithTheirCards() throws Exception {
        backend.reply("coach/card/rank", "{\"status\":0,\"data\":[{\"coach_name\":\"Lily\",\"card_amount\":\"6\",\"card_fee\":\"5400\"}]}");
        ManagePerformanceRankingActivity.start(Jobs.host(), 1);
        ManagePerformanceRankingActivity screen = Jobs.openStarted();

        // A teacher row adds card_amount 6 as a count before the fee, giving three texts instead
        // of a shop row's two.
        assertEquals("[Lily, 完成6张, 业绩：5400元]", AppStart.texts(rank(screen, 1)).toString());
    }
}

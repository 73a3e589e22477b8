/*
 * Runs the member card screen, opened with intent_type 3, against a stubbed backend. It checks
 * that each card row gets its kind label from product_type and shows the use_status badge. It also
 * checks that a pull-to-refresh returning no cards brings up the empty view. Every test logs in
 * before the screen opens, so replies must be queued with backend.reply before Jobs.open sends the
 * request.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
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

/** Teacher-note job M5: the member's own yoga cards, as the personal centre opens them. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTeamEvalateActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        // The login runs in setup so that the card request already carries a session token when
        // the screen first loads.
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    @Test
    public void ownCardsShowTheirKindAndAUsedUpOrExpiredBadge() throws Exception {
        // The first card is a count card with zero useful_times left and the second a time card
        // with zero surplus_days, so the badge is expected on both rows for two different reasons.
        backend.reply("member/product", "{\"data\":[{\"product_name\":\"Ten times\",\"product_type\":\"1\",\"use_status\":\"1\",\"useful_times\":\"0\",\"surplus_days\":30},"
                + "{\"product_name\":\"Year\",\"product_type\":\"2\",\"use_status\":\"1\",\"surplus_days\":0}]}");
        Intent cards = new Intent(RuntimeEnvironment.getApplication(), TeacherTeamEvalateActivity.class).putExtra("intent_type", 3);
        TeacherTeamEvalateActivity screen = Jobs.open(cards);

        // The session token from the login in setup must reach the card list request.
        assertEquals("token-1", backend.last("member/product").param("token"));
        GridView grid = (GridView) screen.findViewById(R.id.single_row_grid);
        // Rows are built straight from the adapter, so no measure or layout pass is needed to
        // inspect them.
        View count = grid.getAdapter().getView(0, null, grid);
        View time = grid.getAdapter().getView(1, null, grid);
        // product_type 1 and 2 must map to two different kind labels on the same view.
        assertEquals("次卡", ((TextView) count.findViewById(R.id.card_tv_cardtype)).getText().toString());
        assertEquals("时间卡", ((TextView) time.findViewById(R.id.card_tv_cardtype)).getText().toString());
        assertEquals(View.VISIBLE, count.findViewById(R.id.use_status).getVisibility());
        assertEquals(View.VISIBLE, time.findViewById(R.id.use_status).getVisibility());
    }

    @Test
    public void refreshWithNoCardsLeftShowsTheEmptyView() throws Exception {
        backend.reply("member/product", "{\"data\":[{\"product_name\":\"Year\",\"product_type\":\"2\",\"use_status\":\"1\",\"surplus_days\":3}]}");
        TeacherTeamEvalateActivity screen = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), TeacherTeamEvalateActivity.class).putExtra("intent_type", 3));
        // A new reply for the same path replaces the first, so the first load sees one card and
        // the refresh sees none.
        backend.reply("member/product", "{\"data\":[]}");
        screen.onHeaderRefresh(null);
        // Idling lets the refresh request and its callback finish before the empty view is
        // checked.
        Jobs.idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.mNodataView).getVisibility());
    }
}

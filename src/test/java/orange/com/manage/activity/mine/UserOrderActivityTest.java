/*
 * Covers the member's booking list and the rating screen it leads to. The list has one row whose
 * action button cancels, signs in or rates, depending on how far the class start lies from now and
 * on its sign_status. openOrders builds the row's timestamp from the current clock, so each test
 * picks its case by an offset in seconds: three hours ahead, ten minutes ahead, or two hours past.
 * Other tests open TeacherElavatedActivity directly to check its refused and too-short paths.
 * firstPageLoads counts first-page list requests to prove that the list reloads after a rating.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.teacher.TeacherElavatedActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member job 9 (cancel, sign in, rate booked classes) and teacher-note job M4 (rate a finished class). */
@RunWith(RobolectricTestRunner.class)
public class UserOrderActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    /** The booking list with one class starting in secondsFromNow, signed in or not, rated or not. */
    private UserOrderActivity openOrders(long secondsFromNow, String signStatus) throws Exception {
        // Start time in Unix seconds; for 10 * 60 it is the current second plus 600.
        long at = System.currentTimeMillis() / 1000 + secondsFromNow;
        // Two replies keyed separately: the plain member/course path returns an empty list, while
        // the offset=0 key returns the one booking, apply_id 61.
        backend.reply("member/course", "{\"data\":[]}").reply("member/course?offset=0", "{\"data\":[{\"apply_id\":\"61\",\"course_id\":\"31\",\"shop_id\":\"7\",\"course_name\":\"Flow\","
                + "\"timestamp\":\"" + at + "\",\"sign_status\":\"" + signStatus + "\",\"appraise_status\":0,\"buy_type\":\"0\"}]}");
        return Jobs.open(UserOrderActivity.newIntent(RuntimeEnvironment.getApplication()));
    }

    /**
     * Builds the first grid row through the adapter and returns its action button; the tests click
     * this detached view directly.
     */
    private static View actionOfRow(UserOrderActivity orders) {
        GridView grid = (GridView) orders.findViewById(R.id.single_row_grid);
        return grid.getAdapter().getView(0, null, grid).findViewById(R.id.action_button);
    }

    @Test
    public void cancellingAFutureBookingRemovesItsRow() throws Exception {
        UserOrderActivity orders = openOrders(3 * 3600, "0");
        GridView grid = (GridView) orders.findViewById(R.id.single_row_grid);
        // Count taken before cancelling, to compare with the count after the click.
        int rows = grid.getAdapter().getCount();

        Jobs.click(actionOfRow(orders));

        assertEquals("61", backend.last("shop/course/cancel").param("apply_id"));
        // The cancel removes the row from the adapter; the count drops by exactly one.
        assertEquals(rows - 1, grid.getAdapter().getCount());
    }

    @Test
    public void aClassAlreadyUnderwayOffersNoAction() throws Exception {
        // Two hours past and not signed in: the button is hidden, so no action is offered.
        assertEquals(View.GONE, actionOfRow(openOrders(-2 * 3600, "0")).getVisibility());
    }

    @Test
    public void aClassStartingSoonIsSignedIn() throws Exception {
        // Ten minutes ahead falls in the sign-in case, so the click posts member/course/sign and
        // not a cancel.
        Jobs.click(actionOfRow(openOrders(10 * 60, "0")));

        assertEquals("61", backend.last("member/course/sign").param("apply_id"));
    }

    @Test
    public void aSignedClassIsRatedAndTheListReloads() throws Exception {
        // Past and sign_status 1: the action opens the rating screen for result.
        UserOrderActivity orders = openOrders(-2 * 3600, "1");
        Jobs.click(actionOfRow(orders));
        TeacherElavatedActivity rate = Jobs.openStarted();
        ((RatingBar) rate.findViewById(R.id.teacher_elavate_teach_ratingbar)).setRating(4);
        ((EditText) rate.findViewById(R.id.teacher_elavate_et)).setText("A calm and clear class today");
        Jobs.click(rate, R.id.menuText);

        BackendStandIn.Call sent = backend.last("course/appraise");
        assertEquals("61", sent.param("apply_id"));
        // Only the teach rating bar was set, to 4, so the posted level string has 4 in the first
        // of its five pipe-separated places and 0 in the rest.
        assertEquals("4|0|0|0|0", sent.param("level"));
        assertEquals("评价成功,恭喜您获得5积分", Jobs.toast());
        // The rating screen finishes with result code 5, which the list screen handles below.
        assertEquals(5, shadowOf(rate).getResultCode());

        // Counts first-page loads before the result is delivered, so the assert below sees only
        // the reload.
        int loads = firstPageLoads();
        // Delivers result 5 to the list for the rating request it started, then runs the main
        // looper so the reload request goes out.
        shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent, 5, null);
        Jobs.idle();
        assertEquals(loads + 1, firstPageLoads());
    }

    @Test
    public void aRatingTheServerRefusesIsNotShownAsPosted() throws Exception {
        // A reply with status 1 makes the server refuse the rating.
        backend.reply("course/appraise", "{\"status\":1,\"info\":\"already rated\"}");
        TeacherElavatedActivity rate = Jobs.open(new android.content.Intent(RuntimeEnvironment.getApplication(),
                TeacherElavatedActivity.class).putExtra("apply_id", "61"));
        ((EditText) rate.findViewById(R.id.teacher_elavate_et)).setText("A calm and clear class today");
        Jobs.click(rate, R.id.menuText);

        assertEquals("61", backend.last("course/appraise").param("apply_id"));
        assertEquals("评价失败", Jobs.toast());
        // The screen stays open after a refused rating.
        assertFalse(rate.isFinishing());
    }

    @Test
    public void aShortRemarkIsRefusedBeforeAnyRequest() throws Exception {
        TeacherElavatedActivity rate = Jobs.open(new android.content.Intent(RuntimeEnvironment.getApplication(),
                TeacherElavatedActivity.class).putExtra("apply_id", "61"));
        ((EditText) rate.findViewById(R.id.teacher_elavate_et)).setText("Good");
        // A four-letter remark is under the minimum length named in the toast, so the check runs
        // before any request is made.
        Jobs.click(rate, R.id.menuText);

        assertEquals("评价不能少于10个字", Jobs.toast());
        assertNull(backend.last("course/appraise"));
    }

    private int firstPageLoads() {
        int n = 0;
        for (BackendStandIn.Call c : backend.calls()) {
            // Counts only member/course calls whose offset param is 0, so neither later pages nor
            // calls without that param are counted.
            n += c.path.equals("member/course") && "0".equals(c.param("offset")) ? 1 : 0;
        }
        return n;
    }
}

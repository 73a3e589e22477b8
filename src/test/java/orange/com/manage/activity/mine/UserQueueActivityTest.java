/*
 * Checks the queue list in two cases: cancelling a waiting place only after a confirm prompt, and
 * a pull-up on an empty list. Both tests open UserQueueActivity with a canned course/queue/list
 * reply. The second test sends raw touch events to the pull-refresh view and then counts the list
 * requests.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member job 10: cancel a queue place, after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class UserQueueActivityTest {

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

    @Test
    public void aWaitingPlaceIsCancelledAfterTheConfirm() throws Exception {
        // Course time one day ahead in Unix seconds, so the place is still in the future.
        long tomorrow = System.currentTimeMillis() / 1000 + 86400;
        backend.reply("course/queue/list", "{\"data\":[{\"course_id\":\"31\",\"shop_name\":\"Lake\",\"course_time\":\"" + tomorrow
                + "\",\"apply_status\":\"0\"}]}");
        UserQueueActivity queue = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), UserQueueActivity.class));
        GridView grid = (GridView) queue.findViewById(R.id.single_row_grid);
        Button cancel = (Button) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_queue_btn_appointment);
        // apply_status 0 puts the cancel label on the row's button.
        assertEquals("取消排队", cancel.getText().toString());

        Jobs.click(cancel);
        // Handles the prompt and checks its title; the cancel request is asserted only after this
        // step.
        assertEquals("提示", Jobs.confirmPrompt());

        assertEquals("31", backend.last("course/queue/cancel").param("course_id"));
        assertEquals("取消排队成功...", Jobs.toast());
    }

    @Test
    public void pullingForMoreWhileTheQueueIsEmptyStopsTheFooter() throws Exception {
        backend.reply("course/queue/list", "{\"data\":[]}");
        UserQueueActivity queue = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), UserQueueActivity.class));
        ViewGroup refresh = queue.findViewById(R.id.main_pull_refresh_view);

        long now = SystemClock.uptimeMillis();
        // Down at y 400, then moves to 100 and to -500 and lifts: an upward drag far past the
        // view, which the refresh view takes as a pull for more.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, -500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, -500, 0));
        Jobs.idle();

        // Two list requests: the first load on opening and one more from the pull.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("course/queue/list")).count());
        // The footer is the last child of the refresh view, and with nothing more to load it is
        // hidden.
        assertEquals(View.GONE, refresh.getChildAt(refresh.getChildCount() - 1).getVisibility());
    }
}

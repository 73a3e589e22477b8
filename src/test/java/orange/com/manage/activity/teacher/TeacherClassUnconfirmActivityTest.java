/*
 * Drives the screen where a teacher agrees to or refuses assigned classes, reached the way a user
 * reaches it: by opening a push notification. Each test starts a BackendStandIn that answers the
 * day list with one course, logs in as coach 3, and feeds a notification-opened intent to the push
 * receiver. The test then takes the activity that the receiver started. Tests act on the first
 * list row or on the calendar and pager. They then check which requests the BackendStandIn
 * recorded and what the screen shows.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStandIn;
import cn.jpush.android.api.JPushInterface;
import com.android.helper.reciver.OrangeJPushReceiver;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.utils.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** T8: the teacher agrees to or refuses classes headquarters assigned (opened from a push). */
@RunWith(RobolectricTestRunner.class)
public class TeacherClassUnconfirmActivityTest {

    /**
     * One-course day reply whose status is filled in by String.format: "0" for the initial load,
     * and "1" once the agree has been sent.
     */
    private static final String DAY = "{\"status\":0,\"data\":[{\"prepare_id\":\"12\",\"course_name\":\"Flow\",\"status\":\"%s\"}]}";

    private BackendStandIn backend;
    private TeacherClassUnconfirmActivity screen;

    @Before
    public void startBackend() throws Exception {
        // The reply for the day path is registered before anything opens, because the screen
        // requests it as soon as it starts.
        backend = BackendStandIn.start(null).reply("coach/course/prepare/day", String.format(DAY, "0"));
        Jobs.login("3", "", "", "");
        // The has-main flag is set before the receiver runs, and the push extra carries type 4;
        // together they make the receiver start this screen, which openStarted then picks up.
        AppPreferences.getInstance().setHasMain(true);
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":4}");
        new OrangeJPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        screen = Jobs.openStarted();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * The row is looked up again on each call, so that asserts made after a reload read the
     * rebuilt first row rather than a stale view.
     */
    private View row() {
        return Jobs.row((ListView) screen.findViewById(R.id.mcl_listview), 0);
    }

    @Test
    public void agreedClassIsSentAndShowsConfirmed() throws Exception {
        Jobs.click(row().findViewById(R.id.item_mcl_btn_yes));
        // The day reply is switched to status 1 between the click and the confirm, so any reload
        // that follows the verify call renders the row as confirmed.
        backend.reply("coach/course/prepare/day", String.format(DAY, "1"));
        Jobs.confirm();

        // The verify request carries the prepare_id taken from the row, "12" here.
        assertEquals("12", backend.last("coach/course/prepare/verify").param("prepare_id"));
        assertEquals("操作成功...", Jobs.toast());
        assertEquals("已确认", ((TextView) row().findViewById(R.id.item_mcl_btn_status)).getText().toString());
    }

    @Test
    public void pickedCalendarDayIsLoadedOncePerPageTurn() throws Exception {
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.mcl_viewpager);
        // The pager is moved to item 2 first, so that the later turn to item 1 is a real page
        // change.
        pager.setCurrentItem(2);
        Jobs.click(screen, R.id.mcl_iv_calendar);
        Intent calendar = Jobs.started();
        // The calendar's result carries extra_type 1 and the picked day; the next load must send
        // exactly that day as date_time.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(calendar, 5, new Intent().putExtra("extra_type", 1).putExtra("extra_day", "2026-12-20"));
        Jobs.idle();
        assertEquals("2026-12-20", backend.last("coach/course/prepare/day").param("date_time"));

        // Day requests are counted before the page turn, to prove that the turn adds exactly one
        // request and not zero or two.
        long before = backend.calls().stream().filter(c -> c.path.equals("coach/course/prepare/day")).count();
        pager.setCurrentItem(1);
        Jobs.idle();
        assertEquals(before + 1, backend.calls().stream().filter(c -> c.path.equals("coach/course/prepare/day")).count());
        // After turning from item 2 to item 1, the requested date_time is five days later than the
        // picked day.
        assertEquals("2026-12-25", backend.last("coach/course/prepare/day").param("date_time"));
    }

    @Test
    public void cancelledRefusalSendsNothing() throws Exception {
        // Refuse opens a dialog, and its negative button dismisses the dialog, so the refuse path
        // must never be called.
        Jobs.click(row().findViewById(R.id.item_mcl_btn_no));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Jobs.idle();

        assertNull(backend.last("coach/course/prepare/refuse"));
    }
}

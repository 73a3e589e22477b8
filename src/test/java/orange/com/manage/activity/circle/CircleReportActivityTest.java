/*
 * Tests reporting a circle post, starting from the post's detail screen. The backend answers the
 * detail request with the shared DETAIL fixture and the first reply page with one comment. The
 * post is opened through CircleMessageDetailActivityTest, and its menu leads to the report screen.
 * There a reason is picked and the report button is tapped, which leaves a confirmation dialog
 * open. The dialog's positive or negative button decides whether a broadcast/report request goes
 * out and the screen closes.
 */
package orange.com.manage.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Member job 21: report a post from its detail screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CircleReportActivityTest {

    /**
     * A new backend is made for each test and closed after it. Assertions read the last request it
     * got for a given path.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The detail reply reuses the fixture from the detail screen's own test, so both tests
        // open the same post.
        backend = BackendStandIn.start(null)
                .reply("broadcast/detail", CircleMessageDetailActivityTest.DETAIL)
                .reply("broadcast/reply?offset=0", "{\"status\":0,\"data\":[{\"member_id\":\"13\",\"member_name\":\"Bo\",\"member_level\":0,"
                        + "\"add_time\":\"1500000000\",\"type\":\"0\",\"content\":\"Lovely\"}]}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        // Closing here keeps one test's replies and recorded calls from reaching the next test.
        backend.close();
    }

    /**
     * Shared by both tests: opens the report screen, picks a reason and taps report, then returns
     * with the confirmation dialog still open. The cancel test shows that no report request has
     * been sent at this point.
     */
    private CircleReportActivity openFromThePost() throws Exception {
        CircleMessageDetailActivity detail = CircleMessageDetailActivityTest.open();
        shadowOf(detail).clickMenuItem(1);
        CircleReportActivity report = Jobs.openStarted();
        ListView reasons = report.findViewById(R.id.report_lv);
        // The fourth row (index 3) is the reason the confirm test expects to arrive as report_type
        // "2".
        Jobs.click(reasons.getChildAt(3));
        Jobs.click(report, R.id.report_tv_report);
        return report;
    }

    /**
     * Casts the newest dialog to the support AlertDialog. This fails with ClassCastException if
     * some other dialog kind was shown last.
     */
    private android.support.v7.app.AlertDialog prompt() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickAReasonAndConfirmSendsTheReport() throws Exception {
        CircleReportActivity report = openFromThePost();

        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the report request and its callback run before the assertions read the
        // backend and the toast.
        Jobs.idle();

        assertEquals("40", backend.last("broadcast/report").param("broadcast_id"));
        assertEquals("2", backend.last("broadcast/report").param("report_type"));
        assertEquals("已举报，等待审核", Jobs.toast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void cancellingTheConfirmSendsNothing() throws Exception {
        CircleReportActivity report = openFromThePost();

        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Jobs.idle();

        assertNull(backend.last("broadcast/report"));
        // Cancelling leaves the report screen open so another reason can be chosen.
        assertTrue(!report.isFinishing());
    }
}

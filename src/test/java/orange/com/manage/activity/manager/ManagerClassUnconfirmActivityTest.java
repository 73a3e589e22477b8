/*
 * Robolectric tests for the manager's unconfirmed-classes screen, backed by a canned
 * manager/course/prepare/day reply. Opened with no extras, the screen requests today's date, and a
 * row click followed by pick(0) deletes a class. A second test moves the pager to a later page and
 * then delivers a calendar result, checking which date the next request carries.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.utils.DateTimeUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 64 (host-started): unconfirmed classes of a day; delete one. */
@RunWith(RobolectricTestRunner.class)
public class ManagerClassUnconfirmActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The row's prepare_id 81 is the value the delete call must send.
        backend = BackendStandIn.start(null)
                .reply("manager/course/prepare/day", "{\"data\":[{\"prepare_id\":\"81\",\"shop_id\":\"7\",\"course_name\":\"Flow\","
                        + "\"coach_name\":\"Ms Wu\",\"start_time\":\"10:00\",\"end_time\":\"11:00\",\"status\":\"0\"}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void todaysUnconfirmedClassesListAndOneIsDeleted() throws Exception {
        ManagerClassUnconfirmActivity unconfirmed = Jobs.open(ManagerClassUnconfirmActivity.class);
        // The expected date is built with DateTimeUtil.formatDate, so the check does not depend on
        // the date format.
        assertEquals(DateTimeUtil.formatDate(System.currentTimeMillis()), backend.last("manager/course/prepare/day").param("date_time"));
        ListView rows = unconfirmed.findViewById(R.id.mcl_listview);
        assertTrue(AppStart.texts(rows).containsAll(java.util.Arrays.asList("Flow", "Ms Wu", "10:00")));
        // The delete reply's info text is shown as the toast word for word. The prepare/day reply
        // still contains Flow, so the row's absence afterwards shows that it is dropped from the
        // list, not fetched again.
        backend.reply("manager/course/del", "{\"status\":0,\"info\":\"已删除\"}");

        Jobs.click(rows.getChildAt(0));
        Jobs.pick(0);

        assertEquals("81", backend.last("manager/course/del").param("prepare_id"));
        assertEquals("已删除", Jobs.toast());
        assertFalse(AppStart.texts(rows).contains("Flow"));
    }

    @Test
    public void aDateChosenAfterALaterPageLoadsTheChosenDay() throws Exception {
        ManagerClassUnconfirmActivity unconfirmed = Jobs.open(ManagerClassUnconfirmActivity.class);
        ((android.support.v4.view.ViewPager) unconfirmed.findViewById(R.id.mcl_viewpager)).setCurrentItem(1);
        Jobs.idle();
        Jobs.click(unconfirmed, R.id.mcl_iv_calendar);
        // Code 5 with extra_type 0 comes back from the calendar, and the next request must carry
        // today's date, not page 1's.
        shadowOf(unconfirmed).receiveResult(Jobs.started(), 5, new android.content.Intent().putExtra("extra_type", 0));
        Jobs.idle();

        assertEquals(DateTimeUtil.formatDate(System.currentTimeMillis()), backend.last("manager/course/prepare/day").param("date_time"));
    }
}

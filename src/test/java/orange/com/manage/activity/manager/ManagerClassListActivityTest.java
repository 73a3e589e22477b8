/*
 * Covers the manager's class timetable: listing a day's classes, switching days with the date
 * tabs, and the row actions confirm, appraise, delete and edit. Every test feeds
 * manager/course/day/new through day(). Because the screen reloads that path after a successful
 * action, a test sets the next day() answer before the action whose result it checks. Class JSON
 * comes from course(), which other tests in this package reuse.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.Date;
import java.util.List;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.utils.DateTimeUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Manager jobs 17, 19-22: the class timetable and what a row offers (PM → cell 3). */
@RunWith(RobolectricTestRunner.class)
public class ManagerClassListActivityTest {

    private BackendStandIn backend;

    /** One class of the timetable; extra holds the fields a test changes, e.g. "\"manager_status\":\"1\"". */
    static String course(String id, String name, String extra) {
        // extra follows a comma, so it must hold at least one field; an empty string would end the
        // object with a comma and break the JSON. The fixed coach_id 51, total_quantity 20 and
        // day_time are what the edit and detail tests expect back.
        return "{\"course_id\":\"" + id + "\",\"course_name\":\"" + name + "\",\"shop_id\":\"7\",\"cat_id\":\"9\",\"course_type\":\"1\","
                + "\"coach_id\":\"51\",\"coach_name\":\"Wu\",\"start_time\":\"09:00\",\"end_time\":\"10:00\",\"total_quantity\":\"20\","
                + "\"apply_quantity\":\"5\",\"coach_cost\":\"80\",\"course_cost\":\"100\",\"day_time\":\"2026-12-16\",\"course_status\":2,"
                + "\"coach_type\":\"1\",\"pay_status\":\"0\",\"coach_status\":\"1\"," + extra + "}";
    }

    private void day(String... courses) {
        // With no arguments the join is empty and the reply lists no classes, which the delete
        // test uses.
        backend.reply("manager/course/day/new", "{\"status\":0,\"data\":[" + String.join(",", courses) + "]}");
    }

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        // The opening class is 31, not yet confirmed by the manager (manager_status 0), open to
        // changes (update_status 1) and not appraised.
        day(course("31", "Flow", "\"manager_status\":\"0\",\"update_status\":1,\"appraise_status\":0"));
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private ManagerClassListActivity openTimetable() throws Exception {
        ManagerClassListActivity.start(Jobs.host(), 0);
        return Jobs.openStarted();
    }

    private static AdapterView<?> rows(Activity list) {
        return list.findViewById(R.id.mcl_listview);
    }

    /** Taps the tab of day in the date strip. */
    private static void tapDay(Activity list, Date day) throws Exception {
        // Tabs are matched with endsWith so that any text before the month-day label does not stop
        // the match.
        String label = DateTimeUtil.formatMonthDayDot(day);
        ViewGroup pager = list.findViewById(R.id.mcl_viewpager);
        // Each pager child is searched for a TabLayout; the first matching tab is selected, and
        // the idle lets its day's reload finish before returning.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TabLayout tabs = Jobs.find(pager.getChildAt(i), TabLayout.class);
            for (int t = 0; t < tabs.getTabCount(); t++) {
                if (tabs.getTabAt(t).getText().toString().endsWith(label)) {
                    tabs.getTabAt(t).select();
                    Jobs.idle();
                    return;
                }
            }
        }
        // A day with no tab in any child fails the test and names the label it looked for.
        throw new AssertionError("no tab " + label);
    }

    @Test
    public void todaysClassesAreListedAndAnotherDayIsLoadedFromItsTab() throws Exception {
        ManagerClassListActivity list = openTimetable();
        // On opening, the timetable asks for today in formatDate form and for shop 7.
        assertEquals(DateTimeUtil.formatDate(System.currentTimeMillis()), backend.last("manager/course/day/new").param("date_time"));
        assertEquals("7", backend.last("manager/course/day/new").param("shop_id"));
        List<String> texts = Jobs.rows(rows(list));
        // course_type 1 renders as the group-class label and manager_status 0 as the
        // manager-confirm button.
        assertTrue(texts.containsAll(java.util.Arrays.asList("09:00", "10:00", "Flow", "团体课", "Wu", "店长确认")));

        day(course("32", "Yin", "\"manager_status\":\"1\""));
        // Tomorrow is now plus 86,400,000 ms; its tab must request that date and show the new
        // reply, where manager_status 1 reads as awaiting payment.
        tapDay(list, new Date(System.currentTimeMillis() + 86400000L));

        assertEquals(DateTimeUtil.formatDate(System.currentTimeMillis() + 86400000L), backend.last("manager/course/day/new").param("date_time"));
        assertTrue(Jobs.rows(rows(list)).containsAll(java.util.Arrays.asList("Yin", "待付款")));
    }

    @Test
    public void managerConfirmsTheClassWasHeld() throws Exception {
        ManagerClassListActivity list = openTimetable();

        Jobs.click(Jobs.row(rows(list), 0).findViewById(R.id.item_mcl_btn_status));
        // button2 is the dialog's negative button; dismissing must send no verify request.
        Jobs.click(Jobs.dialog().findViewById(android.R.id.button2));
        assertFalse(Jobs.dialog().isShowing());
        assertNull(backend.last("manager/course/verify"));

        backend.reply("manager/course/verify", "{\"status\":0}");
        // The reload after the verify returns manager_status 1, so the row then shows the
        // awaiting-payment label.
        day(course("31", "Flow", "\"manager_status\":\"1\""));
        Jobs.click(Jobs.row(rows(list), 0).findViewById(R.id.item_mcl_btn_status));
        Jobs.confirm();

        assertEquals("31", backend.last("manager/course/verify").param("course_id"));
        assertEquals("51", backend.last("manager/course/verify").param("coach_id"));
        assertEquals("操作成功", Jobs.toast());
        assertTrue(Jobs.rows(rows(list)).contains("待付款"));
    }

    @Test
    public void managerAppraisesAClassWithPickedOptions() throws Exception {
        backend.reply("manager/course/appraise/option", "{\"status\":0,\"data\":{\"good\":[{\"option_id\":\"5\",\"option_title\":\"On time\"},"
                + "{\"option_id\":\"6\",\"option_title\":\"Clear\"}],\"bad\":[{\"option_id\":\"8\",\"option_title\":\"Late\"}]}}");
        ManagerClassListActivity list = openTimetable();

        Jobs.click(Jobs.row(rows(list), 0).findViewById(R.id.item_mcl_btn_appraise));
        // The appraisal form is a popup window, taken as the latest one the application shadow
        // recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 of the option list is the second good option, so appraise_detail must carry its id
        // 6.
        Jobs.click(Jobs.row(popup.findViewById(R.id.recyclerview), 1).findViewById(R.id.tv_cause));
        ((EditText) popup.findViewById(R.id.et_content)).setText("Good pace");
        // The reload after appraising returns appraise_status 1, which the row shows as the
        // appraised label.
        day(course("31", "Flow", "\"manager_status\":\"0\",\"appraise_status\":1"));
        Jobs.click(popup.findViewById(R.id.tv_ok));

        BackendStandIn.Call sent = backend.last("manager/course/appraise");
        assertEquals("31", sent.param("course_id"));
        assertEquals("1", sent.param("appraise_type"));
        assertEquals("6", sent.param("appraise_detail"));
        assertEquals("Good pace", sent.param("remarks"));
        assertEquals("评价成功", Jobs.toast());
        assertTrue(Jobs.rows(rows(list)).contains("已评价"));
    }

    @Test
    public void classIsDeletedFromItsRowMenu() throws Exception {
        ManagerClassListActivity list = openTimetable();

        backend.reply("manager/course/verify/del", "{\"status\":0,\"info\":\"删除成功\"}");
        // The reload after deleting lists nothing, so the row count must drop to 0.
        day();
        Jobs.click(Jobs.row(rows(list), 0));
        Jobs.choose(1);

        assertEquals("31", backend.last("manager/course/verify/del").param("course_id"));
        assertEquals("7", backend.last("manager/course/verify/del").param("shop_id"));
        assertEquals("删除成功", Jobs.toast());
        assertEquals(0, rows(list).getCount());
    }

    @Test
    public void lockedClassCanNeitherBeDeletedNorEdited() throws Exception {
        // update_status 0 locks the class: both menu options only toast, so no delete request is
        // sent and no edit screen starts.
        day(course("31", "Flow", "\"manager_status\":\"0\",\"update_status\":0"));
        ManagerClassListActivity list = openTimetable();

        Jobs.click(Jobs.row(rows(list), 0));
        Jobs.choose(1);
        assertEquals("该课程不可删除...", Jobs.toast());
        Jobs.click(Jobs.row(rows(list), 0));
        Jobs.choose(2);
        assertEquals("该课程不可编辑...", Jobs.toast());

        assertNull(backend.last("manager/course/verify/del"));
        assertNull(Jobs.started());
    }

    @Test
    public void classIsEditedFromItsRowMenu() throws Exception {
        ManagerClassListActivity list = openTimetable();
        Jobs.click(Jobs.row(rows(list), 0));
        // Option 2 opens the edit screen for the tapped row's class.
        Jobs.choose(2);
        ManagerClassEditActivity edit = Jobs.openStarted();

        ((EditText) edit.findViewById(R.id.class_price)).setText("120");
        ((EditText) edit.findViewById(R.id.class_num)).setText("16");
        backend.reply("manager/course/verify/edit", "{\"status\":0}");
        Jobs.click(edit, R.id.button_add);
        // The edit request goes out only after confirming.
        Jobs.confirm();

        BackendStandIn.Call sent = backend.last("manager/course/verify/edit");
        assertEquals("31", sent.param("course_id"));
        assertEquals("120", sent.param("course_cost"));
        assertEquals("16", sent.param("total_quantity"));
        assertEquals("51", sent.param("coach_id"));
        // The date sent is the fixture's day_time, not today's date.
        assertEquals("2026-12-16", sent.param("date_time"));
        assertEquals("课程编辑成功", Jobs.toast());
        // On success the edit screen finishes with RESULT_OK for the timetable.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void editWithAZeroPriceIsRefused() throws Exception {
        ManagerClassListActivity list = openTimetable();
        Jobs.click(Jobs.row(rows(list), 0));
        Jobs.choose(2);
        ManagerClassEditActivity edit = Jobs.openStarted();

        ((EditText) edit.findViewById(R.id.class_price)).setText("0");
        // A zero price fails the check before any edit request is sent.
        Jobs.click(edit, R.id.button_add);

        assertEquals("课程价格不能为0或老师价格不能为0", Jobs.toast());
        assertNull(backend.last("manager/course/verify/edit"));
    }
}

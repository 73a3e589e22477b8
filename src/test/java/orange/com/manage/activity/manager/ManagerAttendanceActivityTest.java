/*
 * Tests the manager attendance screen under Robolectric against a local backend. On that backend,
 * reply(path, json) sets the answer for a path, and last(path) returns the newest recorded request
 * or null. Setup has attend/info report no clock times and gives every photo upload the same URL.
 * A test then swaps in a new attend/info reply just before the action whose reload should show a
 * recorded time. The located address comes from a JVM system property that setup sets and teardown
 * clears.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

/** Manager jobs 25-26: clocking in and out with photos and the location stand-in, and the history (PM → cell 4). */
@RunWith(RobolectricTestRunner.class)
public class ManagerAttendanceActivityTest {

    /**
     * Clock times are strings of seconds; the assertions multiply them by 1000 before formatting,
     * so both must stay whole numbers that Long.parseLong accepts.
     */
    private static final String MORNING = "1765000000";
    private static final String EVENING = "1765030000";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        System.setProperty("baidu.location.address", "1 Lake Road");
        // The empty morning and afternoon times make the screen open with no clock-in yet, which
        // the refusal and cancelled-pick tests rely on.
        backend = BackendStandIn.start(null)
                .reply("attend/info", "{\"status\":0,\"data\":{\"morning_time\":\"\",\"afternoon_time\":\"\"}}")
                .reply("yoga/photo/upload", "{\"status\":0,\"info\":\"上传成功\",\"url\":\"http://img/p.png\"}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        // The property is JVM-wide, so clearing it keeps the address out of tests that run later.
        System.clearProperty("baidu.location.address");
        backend.close();
    }

    /** Taps the photo slot, picks a gallery photo and hands it back as the picker does. */
    private static void addPhoto(Activity attendance, int slot) throws Exception {
        Jobs.click(attendance, slot);
        // Option 2 of the chooser that the slot opens is the gallery, whose picker intent
        // started() then returns.
        Jobs.choose(2);
        Intent picker = Jobs.started();
        // The screen reads the picked path from a string array list under this key, so the list
        // holds exactly one absolute path.
        Intent picked = new Intent().putStringArrayListExtra("common.def.unique.key",
                new ArrayList<>(Collections.singletonList(Jobs.photo().getAbsolutePath())));
        shadowOf(attendance).receiveResult(picker, Activity.RESULT_OK, picked);
        // Idling lets the upload started by the result finish before the next slot or the clock-in
        // tap.
        Jobs.idle();
    }

    @Test
    public void morningClockInSendsTheFourPhotosAndTheLocatedAddress() throws Exception {
        ManagerAttendanceActivity attendance = Jobs.open(ManagerAttendanceActivity.class);
        assertEquals("1 Lake Road", ((TextView) attendance.findViewById(R.id.morning_address)).getText().toString());

        for (int slot : new int[]{R.id.attendance_iv_face, R.id.attendance_iv_body, R.id.attendance_iv_bigroom, R.id.attendance_iv_washroom}) {
            addPhoto(attendance, slot);
        }
        // The reply must change before the click, because a successful clock-in reloads
        // attend/info and that reload puts MORNING into the time field.
        backend.reply("attend/info", "{\"status\":0,\"data\":{\"morning_time\":\"" + MORNING + "\",\"morning_address\":\"1 Lake Road\",\"afternoon_time\":\"\"}}");
        Jobs.click(attendance, R.id.attendance_btn_layout);

        BackendStandIn.Call sent = backend.last("attend/add");
        assertEquals("1 Lake Road", sent.param("address"));
        // Every upload got the same URL, so this proves each of the four fields is filled but not
        // which slot filled it.
        for (String photo : new String[]{"front_image", "whole_image", "classroom", "toilet"}) {
            assertEquals("http://img/p.png", sent.param(photo));
        }
        assertEquals(attendance.getString(R.string.attendance_success), Jobs.toast());
        // MORNING * 1000 turns seconds into the milliseconds formatTime takes; contains is used
        // because the field may hold more than the time.
        assertTrue(((TextView) attendance.findViewById(R.id.morning_time)).getText().toString()
                .contains(DateTimeUtil.formatTime(Long.parseLong(MORNING) * 1000)));
    }

    @Test
    public void morningClockInWithoutPhotosIsRefused() throws Exception {
        ManagerAttendanceActivity attendance = Jobs.open(ManagerAttendanceActivity.class);

        Jobs.click(attendance, R.id.attendance_btn_layout);

        assertEquals("请先上传照片...", Jobs.toast());
        assertNull(backend.last("attend/add"));
    }

    @Test
    public void eveningClockOutCompletesTheDayAndRefreshesTheShopHomeBadges() throws Exception {
        backend.reply("attend/info", "{\"status\":0,\"data\":{\"morning_time\":\"" + MORNING + "\",\"morning_address\":\"1 Lake Road\",\"afternoon_time\":\"\"}}");
        ManagerCenterIndexActivity.start(Jobs.host(), "7", "Lake");
        ManagerCenterIndexActivity home = Jobs.openStarted();
        // Cell 4 of the home's function grid is the attendance entry.
        Jobs.click(Jobs.row((AdapterView<?>) home.findViewById(R.id.mFunctionGridView), 4).findViewById(R.id.convert_layout));
        ManagerAttendanceActivity attendance = Jobs.openStarted();

        // This is the reply the post-clock-out reload receives; its work_time "8" fills the
        // worked-hours text.
        backend.reply("attend/info", "{\"status\":0,\"data\":{\"morning_time\":\"" + MORNING + "\",\"morning_address\":\"1 Lake Road\","
                + "\"afternoon_time\":\"" + EVENING + "\",\"afternoon_address\":\"1 Lake Road\",\"work_time\":\"8\"}}");
        Jobs.click(attendance, R.id.afternoon_attendance_btn);

        assertEquals("1 Lake Road", backend.last("attend/add").param("address"));
        assertEquals(attendance.getString(R.string.attendance_work, "8"),
                ((TextView) attendance.findViewById(R.id.attendance_tv_work)).getText().toString());
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("coach/todo")).count());
        // Once both times are set, a second tap must only show the day-complete toast.
        Jobs.click(attendance, R.id.afternoon_attendance_btn);
        assertEquals("今天打卡已完成哦...", Jobs.toast());
    }

    @Test
    public void historyListsTheDatedRecords() throws Exception {
        // afternoon_time "0", not empty, is the record's form for no clock-out, which the list
        // must render as the not-clocked-out label.
        backend.reply("attend/list", "{\"status\":0,\"data\":[{\"date_time\":\"" + MORNING + "\",\"work_time\":\"8\",\"morning_time\":\"" + MORNING
                + "\",\"morning_address\":\"1 Lake Road\",\"afternoon_time\":\"0\",\"afternoon_address\":\"\"}]}");
        ManagerAttendanceActivity attendance = Jobs.open(ManagerAttendanceActivity.class);

        Jobs.click(attendance, R.id.attendance_all);
        ManagerClockListActivity history = Jobs.openStarted();

        assertEquals("0", backend.last("attend/list").param("offset"));
        // texts gathers all visible text in the window, so this checks the content but not which
        // row shows it.
        List<String> texts = AppStart.texts(history.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                DateTimeUtil.formatMonthDayDot(new java.util.Date(Long.parseLong(MORNING) * 1000)),
                "上班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(MORNING) * 1000), "1 Lake Road", "下班未打卡")));
    }

    @Test
    public void galleryClosedWithoutAPickUploadsNothing() throws Exception {
        ManagerAttendanceActivity attendance = Jobs.open(ManagerAttendanceActivity.class);

        Jobs.click(attendance, R.id.attendance_iv_face);
        Jobs.choose(2);
        // A cancelled pick returns null data; the screen must handle it without starting an
        // upload.
        shadowOf(attendance).receiveResult(Jobs.started(), Activity.RESULT_CANCELED, null);
        Jobs.idle();

        assertNull(backend.last("yoga/photo/upload"));
    }
}

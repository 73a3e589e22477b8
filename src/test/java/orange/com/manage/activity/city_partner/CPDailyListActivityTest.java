/*
 * Tests the daily report screens a city partner reaches from the centre, plus teacher profiles.
 * openDay opens the first centre tile, taps the only shop day and returns that day's staff list.
 * Staff reports are opened from that list, and clock-in data arrives through attend/info. The
 * teacher tests reach a profile either directly or by searching the library, and edit the nickname
 * through an input screen whose result is handed back by hand.
 */
package orange.com.manage.activity.city_partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.teacher.MTTestInputActivity;
import orange.com.orangesports_library.model.PreviewModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** City partner job C3: daily reports (shop days, a day's staff reports, a manager's report) and the teacher library. */
@RunWith(RobolectricTestRunner.class)
public class CPDailyListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Default replies: shop 7 on 2024-05-15, and a staff list with statement 31 (status 1,
        // Zhou) and statement 32 (status 0, Ms Wu).
        backend = BackendStandIn.start(null)
                .reply("city/partner/statement", "{\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"East Shop\",\"date_time\":\"2024-05-15\"}]}")
                .reply("city/partner/statement/manager", "{\"data\":[{\"statement_id\":31,\"statement_type\":1,\"statement_status\":1,\"manager_name\":\"Zhou\"},"
                        + "{\"statement_id\":32,\"statement_type\":2,\"statement_status\":0,\"coach_name\":\"Ms Wu\"}]}");
        // The fourth argument is "8" here, as in CityPartnerCenterActivityTest, while the member
        // tests pass "0".
        Jobs.login("0", "0", "0", "8");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Checks the shop row, opens the day and checks its title. The title is the shop name followed
     * by 日报, and the staff request carries the row's date.
     */
    private CPDailyDayActivity openDay() throws Exception {
        CPDailyListActivity days = CityPartnerCenterActivityTest.openTile(0);
        AdapterView<?> rows = days.findViewById(R.id.single_row_grid);
        assertTrue(AppStart.texts(rows).containsAll(java.util.Arrays.asList("East Shop", "2024-05-15")));
        Jobs.click(rows.getChildAt(0));
        CPDailyDayActivity day = Jobs.openStarted();
        assertEquals("East Shop日报", day.getTitle().toString());
        assertEquals("2024-05-15", backend.last("city/partner/statement/manager").param("date_time"));
        return day;
    }

    @Test
    public void aShopDaysManagerReportOpensWithItsThreeTabs() throws Exception {
        // Added before openDay so the report's two requests find replies. The defaults from
        // startBackend still apply.
        backend.reply("attend/info", "{\"status\":0,\"data\":{\"morning_time\":\"1715750000\",\"morning_address\":\"1 Park Road\"}}")
                .reply("manager/statement/info", "{\"data\":{\"remarks\":\"Busy day\",\"other_schedule\":\"More leaflets\",\"reply\":[]}}");
        CPDailyDayActivity day = openDay();
        RecyclerView staff = day.findViewById(R.id.recyclerview);
        assertTrue(AppStart.texts(staff).containsAll(java.util.Arrays.asList("Zhou", "已提交", "Ms Wu", "未提交")));

        // The first staff row is statement 31, which has status 1.
        Jobs.click(staff.getChildAt(0).findViewById(R.id.item_tv_value));
        CPDailyDetailActivity report = Jobs.openStarted();

        // The report requests carry the tapped row's statement id and the day's date.
        assertEquals("31", backend.last("manager/statement/info").param("statement_id"));
        assertEquals("2024-05-15", backend.last("attend/info").param("date_time"));
        assertTrue(AppStart.texts(report.getWindow().getDecorView()).toString().contains("Busy day"));
        assertTrue(AppStart.texts(report.findViewById(R.id.tda_tablayout)).containsAll(java.util.Arrays.asList("今日打卡", "今日安排", "反馈安排")));
    }

    @Test
    public void anUnsubmittedReportSaysSo() throws Exception {
        RecyclerView staff = openDay().findViewById(R.id.recyclerview);

        // The second row is statement 32 with status 0. It only shows a toast and starts nothing.
        Jobs.click(staff.getChildAt(1).findViewById(R.id.item_tv_value));

        assertEquals("日报暂未提交，请稍后重试...", Jobs.toast());
        assertNull(Jobs.started());
    }

    @Test
    public void leavingAReportBeforeItsClockInArrivesClosesItCleanly() throws Exception {
        // attend/info is marked late, and Jobs.idleLate runs only after the report screen has been
        // destroyed.
        backend.reply("manager/statement/info", "{\"data\":{\"remarks\":\"Busy day\",\"reply\":[]}}").late("attend/info");
        RecyclerView staff = openDay().findViewById(R.id.recyclerview);
        Jobs.click(staff.getChildAt(0).findViewById(R.id.item_tv_value));
        // Built with an ActivityController so the test can drive pause, stop and destroy step by
        // step.
        ActivityController<CPDailyDetailActivity> report = Robolectric.buildActivity(CPDailyDetailActivity.class, Jobs.started()).setup();

        report.pause().stop().destroy();
        Jobs.idleLate();

        assertTrue(report.get().isDestroyed());
        assertEquals("2024-05-15", backend.last("attend/info").param("date_time"));
    }

    @Test
    public void aTeacherWithoutGenderOpensInTheLibrary() throws Exception {
        backend.reply("coach/info", "{\"data\":{\"real_name\":\"Wu Fang\",\"gender\":\"\",\"coach_image\":[]}}");
        // Launched directly with coach id "12", bypassing the library search.
        CPTeacherProfileActivity.launch(Jobs.host(), "12", "Ms Wu");
        CPTeacherProfileActivity profile = Jobs.openStarted();

        assertEquals("Wu Fang", ((android.widget.TextView) profile.findViewById(R.id.setting_name)).getText().toString());
    }

    @Test
    public void teacherLibrarySearchOpensATeachersProfileAndEditsItsNickName() throws Exception {
        // Replies for the search list (coach 12), the profile and its reviews.
        backend.reply("city/partner/coach/list", "{\"data\":[{\"coach_id\":\"12\",\"coach_name\":\"Ms Wu\",\"coach_mobile\":\"13600000000\"}]}")
                .reply("coach/info", "{\"data\":{\"real_name\":\"Wu Fang\",\"nick_name\":\"Ms Wu\",\"gender\":\"2\",\"coach_image\":[]}}")
                .reply("shop/course/appraise/list", "{\"data\":[{\"nick_name\":\"Li Na\",\"is_hide\":\"0\",\"content\":\"Clear cues\",\"course_time\":\"1715767200\",\"level\":\"5\"}]}");
        // Tile 3 opens the teacher library.
        CPTeacherLibraryActivity library = CityPartnerCenterActivityTest.openTile(3);
        ((EditText) library.findViewById(R.id.teacher_search_edit)).setText("Wu");
        Jobs.click(library, R.id.teacher_search_button);
        // The search text is sent as the name parameter.
        assertEquals("Wu", backend.last("city/partner/coach/list").param("name"));

        AdapterView<?> teachers = library.findViewById(R.id.single_row_grid);
        Jobs.click(teachers.getChildAt(0).findViewById(R.id.convert_click));
        CPTeacherProfileActivity profile = Jobs.openStarted();

        assertEquals("12", backend.last("coach/info").param("coach_id"));
        assertEquals("Wu Fang", ((android.widget.TextView) profile.findViewById(R.id.setting_name)).getText().toString());
        assertTrue(AppStart.texts(profile.findViewById(R.id.mEvaluateListView)).contains("Clear cues"));

        Jobs.click(profile, R.id.nick_name);
        // The nickname input is started for a result, so its intent is used both to open the input
        // and to hand its answer back.
        Intent input = shadowOf(profile).getNextStartedActivityForResult().intent;
        MTTestInputActivity nick = Jobs.open(input);
        ((EditText) nick.findViewById(R.id.mtinput_edittext)).setText("Teacher Wu");
        Jobs.click(nick.getMenuText());
        shadowOf(profile).receiveResult(input, shadowOf(nick).getResultCode(),
                shadowOf(nick).getResultIntent());
        // Idling lets the edit request run after the result has been received.
        Jobs.idle();
        assertEquals("Teacher Wu", backend.last("coach/info/edit").param("nick_name"));
        assertEquals("12", backend.last("coach/info/edit").param("coach_id"));
    }

    /** The manager's report of the day, opened from the day's staff list, with its clock-in answered by attendInfo. */
    private CPDailyDetailActivity openReport(String attendInfo) throws Exception {
        // Only attend/info changes between callers; the manager report reply is fixed.
        backend.reply("attend/info", attendInfo).reply("manager/statement/info", "{\"data\":{\"remarks\":\"Busy day\",\"reply\":[]}}");
        RecyclerView staff = openDay().findViewById(R.id.recyclerview);
        Jobs.click(staff.getChildAt(0).findViewById(R.id.item_tv_value));
        return Jobs.openStarted();
    }

    @Test
    public void eachClockInPhotoOpensItselfInThePreview() throws Exception {
        CPDailyDetailActivity report = openReport("{\"status\":0,\"data\":{\"morning_time\":\"1715750000\",\"front_image\":\"front.png\",\"whole_image\":\"whole.png\"}}");

        Jobs.click(report, R.id.attendance_iv_body);
        // The body photo opens the preview at whole.png and the face photo at front.png, each at
        // its own position.
        assertEquals("whole.png", previewed(Jobs.started()));
        Jobs.click(report, R.id.attendance_iv_face);
        assertEquals("front.png", previewed(Jobs.started()));
    }

    /** The photo the preview screen opens at. */
    @SuppressWarnings("unchecked")
    private static String previewed(Intent preview) {
        java.util.List<PreviewModel> photos = (java.util.List<PreviewModel>) preview.getSerializableExtra("extra_images");
        // If default_position is missing, the fallback of -1 makes get throw
        // IndexOutOfBoundsException.
        return photos.get(preview.getIntExtra("default_position", -1)).getDataUrl();
    }

    @Test
    public void aDayClockedOutWithoutAMorningClockInOpens() throws Exception {
        // The fixture has only afternoon fields, yet the report still opens and shows the
        // missing-morning text.
        CPDailyDetailActivity report = openReport("{\"status\":0,\"data\":{\"afternoon_time\":\"1715780000\",\"afternoon_address\":\"1 Park Road\"}}");

        assertTrue(AppStart.texts(report.getWindow().getDecorView()).contains("上班未打卡"));
    }
}

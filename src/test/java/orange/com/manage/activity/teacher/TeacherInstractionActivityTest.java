/*
 * Covers the coach page reached from the member home's coach tab. The tests check its courses,
 * evaluations, packages and team-class list, and what happens with no data or no coach id. They
 * also book a coach's class through two dialogs and buy a package through a shop popup. Booking or
 * buying while logged out must open the login screen before any payment request. Setup registers
 * the shared replies, and openCoach is the entry point for most tests.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.manage.main.MainTeacherTabFragment;
import orange.com.manage.main.MemberHome;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Teacher-note jobs M1 (coach page and lists), M2 (book a coach's class) and M3 (buy a coach's package). */
@RunWith(RobolectricTestRunner.class)
public class TeacherInstractionActivityTest {

    /**
     * One course entry: the name and course_id are filled in by String.format, and the other
     * fields are fixed.
     */
    private static final String COURSE = "{\"course_name\":\"%s\",\"shop_id\":\"7\",\"course_id\":\"%s\",\"total_quantity\":\"10\",\"apply_quantity\":\"2\"}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Registers the coach list (coach 4), a home with two public courses (31, 32), one private
        // course (33) and a gallery, one hidden evaluation, and one package sold at shop 7.
        backend = BackendStandIn.start(null)
                .reply("coach/list/new", "{\"status\":0,\"data\":[{\"coach_id\":\"4\",\"nick_name\":\"Lin\",\"is_private\":\"1\"}]}")
                .reply("coach/home", "{\"data\":{\"coach_name\":\"Lin\",\"work_life\":\"6\",\"gallery\":[\"http://127.0.0.1:1/g.png\"],"
                        + "\"public_course\":[" + String.format(COURSE, "Flow", "31") + "," + String.format(COURSE, "Core", "32") + "],"
                        + "\"private_course\":[" + String.format(COURSE, "One to one", "33") + "]}}")
                .reply("shop/course/appraise/list", "{\"total\":3,\"data\":[{\"is_hide\":\"1\",\"content\":\"Good\",\"course_time\":\"1700000000\",\"level\":\"4\"}]}")
                .reply("coach/product/private", "{\"data\":[{\"product_id\":\"90\",\"product_name\":\"Shape\",\"price\":\"900\",\"useful_times\":\"10\","
                        + "\"shop\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake\"}]}]}");
    }

    @After
    public void stopBackend() throws Exception {
        // Closes any loading overlay that is still open before the BackendStandIn shuts down.
        Jobs.closeLoading();
        backend.close();
    }

    /** The home's teacher tab lists the coach; tapping the cell opens the coach page. */
    private TeacherInstractionActivity openCoach() throws Exception {
        // Opens the coach tab of the member home and clicks the first grid cell, the only coach
        // (4), to start the coach page.
        MainTeacherTabFragment tab = MemberHome.tab(R.id.coach_radio, MainTeacherTabFragment.class);
        GridView grid = (GridView) tab.getView().findViewById(R.id.mGridView);
        Jobs.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.click_layout));
        return Jobs.openStarted();
    }

    @Test
    public void coachPageWithoutDataStaysOpen() throws Exception {
        // A status-1 home reply still requests coach 4, and opening the page must not throw.
        backend.reply("coach/home", "{\"status\":1}");
        openCoach();

        assertEquals("4", backend.last("coach/home").param("coach_id"));
    }

    @Test
    public void coachPageShowsCoursesEvaluationsAndPackagesAndListsTheTeamClasses() throws Exception {
        TeacherInstractionActivity coach = openCoach();

        assertEquals("4", backend.last("coach/home").param("coach_id"));
        assertEquals("Flow", Jobs.text(coach.findViewById(R.id.teacher_team1), R.id.item_teacher_tv_name));
        assertEquals("Core", Jobs.text(coach.findViewById(R.id.teacher_team2), R.id.item_teacher_tv_name));
        assertEquals("One to one", Jobs.text(coach.findViewById(R.id.teacher_private1), R.id.item_teacher_tv_name));
        // Only one private course arrives, so the second private slot is hidden.
        assertEquals(View.GONE, coach.findViewById(R.id.teacher_private2).getVisibility());
        assertEquals(View.VISIBLE, coach.findViewById(R.id.teacher_cycImageView).getVisibility());
        // The evaluation has is_hide "1", so its name cell shows the fixed text asserted here
        // rather than any nick_name.
        assertEquals("匿名用户", Jobs.text(Jobs.row((AdapterView<?>) coach.findViewById(R.id.mEvaluateListView), 0), R.id.member_name));
        assertEquals("Shape", Jobs.text(Jobs.row((AdapterView<?>) coach.findViewById(R.id.teacher_gv_pclass), 0), R.id.item_pch_tv_class));

        backend.reply("coach/course/list", "{\"data\":[" + String.format(COURSE, "Flow", "31") + "]}");
        Jobs.click(coach, R.id.teacher_ll_team);
        TeacherTeamEvalateActivity team = Jobs.openStarted();
        // The team list requests type "0" for coach 4.
        assertEquals("0", backend.last("coach/course/list").param("type"));
        assertEquals("4", backend.last("coach/course/list").param("coach_id"));
        assertEquals("Flow", Jobs.text(Jobs.row((AdapterView<?>) team.findViewById(R.id.single_row_grid), 0), R.id.item_teacher_tv_name));
    }

    @Test
    public void withoutACoachIdThePageSaysNotFound() throws Exception {
        // Without a coach id extra, the page shows the not-found toast and never requests the
        // home.
        Jobs.open(new android.content.Intent(RuntimeEnvironment.getApplication(), TeacherInstractionActivity.class));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bs_data_not_found), Jobs.toast());
        assertNull(backend.last("coach/home"));
    }

    @Test
    public void bookingACoachClassMarksItBooked() throws Exception {
        // Logs in before booking, because logged-out booking goes to login instead.
        Jobs.login("0", "0", "0", "0");
        backend.reply("shop/course/info", "{\"data\":{\"course_cost\":\"50\",\"coach_name\":\"Lin\"}}")
                .reply("member/apply/option", "{\"data\":{\"member_balance\":\"20\",\"card\":[{\"mp_id\":\"88\",\"product_type\":\"1\"}]}}");
        Button book = (Button) openCoach().findViewById(R.id.teacher_team1).findViewById(R.id.item_teacher_btn_appointment);
        assertEquals("预约", book.getText().toString());

        Jobs.click(book);
        // Two dialogs follow the book click: okBtn accepts the course info, and dialog_btn_ok
        // confirms the payment option.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));

        assertEquals("31", backend.last("shop/course/apply").param("course_id"));
        // The button text changes from the bookable label to the booked one once the apply request
        // for course 31 has been sent.
        assertEquals("已预约", book.getText().toString());
    }

    @Test
    public void bookingWhileLoggedOutOpensTheSmsLogin() throws Exception {
        backend.reply("shop/course/info", "{\"data\":{\"course_cost\":\"50\"}}");
        Jobs.click(openCoach().findViewById(R.id.teacher_team1).findViewById(R.id.item_teacher_btn_appointment));
        // Logged out, accepting the course dialog starts the login screen and never asks for the
        // payment options.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));

        assertEquals(LoginActivity.class.getName(), Jobs.started().getComponent().getClassName());
        assertNull(backend.last("member/apply/option"));
    }

    @Test
    public void buyingAPackageAtAShopOpensThePayScreen() throws Exception {
        Jobs.login("0", "0", "0", "0");
        TeacherInstractionActivity coach = openCoach();
        Jobs.click(Jobs.row((AdapterView<?>) coach.findViewById(R.id.teacher_gv_pclass), 0).findViewById(R.id.item_pch_btn_buy));
        // The buy button opens a popup listing the package's shops, and its ok starts the pay
        // screen.
        Jobs.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tst_tv_ok));

        ConfirmPayActivity pay = Jobs.openStarted();
        // The card style joins product_name "Shape", useful_times "10" and a fixed suffix.
        assertEquals("Shape10次私教", Jobs.text(pay.getWindow().getDecorView(), R.id.confirmpay_tv_card_style));
    }

    @Test
    public void buyingWhileLoggedOutOpensTheSmsLogin() throws Exception {
        TeacherInstractionActivity coach = openCoach();
        Jobs.click(Jobs.row((AdapterView<?>) coach.findViewById(R.id.teacher_gv_pclass), 0).findViewById(R.id.item_pch_btn_buy));

        assertEquals(LoginActivity.class.getName(), Jobs.started().getComponent().getClassName());
    }

    @Test
    public void aCouponWithoutAPriceIsOffered() throws Exception {
        Jobs.login("0", "0", "0", "0");
        // The coupon has no price field, and the payment dialog must still list it by name.
        backend.reply("shop/course/info", "{\"data\":{\"course_cost\":\"50\",\"coach_name\":\"Lin\"}}")
                .reply("member/apply/option", "{\"data\":{\"member_balance\":\"80\",\"card\":[],\"coupon\":[{\"coupon_id\":\"5\",\"coupon_name\":\"Five off\"}]}}");
        Jobs.click(openCoach().findViewById(R.id.teacher_team1).findViewById(R.id.item_teacher_btn_appointment));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));

        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Five off"));
    }
}

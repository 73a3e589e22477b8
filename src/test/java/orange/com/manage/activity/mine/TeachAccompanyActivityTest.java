/*
 * Drives the training overview that a trainee opens from the personal centre, where each course
 * row's button acts by course_status: signing in, rating, booking, cancelling after a
 * confirmation, or paying for a workshop. The open helper starts the screen from a bare host
 * Activity and idles until the workshop row shows, so no row is touched before the lists arrive.
 * Rating and the full refresher list are opened for a result, so their intents come from
 * getNextStartedActivityForResult rather than Jobs.started. BackendStandIn records every call,
 * which lets the rating test count the reloads.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Member job 35: a trainee signs in to a course, books or cancels a refresher, buys a workshop and rates a course. */
@RunWith(RobolectricTestRunner.class)
public class TeachAccompanyActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The status of each row picks its button: in training, 2 signs in and 4 opens rating; in
        // the free courses, 2 books and 3 cancels; the workshop row at 2 with course_price 300
        // goes to payment.
        backend = BackendStandIn.start(null)
                .reply("train/course/train", "{\"status\":0,\"data\":[{\"date_time\":\"05-01\",\"course\":["
                        + "{\"course_id\":\"21\",\"course_name\":\"Anatomy\",\"coach_name\":\"Mei\",\"course_status\":2},"
                        + "{\"course_id\":\"22\",\"course_name\":\"Breathing\",\"coach_name\":\"Mei\",\"course_status\":4}]}]}")
                .reply("train/course/free?offset=0", "{\"status\":0,\"data\":[{\"date_time\":\"05-02\",\"course\":["
                        + "{\"course_id\":\"31\",\"course_name\":\"Flow\",\"course_status\":\"2\",\"market_price\":\"200\"},"
                        + "{\"course_id\":\"32\",\"course_name\":\"Yin\",\"course_status\":\"3\",\"market_price\":\"200\"}]}]}")
                .reply("train/course/workshop", "{\"data\":[{\"date_time\":\"05-03\",\"course\":["
                        + "{\"course_id\":\"41\",\"course_name\":\"Arm balance\",\"campus\":\"Lake\",\"course_status\":\"2\",\"course_price\":\"300\",\"market_price\":\"400\"}]}]}")
                .reply("train/course/sign", "{\"status\":0,\"info\":\"签到成功\"}")
                .reply("train/course/apply", "{\"status\":0,\"info\":\"预约成功\"}")
                .reply("train/course/cancel", "{\"status\":0,\"info\":\"取消成功\"}")
                .reply("train/course/appraise", "{\"status\":0,\"info\":\"评价成功\"}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** As the personal centre opens it for a trainee of term 12. */
    private TeachAccompanyActivity open() throws Exception {
        // Term id 12 is the value the first test checks as term_id on the training request.
        TeachAccompanyActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "学员", "12", "Lin");
        TeachAccompanyActivity overview = Jobs.openStarted();
        BackendStandIn.idleUntil(() -> AppStart.texts(overview.getWindow().getDecorView()).contains("Arm balance"));
        return overview;
    }

    /**
     * getChildAt counts laid-out children, so position is the on-screen index, and it matches the
     * adapter position only while the list is scrolled to its top.
     */
    private static View row(Activity screen, int list, int position, int button) {
        return ((AdapterView<?>) screen.findViewById(list)).getChildAt(position).findViewById(button);
    }

    @Test
    public void signBookAndCancelReachTheBackend() throws Exception {
        // Only this test registers a drill list, so only here does the drill view have a row to
        // check.
        backend.reply("train/course/internal", "{\"status\":0,\"data\":[{\"date_time\":\"05-04\",\"course\":["
                + "{\"course_id\":\"51\",\"course_name\":\"Core drill\",\"course_status\":\"2\"}]}]}");
        TeachAccompanyActivity overview = open();
        assertEquals("12", backend.last("train/course/train").param("term_id"));
        assertTrue(AppStart.texts(overview.findViewById(R.id.ta_lv_drill)).contains("Core drill"));

        Jobs.click(row(overview, R.id.ta_lv_training, 0, R.id.itraining_btn_status));
        assertEquals("21", backend.last("train/course/sign").param("course_id"));
        assertEquals("签到成功", Jobs.toast());

        Jobs.click(row(overview, R.id.ta_lv_refresher, 0, R.id.irefresher_btn_status));
        assertEquals("31", backend.last("train/course/apply").param("course_id"));

        Jobs.click(row(overview, R.id.ta_lv_refresher, 1, R.id.irefresher_btn_status));
        // Cancelling asks first: the dialog's positive button confirms, and the idle that follows
        // lets the cancel request go out before it is read.
        assertTrue(Jobs.dialogTexts().contains("是否取消预约?"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idle();
        assertEquals("32", backend.last("train/course/cancel").param("course_id"));
        assertEquals("取消成功", Jobs.toast());
    }

    @Test
    public void rateAFinishedCourseThenTheListReloads() throws Exception {
        TeachAccompanyActivity overview = open();
        Jobs.click(row(overview, R.id.ta_lv_training, 1, R.id.itraining_btn_status));
        // The rating screen is started for a result, so its intent is read from the for-result
        // record.
        Intent rateIntent = shadowOf(overview).getNextStartedActivityForResult().intent;
        TeachAccompanyEvaluateActivity rate = Jobs.open(rateIntent);

        ((EditText) rate.findViewById(R.id.edit_input)).setText("Clear cues, calm pace, learned a lot");
        Jobs.click(rate, R.id.btn_save);
        assertEquals("22", backend.last("train/course/appraise").param("course_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());

        // Training loads are counted before the OK result is delivered, and exactly one more load
        // must follow it.
        int loads = (int) backend.calls().stream().filter(c -> c.path.equals("train/course/train")).count();
        shadowOf(overview).receiveResult(rateIntent, Activity.RESULT_OK, null);
        Jobs.idle();
        assertEquals(loads + 1, backend.calls().stream().filter(c -> c.path.equals("train/course/train")).count());
    }

    @Test
    public void paidWorkshopGoesToPaymentWithoutPoints() throws Exception {
        TeachAccompanyActivity overview = open();

        Jobs.click(row(overview, R.id.ta_lv_workshop, 0, R.id.irefresher_btn_status));
        Intent pay = Jobs.started();
        // Type 10 marks a workshop payment; the confirm screen shows course_price 300 as 300.00,
        // not the market_price of 400, and states that points cannot be used.
        assertEquals(10, pay.getIntExtra("type", 0));
        ConfirmPayActivity confirm = Jobs.open(pay);
        assertTrue(AppStart.texts(confirm.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Arm balance", "积分不可使用", "300.00")));
    }

    @Test
    public void theFullRefresherListBooksFromItsRow() throws Exception {
        TeachAccompanyActivity overview = open();
        Jobs.click(overview, R.id.ta_tv_refresher_all);
        TeachAccompanyListActivity list = Jobs.open(shadowOf(overview).getNextStartedActivityForResult().intent);
        // The list page loads on its own, so the test waits until a row's action_course button
        // exists.
        BackendStandIn.idleUntil(() -> list.getWindow().getDecorView().findViewById(R.id.action_course) != null);
        // The first page is requested with index 0, and its first row is course 31.
        assertEquals("0", backend.last("train/course/free").param("index"));

        Jobs.click(list.getWindow().getDecorView().findViewById(R.id.action_course));
        assertEquals("31", backend.last("train/course/apply").param("course_id"));
    }

    @Test
    public void aShortRatingIsNotSent() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TeachAccompanyEvaluateActivity.class);
        intent.putExtra("course_id", "22");
        TeachAccompanyEvaluateActivity rate = Jobs.open(intent);

        ((EditText) rate.findViewById(R.id.edit_input)).setText("Good");
        Jobs.click(rate, R.id.btn_save);

        // The screen is opened directly with only a course_id extra; Good has 4 characters, fewer
        // than the 10 required, so only a toast appears and no appraise call is made.
        assertEquals("评价内容不少于10个字...", Jobs.toast());
        assertNull(backend.last("train/course/appraise"));
    }
}

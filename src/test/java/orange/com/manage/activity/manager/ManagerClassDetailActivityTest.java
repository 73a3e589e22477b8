/*
 * Tests the class detail screen opened from the timetable row menu. It covers the booking list,
 * cancelling a booking, reserving a seat for a named person and refusing an agreed class. The
 * timetable holds one class built by ManagerClassListActivityTest.course with manager_status 1.
 * The booking reply holds two bookings, and each booking's status field decides its row's text.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager jobs 21 (refusing on the detail screen), 23 and 24: a class's bookings (cell 3 → row → 查看详情). */
@RunWith(RobolectricTestRunner.class)
public class ManagerClassDetailActivityTest {

    /**
     * Status 4 makes the row show the cancel action and status 2 the signed-in label, as the first
     * test asserts.
     */
    private static final String ANN = "{\"apply_id\":\"81\",\"member_name\":\"Ann\",\"member_mobile\":\"13600000001\",\"status\":4}";
    private static final String BO = "{\"apply_id\":\"82\",\"member_name\":\"Bo\",\"member_mobile\":\"13600000002\",\"status\":2}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("manager/course/day/new", "{\"status\":0,\"data\":["
                        + ManagerClassListActivityTest.course("31", "Flow", "\"manager_status\":\"1\"") + "]}")
                .reply("manager/course/member", "{\"status\":0,\"member\":\"2\",\"data\":[" + ANN + "," + BO + "]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private ManagerClassDetailActivity openDetail() throws Exception {
        ManagerClassListActivity.start(Jobs.host(), 0);
        ManagerClassListActivity list = Jobs.openStarted();
        Jobs.click(Jobs.row(list.findViewById(R.id.mcl_listview), 0));
        // Row menu option 3 opens the detail screen; options 1 and 2 delete and edit in the
        // timetable tests.
        Jobs.choose(3);
        return Jobs.openStarted();
    }

    private static AdapterView<?> members(ManagerClassDetailActivity detail) {
        return detail.findViewById(R.id.mcd_listview);
    }

    @Test
    public void bookingsAreListedAndOneIsCancelled() throws Exception {
        ManagerClassDetailActivity detail = openDetail();
        assertEquals("31", backend.last("manager/course/member").param("course_id"));
        // "2/20" joins the member count "2" from the booking reply with total_quantity 20 from the
        // course fixture.
        assertEquals("2/20", ((TextView) detail.findViewById(R.id.mcd_tv_num)).getText().toString());
        assertTrue(Jobs.rows(members(detail)).containsAll(java.util.Arrays.asList("Ann", "取消", "Bo", "已签到")));

        // The reply changes before the tap because cancelling reloads the bookings; member "1"
        // then turns the label into "1/20".
        backend.reply("manager/course/member", "{\"status\":0,\"member\":\"1\",\"data\":[" + BO + "]}");
        // Row 0 is the status-4 booking, so its apply_id 81 is what the cancel request must carry.
        Jobs.click(Jobs.row(members(detail), 0).findViewById(R.id.item_mcd_status));

        assertEquals("81", backend.last("manager/course/cancel").param("apply_id"));
        assertEquals("取消成功", Jobs.toast());
        assertEquals("1/20", ((TextView) detail.findViewById(R.id.mcd_tv_num)).getText().toString());
    }

    @Test
    public void seatIsReservedForANamedPerson() throws Exception {
        ManagerClassDetailActivity detail = openDetail();

        backend.reply("manager/course/experience", "{\"status\":0,\"info\":\"预约成功\"}");
        Jobs.click(detail, R.id.mcd_tv_update);
        Dialog dialog = Jobs.dialog();
        ((EditText) dialog.findViewById(R.id.dialog_et_title)).setText("Cai");
        ((EditText) dialog.findViewById(R.id.dialog_et_content)).setText("13600000003");
        // A name and an 11-digit mobile pass the dialog's check, so the experience request is
        // sent.
        Jobs.click(dialog.findViewById(R.id.dialog_btn_ok));

        BackendStandIn.Call sent = backend.last("manager/course/experience");
        assertEquals("31", sent.param("course_id"));
        assertEquals("Cai", sent.param("nick_name"));
        assertEquals("13600000003", sent.param("mobile"));
        assertEquals("预约成功", Jobs.toast());
        // Two booking loads in all: one on opening and the reload after the reservation.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("manager/course/member")).count());
    }

    @Test
    public void seatWithABadMobileIsNotReserved() throws Exception {
        ManagerClassDetailActivity detail = openDetail();

        Jobs.click(detail, R.id.mcd_tv_update);
        Dialog dialog = Jobs.dialog();
        ((EditText) dialog.findViewById(R.id.dialog_et_title)).setText("Cai");
        ((EditText) dialog.findViewById(R.id.dialog_et_content)).setText("123");
        // A three-digit mobile fails the check, so no experience request is sent.
        Jobs.click(dialog.findViewById(R.id.dialog_btn_ok));

        assertEquals("请输入正确的预约人信息", Jobs.toast());
        assertNull(backend.last("manager/course/experience"));
    }

    @Test
    public void agreedClassIsRefusedAfterConfirming() throws Exception {
        ManagerClassDetailActivity detail = openDetail();
        TextView button = detail.findViewById(R.id.mcd_btn_cancel);
        // manager_status 1 makes the button offer to withdraw the agreement.
        assertEquals("取消同意", button.getText().toString());

        backend.reply("manager/course/refuse", "{\"status\":0}");
        Jobs.click(button);
        // The refusal is sent only after the confirm dialog is accepted.
        Jobs.confirm();

        assertEquals("31", backend.last("manager/course/refuse").param("course_id"));
        // coach_id 51 comes from the course fixture, not from the booking list.
        assertEquals("51", backend.last("manager/course/refuse").param("coach_id"));
        assertEquals("操作成功...", Jobs.toast());
        // After the refusal succeeds, the same button offers to withdraw the refusal.
        assertEquals("取消拒绝", button.getText().toString());
    }
}

/*
 * Tests the member follow-up screen, reached from the visit button of the first member row on the
 * members screen's All tab. Row 0 of the follow-up list is an input header holding the text field,
 * the next-date picker and the submit button; records follow below it. Submitting posts
 * manager/member/return/add and then reloads manager/member/return/list. So a test that checks the
 * new record replaces the list reply before submitting.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.fragment.MembersAllFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 33: recording a member follow-up from the member row. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCallBackActivityTest {

    /**
     * One follow-up record; the tests build the list shown after a submit by replacing its text
     * and keeping the other fields.
     */
    private static final String VISIT = "{\"return_content\":\"Asked about prices\",\"admin_name\":\"Mia\",\"add_time\":\"1700000000\"}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("shop/member", "{\"status\":0,\"data\":[" + ManagerMembersActivityTest.MEMBER + "]}")
                .reply("manager/member/return/list", "{\"status\":0,\"data\":[" + VISIT + "]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private ManagerCallBackActivity openFollowUps() throws Exception {
        MembersAllFragment all = ManagerMembersActivityTest.tab(ManagerMembersActivityTest.openMembers(), MembersAllFragment.class);
        // Row 0 of the All grid is that member; its visit button starts the follow-up screen,
        // which openStarted then opens.
        Jobs.click(Jobs.row((AdapterView<?>) all.getView().findViewById(R.id.single_row_grid), 0).findViewById(R.id.item_mm_btnvisite));
        return Jobs.openStarted();
    }

    @Test
    public void aFollowUpWithItsNextDateIsAddedToTheList() throws Exception {
        ManagerCallBackActivity screen = openFollowUps();
        AdapterView<?> list = screen.findViewById(R.id.mHeaderGirdView);
        assertEquals("21", backend.last("manager/member/return/list").param("member_id"));
        assertTrue(Jobs.shows(list, "Asked about prices"));

        View header = Jobs.row(list, 0);
        ((EditText) header.findViewById(R.id.edit_input)).setText("Wants a trial class");
        Jobs.click(header.findViewById(R.id.tv_select_time));
        // Confirming the popup unchanged takes its preset date, so the test reads the date back
        // from the header instead of fixing one.
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        String next = ((TextView) header.findViewById(R.id.tv_select_time)).getText().toString();
        backend.reply("manager/member/return/list", "{\"status\":0,\"data\":[" + VISIT.replace("Asked about prices", "Wants a trial class") + "]}");
        Jobs.click(header.findViewById(R.id.button_call));

        BackendStandIn.Call sent = backend.last("manager/member/return/add");
        assertEquals("Wants a trial class", sent.param("content"));
        // The date sent must equal the text shown in the header, so any formatting change has to
        // match on both sides.
        assertEquals(next, sent.param("date_time"));
        assertEquals("7", sent.param("shop_id"));
        assertEquals("21", sent.param("member_id"));
        assertTrue(Jobs.shows(list, "Wants a trial class"));
    }

    @Test
    public void aFollowUpNeedsItsTextAndNextDate() throws Exception {
        View header = Jobs.row((AdapterView<?>) openFollowUps().findViewById(R.id.mHeaderGirdView), 0);

        // Empty text is rejected first; only then is a missing next date reported, and neither
        // case sends a request.
        Jobs.click(header.findViewById(R.id.button_call));
        assertEquals("请输入要回访的内容", Jobs.toast());
        ((EditText) header.findViewById(R.id.edit_input)).setText("Wants a trial class");
        Jobs.click(header.findViewById(R.id.button_call));
        assertEquals("请选择下次回访时间", Jobs.toast());

        assertNull(backend.last("manager/member/return/add"));
    }

    @Test
    public void listAfterAFollowUpSendsOnlyThePaging() throws Exception {
        View header = Jobs.row((AdapterView<?>) openFollowUps().findViewById(R.id.mHeaderGirdView), 0);
        ((EditText) header.findViewById(R.id.edit_input)).setText("Wants a trial class");
        Jobs.click(header.findViewById(R.id.tv_select_time));
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(header.findViewById(R.id.button_call));

        // The reload after a submit must carry only paging, never the content or date of the
        // follow-up just sent.
        BackendStandIn.Call list = backend.last("manager/member/return/list");
        assertNull(list.param("content"));
        assertNull(list.param("date_time"));
    }
}

/*
 * Tests the shop's teacher list and the add-teacher form it opens: adding a teacher by name and
 * mobile, the form's checks, and removing a teacher from a row's choice dialog. The before-method
 * lists WU alone. Each test registers manager/coach/list again before the step that makes the
 * screen reload, so the reload shows the list after the change. openList starts the list for shop
 * 7, the value the add request is expected to carry.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager jobs 11-12: the shop's teachers (PM → cell 1). */
@RunWith(RobolectricTestRunner.class)
public class ManagerAddTeacherListActivityTest {

    /**
     * Teacher rows shared by the replies. WU's coach_id 51 is what the removal test expects in the
     * delete request.
     */
    private static final String WU = "{\"coach_id\":\"51\",\"coach_name\":\"Wu\",\"coach_mobile\":\"13700000001\"}";
    private static final String HE = "{\"coach_id\":\"52\",\"coach_name\":\"He\",\"coach_mobile\":\"13700000002\"}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null).reply("manager/coach/list", "{\"status\":0,\"data\":[" + WU + "]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private ManagerAddTeacherListActivity openList() throws Exception {
        ManagerAddTeacherListActivity.start(Jobs.host(), "7");
        return Jobs.openStarted();
    }

    @Test
    public void teacherAddedByNameAndMobileIsListed() throws Exception {
        ManagerAddTeacherListActivity list = openList();
        Jobs.click(list, R.id.mAddProduct);
        Intent addIntent = Jobs.started();
        ManagerAddTeacherSearchListActivity add = Jobs.open(addIntent);

        ((EditText) add.findViewById(R.id.edit_name)).setText("He");
        ((EditText) add.findViewById(R.id.edit_mobile)).setText("13700000002");
        // Registered before the add is sent, so the list read after it returns both teachers.
        backend.reply("manager/coach/list", "{\"status\":0,\"data\":[" + WU + "," + HE + "]}");
        Jobs.click(add, R.id.mAddProduct);
        // The add screen's result code is fed back with no data, and the list is then expected to
        // show He from the new reply.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        Jobs.idle();

        // The add request carries the typed mobile and name plus the shop id the list was opened
        // with.
        assertEquals("13700000002", backend.last("manager/coach/add").param("mobile"));
        assertEquals("He", backend.last("manager/coach/add").param("nick_name"));
        assertEquals("7", backend.last("manager/coach/add").param("shop_id"));
        assertEquals("添加成功", Jobs.toast());
        assertTrue(Jobs.rows(list.findViewById(R.id.single_row_grid)).contains("He"));
    }

    @Test
    public void teacherFormChecksBothFieldsAndTheMobile() throws Exception {
        // Starts the form directly, without the list behind it.
        ManagerAddTeacherSearchListActivity.start(Jobs.host(), 118);
        ManagerAddTeacherSearchListActivity add = Jobs.openStarted();

        ((EditText) add.findViewById(R.id.edit_name)).setText("He");
        Jobs.click(add, R.id.mAddProduct);
        // A missing mobile is refused with a toast.
        assertEquals("请填写姓名和手机号", Jobs.toast());

        ((EditText) add.findViewById(R.id.edit_mobile)).setText("123");
        Jobs.click(add, R.id.mAddProduct);
        // A filled but malformed mobile is refused in a dialog instead, and neither refusal sent
        // an add request.
        assertTrue(Jobs.dialogTexts().contains("手机格式错误"));
        assertNull(backend.last("manager/coach/add"));
    }

    @Test
    public void teacherIsRemovedFromTheRowChoice() throws Exception {
        backend.reply("manager/coach/list", "{\"status\":0,\"data\":[" + WU + "," + HE + "]}");
        ManagerAddTeacherListActivity list = openList();
        AdapterView<?> rows = list.findViewById(R.id.single_row_grid);

        backend.reply("manager/coach/del", "{\"status\":0,\"info\":\"删除成功\"}");
        backend.reply("manager/coach/list", "{\"status\":0,\"data\":[" + HE + "]}");
        Jobs.click(Jobs.row(rows, 0).findViewById(R.id.convert_click));
        // After this choice the delete request names the first row's teacher, Wu, by coach_id 51.
        Jobs.choose(1);

        assertEquals("51", backend.last("manager/coach/del").param("coach_id"));
        assertEquals("删除成功", Jobs.toast());
        // The reload after deleting returns only HE, so Wu no longer appears.
        assertFalse(Jobs.rows(rows).contains("Wu"));
    }

    @Test
    public void lastTeacherRemovedLeavesTheListEmpty() throws Exception {
        ManagerAddTeacherListActivity list = openList();
        AdapterView<?> rows = list.findViewById(R.id.single_row_grid);

        backend.reply("manager/coach/del", "{\"status\":0,\"info\":\"删除成功\"}");
        // An empty list comes back after the only teacher is removed.
        backend.reply("manager/coach/list", "{\"status\":0,\"data\":[]}");
        Jobs.click(Jobs.row(rows, 0).findViewById(R.id.convert_click));
        Jobs.choose(1);

        // The old Wu row must not remain once the list reloads empty.
        assertFalse(Jobs.rows(rows).contains("Wu"));
    }
}

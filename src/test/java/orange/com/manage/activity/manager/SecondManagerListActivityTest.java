/*
 * Checks, against BackendStandIn, the deputy manager list of shop "7": adding a deputy and
 * removing one after confirming, and that adding requires a mobile number. The list is reached
 * from the shop settings screen or started directly. It reloads manager/admin/list after each
 * change, so each test swaps that reply before the change that triggers the reload.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** Manager jobs 9-10: deputy managers of the shop (PM → cell 0 → 副老板). */
@RunWith(RobolectricTestRunner.class)
public class SecondManagerListActivityTest {

    /**
     * ZHAO has administrator "0" and QIAN has administrator "1", so adding QIAN with the box
     * ticked must send "1".
     */
    private static final String ZHAO = "{\"manager_id\":\"41\",\"manager_name\":\"Zhao\",\"manager_mobile\":\"13900000001\",\"administrator\":\"0\"}";
    private static final String QIAN = "{\"manager_id\":\"42\",\"manager_name\":\"Qian\",\"manager_mobile\":\"13900000002\",\"administrator\":\"1\"}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("shop/info", "{\"status\":0,\"data\":{\"shop_name\":\"Lake\",\"course_member\":{}}}")
                .reply("manager/admin/list", "{\"status\":0,\"data\":[" + ZHAO + "]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void deputyAddedWithNameMobileAndAdminTickIsListed() throws Exception {
        ManagerShopSettingActivity.start(Jobs.host(), "7");
        ManagerShopSettingActivity setting = Jobs.openStarted();
        // Opens the deputy list from the settings screen, which passes shop "7" on to it.
        Jobs.click(setting, R.id.ll_second_manager_name);
        SecondManagerListActivity list = Jobs.openStarted();
        Jobs.click(list, R.id.mAddProduct);
        Intent addIntent = Jobs.started();
        ManagerAddSecondManagerActivity add = Jobs.open(addIntent);

        ((EditText) add.findViewById(R.id.edit_name)).setText("Qian");
        ((EditText) add.findViewById(R.id.edit_mobile)).setText("13900000002");
        // Ticking ll_checkBox is what makes the add request carry administrator "1".
        Jobs.click(add, R.id.ll_checkBox);
        // The reply is swapped before saving, so the reload that follows the result shows both
        // deputies.
        backend.reply("manager/admin/list", "{\"status\":0,\"data\":[" + ZHAO + "," + QIAN + "]}");
        Jobs.click(add, R.id.mAddProduct);
        // Passes the add screen's result back to the list by hand, and that result causes the
        // reload counted below.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        Jobs.idle();

        BackendStandIn.Call sent = backend.last("manager/admin/add");
        assertEquals("7", sent.param("shop_id"));
        assertEquals("Qian", sent.param("manager_name"));
        assertEquals("13900000002", sent.param("manager_mobile"));
        assertEquals("1", sent.param("administrator"));
        assertEquals("添加成功", Jobs.toast());
        AdapterView<?> rows = list.findViewById(R.id.single_row_grid);
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void deputyWithoutMobileIsRefused() throws Exception {
        // Starts the add screen directly for shop "7" with request code 112 and leaves the mobile
        // field empty.
        ManagerAddSecondManagerActivity.start(Jobs.host(), "7", 112);
        ManagerAddSecondManagerActivity add = Jobs.openStarted();

        ((EditText) add.findViewById(R.id.edit_name)).setText("Qian");
        Jobs.click(add, R.id.mAddProduct);

        assertEquals("请输入店长的手机号和姓名", Jobs.toast());
        assertNull(backend.last("manager/admin/add"));
    }

    @Test
    public void deputyIsRemovedAfterConfirming() throws Exception {
        backend.reply("manager/admin/list", "{\"status\":0,\"data\":[" + ZHAO + "," + QIAN + "]}");
        // Starts the list directly for shop "7"; the 1 is passed through as the screen's third
        // argument.
        SecondManagerListActivity.start(Jobs.host(), "7", 1);
        SecondManagerListActivity list = Jobs.openStarted();
        AdapterView<?> rows = list.findViewById(R.id.single_row_grid);

        // After the delete only QIAN remains, so this reply makes the reload shrink the list to
        // one row.
        backend.reply("manager/admin/list", "{\"status\":0,\"data\":[" + QIAN + "]}");
        // Row 0 is ZHAO, whose manager_id is "41", and the delete button asks for confirmation
        // first.
        Jobs.click(Jobs.row(rows, 0).findViewById(R.id.manager_delete));
        Jobs.confirm();

        assertEquals("41", backend.last("manager/admin/del").param("manager_id"));
        assertEquals(1, rows.getAdapter().getCount());
    }
}

/*
 * One test logs in with "0" as the second login value, where the other manager tests use "3". It
 * then taps the second cell of the manager center grid and lands on ManagerIsNotActivity, which
 * shows a title and a contact number. Tapping the WeChat contact opens a choice dialog whose first
 * item, "复制", copies the WeChat id to the system clipboard and confirms with a toast.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Manager job 3: a user without the shop-manager role gets the apply/contact page. */
@RunWith(RobolectricTestRunner.class)
public class ManagerIsNotActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The advert call returns an empty data list, so the center opens without adverts.
        backend = BackendStandIn.start(null).reply("advert/manager", "{\"data\":[]}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void userWithoutTheRoleSeesTheContactsAndCopiesTheWechatId() throws Exception {
        Jobs.login("", "0", "", "");
        ManagerCenterActivity home = Jobs.open(ManagerCenterActivity.class);
        ViewGroup grid = home.findViewById(R.id.mFunctionGridView);
        // The second cell, index 1, of the function grid.
        Jobs.click(grid.getChildAt(1).findViewById(R.id.convert_layout));
        ManagerIsNotActivity page = Jobs.openStarted();
        assertEquals("投资星果加盟直管店或直营合伙店", ((TextView) page.findViewById(R.id.show_title)).getText().toString());
        assertEquals("000-0000-0002", ((TextView) page.findViewById(R.id.contacts_mobile)).getText().toString());

        Jobs.click(page, R.id.contacts_weixin);
        // The dialog opened by the WeChat tap is the most recent one.
        Dialog choices = ShadowDialog.getLatestDialog();
        ListView list = Jobs.find(choices.getWindow().getDecorView(), ListView.class);
        assertEquals("复制", ((TextView) list.getChildAt(0)).getText().toString());
        // Item 0 is clicked through the ListView, the same path a tap takes.
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertEquals("已复制到粘贴板", Jobs.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the copied id as its first clip item.
        assertEquals("example_wechat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

/*
 * Tests for the income orders screen, whose first fragment, Fragment_In_come, lists pending orders
 * from manager/order. The convert control on a row opens a choice: the first option opens the
 * income form filled from manager/import/info, and the second deletes the order through
 * manager/import/del. Two more tests check that a server error hides the refresh header, and that
 * a page which failed to load is requested again with the same index.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.fragment.Fragment_In_come;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 61 (host-started): review income orders, open one for editing, delete one. */
@RunWith(RobolectricTestRunner.class)
public class ManagerInComeActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Default list: one order, 61 "Card 10", with total 1.
        backend = BackendStandIn.start(null)
                .reply("manager/order", "{\"total\":1,\"date_time\":1715731200,\"month_amount\":\"300\",\"data\":[{\"order_id\":\"61\","
                        + "\"product_name\":\"Card 10\",\"product_type\":\"次卡\",\"create_time\":\"1715731200\",\"total_amount\":\"300\"}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Returns the view of the first fragment. The type assertion makes a change in tab order fail
     * here, not later in a view lookup.
     */
    private View pendingTab(ManagerInComeActivity income) {
        Fragment pending = income.getSupportFragmentManager().getFragments().get(0);
        assertTrue(pending instanceof Fragment_In_come);
        return pending.getView();
    }

    @Test
    public void pendingOrdersListAndOneOpensInTheIncomeForm() throws Exception {
        backend.reply("manager/import/info", "{\"data\":{\"order_id\":\"61\",\"sale_price\":\"300\",\"buyer_name\":\"Li Na\"}}");
        ManagerInComeActivity income = Jobs.open(ManagerInComeActivity.class);
        assertEquals("7", backend.last("manager/order").param("shop_id"));
        View pending = pendingTab(income);
        // The message argument prints every text in the tab when the check fails.
        assertTrue(AppStart.texts(pending).toString(), AppStart.texts(pending).contains("Card 10"));

        Jobs.click(pending.findViewById(R.id.click_convert));
        // The first option of the choice opened by convert leads to the income form.
        Jobs.pick(0);

        ManagerCreateInCome form = Jobs.openStarted();
        assertEquals("61", backend.last("manager/import/info").param("order_id"));
        // The form shows "Card 10" from the list row, because the import/info reply carries no
        // product name.
        assertEquals("Card 10", ((android.widget.TextView) form.findViewById(R.id.product_type)).getText().toString());
        assertEquals("Li Na", ((android.widget.TextView) form.findViewById(R.id.buyer_name_edit)).getText().toString());
    }

    @Test
    public void deleteAPendingOrder() throws Exception {
        ManagerInComeActivity income = Jobs.open(ManagerInComeActivity.class);
        View pending = pendingTab(income);

        Jobs.click(pending.findViewById(R.id.click_convert));
        // The second option of the same choice deletes the order.
        Jobs.pick(1);

        assertEquals("61", backend.last("manager/import/del").param("order_id"));
        // The list reply still contains Card 10, so its absence shows the row was dropped on the
        // client after the delete.
        assertTrue(!AppStart.texts(pending).contains("Card 10"));
    }

    @Test
    public void aServerErrorStopsTheRefreshSpinner() throws Exception {
        // Every order-list call answers with HTTP 500.
        backend.status("manager/order", 500);
        ViewGroup refresh = (ViewGroup) pendingTab(Jobs.open(ManagerInComeActivity.class)).findViewById(R.id.main_pull_refresh_view);

        // A negative top margin on the first child means the refresh header is pushed out of view,
        // so refreshing has stopped.
        assertTrue(((ViewGroup.MarginLayoutParams) refresh.getChildAt(0).getLayoutParams()).topMargin < 0);
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        // With total 3 and one order per page there are more pages to fetch. The second page
        // answers with the body "null".
        backend.reply("manager/order", "{\"total\":3,\"data\":[{\"order_id\":\"61\",\"product_name\":\"Card 10\",\"create_time\":\"1715731200\"}]}")
                .reply("manager/order?index=2", "null");
        ManagerInComeActivity income = Jobs.open(ManagerInComeActivity.class);
        Fragment_In_come pending = (Fragment_In_come) income.getSupportFragmentManager().getFragments().get(0);

        // The first footer refresh asks for index 2 and fails; the second should ask for the same
        // page again.
        pending.onFooterRefresh(null);
        Jobs.idle();
        pending.onFooterRefresh(null);
        Jobs.idle();

        // The last call still carries index 2, so the failed page did not advance the index.
        assertEquals("2", backend.last("manager/order").param("index"));
    }
}

/*
 * Checks the private-training product screen and its three tabs. The product tab lists products
 * from manager/product/list, the member tab lists and searches members, and the trial tab is
 * checked for its hidden search bar and row count. Adding a product goes through
 * ManagerAddPrivateActivity, which gets its name and price from a wheel popup and its coach from
 * ManagerSelectCoachActivity. Results are handed back by hand with receiveResult, the same way
 * Android would. productLoads counts the list requests, so a test can show that a finished add,
 * edit or unlist reloads the list exactly once.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import com.kankan.WheelView;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.fragment.ManagerPrivateExperienceFragment;
import orange.com.manage.activity.manager.fragment.ManagerPrivateMemberFragment;
import orange.com.manage.activity.manager.fragment.ManagerPrivateProductFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager jobs 50-52: adding a private-training product, editing and unlisting one, and the private members. */
@RunWith(RobolectricTestRunner.class)
public class ManagerPrivateProductActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The list, the name/price choices and the member replies are shared by every test. The
        // add-form wheels read the parallel product_name and price arrays, so index 1 is "Core 20"
        // at "28".
        backend = BackendStandIn.start(null)
                .reply("manager/product/list", "{\"status\":0,\"data\":[{\"product_id\":\"81\",\"product_name\":\"Core 10\",\"product_price\":\"300\","
                        + "\"useful_times\":\"10\",\"coach_id\":\"8\",\"coach_name\":\"Lily\",\"private_cat\":\"2\",\"edit_status\":\"1\",\"markdown\":\"true\"}]}")
                .reply("coach/card/name", "{\"status\":0,\"data\":{\"product_name\":[\"Core 10\",\"Core 20\"],\"price\":[\"30\",\"28\"]}}")
                .reply("manager/product/member", "{\"status\":0,\"data\":[{\"member_name\":\"Bob\",\"member_mobiel\":\"13900000002\",\"product_name\":\"Core 10\"}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Starts the screen from the Jobs host and returns the activity that was started.
     */
    private static ManagerPrivateProductActivity openPrivate() throws Exception {
        ManagerPrivateProductActivity.start(Jobs.host());
        return Jobs.openStarted();
    }

    /**
     * Returns the root view of the first attached fragment of the given type, so the tests can
     * look up that tab's own widgets.
     */
    private static View tab(ManagerPrivateProductActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The product, member and trial tabs all use this RecyclerView id.
     */
    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.xrecyclerview);
    }

    /**
     * Counts every product list request made so far. A tests takes the count before an action and
     * compares it after.
     */
    private int productLoads() {
        return (int) backend.calls().stream().filter(c -> c.path.equals("manager/product/list")).count();
    }

    @Test
    public void aNewProductIsAddedWithItsPriceUsesTypeAndTeacher() throws Exception {
        backend.reply("coach/list/new", "{\"status\":0,\"data\":[{\"coach_id\":\"9\",\"nick_name\":\"Zoe\",\"is_private\":\"1\"}]}")
                .reply("manager/product/add", "{\"status\":0,\"info\":\"Added\"}");
        ManagerPrivateProductActivity screen = openPrivate();
        assertTrue(Jobs.items(list(tab(screen, ManagerPrivateProductFragment.class))).contains("Core 10"));
        Jobs.click(screen, R.id.mpp_btn_add);
        Intent request = Jobs.started();
        // The Intent is kept so the form's result can be handed back to the same request later on.
        ManagerAddPrivateActivity form = Jobs.open(request);

        Jobs.click(form, R.id.map_tv_name);
        ((WheelView) Jobs.popup().findViewById(R.id.pop_wheelview)).setCurrentItem(1);
        Jobs.click(Jobs.popup().findViewById(R.id.pop_tv_ok));
        Jobs.click(form, R.id.map_tv_single_price);
        // The price popup is confirmed without being moved, so the first price of 30 is used.
        Jobs.click(Jobs.popup().findViewById(R.id.pop_tv_ok));
        Jobs.click(form, R.id.map_tv_use_num);
        Jobs.input(form, "20");
        // The total is the unit price times the uses: 30 × 20 = 600.0.
        assertEquals("600.0", ((TextView) form.findViewById(R.id.map_tv_total_price)).getText().toString());
        Jobs.click(form, R.id.map_tv_type);
        Jobs.choose("治疗瑜伽");
        Jobs.click(form, R.id.map_tv_teacher);
        Intent pick = Jobs.started();
        ManagerSelectCoachActivity coaches = Jobs.open(pick);
        Jobs.click(Jobs.row((AdapterView<?>) coaches.findViewById(R.id.single_row_grid), 0).findViewById(R.id.click_layout));
        // Android would pass the picked coach back on its own. Here the coach screen's result goes
        // to the form by hand, so that coach_id 9 is filled in.
        shadowOf(form).receiveResult(pick, shadowOf(coaches).getResultCode(), shadowOf(coaches).getResultIntent());
        Jobs.click(form, R.id.map_btn_save);

        BackendStandIn.Call sent = backend.last("manager/product/add");
        assertEquals("Core 20", sent.param("product_name"));
        assertEquals("600.0", sent.param("product_price"));
        assertEquals("20", sent.param("useful_times"));
        // The treatment-yoga type chosen above is sent as private_cat 2. The edit test shows the
        // same value read back as that label.
        assertEquals("2", sent.param("private_cat"));
        assertEquals("9", sent.param("coach_id"));
        assertEquals("6", sent.param("product_cat"));
        // No product_id means the form is adding a product, not editing one.
        assertNull(sent.param("product_id"));
        assertEquals("Added", Jobs.toast());
        int loads = productLoads();
        // Handing the form's result back to the list screen must make it reload the product list
        // exactly once.
        shadowOf(screen).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Jobs.idle();
        assertEquals(loads + 1, productLoads());
    }

    @Test
    public void anEmptyProductAsksForItsName() throws Exception {
        Jobs.click(openPrivate(), R.id.mpp_btn_add);
        ManagerAddPrivateActivity form = Jobs.openStarted();

        Jobs.click(form, R.id.map_btn_save);

        assertEquals("请输入产品名称", Jobs.toast());
        assertNull(backend.last("manager/product/add"));
    }

    @Test
    public void aListedProductIsEditedAndUnlisted() throws Exception {
        backend.reply("manager/product/edit", "{\"status\":0,\"info\":\"Edited\"}")
                .reply("manager/product/market", "{\"status\":0,\"info\":\"Unlisted\"}");
        ManagerPrivateProductActivity screen = openPrivate();
        RecyclerView products = list(tab(screen, ManagerPrivateProductFragment.class));
        // A listed product (markdown "true") shows the unlist action on its row.
        assertTrue(Jobs.items(products).contains("下架"));

        Jobs.click(Jobs.item(products, 0).findViewById(R.id.item_tv_edit));
        ManagerAddPrivateActivity form = Jobs.openStarted();
        // The edit form works the unit price out of the stored total: 300 / 10 uses = 30.0.
        assertEquals("30.0", ((TextView) form.findViewById(R.id.map_tv_single_price)).getText().toString());
        assertEquals("治疗瑜伽", ((TextView) form.findViewById(R.id.map_tv_type)).getText().toString());
        Jobs.click(form, R.id.map_tv_use_num);
        Jobs.input(form, "12");
        Jobs.click(form, R.id.map_btn_save);
        BackendStandIn.Call edit = backend.last("manager/product/edit");
        assertEquals("81", edit.param("product_id"));
        // Changing the uses to 12 recomputes the total as 30.0 × 12 = 360.0. The product id 81 and
        // coach 8 carry over from the listed product.
        assertEquals("360.0", edit.param("product_price"));
        assertEquals("8", edit.param("coach_id"));
        assertEquals("Edited", Jobs.toast());

        int loads = productLoads();
        // The unlist action asks for confirmation first. Only after confirm is the market request
        // sent, and it is followed by exactly one list reload.
        Jobs.click(Jobs.item(products, 0).findViewById(R.id.item_tv_add));
        assertTrue(Jobs.dialogTexts().contains("是否确定下架?"));
        Jobs.confirm();
        assertEquals("81", backend.last("manager/product/market").param("product_id"));
        assertEquals("Unlisted", Jobs.toast());
        assertEquals(loads + 1, productLoads());
    }

    @Test
    public void privateMembersAreListedAndSearchedAndTrialsShown() throws Exception {
        ManagerPrivateProductActivity screen = openPrivate();
        View members = tab(screen, ManagerPrivateMemberFragment.class);
        assertTrue(Jobs.items(list(members)).contains("Bob"));

        ((EditText) members.findViewById(R.id.mClearEditText)).setText("1390");
        Jobs.click(members.findViewById(R.id.mSearch));

        // The member search goes out with the parameter name search.
        assertEquals("1390", backend.last("manager/product/member").param("search"));
        // The trial tab hides its search bar and must show exactly one row.
        assertEquals(View.GONE, tab(screen, ManagerPrivateExperienceFragment.class).findViewById(R.id.search_layout).getVisibility());
        assertEquals(1, list(tab(screen, ManagerPrivateExperienceFragment.class)).getAdapter().getItemCount());
    }
}

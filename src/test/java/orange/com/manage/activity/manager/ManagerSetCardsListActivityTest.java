/*
 * Checks the shop's card products: the list, the three-tab add form for time, count and
 * stored-value cards, and the course picker. It also covers the edit screens for time and
 * stored-value cards, and deleting a card. Every test opens the list for shop "7" named "Lake",
 * then reaches the form screens through the started Intents. Results go back with receiveResult
 * the way Android would hand them. The tests check what each request sends, the validation toasts
 * that stop a request, and whether a screen finished or stayed open.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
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

/** Manager jobs 13-16: the shop's card products (PM → cell 2). */
@RunWith(RobolectricTestRunner.class)
public class ManagerSetCardsListActivityTest {

    /**
     * Three list rows with fixed ids, 71, 72 and 73, so tests can trace each id into the edit, add
     * or delete request.
     */
    private static final String MONTH = "{\"product_id\":\"71\",\"product_name\":\"Month card\",\"product_type\":\"时间卡\",\"product_price\":\"300\"}";
    private static final String TEN = "{\"product_id\":\"72\",\"product_name\":\"Ten classes\",\"product_type\":\"次卡\",\"product_price\":\"500\"}";
    private static final String GOLD = "{\"product_id\":\"73\",\"product_name\":\"Gold\",\"product_type\":\"储值卡\",\"product_price\":\"1000\"}";
    /**
     * Three course groups with one course each, in picker-tab order: Hatha 11, Aerial 21 and One
     * to one 31.
     */
    private static final String COURSES = "{\"status\":0,\"data\":[{\"course\":[{\"cat_id\":\"11\",\"cat_name\":\"Hatha\"}]},"
            + "{\"course\":[{\"cat_id\":\"21\",\"cat_name\":\"Aerial\"}]},{\"course\":[{\"cat_id\":\"31\",\"cat_name\":\"One to one\"}]}]}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The card list shows only the month card at first. The submit helper switches in a reply
        // that adds the count card.
        backend = BackendStandIn.start(null)
                .reply("manager/card/list", "{\"status\":0,\"data\":[" + MONTH + "]}")
                .reply("course/cat", COURSES)
                .reply("shop/recharge/discount", "{\"status\":0,\"data\":{\"discount\":[{\"discount_id\":\"1\",\"discount\":\"9.5\"}],"
                        + "\"feature_discount\":[{\"discount_id\":\"2\",\"discount\":\"9\"}],\"private_discount\":[{\"discount_id\":\"3\",\"discount\":\"8.5\"}]}}")
                .reply("manager/card/add", "{\"status\":0,\"info\":\"添加成功\"}")
                .reply("shop/recharge/add", "{\"status\":0,\"info\":\"添加成功\"}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private ManagerSetCardsListActivity openList() throws Exception {
        ManagerSetCardsListActivity.start(Jobs.host(), "7", "Lake");
        return Jobs.openStarted();
    }

    /** The edit screen of stored-value card 73 (Gold), its info loaded. */
    private ManagerEditStoreCardActivity openStoreCard() throws Exception {
        // The info reply has to be set before the screen starts, because it loads the card at
        // once.
        backend.reply("shop/recharge/info", "{\"status\":0,\"data\":{\"recharge_title\":\"Gold\",\"discount\":\"9.5\",\"feature_discount\":\"9\","
                + "\"private_discount\":\"8.5\",\"indate\":\"12\"}}");
        ManagerEditStoreCardActivity.start(Jobs.host(), "Lake", "7", "73", 109);
        return Jobs.openStarted();
    }

    /** The form of tab (0 time card, 1 count card, 2 stored-value card), after tapping that tab. */
    private static View tab(ManagerAddCardTabActivity add, int tab) throws Exception {
        ((TabLayout) add.findViewById(R.id.mTabLayout)).getTabAt(tab).select();
        // Selecting a tab can attach its fragment lazily, so idle runs first and then the attached
        // fragments are searched.
        Jobs.idle();
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            // The stored-value form is recognised by having exactly two arguments. The other forms
            // carry fragment_type 0 or 1, and -1 stands for an absent key, which never matches.
            if (tab == 2 ? f.getArguments().size() == 2 : f.getArguments().getInt("fragment_type", -1) == tab) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Taps the add button of the form, then hands its result back to the list as Android does. */
    private void submit(ManagerSetCardsListActivity list, Intent addIntent, ManagerAddCardTabActivity add) throws Exception {
        // The bigger list reply is set before the tap, so the reload that the result triggers
        // shows "Ten classes".
        backend.reply("manager/card/list", "{\"status\":0,\"data\":[" + MONTH + "," + TEN + "]}");
        Jobs.click(add, R.id.mAddButton);
        // The form's result code goes back with no data Intent, which is enough for the list to
        // reload.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        Jobs.idle();
    }

    @Test
    public void countCardWithTickedCoursesIsCreatedAndListed() throws Exception {
        ManagerSetCardsListActivity list = openList();
        Jobs.click(list, R.id.mAddProduct);
        Intent addIntent = Jobs.started();
        ManagerAddCardTabActivity add = Jobs.open(addIntent);
        View form = tab(add, 1);
        Jobs.type(form, R.id.edit_card_name, "Ten classes");
        Jobs.type(form, R.id.edit_card_price, "500");
        Jobs.type(form, R.id.edit_card_goods, "30");
        Jobs.type(form, R.id.edit_use_time, "10");
        Jobs.type(form, R.id.edit_time, "6");
        Jobs.click(form.findViewById(R.id.edit_date_type));
        Jobs.choose(2);
        // edit_date_type is typed into after the picker, so the value sent is "month".
        Jobs.type(form, R.id.edit_date_type, "month"); // the picker's labels are hidden texts, so the user types one
        Jobs.click(form.findViewById(R.id.edit_contains_class));
        Intent coursesIntent = Jobs.started();
        ManagerContainerClassActivity courses = Jobs.open(coursesIntent);
        ((TabLayout) courses.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        Jobs.click(Jobs.row(courses.findViewById(R.id.mExpandGridView), 0).findViewById(R.id.class_convert));
        Jobs.click(courses, R.id.mAddButton);
        // The picked courses only reach the add form when the picker's result is handed back.
        shadowOf(add).receiveResult(coursesIntent, shadowOf(courses).getResultCode(), shadowOf(courses).getResultIntent());
        submit(list, addIntent, add);

        BackendStandIn.Call sent = backend.last("manager/card/add");
        // Tab 1 on the add screen sends product_type 1.
        assertEquals("1", sent.param("product_type"));
        assertEquals("Ten classes", sent.param("product_name"));
        assertEquals("10", sent.param("useful_times"));
        assertEquals("month", sent.param("useful_type"));
        assertEquals("11", sent.param("group_course"));
        assertEquals("31", sent.param("private_course"));
        assertEquals("添加成功", Jobs.toast());
        assertTrue(Jobs.rows(list.findViewById(R.id.single_row_grid)).contains("Ten classes"));
    }

    @Test
    public void timeCardWithAnEmptyFieldNamesIt() throws Exception {
        ManagerSetCardsListActivity list = openList();
        Jobs.click(list, R.id.mAddProduct);
        ManagerAddCardTabActivity add = Jobs.openStarted();
        Jobs.type(tab(add, 0), R.id.edit_card_name, "Month card");

        Jobs.click(add, R.id.mAddButton);

        // With only the name filled in, the price check is the first to fail, so nothing is sent.
        assertEquals("请输入价格", Jobs.toast());
        assertNull(backend.last("manager/card/add"));
    }

    @Test
    public void cardWithoutAnyTickedCourseIsRefused() throws Exception {
        ManagerSetCardsListActivity list = openList();
        Jobs.click(list, R.id.mAddProduct);
        ManagerAddCardTabActivity add = Jobs.openStarted();
        Jobs.click(tab(add, 0).findViewById(R.id.edit_contains_class));
        ManagerContainerClassActivity courses = Jobs.openStarted();

        Jobs.click(Jobs.row(courses.findViewById(R.id.mExpandGridView), 0).findViewById(R.id.class_convert));
        Jobs.click(courses, R.id.mAddButton);

        assertEquals("请选择要关联的课程", Jobs.toast());
        // The picker refuses and stays open.
        assertFalse(courses.isFinishing());
    }

    @Test
    public void storedValueCardWithPickedDiscountsIsCreated() throws Exception {
        ManagerSetCardsListActivity list = openList();
        Jobs.click(list, R.id.mAddProduct);
        Intent addIntent = Jobs.started();
        ManagerAddCardTabActivity add = Jobs.open(addIntent);
        View form = tab(add, 2);
        Jobs.type(form, R.id.edit_card_name, "Gold");
        Jobs.type(form, R.id.edit_time, "12");
        // Taking option 0 in each of the three discount rows selects the first entry of each list
        // in the discount reply. Those are ids 1, 2 and 3, which the request must carry.
        for (int row : new int[]{R.id.ll_teamClass, R.id.ll_FeatureClass, R.id.ll_PrivateClass}) {
            Jobs.click(form.findViewById(row));
            Jobs.pick(0);
        }
        submit(list, addIntent, add);

        BackendStandIn.Call sent = backend.last("shop/recharge/add");
        assertEquals("Gold", sent.param("recharge_title"));
        assertEquals("12", sent.param("indate"));
        assertEquals("1", sent.param("discount_id"));
        assertEquals("2", sent.param("feature_discount_id"));
        assertEquals("3", sent.param("private_discount_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void storedValueCardWithoutDiscountsIsNotSent() throws Exception {
        ManagerSetCardsListActivity list = openList();
        Jobs.click(list, R.id.mAddProduct);
        ManagerAddCardTabActivity add = Jobs.openStarted();
        // With only the name filled in and no discounts picked, the save stops on a discount toast
        // before any add request.
        Jobs.type(tab(add, 2), R.id.edit_card_name, "Gold");

        Jobs.click(add, R.id.mAddButton);

        assertEquals("请选择特色课折扣", Jobs.toast());
        assertNull(backend.last("shop/recharge/add"));
    }

    @Test
    public void timeCardIsEditedFromItsRow() throws Exception {
        // Course 11 has select_status 1, so the edit screen starts with it ticked and sends it as
        // group_course. useful_type "month" has to show as "月".
        backend.reply("manager/card/info", "{\"status\":0,\"data\":{\"product_name\":\"Month card\",\"product_price\":\"300\",\"stock\":\"9\","
                + "\"shop_name\":\"Lake\",\"useful_type\":\"month\",\"useful_amount\":\"1\",\"course\":[{\"course\":[{\"cat_id\":\"11\",\"select_status\":\"1\"}]},"
                + "{\"course\":[]},{\"course\":[]}]}}")
                .reply("manager/card/edit", "{\"status\":0,\"info\":\"修改成功\"}");
        ManagerSetCardsListActivity list = openList();
        Jobs.click(Jobs.row(list.findViewById(R.id.single_row_grid), 0).findViewById(R.id.click_layout));
        // Option 2 of the row menu opens the time-card editor.
        Jobs.choose(2);
        ManagerEditTImeCardActivity edit = Jobs.openStarted();
        assertEquals("月", ((EditText) edit.findViewById(R.id.edit_date_type)).getText().toString());

        ((EditText) edit.findViewById(R.id.edit_card_price)).setText("");
        // Menu item 2 saves. An empty price is refused first with no request. The second save,
        // with the price back and a new name, must send product 71 and finish with RESULT_OK.
        shadowOf(edit).clickMenuItem(2);
        assertEquals("请输入价格", Jobs.toast());
        assertNull(backend.last("manager/card/edit"));
        ((EditText) edit.findViewById(R.id.edit_card_price)).setText("300");
        ((EditText) edit.findViewById(R.id.edit_card_name)).setText("Month card plus");
        shadowOf(edit).clickMenuItem(2);
        Jobs.idle();

        BackendStandIn.Call sent = backend.last("manager/card/edit");
        assertEquals("71", sent.param("product_id"));
        assertEquals("Month card plus", sent.param("product_name"));
        assertEquals("11", sent.param("group_course"));
        assertEquals("修改成功", Jobs.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void savingBeforeTheDiscountsLoadedSendsNothing() throws Exception {
        // A "null" discount reply leaves the discounts unloaded, so saving has to show the network
        // toast, send no edit and keep the screen open.
        backend.reply("shop/recharge/discount", "null");
        ManagerEditStoreCardActivity edit = openStoreCard();

        shadowOf(edit).clickMenuItem(2);
        Jobs.idle();

        assertEquals("网络连接失败，请检查网络", Jobs.toast());
        assertNull(backend.last("shop/recharge/edit"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aRejectedStoredValueCardEditClosesTheLoading() throws Exception {
        // A status of 1 must show the server's info text and close the loading dialog, while the
        // screen stays open.
        backend.reply("shop/recharge/edit", "{\"status\":1,\"info\":\"名称已存在\"}");
        ManagerEditStoreCardActivity edit = openStoreCard();

        shadowOf(edit).clickMenuItem(2);
        Jobs.idle();

        assertEquals("名称已存在", Jobs.toast());
        assertFalse(Jobs.dialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void clearedCardNameIsNotSaved() throws Exception {
        ManagerEditStoreCardActivity edit = openStoreCard();

        ((EditText) edit.findViewById(R.id.edit_card_name)).setText("");
        shadowOf(edit).clickMenuItem(2);
        Jobs.idle();

        assertEquals("请输入卡名称", Jobs.toast());
        assertNull(backend.last("shop/recharge/edit"));
    }

    @Test
    public void storedValueCardIsDeletedFromItsRow() throws Exception {
        // Gold is row 0 here, so the row tap and the menu act on it.
        backend.reply("manager/card/list", "{\"status\":0,\"data\":[" + GOLD + "," + MONTH + "]}")
                .reply("shop/recharge/del", "{\"status\":0,\"info\":\"删除成功\"}");
        ManagerSetCardsListActivity list = openList();
        AdapterView<?> rows = list.findViewById(R.id.single_row_grid);

        // The reply after deletion drops Gold. The reload that follows a successful delete must
        // then leave Gold out of the rows.
        backend.reply("manager/card/list", "{\"status\":0,\"data\":[" + MONTH + "]}");
        Jobs.click(Jobs.row(rows, 0).findViewById(R.id.click_layout));
        // Option 1 of a stored-value row's menu deletes it. The request carries recharge_id 73.
        Jobs.choose(1);

        assertEquals("73", backend.last("shop/recharge/del").param("recharge_id"));
        assertEquals("删除成功", Jobs.toast());
        assertFalse(Jobs.rows(rows).contains("Gold"));
    }
}

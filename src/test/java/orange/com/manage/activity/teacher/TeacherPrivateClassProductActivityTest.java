/*
 * Robolectric tests for the teacher's private-class screen, which hosts three tab fragments told
 * apart by their fragment_type argument: products, members and reservations. Each setup starts a
 * BackendStandIn with canned JSON per path, logs in, launches the screen and opens it. Tests then
 * drive views through the Jobs helpers and check the parameters the backend recorded, toasts,
 * dialogs and row views. A reply changed mid-test applies to requests made after it, which is how
 * the reload checks see new data. Child screens started for a result are opened from their
 * recorded intent, and their result is passed back by hand through the Robolectric shadow.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** T14-T16, T20-T21: private products, private members and private reservations (tile 7). */
@RunWith(RobolectricTestRunner.class)
public class TeacherPrivateClassProductActivityTest {

    /**
     * Product list reply template whose %d fills markdown: 0 gives a product not yet on sale, 1
     * one already marked down, which the edit screen treats as sold. Tests also blank discount and
     * useful_times by replacing the quoted "2000" and "10".
     */
    private static final String PRODUCT = "{\"status\":0,\"data\":[{\"product_id\":\"41\",\"product_name\":\"Shape\",\"discount\":\"2000\","
            + "\"useful_times\":\"10\",\"private_cat\":\"1\",\"edit_status\":\"0\",\"markdown\":%d,\"shop\":[{\"shop_id\":\"1\",\"shop_name\":\"East\"}]}]}";

    /**
     * Started anew in each setup and closed after each test, so replies never carry over between
     * tests.
     */
    private BackendStandIn backend;
    /**
     * Read by the tab and row helpers; some tests replace it with a freshly opened or separately
     * built instance.
     */
    private TeacherPrivateClassProductActivity screen;

    @Before
    public void startBackend() throws Exception {
        // Default replies for the endpoints the tabs and their child screens call; a test
        // overrides a single path with reply before the request it should affect.
        backend = BackendStandIn.start(null)
                .reply("coach/card/list", String.format(PRODUCT, 0))
                .reply("coach/card/name", "{\"status\":0,\"data\":{\"product_name\":[\"Shape\"],\"price\":[\"200\"]}}")
                .reply("shop/list", "{\"status\":0,\"data\":[{\"shop_id\":\"1\",\"shop_name\":\"East\"}]}")
                .reply("coach/card/member", "{\"status\":0,\"data\":[{\"product_id\":\"41\",\"name\":\"Ann\"}]}")
                .reply("coach/course/private/reserve", "{\"status\":0,\"data\":[{\"reserve_id\":\"77\",\"name\":\"Ann\",\"course_status\":\"0\","
                        + "\"coach_comment\":\"Good work\"}]}");
        Jobs.login("3", "", "", "");
        // start only fires the intent from the host and openStarted builds the activity from the
        // last started intent, so the two calls must stay in this order.
        TeacherPrivateClassProductActivity.start(Jobs.host());
        screen = Jobs.openStarted();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** The page of the tab with the given type (0 products, 1 members, 2 reservations). */
    private View tab(int type) {
        // Matches on the fragment_type argument rather than on position, so pager order does not
        // matter.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("fragment_type") == type) {
                return f.getView();
            }
        }
        // Reached when no attached fragment has that type, for example if the tabs have not been
        // created yet.
        throw new AssertionError("no tab " + type);
    }

    /**
     * First row of a tab's grid, e.g. row(2) is the reservation with reserve_id 77 from the
     * default reply.
     */
    private View row(int type) {
        return Jobs.row((GridView) tab(type).findViewById(R.id.single_row_grid), 0);
    }

    /**
     * Counts only requests whose offset is "0", meaning first-page loads and reloads; later pages
     * don't raise the count, so opening gives 1 and one reload after an action gives 2.
     */
    private long loads(String path) {
        return backend.calls().stream().filter(c -> c.path.equals(path) && "0".equals(c.param("offset"))).count();
    }

    /** Ticks the first shop in the shop picker intent asks for and hands the choice to caller. */
    private static void pickShop(Activity caller, Intent intent) throws Exception {
        TeacherBeConnectedShopActivity shops = Jobs.open(intent);
        // Ticks row 0, shop 1 (East) from the shop/list reply.
        Jobs.click(Jobs.row((GridView) shops.findViewById(R.id.shop_listView), 0).findViewById(R.id.convert_view));
        Jobs.menu(shops, 2);
        // Passes the shop screen's result code and data to caller as its activity result would
        // arrive.
        shadowOf(caller).receiveResult(intent, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        // Runs pending main-looper work so caller has applied the shop before the next step.
        Jobs.idle();
    }

    @Test
    public void leavingWhileTheListRefreshesClosesTheScreenCleanly() throws Exception {
        // Only the offset=0 request gets the product row; any other list request gets an empty
        // list.
        backend.reply("coach/card/list", "{\"status\":0,\"data\":[]}").reply("coach/card/list?offset=0", String.format(PRODUCT, 0));
        // A second screen built through an ActivityController, so the test can drive its lifecycle
        // down to destroy.
        ActivityController<TeacherPrivateClassProductActivity> leaving = Robolectric.buildActivity(
                TeacherPrivateClassProductActivity.class, new Intent(Jobs.host(), TeacherPrivateClassProductActivity.class)).setup();
        Jobs.idle();
        screen = leaving.get();
        // Holds back the next list reply, so the refresh started below is still waiting when the
        // screen goes away.
        backend.late("coach/card/list");
        ((PullToRefreshView) tab(0).findViewById(R.id.main_pull_refresh_view)).setHeaderRefreshing();

        leaving.pause().stop().destroy();
        // Delivers the held reply after destroy; handling it must not throw on the destroyed
        // screen.
        Jobs.idleLate();

        assertTrue(screen.isDestroyed());
    }

    @Test
    public void addedProductIsPostedAndTheListReloads() throws Exception {
        backend.reply("coach/card/add", "{\"status\":0,\"info\":\"Product added\"}");
        Jobs.click(tab(0).findViewById(R.id.mAddProduct));
        Intent asked = Jobs.started();
        TeacherAddProductActivity add = Jobs.open(asked);
        // Submitting the empty form only shows the dialog asking for complete product details.
        Jobs.menu(add, 2);
        assertTrue(Jobs.dialogTexts().contains("请完善产品信息再提交"));

        // Name and price come from popups; confirming each takes the offered entry from
        // coach/card/name, name Shape and price 200. The expected discount 2000.0 equals that
        // price times the 10 uses.
        Jobs.click(add, R.id.name_edit);
        Jobs.click(Jobs.popup().findViewById(R.id.pop_tv_ok));
        Jobs.click(add, R.id.single_price_edit);
        Jobs.click(Jobs.popup().findViewById(R.id.pop_tv_ok));
        ((EditText) add.findViewById(R.id.use_number_edit)).setText("10");
        // The first private category is posted as private_cat 1.
        Jobs.click(add, R.id.private_cat);
        Jobs.choose(0);
        Jobs.click(add, R.id.select_shop_layout);
        pickShop(add, Jobs.started());
        Jobs.menu(add, 2);

        BackendStandIn.Call sent = backend.last("coach/card/add");
        assertEquals("Shape", sent.param("product_name"));
        assertEquals("2000.0", sent.param("discount"));
        assertEquals("10", sent.param("useful_times"));
        assertEquals("1", sent.param("private_cat"));
        assertEquals("1", sent.param("shop"));
        assertEquals("Product added", Jobs.toast());
        // Returns the add screen's result code with no data; the list reloads, giving the second
        // offset-0 load checked below.
        shadowOf(screen).receiveResult(asked, shadowOf(add).getResultCode(), null);
        Jobs.idle();
        assertEquals(2, loads("coach/card/list"));
    }

    @Test
    public void soldProductCanOnlyChangeItsShops() throws Exception {
        // markdown 1 makes the edit screen open in the sold mode that only allows changing shops.
        backend.reply("coach/card/list", String.format(PRODUCT, 1));
        screen = Jobs.open(new Intent(Jobs.host(), TeacherPrivateClassProductActivity.class));
        Jobs.click(row(0).findViewById(R.id.class_edit));
        TeacherAddProductActivity edit = Jobs.openStarted();
        assertTrue(Jobs.dialogTexts().contains("该产品已卖出、只能更改店铺"));
        // Submitting unchanged posts an edit with product 41 and its existing shop 1.
        Jobs.menu(edit, 2);

        assertEquals("41", backend.last("coach/card/edit").param("product_id"));
        assertEquals("1", backend.last("coach/card/edit").param("shop"));
    }

    @Test
    public void productWithoutPriceOpensForEditing() throws Exception {
        // Blanks discount and useful_times; the edit screen must still open, showing the name and
        // an empty price.
        backend.reply("coach/card/list", String.format(PRODUCT, 1).replace("\"2000\"", "\"\"").replace("\"10\"", "\"\""));
        screen = Jobs.open(new Intent(Jobs.host(), TeacherPrivateClassProductActivity.class));
        Jobs.click(row(0).findViewById(R.id.class_edit));
        TeacherAddProductActivity edit = Jobs.openStarted();

        assertEquals("Shape", ((TextView) edit.findViewById(R.id.name_edit)).getText().toString());
        assertEquals("", ((TextView) edit.findViewById(R.id.single_price_edit)).getText().toString());
    }

    @Test
    public void productGoesOnSaleAfterTheConfirmOnly() throws Exception {
        // Declining the confirm dialog with its negative button must send no markdown request.
        Jobs.click(row(0).findViewById(R.id.class_added));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Jobs.idle();
        assertNull(backend.last("coach/card/markdown"));

        // Set before confirming, so the reload after the markdown shows the product as marked
        // down.
        backend.reply("coach/card/list", String.format(PRODUCT, 1));
        Jobs.click(row(0).findViewById(R.id.class_added));
        Jobs.confirm();

        assertEquals("1", backend.last("coach/card/markdown").param("markdown"));
        // One reload after the markdown makes two offset-0 loads in all.
        assertEquals(2, loads("coach/card/list"));
        assertTrue(row(0).findViewById(R.id.class_edit).isEnabled());
    }

    @Test
    public void memberSearchSendsTheNameAndShowsNoMatch() throws Exception {
        // Empty member pages, so the search below finds nothing.
        backend.reply("coach/card/member", "{\"status\":0,\"data\":[]}");
        Jobs.idle(); // the member pages end
        EditText box = tab(1).findViewById(R.id.mClearEditText);
        Jobs.click(tab(1).findViewById(R.id.mSearch));
        // An empty search box produces no toast.
        assertEquals("", Jobs.toastText());

        box.setText("Bob");
        Jobs.click(tab(1).findViewById(R.id.mSearch));

        assertEquals("Bob", backend.last("coach/card/member").param("search"));
        assertEquals("没有搜到该私教会员", ((TextView) tab(1).findViewById(R.id.empty_text)).getText().toString());
        assertEquals(View.VISIBLE, tab(1).findViewById(R.id.empty_container).getVisibility());
    }

    @Test
    public void reservationIsMarkedCompleteOnTheChosenDay() throws Exception {
        // course_status 1 with a course_time makes the reloaded row show a completion date and
        // disable its action.
        backend.reply("coach/course/private/reserve", "{\"status\":0,\"data\":[{\"reserve_id\":\"77\",\"course_status\":\"1\","
                + "\"course_time\":\"2026-12-16\",\"coach_comment\":\"Good work\"}]}");
        Jobs.click(row(2).findViewById(R.id.action_status));
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));

        assertEquals("77", backend.last("coach/course/private/verify").param("reserve_id"));
        // The verify date is today's date in yyyy-MM-dd, computed at run time, so the expectation
        // never goes stale.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                backend.last("coach/course/private/verify").param("date_time"));
        assertTrue(((TextView) row(2).findViewById(R.id.complete_date)).getText().toString().contains("2026-12-16"));
        assertTrue(!row(2).findViewById(R.id.action_status).isEnabled());
    }

    @Test
    public void summaryForAReservationIsSavedAndBothListsReload() throws Exception {
        backend.reply("coach/reserve/comment/list", "{\"status\":0,\"data\":[{\"comment_content\":\"Hips open\",\"add_time\":\"2026-12-15\"}]}");
        Jobs.click(row(2).findViewById(R.id.class_comment_action));
        Intent listIntent = Jobs.started();
        TeacherPrivateSaleReturnListActivity summaries = Jobs.open(listIntent);
        assertTrue(AppStart.texts(summaries.getWindow().getDecorView()).contains("Hips open"));
        // mAddProduct on the summary list opens the text input screen.
        Jobs.click(summaries, R.id.mAddProduct);
        Intent inputIntent = Jobs.started();
        CommonEditInputActivity input = Jobs.open(inputIntent);
        // Submitting empty input shows no toast and posts nothing.
        Jobs.menu(input, 2);
        assertEquals("", Jobs.toastText());
        assertNull(backend.last("coach/reserve/comment/add"));

        ((EditText) input.findViewById(R.id.mInput_content)).setText("Back stronger");
        Jobs.menu(input, 2);
        assertEquals("77", backend.last("coach/reserve/comment/add").param("reserve_id"));
        assertEquals("Back stronger", backend.last("coach/reserve/comment/add").param("content"));
        // Results go back innermost first: input to summaries, then summaries to this screen; each
        // triggers one reload, so each list is loaded twice.
        shadowOf(summaries).receiveResult(inputIntent, shadowOf(input).getResultCode(), null);
        Jobs.idle();
        shadowOf(screen).receiveResult(listIntent, shadowOf(summaries).getResultCode(), null);
        Jobs.idle();

        assertEquals(2, loads("coach/reserve/comment/list"));
        assertEquals(2, loads("coach/course/private/reserve"));
    }

    @Test
    public void aSummaryTheServerFailsToSaveSaysSoAndStays() throws Exception {
        // The comment add path answers with HTTP status 500.
        backend.status("coach/reserve/comment/add", 500);
        // Opened directly with the reservation id in the reverse_id extra, which the post sends as
        // reserve_id.
        CommonEditInputActivity input = Jobs.open(new Intent(Jobs.host(), CommonEditInputActivity.class).putExtra("reverse_id", "77"));
        ((EditText) input.findViewById(R.id.mInput_content)).setText("Back stronger");

        Jobs.menu(input, 2);

        assertEquals("77", backend.last("coach/reserve/comment/add").param("reserve_id"));
        // A failed post shows the no-network toast and leaves the input screen open.
        assertEquals(input.getString(R.string.no_network_toast), Jobs.toast());
        assertFalse(input.isFinishing());
    }

    @Test
    public void aReservationWithAShortCoachCommentIsListed() throws Exception {
        // A two-letter coach comment must still show in the row's summary text.
        backend.reply("coach/course/private/reserve", "{\"status\":0,\"data\":[{\"reserve_id\":\"77\",\"course_status\":\"0\",\"coach_comment\":\"Ok\"}]}");
        screen = Jobs.open(new Intent(Jobs.host(), TeacherPrivateClassProductActivity.class));

        assertEquals("Ok", ((TextView) row(2).findViewById(R.id.teacher_summarize)).getText().toString());
    }
}

/*
 * Drives the home's yoga-way tab against canned backend replies. It covers booking a body test
 * through its dialog form and being told a test is already booked. It also covers changing the
 * home shop through the shop search, an empty shop search, and the booking shortcut from the empty
 * booked-class list. Every test starts logged in with a two-shop shop/list reply. Shop picking
 * goes through pickShop: it plays the search activity the home started for a result, then hands
 * that result back to the home by hand, since Robolectric does not deliver results between
 * activities on its own.
 */
package orange.com.manage.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.ygway.SearchShopListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Member jobs 26 (book a body test) and 27 (change the home shop), from the home's yoga-way tab. */
@RunWith(RobolectricTestRunner.class)
public class MainYogaWayFragmentTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Two shops, Lake with id 7 and Hill with id 8; the tests pick by row index and check
        // which id is sent.
        backend = BackendStandIn.start(null)
                .reply("shop/list", "{\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake\"},{\"shop_id\":\"8\",\"shop_name\":\"Hill\"}]}");
        // Logged in before any screen opens, since booking and changing shop are done for a
        // member.
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    /** Opens the shop search the home asked for, lets fill act on it, and hands its result back to the home. */
    private static SearchShopListActivity pickShop(MainActivity home, Action fill) throws Exception {
        // Takes the pending request from the home's queue, so each pickShop call consumes the one
        // search that the preceding tap started.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        SearchShopListActivity search = Jobs.open(asked.intent);
        fill.on(search);
        // The search's result code and intent are handed to the home under the same request
        // intent. Idling afterwards lets the home's response, such as filling the shop field or
        // posting member/shop, run before the assertions.
        shadowOf(home).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Jobs.idle();
        return search;
    }

    /**
     * Unlike a plain Consumer, on may throw, so the lambdas can call Jobs helpers that throw
     * checked exceptions.
     */
    private interface Action {
        void on(SearchShopListActivity search) throws Exception;
    }

    /** The yoga-way tab (the home's first tab) with no body test yet; taps its "book" button. */
    private MainActivity tapBookBodyTest(String applyInfo) throws Exception {
        // body/test/member answers status 0 with no test record, so the tab offers booking.
        // applyInfo answers the check made on tapping; its member_test picks between the form (0)
        // and a toast (1), as the two tests below show.
        backend.reply("body/test/member", "{\"status\":0}").reply("body/test/apply/info", applyInfo);
        MainYogaWayFragment tab = MemberHome.tab(R.id.yoga_way_radio, MainYogaWayFragment.class);
        Jobs.click(tab.getView().findViewById(R.id.body_test_container).findViewById(R.id.action_button));
        // The activity is the home that MemberHome.tab opened, needed for pickShop and for string
        // lookups.
        return (MainActivity) tab.getActivity();
    }

    @Test
    public void aBodyTestIsBookedAtAPickedShop() throws Exception {
        MainActivity home = tapBookBodyTest("{\"status\":0,\"member_test\":0}");
        // The booking form is a dialog, so its views come from Robolectric's latest dialog rather
        // than from the activity.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edit_name)).setText("Mei");
        ((EditText) form.findViewById(R.id.edit_mobile)).setText("13812345678");
        ((CheckBox) form.findViewById(R.id.purpose_tag2)).setChecked(true);
        Jobs.click(form.findViewById(R.id.ll_selectShop));
        // Row 1 is the second shop in the reply, so the form should show its name and send id 8.
        pickShop(home, search -> Jobs.click(Jobs.row(search.findViewById(R.id.shop_listView), 1).findViewById(R.id.convert_view)));
        assertEquals("Hill", ((EditText) form.findViewById(R.id.edit_shop)).getText().toString());
        Jobs.click(form.findViewById(R.id.button_order));

        BackendStandIn.Call apply = backend.last("body/test/apply");
        assertEquals("8", apply.param("shop_id"));
        assertEquals("Mei", apply.param("name"));
        // need carries the text of the checked purpose tag.
        assertEquals(home.getString(R.string.dialog_purpose_tag2), apply.param("need"));
        assertEquals(home.getString(R.string.apply_body_test_success), Jobs.toast());
    }

    @Test
    public void aBodyTestAlreadyBookedIsNotOfferedAgain() throws Exception {
        // member_test 1 stands for a test already booked, answered with the apply_body_test_ed
        // toast.
        MainActivity home = tapBookBodyTest("{\"status\":0,\"member_test\":1}");

        assertEquals(home.getString(R.string.apply_body_test_ed), Jobs.toast());
    }

    @Test
    public void theHomeShopIsChangedToASearchedShopAndTodaysClassesReload() throws Exception {
        backend.reply("member/shop", "{\"status\":0,\"info\":\"Shop changed\"}");
        MainYogaWayFragment tab = MemberHome.tab(R.id.yoga_way_radio, MainYogaWayFragment.class);
        Jobs.click(tab.getView().findViewById(R.id.change_shop_btn));
        // Counted before the pick, so the plus one checked below is the reload that the shop
        // change causes.
        int loads = dayLoads();
        pickShop((MainActivity) tab.getActivity(), search -> {
            ((EditText) search.findViewById(R.id.mClearEditText)).setText("Hil");
            Jobs.click(search, R.id.mSearch);
            Jobs.click(Jobs.row(search.findViewById(R.id.shop_listView), 0).findViewById(R.id.convert_view));
        });

        assertEquals("8", backend.last("member/shop").param("shop_id"));
        assertEquals("Shop changed", Jobs.toast());
        // Exactly one more shop/course/data load, today's classes reloading for the new shop.
        assertEquals(loads + 1, dayLoads());
    }

    @Test
    public void anEmptyShopSearchAsksForAName() throws Exception {
        MainYogaWayFragment tab = MemberHome.tab(R.id.yoga_way_radio, MainYogaWayFragment.class);
        Jobs.click(tab.getView().findViewById(R.id.change_shop_btn));
        // Searches with an empty box; the result pickShop hands back must be RESULT_CANCELED,
        // because no shop was chosen.
        SearchShopListActivity search = pickShop((MainActivity) tab.getActivity(), s -> Jobs.click(s, R.id.mSearch));

        assertEquals("请输入要搜索的店铺名称", Jobs.toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
    }

    @Test
    public void bookingFromTheEmptyBookedListSwitchesToTheClassTab() throws Exception {
        MainYogaWayFragment tab = MemberHome.tab(R.id.yoga_way_radio, MainYogaWayFragment.class);
        // The action button inside the booked-classes container, which with no bookings offers to
        // book.
        Jobs.click(tab.getView().findViewById(R.id.class_order_container).findViewById(R.id.action_button));

        MainActivity home = (MainActivity) tab.getActivity();
        // The switch shows as three things: the class radio checked, the yoga-way tab hidden and
        // the class tab's grid visible.
        assertEquals(true, ((CompoundButton) home.findViewById(R.id.class_radio)).isChecked());
        assertEquals(View.GONE, tab.getView().getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.single_row_grid).getVisibility());
    }

    private int dayLoads() {
        int n = 0;
        for (BackendStandIn.Call c : backend.calls()) {
            // Each shop/course/data call counts once, whatever its parameters.
            n += c.path.equals("shop/course/data") ? 1 : 0;
        }
        return n;
    }
}

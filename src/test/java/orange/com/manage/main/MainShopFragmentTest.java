/*
 * Covers the private-class shop reached from the home's shop tab, plus two other screens that list
 * the same classes. The type bar is laid out by hand and its first type tapped, which requests the
 * classes for type_id 5. A class opens its detail screen, and the detail's shopping button shows a
 * price list in a popup. The second-version shop list and the teach-and-travel list are opened
 * directly and must filter by type in the same way.
 */
package orange.com.manage.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.private_class.PrivateClassDetailActivity;
import orange.com.manage.activity.private_class.PrivateClassShopListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member job 25: the private-class shop, from the home's shop tab, and its two second versions. */
@RunWith(RobolectricTestRunner.class)
public class MainShopFragmentTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Shared replies: one type (id 5) and one class (id 41) with min_price 199.0.
        backend = BackendStandIn.start(null)
                .reply("private/type/list", "{\"data\":[{\"type_id\":\"5\",\"type_name\":\"Shape\"}]}")
                .reply("private/list", "{\"data\":[{\"course_id\":\"41\",\"course_name\":\"Body shaping\",\"min_price\":\"199.0\",\"markdown\":\"true\"}]}");
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    /** Lays out the type bar of a shop list and taps its first type. */
    private static void chooseFirstType(View screen) throws Exception {
        // A RecyclerView creates no children until it is laid out, so it is measured and laid out
        // at 1080 by 200 before child 0 is read.
        RecyclerView types = (RecyclerView) screen.findViewById(R.id.sort_recyclerView);
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 200);
        assertEquals("Shape", Jobs.text(types.getChildAt(0), R.id.title_button));
        Jobs.click(types.getChildAt(0).findViewById(R.id.title_button));
    }

    @Test
    public void aTypeListsItsClassesWhoseDetailShowsTheLowestPriceAndThePriceList() throws Exception {
        // Three sale prices are given, one of them 0, and the detail is still expected to show
        // 199.
        backend.reply("private/detail", "{\"data\":{\"course_id\":\"41\",\"course_name\":\"Body shaping\",\"sale_price\":["
                + "{\"price\":\"0\",\"price_name\":\"Trial\",\"price_id\":\"1\"},{\"price\":\"1990\",\"price_name\":\"Ten\",\"price_id\":\"2\"},"
                + "{\"price\":\"199.5\",\"price_name\":\"One\",\"price_id\":\"3\"}]}}");
        View tab = MemberHome.tab(R.id.shop_radio, MainShopFragment.class).getView();
        chooseFirstType(tab);
        // Tapping the type sends its type_id, 5, with the class list request.
        assertEquals("5", backend.last("private/list").param("type_id"));

        View course = Jobs.row(tab.findViewById(R.id.single_row_grid), 0);
        assertEquals("Body shaping", Jobs.text(course, R.id.class_title));
        // The min_price of 199.0 is shown without its decimal part.
        assertEquals("199", Jobs.text(course, R.id.pclass_item_tv_money));
        Jobs.click(course);
        PrivateClassDetailActivity detail = Jobs.openStarted();
        assertEquals("41", backend.last("private/detail").param("course_id"));
        assertEquals("Body shaping", Jobs.text(detail.getWindow().getDecorView(), R.id.pclass_detail_tv_title));
        assertEquals("199", Jobs.text(detail.getWindow().getDecorView(), R.id.pclass_item_tv_money));

        Jobs.click(detail, R.id.pclass_detail_tv_shopping);
        ListView prices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Popup row 1 is the second sale price in reply order.
        assertEquals("Ten", Jobs.text(Jobs.row(prices, 1), R.id.tv_popup_item_name));
    }

    @Test
    public void theShopListSecondVersionFiltersByTypeToo() throws Exception {
        // The second-version shop list is opened directly and uses the same type bar and class
        // list replies.
        PrivateClassShopListActivity shop = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), PrivateClassShopListActivity.class));
        chooseFirstType(shop.getWindow().getDecorView());

        assertEquals("5", backend.last("private/list").param("type_id"));
        assertEquals("Body shaping", Jobs.text(Jobs.row(shop.findViewById(R.id.single_row_grid), 0), R.id.class_title));
    }

    @Test
    public void theTeachAndTravelListShowsTheClassesOfItsType() throws Exception {
        // extra_type 3 becomes the type_id of the class list request.
        MainTeachAndTravelListActivity list = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), MainTeachAndTravelListActivity.class)
                .putExtra("extra_type", 3));

        assertEquals("3", backend.last("private/list").param("type_id"));
        View course = Jobs.row(list.findViewById(R.id.single_row_grid), 0);
        Jobs.click(course);
        // Tapping a class passes its course_id in the started intent.
        assertEquals("41", Jobs.started().getStringExtra("course_id"));
    }
}

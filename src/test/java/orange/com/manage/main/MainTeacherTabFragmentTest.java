/*
 * Drives the member home's teacher tab in Robolectric against canned backend replies. It checks
 * the coach search and the hot private-class purchase. It also checks the advert packages and the
 * coach map. Each test starts with a one-coach coach/list/new reply, adds the replies its own path
 * needs and taps through the screens with Jobs helpers. It then asserts both on the parameters the
 * app sent, read through backend.last, and on the rows the screens show. stopBackend closes any
 * open loading dialog before shutting the backend.
 */
package orange.com.manage.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.manage.activity.teacher.MainTeacherMapActivity;
import orange.com.manage.activity.ygway.AdvertPackageActivity;
import orange.com.manage.main.privateclass.AllPrivateInfoActivity;
import orange.com.manage.main.privateclass.CommonHotPrivateClassDetailActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member job 24 (teachers and private-class offers, from the home's teacher tab) and the coach map of M1. */
@RunWith(RobolectricTestRunner.class)
public class MainTeacherTabFragmentTest {

    /**
     * One private-class product sold at one shop. It serves as the product entry of advert/course
     * and as the private_course entry of advert/detail. Its name, coach and useful_times of 10 are
     * what the rows and the pay title are checked against.
     */
    private static final String PACKAGE = "{\"product_id\":\"90\",\"product_name\":\"Shape\",\"coach_name\":\"Lin\",\"price\":\"900\",\"useful_times\":\"10\","
            + "\"shop\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake\"}]}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The coach list reply is set before any screen opens, so the first coach list load
        // already gets the one coach.
        backend = BackendStandIn.start(null)
                .reply("coach/list/new", "{\"status\":0,\"data\":[{\"coach_id\":\"4\",\"nick_name\":\"Lin\",\"is_private\":\"0\"}]}");
    }

    @After
    public void stopBackend() throws Exception {
        // Closed first so a loading dialog left open by a test does not outlive the backend it was
        // waiting on.
        Jobs.closeLoading();
        backend.close();
    }

    private View tab() throws Exception {
        // Opens a fresh home on every call, by way of a push notification, and taps the coach
        // radio; getView gives the tab's root for findViewById.
        return MemberHome.tab(R.id.coach_radio, MainTeacherTabFragment.class).getView();
    }

    @Test
    public void searchingANicknameListsTheMatchingCoaches() throws Exception {
        Jobs.click(tab().findViewById(R.id.llAllTeacher));
        // openStarted gives the activity the click started; the search below needs that screen's
        // own views.
        AllPrivateInfoActivity all = Jobs.openStarted();
        ((EditText) all.findViewById(R.id.mClearEditText)).setText("Lin");
        Jobs.click(all, R.id.mSearch);

        // The typed nickname must reach the request as nick_name, and grid row 0 must show the
        // nickname from the reply.
        assertEquals("Lin", backend.last("coach/list/new").param("nick_name"));
        assertEquals("Lin", Jobs.text(Jobs.row(all.findViewById(R.id.single_row_grid), 0), R.id.teacherName));
    }

    @Test
    public void anEmptySearchAsksForANickname() throws Exception {
        Jobs.click(tab().findViewById(R.id.llAllTeacher));
        AllPrivateInfoActivity all = Jobs.openStarted();
        // Counted before the tap, so any first-page load made when the screen opened is excluded;
        // an equal count afterwards shows the empty search sent no request.
        int searches = firstPageLoads();
        Jobs.click(all, R.id.mSearch);

        assertEquals(all.getString(R.string.teacher_search_alert), Jobs.toast());
        assertEquals(searches, firstPageLoads());
    }

    /** Coach list requests from the first row (a refresh or a search; paging asks from further on). */
    private int firstPageLoads() {
        int n = 0;
        for (BackendStandIn.Call c : backend.calls()) {
            // A call counts only when its path is coach/list/new and its offset is "0"; with the
            // literal first, a call whose offset param is null is not counted.
            n += c.path.equals("coach/list/new") && "0".equals(c.param("offset")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aHotPrivateClassPackageIsBoughtAtAChosenShop() throws Exception {
        // The purchase path runs with a member logged in.
        Jobs.login("0", "0", "0", "0");
        // The course list is empty, so the only row in the detail list is the one PACKAGE product.
        backend.reply("advert/course", "{\"data\":{\"course\":[],\"product\":[" + PACKAGE + "]}}");
        Jobs.click(tab().findViewById(R.id.llPerfectSculpt));
        CommonHotPrivateClassDetailActivity hot = Jobs.openStarted();
        // Opening the perfect-sculpt entry must ask advert/course with type 1.
        assertEquals("1", backend.last("advert/course").param("type"));
        View product = Jobs.row(hot.findViewById(R.id.mTeacherListView), 0);
        assertEquals("Shape", Jobs.text(product, R.id.className));
        assertEquals("Lin", Jobs.text(product, R.id.coachName));

        Jobs.click(product.findViewById(R.id.button_buy));
        // The buy button opens a popup window, not an activity, so its OK view is found through
        // Robolectric's latest popup; tapping OK starts the pay screen.
        Jobs.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tst_tv_ok));
        ConfirmPayActivity pay = Jobs.openStarted();
        // The card title joins product_name and useful_times with a fixed suffix: "Shape" and "10"
        // give "Shape10次私教".
        assertEquals("Shape10次私教", Jobs.text(pay.getWindow().getDecorView(), R.id.confirmpay_tv_card_style));
    }

    @Test
    public void anAdvertOpensItsPackages() throws Exception {
        MainActivity home = MemberHome.open();
        // set after the first tab has loaded its own adverts, so only the teacher tab gets these
        backend.reply("advert/list", "{\"status\":0,\"data\":[{\"advert_type\":\"1\",\"advert_id\":\"3\",\"advert_title\":\"Summer\"}]}")
                .reply("advert/detail", "{\"data\":{\"private_course\":[" + PACKAGE + "],\"feature_course\":[]}}");
        // Switching to the coach radio makes the teacher tab fetch advert/list, now answered with
        // one advert of type 1 and id 3.
        Jobs.click(home, R.id.coach_radio);
        RecyclerView adverts = (RecyclerView) home.findViewById(R.id.mRecyclerView);
        // Measured and laid out by hand at 1080 by 400 so the recycler creates its row views;
        // before that, getChildAt(0) would have nothing to click.
        adverts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        adverts.layout(0, 0, 1080, 400);
        Jobs.click(adverts.getChildAt(0));

        AdvertPackageActivity advert = Jobs.openStarted();
        // The tapped advert's id must travel to advert/detail as advert_id.
        assertEquals("3", backend.last("advert/detail").param("advert_id"));
        assertEquals("Shape", Jobs.text(Jobs.row(advert.findViewById(R.id.mPrivateExpandListView), 0), R.id.className));
    }

    @Test
    public void anAdvertOfAnotherTypeShowsItsPackagesWithTheCoachName() throws Exception {
        // This private_course entry carries only a name and a coach, with no price, shop or times.
        backend.reply("advert/detail", "{\"data\":{\"private_course\":[{\"product_name\":\"Shape\",\"coach_name\":\"Lin\"}],\"feature_course\":[]}}");
        // Started directly rather than from an advert, with two "3" arguments; going by the test
        // name, the advert's type is not 1.
        AdvertPackageActivity.start(Jobs.host(), "3", "3");
        AdvertPackageActivity advert = Jobs.openStarted();

        View row = Jobs.row(advert.findViewById(R.id.mPrivateExpandListView), 0);
        assertEquals("Shape", Jobs.text(row, R.id.className));
        assertEquals("Lin", Jobs.text(row, R.id.coachName));
    }

    @Test
    public void aCoachMarkerOnTheMapOpensTheCoachPage() throws Exception {
        // The map screen locates the member, so fine location is granted before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The avatar points at a local address rather than an outside host.
        backend.reply("coach/map", "{\"data\":[{\"coach_id\":\"4\",\"nick_name\":\"Lin\",\"avatar\":\"http://127.0.0.1:1/a.png\","
                + "\"north_latitude\":\"39.91\",\"east_longitude\":\"116.40\"}]}");
        Jobs.click(tab().findViewById(R.id.llAllTeacher));
        AllPrivateInfoActivity all = Jobs.openStarted();
        Jobs.click(all, R.id.image_all_teacher);
        MainTeacherMapActivity map = Jobs.openStarted();
        final ViewGroup mapView = (ViewGroup) map.findViewById(R.id.bmapView);
        // Markers arrive only after the coach/map reply is handled. Waiting for more than one
        // child means a marker view exists beside whatever else the map view holds.
        BackendStandIn.idleUntil(() -> mapView.getChildCount() > 1);

        // The test takes child 0 as the coach's marker; clicking it must start a screen carrying
        // the coach id as map_coachid.
        Jobs.click(mapView.getChildAt(0));
        assertEquals("4", Jobs.started().getStringExtra("map_coachid"));
    }
}

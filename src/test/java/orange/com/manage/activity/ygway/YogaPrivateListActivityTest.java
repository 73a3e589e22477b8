/*
 * Covers a member's private courses. A course opened from the list shows two tabs: a course plan
 * and after-class notes. Each tab fragment requests its own list using the course's yoga_id as
 * product_id. One test also destroys the course screen while every tab is reloading, and passes as
 * long as nothing throws.
 */
package orange.com.manage.activity.ygway;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.main.MainYogaWayFragment;
import orange.com.manage.main.MemberHome;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Member job 29: own private courses, each with its course plan and after-class notes. */
@RunWith(RobolectricTestRunner.class)
public class YogaPrivateListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    /**
     * Finds the first hosted fragment of the given class and returns its list view. If none is
     * found it throws an AssertionError naming the class, so the failure is clear instead of a
     * null pointer.
     */
    private static AdapterView<?> listOf(MyPrivateTabLayoutActivity course, Class<?> tab) {
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.single_row_grid);
            }
        }
        throw new AssertionError(tab + " missing");
    }

    @Test
    public void leavingACourseWhileItReloadsIsSafe() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPrivateTabLayoutActivity.class).putExtra("yoga_id", "55");
        // The course screen is built straight with yoga_id 55, and setup() runs it through create,
        // start and resume.
        ActivityController<MyPrivateTabLayoutActivity> course = Robolectric.buildActivity(MyPrivateTabLayoutActivity.class, intent).setup();
        Jobs.idle();
        // Each fragment is cast to the refresh listener, so every fragment the screen hosts is
        // expected to implement it.
        for (Fragment f : course.get().getSupportFragmentManager().getFragments()) {
            ((PullToRefreshView.OnHeaderRefreshListener) f).onHeaderRefresh(null);
        }
        // The screen is destroyed while the reloads are pending, and idling afterwards lets their
        // callbacks run against the destroyed screen.
        course.pause().stop().destroy();
        Jobs.idle();
    }

    @Test
    public void aPrivateCourseOpensOnItsPlanAndItsAfterClassNotes() throws Exception {
        // Three chained replies: the course list, the course plan and the after-class notes, all
        // for yoga_id 55.
        backend.reply("member/product", "{\"data\":[{\"yoga_id\":\"55\",\"product_name\":\"Shape\",\"shop_name\":\"Lake\"}]}")
                .reply("curriculum/member", "{\"data\":[{\"course_name\":\"Hips\",\"course_introduction\":\"Open the hips\"}]}")
                .reply("curriculum/summary/list", "{\"data\":[{\"course_name\":\"Hips\",\"content\":\"Well done\",\"gallery\":[]}]}");
        MainYogaWayFragment tab = MemberHome.tab(R.id.yoga_way_radio, MainYogaWayFragment.class);
        Jobs.click(tab.getView().findViewById(R.id.all_private_btn));
        YogaPrivateListActivity list = Jobs.openStarted();
        // The private course list asks for product_cat 6.
        assertEquals("6", backend.last("member/product").param("product_cat"));

        Jobs.click(Jobs.row(list.findViewById(R.id.single_row_grid), 0).findViewById(R.id.convert_layout));
        MyPrivateTabLayoutActivity course = Jobs.openStarted();

        TabLayout tabs = (TabLayout) course.findViewById(R.id.tabLayout_product);
        assertEquals("课程计划", tabs.getTabAt(0).getText().toString());
        assertEquals("课后总结", tabs.getTabAt(1).getText().toString());
        // The yoga_id from the list reply becomes the product_id of both tab requests.
        assertEquals("55", backend.last("curriculum/member").param("product_id"));
        assertEquals("55", backend.last("curriculum/summary/list").param("product_id"));
        assertEquals("Open the hips", Jobs.text(Jobs.row(listOf(course, FragmentYogaCoursePlan.class), 0), R.id.classContent));
        // The expected text keeps a trailing space after the notes content.
        assertEquals("Well done ", Jobs.text(Jobs.row(listOf(course, FragmentYogaAfterClass.class), 0), R.id.tvCourseContent));
    }
}

package orange.com.manage.activity.city_partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.ManagerCourseDataDetailActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Manager job G1: monthly course data of a shop, each type opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class CourseDataListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Only one month entry is served, so the grid has a single row, and its child 0 holds
        // every course type's cell.
        backend = BackendStandIn.start(null)
                .reply("manager/course/data", "{\"data\":[{\"month\":\"2024-05\",\"course\":{"
                        + "\"group_course\":{\"course_type\":\"团课\",\"type_id\":\"1\",\"course_amount\":12},"
                        + "\"private_course\":{\"course_type\":\"私教\",\"type_id\":\"2\",\"course_amount\":5},"
                        + "\"feature_course\":{\"course_type\":\"小班\",\"type_id\":\"3\",\"course_amount\":2},"
                        + "\"experience\":{\"course_type\":\"体验\",\"type_id\":\"4\",\"course_amount\":1}}}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void monthlyCountsOpenTheGroupClassDetail() throws Exception {
        // The static start is called from a bare Activity built by Robolectric. The shop id "7"
        // therefore travels only through the launch intent, and the next lines check that it
        // reached the request.
        CourseDataListActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "7");
        CourseDataListActivity data = Jobs.openStarted();
        assertEquals("7", backend.last("manager/course/data").param("shop_id"));
        AdapterView<?> months = data.findViewById(R.id.single_row_grid);
        // Each count is shown with a suffix: course_amount 12 is expected as "12节", 5 as "5节" and
        // 1 as "1节".
        assertTrue(AppStart.texts(months).containsAll(java.util.Arrays.asList("2024-05", "团课", "12节", "私教", "5节", "体验", "1节")));

        Jobs.click(months.getChildAt(0).findViewById(R.id.group_class_layout));
        ManagerCourseDataDetailActivity detail = Jobs.openStarted();

        // The group-class cell maps to type_id "1" from the served data. The row's month "2024-05"
        // is sent on the same detail request.
        assertEquals("1", backend.last("manager/course/data/normal").param("type_id"));
        assertEquals("2024-05", backend.last("manager/course/data/normal").param("month"));
        assertTrue(detail.getTitle().toString().contains("团课"));
    }
}

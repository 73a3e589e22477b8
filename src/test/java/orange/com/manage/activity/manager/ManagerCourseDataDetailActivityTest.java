/*
 * Robolectric tests for the monthly course data screens. The month list is built from
 * manager/course/data, and tapping one course type inside a month's row opens the detail screen.
 * Class types request manager/course/data/normal by type_id and month, while the trial type
 * requests manager/course/data/reserve by shop_id. The shop id given to
 * CourseDataListActivity.start flows through to that trial request.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.city_partner.CourseDataListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 49: a course type's data for a month (its classes, or the trial reservations). */
@RunWith(RobolectricTestRunner.class)
public class ManagerCourseDataDetailActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // One month with four course types, each with a type_id from 1 to 4 and an amount; the
        // group amount 12 appears as "12节" in the list.
        backend = BackendStandIn.start(null)
                .reply("manager/course/data", "{\"status\":0,\"data\":[{\"month\":\"2024-03\",\"course\":{"
                        + "\"group_course\":{\"course_type\":\"团课\",\"type_id\":\"1\",\"course_amount\":12},"
                        + "\"feature_course\":{\"course_type\":\"小班课\",\"type_id\":\"2\",\"course_amount\":3},"
                        + "\"private_course\":{\"course_type\":\"私教课\",\"type_id\":\"3\",\"course_amount\":5},"
                        + "\"experience\":{\"course_type\":\"体验课\",\"type_id\":\"4\",\"course_amount\":2}}}]}")
                .reply("manager/course/data/normal", "{\"status\":0,\"data\":[{\"date_time\":\"03-05\",\"course\":[{\"course_name\":\"Flow\","
                        + "\"coach_name\":\"Lily\",\"manager_verify\":\"0\",\"total_quantity\":\"20\",\"apply_quantity\":\"8\"}]}]}")
                .reply("manager/course/data/reserve", "{\"status\":0,\"data\":[{\"date_time\":\"03-06\",\"course\":[{\"name\":\"Dana\","
                        + "\"mobile\":\"13900000009\",\"coach_name\":\"Lily\"}]}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void aCourseTypeOpensItsClassesAndTrialsTheirReservations() throws Exception {
        // "7" is the shop id, checked later as the shop_id of the reserve request.
        CourseDataListActivity.start(Jobs.host(), "7");
        CourseDataListActivity months = Jobs.openStarted();
        AdapterView<?> list = months.findViewById(R.id.single_row_grid);
        assertTrue(Jobs.shows(list, "12节"));

        // The group layout opens the detail with type_id 1 and the row's month "2024-03".
        Jobs.click(Jobs.row(list, 0).findViewById(R.id.group_class_layout));
        ManagerCourseDataDetailActivity classes = Jobs.openStarted();
        assertEquals("团课数据", classes.getTitle().toString());
        assertEquals("1", backend.last("manager/course/data/normal").param("type_id"));
        assertEquals("2024-03", backend.last("manager/course/data/normal").param("month"));
        AdapterView<?> rows = classes.findViewById(R.id.single_row_grid);
        // A class row shows the course name, four spaces and the type label; manager_verify "0"
        // makes the row contain "未确认".
        assertTrue(Jobs.shows(rows, "Flow    团课"));
        assertTrue(Jobs.rows(rows).contains("未确认"));

        // The trial layout uses the reserve path with shop_id, so its rows show reservations such
        // as Dana instead of classes.
        Jobs.click(Jobs.row(list, 0).findViewById(R.id.experience_class_layout));
        ManagerCourseDataDetailActivity trials = Jobs.openStarted();
        assertEquals("体验课数据", trials.getTitle().toString());
        assertEquals("7", backend.last("manager/course/data/reserve").param("shop_id"));
        assertTrue(Jobs.shows((AdapterView<?>) trials.findViewById(R.id.single_row_grid), "Dana"));
    }
}

/*
 * Tests the training-course timetable screen, which holds two fragments: FragmentTeachAllClass for
 * the term's courses with a check-in action, and FragmentTeachStudyCourseTable for the course
 * table. page finds a fragment's view by its type among the support fragment manager's fragments.
 * One test checks that refreshing the table twice and then destroying the screen runs without
 * throwing. The other checks the term id that is sent, the texts on both pages, and that a
 * check-in leads to a new train/course/train request.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.fragment.FragmentTeachAllClass;
import orange.com.manage.fragment.FragmentTeachStudyCourseTable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** School job S5, the training-course timetable: all courses (check in) and the course table. */
@RunWith(RobolectricTestRunner.class)
public class UserTeachCourseTimeTableActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // train/course/train returns one month group holding course 91 with course_status 2, for
        // which the test expects a check-in label; train/course/student gives one course and one
        // study entry.
        backend = BackendStandIn.start(null)
                .reply("train/course/train", "{\"status\":0,\"data\":[{\"date_time\":\"2024-05\",\"course\":["
                        + "{\"course_id\":\"91\",\"course_name\":\"Alignment\",\"coach_name\":\"Ms Wu\",\"course_status\":2}]}]}")
                .reply("train/course/student", "{\"data\":{\"course\":[{\"course_name\":\"Anatomy\"}],"
                        + "\"study\":[{\"course_name\":\"Breath\",\"coach_name\":\"Mr Li\"}]}}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Returns the view of the first fragment of the given type, and fails with the type's simple
     * name when none is attached.
     */
    private static View page(UserTeachCourseTimeTableActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void leavingTheCourseTableWhileItReloadsIsSafe() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTeachCourseTimeTableActivity.class).putExtra("term_id", "40");
        // Built with the controller and not with Jobs.open, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<UserTeachCourseTimeTableActivity> screen = Robolectric.buildActivity(UserTeachCourseTimeTableActivity.class, intent).setup();
        Jobs.idle();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTeachStudyCourseTable) {
                ((FragmentTeachStudyCourseTable) f).onHeaderRefresh(null);
                ((FragmentTeachStudyCourseTable) f).onHeaderRefresh(null);
            }
        }
        // The test passes if the teardown and the idle that follows throw nothing.
        screen.pause().stop().destroy();
        Jobs.idle();
    }

    @Test
    public void checkInToATrainingCourseAndSeeTheCourseTable() throws Exception {
        // Starts the screen through its static starter from the host activity, then opens what was
        // started.
        UserTeachCourseTimeTableActivity.start(Jobs.host(), "40");
        UserTeachCourseTimeTableActivity screen = Jobs.openStarted();
        assertEquals("40", backend.last("train/course/train").param("term_id"));
        View all = page(screen, FragmentTeachAllClass.class);
        // Uses the collected texts as the failure message if the check-in label is missing.
        assertTrue(AppStart.texts(all).toString(), AppStart.texts(all).contains("签到"));
        assertTrue(AppStart.texts(page(screen, FragmentTeachStudyCourseTable.class)).containsAll(
                java.util.Arrays.asList("Anatomy", "Breath", "Mr Li")));
        // The sign reply is set just before the click, and its info text becomes the toast.
        backend.reply("train/course/sign", "{\"status\":0,\"info\":\"签到成功\"}");
        // Call count before the check-in: the sign request lands at index loads, so the reload
        // must be at loads + 1.
        int loads = backend.calls().size();

        AdapterView<?> days = all.findViewById(R.id.single_row_grid);
        // Grid row 0 is the month group, and its expandable list holds the course rows.
        AdapterView<?> courses = days.getChildAt(0).findViewById(R.id.mExpandListView);
        Jobs.click(courses.getChildAt(0).findViewById(R.id.action_course));

        assertEquals("91", backend.last("train/course/sign").param("course_id"));
        assertEquals("签到成功", Jobs.toast());
        assertEquals("train/course/train", backend.calls().get(loads + 1).path);
    }
}

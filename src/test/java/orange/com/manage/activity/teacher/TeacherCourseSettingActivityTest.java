/*
 * Tests the course-category settings screen, which is opened from the teacher profile through its
 * setting entry. One test makes the category load fail and checks that saving sends nothing and
 * that the screen stays open. The other serves five category types, ticks one category and checks
 * how the saved request splits the ids across the group, feature and private parameters.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T3: the teacher ticks the course categories taught and saves. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseSettingActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Each test registers its own course/cat reply, because the outcome depends on whether the
        // categories load.
        backend = BackendStandIn.start(null);
        Jobs.login("3", "", "", "");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void saveBeforeTheCategoriesLoadSendsNothing() throws Exception {
        // Status 1 means no categories arrive, so save has nothing to send and must neither call
        // coach/info/edit nor finish.
        backend.reply("course/cat", "{\"status\":1}");
        TeacherProfileActivity profile = Jobs.open(TeacherProfileActivity.class);
        Jobs.click(profile, R.id.setting_setting);
        TeacherCourseSettingActivity setting = Jobs.openStarted();
        Jobs.click(setting, R.id.btn_save);

        assertEquals(null, backend.last("coach/info/edit"));
        assertTrue(!setting.isFinishing());
    }

    @Test
    public void tickedCategoriesAreSavedPerType() throws Exception {
        // Builds five types, each with one category. Type i has cat_id 10+i and select_status i%2,
        // so types 1 and 3 (cats 11 and 13) start ticked and types 0, 2 and 4 start unticked.
        StringBuilder types = new StringBuilder("{\"status\":0,\"data\":[");
        for (int i = 0; i < 5; i++) {
            types.append(i == 0 ? "" : ",").append("{\"type_name\":\"T").append(i).append("\",\"course\":[{\"cat_id\":\"")
                    .append(10 + i).append("\",\"cat_name\":\"C").append(i).append("\",\"select_status\":").append(i % 2).append("}]}");
        }
        backend.reply("course/cat", types.append("]}").toString());
        TeacherProfileActivity profile = Jobs.open(TeacherProfileActivity.class);
        Jobs.click(profile, R.id.setting_setting);
        TeacherCourseSettingActivity setting = Jobs.openStarted();

        ViewPager pager = setting.findViewById(R.id.viewPager);
        // There is one pager page per type, five in all.
        assertEquals(5, pager.getAdapter().getCount());
        RecyclerView first = pager.getChildAt(0).findViewById(R.id.mRecyclerView);
        // Clicks the check box of the first category on the first page, cat 10, which starts
        // unticked.
        View box = first.getChildAt(0).findViewById(R.id.item_check);
        Jobs.click(box);
        Jobs.click(setting, R.id.btn_save);

        // The newly ticked cat 10 from the first type goes out as group_class, and the preset cat
        // 11 from the second type as feature_class, while private_class is sent empty.
        assertEquals("10", backend.last("coach/info/edit").param("group_class"));
        assertEquals("11", backend.last("coach/info/edit").param("feature_class"));
        assertEquals("", backend.last("coach/info/edit").param("private_class"));
        assertEquals("修改成功...", Jobs.toast());
        // A successful save shows its toast and finishes the screen.
        assertTrue(setting.isFinishing());
    }
}

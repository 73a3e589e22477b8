/*
 * Tests the course picker a time card editor opens. The picker gets three course lists: the first
 * comes back under key_group_data, the second under key_feature_data and the third under
 * key_private_data. One tab layout switches a single grid between the three lists. open starts the
 * picker for a result from a plain activity, then opens the intent that activity started, so the
 * picker's setResult can be read back. Ticks on one tab leave the other lists as they were.
 */
package orange.com.manage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.model.CourseModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Member job 36: a manager ticks the courses a time card holds, tab by tab, and takes them back. */
@RunWith(RobolectricTestRunner.class)
public class ManagerEditableContainerClassActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private static ArrayList<CourseModel.CourseBean> courses(String json) {
        // The TypeToken subclass keeps the generic element type, so Gson builds CourseBean items
        // rather than maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<CourseModel.CourseBean>>() { }.getType());
    }

    /** As the time card editor opens it (request 119) with its three lists. */
    private ManagerEditableContainerClassActivity open() throws Exception {
        // A bare activity stands in for the caller so that start records a for-result intent on
        // it.
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        ManagerEditableContainerClassActivity.start(editor,
                courses("[{\"cat_id\":\"1\",\"cat_name\":\"Flow\",\"select_status\":\"0\"},{\"cat_id\":\"2\",\"cat_name\":\"Yin\",\"select_status\":\"1\"}]"),
                courses("[{\"cat_id\":\"3\",\"cat_name\":\"Aerial\",\"select_status\":\"0\"},{\"cat_id\":\"4\",\"cat_name\":\"Hot\",\"select_status\":\"0\"}]"),
                courses("[{\"cat_id\":\"5\",\"cat_name\":\"One to one\",\"select_status\":\"0\"}]"), 119);
        // The intent taken here is the one start issued with request code 119.
        return Jobs.open(shadowOf(editor).getNextStartedActivityForResult().intent);
    }

    @Test
    public void tickPerTabAndAddReturnsTheThreeLists() throws Exception {
        ManagerEditableContainerClassActivity picker = open();
        AdapterView<?> grid = picker.findViewById(R.id.mExpandGridView);
        // On the first tab Yin is already ticked ("1"), so ticking Flow makes both ticked and the
        // select-all box turns checked.
        Jobs.click(grid.getChildAt(0).findViewById(R.id.class_convert));
        assertTrue(((CheckBox) picker.findViewById(R.id.check_all)).isChecked());

        ((TabLayout) picker.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        // Idling after the tab change lets the grid show the second list before its second child
        // (Hot) is ticked.
        Jobs.idle();
        Jobs.click(grid.getChildAt(1).findViewById(R.id.class_convert));
        Jobs.click(picker, R.id.mAddButton);

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<CourseModel.CourseBean> group = result.getParcelableArrayListExtra("key_group_data");
        ArrayList<CourseModel.CourseBean> feature = result.getParcelableArrayListExtra("key_feature_data");
        assertEquals("1", group.get(0).getSelect_status());
        // The second list comes back as Aerial "0" and Hot "1", matching the single tick made on
        // tab 1.
        assertEquals("0", feature.get(0).getSelect_status());
        assertEquals("1", feature.get(1).getSelect_status());
        // The tab selected last when adding is returned, here 1.
        assertEquals(1, result.getIntExtra("tab_position", -1));
    }

    @Test
    public void selectAllTicksTheCurrentTabOnly() throws Exception {
        ManagerEditableContainerClassActivity picker = open();
        ((TabLayout) picker.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        Jobs.idle();

        // Select-all on the third tab ticks its only course while the first items of the other two
        // lists keep "0".
        Jobs.click(picker, R.id.ll_checkBox);
        Jobs.click(picker, R.id.mAddButton);

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("1", ((CourseModel.CourseBean) result.getParcelableArrayListExtra("key_private_data").get(0)).getSelect_status());
        assertEquals("0", ((CourseModel.CourseBean) result.getParcelableArrayListExtra("key_group_data").get(0)).getSelect_status());
        assertEquals("0", ((CourseModel.CourseBean) result.getParcelableArrayListExtra("key_feature_data").get(0)).getSelect_status());
    }
}

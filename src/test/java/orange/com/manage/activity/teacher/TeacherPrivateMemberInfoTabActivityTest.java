/*
 * Robolectric tests for one member's private-product screen and its tabs: course plan, after-class
 * summaries and consumed lessons. Setup opens the product screen, finds the member tab by
 * fragment_type 1 and taps its first row, so the member screen opens for product 41 from the
 * coach/card/member reply. Tabs are looked up by fragment class and rows by position in each tab's
 * grid. Each action is checked through recorded request parameters, toasts and how often a list
 * path was requested.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.teacher.fragment.AfterClassTabFragment;
import orange.com.manage.activity.teacher.fragment.CoursePlanTabFragment;
import orange.com.manage.activity.teacher.fragment.RecordsConsumeTabFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** T17-T19: one member's private product: course plan, after-class summaries, consumed lessons. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPrivateMemberInfoTabActivityTest {

    private BackendStandIn backend;
    private TeacherPrivateMemberInfoTabActivity screen;

    @Before
    public void startBackend() throws Exception {
        // Two plan entries ranked 1 and 2 let the sort test swap them; the single summary s9
        // serves the delete tests.
        backend = BackendStandIn.start(null)
                .reply("coach/card/member", "{\"status\":0,\"data\":[{\"product_id\":\"41\",\"name\":\"Ann\",\"product_name\":\"Shape\"}]}")
                .reply("curriculum/member", "{\"status\":0,\"data\":[{\"plan_id\":\"p1\",\"course_name\":\"Warm up\",\"display_rank\":\"1\"},"
                        + "{\"plan_id\":\"p2\",\"course_name\":\"Core\",\"course_introduction\":\"Planks\",\"display_rank\":\"2\"}]}")
                .reply("curriculum/summary/list", "{\"status\":0,\"data\":[{\"summary_id\":\"s9\",\"course_name\":\"Core\",\"content\":\"Held well\","
                        + "\"gallery\":[]}]}")
                .reply("coach/card/course", "{\"status\":0,\"data\":[{\"course_name\":\"Core\",\"shop_name\":\"East\",\"week\":\"周一\"}]}");
        Jobs.login("3", "", "", "");
        TeacherPrivateClassProductActivity products = Jobs.open(new Intent(Jobs.host(), TeacherPrivateClassProductActivity.class));
        // The fragment_type check skips the other tabs, so exactly one member row is tapped.
        for (Fragment f : products.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("fragment_type") == 1) {
                Jobs.click(Jobs.row((GridView) f.getView().findViewById(R.id.single_row_grid), 0).findViewById(R.id.convert_layout));
            }
        }
        screen = Jobs.openStarted();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Returns the first attached fragment of that class.
     */
    private Fragment tab(Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private View row(Class<?> type, int position) {
        return Jobs.row((GridView) tab(type).getView().findViewById(R.id.single_row_grid), position);
    }

    private long loads(String path) {
        // Unlike the product test's helper, this counts every request to path whatever its offset.
        return backend.calls().stream().filter(c -> c.path.equals(path)).count();
    }

    @Test
    public void planIsMovedUpEditedDeletedAndAdded() throws Exception {
        assertEquals("41", backend.last("curriculum/member").param("product_id"));
        // Moving row 1 (p2) up swaps the ranks; plan_sort lists plan_id:rank pairs joined by a
        // bar, giving p2:1|p1:2.
        Jobs.click(row(CoursePlanTabFragment.class, 1).findViewById(R.id.item_tcp_iv_up));
        assertEquals("p2:1|p1:2", backend.last("curriculum/sort").param("plan_sort"));
        assertEquals("课程计划排序成功", Jobs.toast());

        Jobs.click(row(CoursePlanTabFragment.class, 1).findViewById(R.id.item_tcp_iv_update));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.dialog_et_title)).setText("");
        Jobs.click(dialog.findViewById(R.id.dialog_btn_ok));
        assertEquals("请输入课程标题和内容...", Jobs.toast());
        ((EditText) dialog.findViewById(R.id.dialog_et_title)).setText("Core II");
        Jobs.click(dialog.findViewById(R.id.dialog_btn_ok));
        assertEquals("Core II", backend.last("curriculum/edit").param("course_name"));
        // The edit keeps the untouched introduction, Planks.
        assertEquals("Planks", backend.last("curriculum/edit").param("course_introduction"));
        assertEquals("课程计划修改成功", Jobs.toast());

        Jobs.click(row(CoursePlanTabFragment.class, 0).findViewById(R.id.item_tcp_iv_delete));
        Jobs.confirm();
        assertEquals("p1", backend.last("curriculum/del").param("plan_id"));
        assertEquals("课程计划删除成功", Jobs.toast());

        Jobs.click(tab(CoursePlanTabFragment.class).getView().findViewById(R.id.mAddProduct));
        Intent asked = Jobs.started();
        TeacherAddClassContainerActivity add = Jobs.open(asked);
        ((EditText) add.findViewById(R.id.plan_name_edit)).setText("Balance");
        ((EditText) add.findViewById(R.id.plan_content_edit)).setText("One leg");
        Jobs.click(add, R.id.plan_save_button);
        assertEquals("Balance", backend.last("curriculum/add").param("course_name"));
        assertEquals("41", backend.last("curriculum/add").param("product_id"));
        shadowOf(screen).receiveResult(asked, shadowOf(add).getResultCode(), null);
        Jobs.idle();
        // The expected 5 matches the first load plus one reload after each of the sort, edit,
        // delete and add.
        assertEquals(5, loads("curriculum/member"));
    }

    @Test
    public void summaryWithAPhotoIsAddedAndOneIsDeleted() throws Exception {
        // The add reply carries summary_id s10, which the image upload must reuse.
        backend.reply("curriculum/summary/add", "{\"status\":0,\"summary_id\":\"s10\",\"info\":\"ok\"}");
        // An 8x8 JPEG written to a temp file gives the gallery pick a real image to upload.
        File photo = File.createTempFile("summary", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Jobs.click(tab(AfterClassTabFragment.class).getView().findViewById(R.id.mAddProduct));
        Intent asked = Jobs.started();
        TeacherAddAfterClassActivity add = Jobs.open(asked);
        Jobs.click(add, R.id.mSaveButton);
        assertTrue(Jobs.dialogTexts().contains("请选择课程名称或总结"));

        // Confirming the class popup selects plan p1, as the posted plan_id shows.
        Jobs.click(add, R.id.ll_className);
        Jobs.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tst_tv_ok));
        ((EditText) add.findViewById(R.id.edit_command)).setText("Stronger core");
        // Tapping the first photo cell and choosing option 2 starts the gallery, whose intent is
        // captured next.
        Jobs.click(Jobs.row((GridView) add.findViewById(R.id.photo_gridView), 0));
        Jobs.choose(2);
        Intent gallery = Jobs.started();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Hands back the photo path list under KEY_STORE_DATA with RESULT_OK.
        shadowOf(add).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_STORE_DATA", picked));
        Jobs.click(add, R.id.mSaveButton);
        // Keeps running pending work until the image upload is recorded and the add screen is
        // finishing, since both follow the summary post.
        BackendStandIn.idleUntil(() -> backend.last("curriculum/summary/image/add") != null && add.isFinishing());

        assertEquals("p1", backend.last("curriculum/summary/add").param("plan_id"));
        assertEquals("Stronger core", backend.last("curriculum/summary/add").param("content"));
        assertEquals("s10", backend.last("curriculum/summary/image/add").param("summary_id"));
        assertEquals("课后总结添加成功", Jobs.toast());
        shadowOf(screen).receiveResult(asked, shadowOf(add).getResultCode(), null);
        Jobs.idle();
        // Two summary loads: the first one plus the reload after the add result.
        assertEquals(2, loads("curriculum/summary/list"));

        Jobs.click(row(AfterClassTabFragment.class, 0).findViewById(R.id.btn_delete));
        Jobs.confirm();
        assertEquals("s9", backend.last("curriculum/summary/del").param("summary_id"));
        // Deleting s9 reloads once more, making three.
        assertEquals(3, loads("curriculum/summary/list"));
    }

    @Test
    public void deletingTheLastSummaryShowsTheEmptyList() throws Exception {
        Jobs.click(row(AfterClassTabFragment.class, 0).findViewById(R.id.btn_delete));
        // Set after tapping delete but before confirming, so only the reload after the deletion
        // gets the empty list.
        backend.reply("curriculum/summary/list", "{\"status\":0,\"data\":[]}");
        Jobs.confirm();

        assertEquals("s9", backend.last("curriculum/summary/del").param("summary_id"));
        assertEquals(View.VISIBLE, tab(AfterClassTabFragment.class).getView().findViewById(R.id.empty_container).getVisibility());
    }

    @Test
    public void leavingAnUnsavedSummaryAsksFirst() throws Exception {
        Jobs.click(tab(AfterClassTabFragment.class).getView().findViewById(R.id.mAddProduct));
        TeacherAddAfterClassActivity add = Jobs.openStarted();
        ((EditText) add.findViewById(R.id.edit_command)).setText("Half written");
        Jobs.click(add, R.id.mBackButton);

        // The back button with unsaved text asks first instead of closing; only the confirm closes
        // without posting.
        assertTrue(!add.isFinishing());
        Jobs.confirm();
        assertTrue(add.isFinishing());
        assertNull(backend.last("curriculum/summary/add"));
    }

    @Test
    public void consumedLessonsShow() throws Exception {
        assertEquals("41", backend.last("coach/card/course").param("product_id"));
        assertEquals("Core", ((TextView) row(RecordsConsumeTabFragment.class, 0).findViewById(R.id.item_mmp_tvclass)).getText().toString());
        assertEquals("East", ((TextView) row(RecordsConsumeTabFragment.class, 0).findViewById(R.id.item_mmp_rest)).getText().toString());
    }

    @Test
    public void consumedLessonsRefreshedToNoneShowThePlaceholder() throws Exception {
        backend.reply("coach/card/course", "{\"status\":0,\"data\":[]}");
        ((RecordsConsumeTabFragment) tab(RecordsConsumeTabFragment.class)).onHeaderRefresh(null);
        View empty = tab(RecordsConsumeTabFragment.class).getView().findViewById(R.id.empty_container);
        BackendStandIn.idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}

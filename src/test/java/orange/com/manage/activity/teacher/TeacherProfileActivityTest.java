/*
 * Robolectric tests for the teacher profile screen: editing a field, linking shops through the
 * shop picker, deleting and picking gallery photos, and refusing empty input. Setup answers
 * coach/info with one gallery image (gallery_id 31) and shop/list with two shops, logs in and
 * opens the profile. Each test checks the edit or image requests the backend recorded, the toasts,
 * or the shown text.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T2: the teacher edits the profile: fields, linked shops, gallery photos. */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileActivityTest {

    private BackendStandIn backend;
    private TeacherProfileActivity profile;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("coach/info", "{\"status\":0,\"data\":{\"real_name\":\"Li\",\"gender\":\"1\",\"shop\":\"East\","
                        + "\"coach_image\":[{\"image_url\":\"http://img/1.jpg\",\"gallery_id\":\"31\"}]}}")
                .reply("shop/list", "{\"status\":0,\"data\":[{\"shop_id\":\"1\",\"shop_name\":\"East\"},{\"shop_id\":\"2\",\"shop_name\":\"West\"}]}");
        Jobs.login("3", "", "", "");
        profile = Jobs.open(new Intent(Jobs.host(), TeacherProfileActivity.class));
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void typedNameIsPostedAndShown() throws Exception {
        Jobs.click(profile, R.id.setting_name);
        Jobs.input(profile, "张三");

        assertEquals("张三", backend.last("coach/info/edit").param("real_name"));
        assertEquals("3", backend.last("coach/info/edit").param("coach_id"));
        // Two profile loads: the first one and the reload after the edit.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("coach/info")).count());
    }

    @Test
    public void twoTickedShopsAreLinked() throws Exception {
        Jobs.click(profile, R.id.setting_shop);
        Intent asked = Jobs.started();
        TeacherBeConnectedShopActivity shops = Jobs.open(asked);
        GridView grid = shops.findViewById(R.id.shop_listView);
        // Ticking both rows posts the shop ids in row order, 1,2.
        Jobs.click(Jobs.row(grid, 0).findViewById(R.id.convert_view));
        Jobs.click(Jobs.row(grid, 1).findViewById(R.id.convert_view));
        Jobs.menu(shops, 2);
        shadowOf(profile).receiveResult(asked, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        Jobs.idle();

        assertEquals("1,2", backend.last("coach/info/edit").param("shop"));
        // The shown shop text stays what the unchanged coach/info reply says.
        assertEquals("East", ((TextView) profile.findViewById(R.id.setting_shop_content)).getText().toString());
    }

    @Test
    public void deletingAGalleryPhotoSendsItsId() throws Exception {
        GridView photos = profile.findViewById(R.id.mRecyclerView);
        // Tapping the photo, choosing option 2 and confirming deletes it by its gallery_id.
        Jobs.click(Jobs.row(photos, 0).findViewById(R.id.imageView));
        Jobs.choose(2);
        Jobs.confirm();

        assertEquals("31", backend.last("coach/image/delete").param("gallery_id"));
    }

    @Test
    public void aSecondGalleryPickStartsWithNoPhotoTicked() throws Exception {
        Jobs.allowPictures();
        Jobs.click(profile, R.id.setting_avatar);
        Jobs.choose(2);
        Intent picker = Jobs.started();
        // Returns one picked photo path under common.def.unique.key, which leads to one upload.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("common.def.unique.key",
                new ArrayList<>(Collections.singletonList(Jobs.photo().getAbsolutePath()))));
        Jobs.idle();
        assertEquals(1, backend.calls().stream().filter(c -> c.path.equals("coach/image/upload")).count());

        Jobs.click(profile, R.id.setting_avatar);
        Jobs.choose(2);

        // The second picker intent must carry an empty selection, so the earlier pick is not shown
        // as ticked.
        assertEquals(Collections.emptyList(), Jobs.started().getStringArrayListExtra("extra_selected_images"));
    }

    @Test
    public void aProfileWithoutGenderOpens() throws Exception {
        // An empty gender must not stop the screen from opening and showing the name.
        backend.reply("coach/info", "{\"status\":0,\"data\":{\"real_name\":\"Li\",\"gender\":\"\",\"coach_image\":[]}}");
        profile = Jobs.open(new Intent(Jobs.host(), TeacherProfileActivity.class));

        assertEquals("Li", ((TextView) profile.findViewById(R.id.setting_name)).getText().toString());
    }

    @Test
    public void emptyInputAndEmptyShopChoicesAreRefused() throws Exception {
        Jobs.click(profile, R.id.setting_age);
        MTTestInputActivity input = Jobs.openStarted();
        // Submitting the empty age input shows the teacher_age string as a toast.
        Jobs.click(input, R.id.menuText);
        assertEquals(profile.getString(R.string.teacher_age), Jobs.toast());

        Jobs.click(profile, R.id.setting_shop);
        TeacherBeConnectedShopActivity shops = Jobs.openStarted();
        Jobs.click(shops, R.id.mSearch);
        assertEquals("请输入关键字", Jobs.toast());
        Jobs.menu(shops, 2);
        assertEquals("请选择要关联的店铺", Jobs.toast());
        // None of the refused inputs may reach coach/info/edit.
        assertNull(backend.last("coach/info/edit"));
    }
}

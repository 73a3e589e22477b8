/*
 * Covers recording asana photos through the yoga-way tab, the asana list, the add screen, the
 * picker and the crop screen. The backend stubs asana/member/list, asana/add and asana/del. The
 * add helper walks the full chain in order: list, add screen, pick, crop, then a result passed
 * back by hand. The tests check a successful upload, a retry after a failed upload, saving with no
 * photo, and deleting a recorded photo once a prompt is confirmed.
 */
package orange.com.manage.activity.ygway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.album.CropActivity;
import orange.com.manage.main.MainYogaWayFragment;
import orange.com.manage.main.MemberHome;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Member job 28: record yoga asanas (a photo per asana), from the home's yoga-way tab. */
@RunWith(RobolectricTestRunner.class)
public class AllYogaAsanasActivityTest {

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

    /** The asana list as the yoga-way tab's "all asanas" opens it, with one asana holding the given pictures. */
    private AllYogaAsanasActivity openAsanas(String pictures) throws Exception {
        // pictures is spliced raw into the member array, so callers pass comma-separated JSON
        // objects, or an empty string for an asana with no recorded photos.
        backend.reply("asana/member/list", "{\"status\":0,\"data\":[{\"asana_id\":\"2\",\"asana_name\":\"Cat\",\"member\":[" + pictures + "]}]}");
        MainYogaWayFragment tab = MemberHome.tab(R.id.yoga_way_radio, MainYogaWayFragment.class);
        Jobs.click(tab.getView().findViewById(R.id.all_form_btn));
        // The tab starts the list for a result, so the intent is taken from the tab activity's
        // started-for-result queue and launched as its own activity.
        return Jobs.open(shadowOf(tab.getActivity()).getNextStartedActivityForResult().intent);
    }

    /** The add screen of the first asana, with a picked and cropped photo. */
    private AddYogaAsanasActivity addWithACroppedPhoto() throws Exception {
        Jobs.allowPictures();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 200 by 200 PNG in the cache dir gives the picker result a decodable file for
            // the crop screen to load.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AllYogaAsanasActivity asanas = openAsanas("");
        // Row 0 of the asana grid, then cell 0 of its picture grid. With no recorded photos, that
        // cell opens the add screen.
        Jobs.click(Jobs.row(Jobs.row(asanas.findViewById(R.id.single_row_grid), 0).findViewById(R.id.asanasPicGridView), 0));
        AddYogaAsanasActivity add = Jobs.open(shadowOf(asanas).getNextStartedActivityForResult().intent);

        Jobs.click(add, R.id.action_image);
        Jobs.pickShown(1);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker's result comes back as a file Uri. The add screen answers it by starting the
        // crop screen for a result, which is read on the next line.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult cropAsked = shadowOf(add).getNextStartedActivityForResult();
        CropActivity crop = Jobs.open(cropAsked.intent);
        // Complete is pressed only after the crop container has a child, so the image has been
        // loaded first.
        BackendStandIn.idleUntil(() -> ((ViewGroup) crop.findViewById(R.id.container_layout)).getChildCount() > 0);
        Jobs.click(crop, R.id.complete);
        // Robolectric does not route a started activity's result back to its caller, so the crop's
        // result code is passed to the add screen by hand.
        shadowOf(add).receiveResult(cropAsked.intent, shadowOf(crop).getResultCode(), null);
        return add;
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedForTheAsana() throws Exception {
        AddYogaAsanasActivity add = addWithACroppedPhoto();
        Jobs.click(add, R.id.action_sava);

        BackendStandIn.Call sent = backend.last("asana/add");
        // The asana id and name come from the list reply queued in openAsanas.
        assertEquals("2", sent.param("asana_id"));
        assertEquals("Cat", sent.param("asana_name"));
        assertEquals("上传成功", Jobs.toast());
        // A successful upload sets RESULT_OK on the add screen.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void aFailedUploadCanBeSentAgain() throws Exception {
        // This reply is queued before the chain runs, so the first save gets status 1 and fails.
        backend.reply("asana/add", "{\"status\":1}");
        AddYogaAsanasActivity add = addWithACroppedPhoto();
        Jobs.click(add, R.id.action_sava);
        assertEquals("上传失败", Jobs.toast());
        // Replacing the reply makes the second save on the same screen succeed.
        backend.reply("asana/add", "{\"status\":0}");
        Jobs.click(add, R.id.action_sava);

        // Both attempts must reach the backend, which shows the failed upload left the save action
        // usable.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("asana/add")).count());
        assertEquals("上传成功", Jobs.toast());
    }

    @Test
    public void savingWithoutAPhotoAsksForOne() throws Exception {
        AllYogaAsanasActivity asanas = openAsanas("");
        Jobs.click(Jobs.row(Jobs.row(asanas.findViewById(R.id.single_row_grid), 0).findViewById(R.id.asanasPicGridView), 0));
        AddYogaAsanasActivity add = Jobs.open(shadowOf(asanas).getNextStartedActivityForResult().intent);
        Jobs.click(add, R.id.action_sava);

        assertEquals("请添加您要添加的体式图片", Jobs.toast());
        // No asana/add request is sent at all when no photo is set.
        assertNull(backend.last("asana/add"));
    }

    @Test
    public void aRecordedPhotoIsDeletedAfterAConfirm() throws Exception {
        // Two recorded photos with ids 76 and 77. Picture-grid position 1 is the second photo, so
        // the delete request must carry 77.
        AllYogaAsanasActivity asanas = openAsanas("{\"asana_id\":\"76\",\"asana_name\":\"Cat\"},{\"asana_id\":\"77\",\"asana_name\":\"Cat\",\"add_time\":\"2024-05-01\"}");
        View asana = Jobs.row(asanas.findViewById(R.id.single_row_grid), 0);
        // btn_delete puts the asana into delete mode, which makes the per-photo delete icon
        // visible.
        Jobs.click(asana.findViewById(R.id.btn_delete));
        View photo = Jobs.row(asana.findViewById(R.id.asanasPicGridView), 1);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.list_item_delete).getVisibility());
        Jobs.click(photo.findViewById(R.id.list_item_delete));
        // The delete request is checked only after the prompt is confirmed.
        Jobs.confirmPrompt();

        assertEquals("77", backend.last("asana/del").param("asana_id"));
        assertEquals(asanas.getString(R.string.delete_asanas_sucess), Jobs.toast());
    }
}

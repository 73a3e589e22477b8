/*
 * Tests publishing a circle post made of text and photos. Photos, a content provider registered
 * under the media store authority, serves the device's image list from a static path array. The
 * album pick flow is traced screen by screen. Robolectric does not pass activity results back on
 * its own, so each result is handed back with receiveResult. Other tests cover deleting a picked
 * photo in its preview and the checks that refuse empty or too-short text.
 */
package orange.com.manage.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.album.DeletablePhotoSwapActivity;
import orange.com.manage.activity.album.ImageBrowseActivity;
import orange.com.manage.activity.album.PhotoGroupActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Member job 19: post to the circle with text and a photo picked from an album. */
@RunWith(RobolectricTestRunner.class)
public class PublishCirclePostActivityTest {

    /** The device's image store: the photos of one folder. */
    public static class Photos extends ContentProvider {
        /**
         * Static so the test can set the paths before Robolectric creates the provider. Every
         * query returns these paths, and the default empty array gives an empty cursor.
         */
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the DATA column, with one row per path and nothing else the
            // caller could filter or sort on.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored: inserts return null, and deletes and updates report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so the photo file does
     * not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private PublishCirclePostActivity open() throws Exception {
        return Jobs.open(PublishCirclePostActivity.class);
    }

    @Test
    public void textAndAnAlbumPhotoArePublishedThenUploaded() throws Exception {
        File camera = folder.newFolder("Camera");
        File photo = new File(camera, "a.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8x8 PNG so the album screens find an actual image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photos.paths = new String[]{photo.getPath()};
        // The paths are set first, then the provider is created under MediaStore.AUTHORITY, so
        // media store queries reach Photos.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        // The post id 77 returned here must come back on the image upload request.
        backend.reply("broadcast/add", "{\"status\":0,\"data\":{\"broadcast_id\":\"77\"}}");
        PublishCirclePostActivity publish = open();

        Jobs.click(publish, R.id.image_select_btn);
        // Finds the dialog's choice list as the parent of the view tagged 2, then clicks its
        // second row.
        ListView choices = (ListView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(2).getParent();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // The pick intent is kept so the album result can later be handed back to the publish
        // screen under the same request.
        Intent pickIntent = Jobs.started();
        PhotoGroupActivity albums = Jobs.open(pickIntent);
        GridView groups = albums.findViewById(R.id.images_gv);
        // The album grid fills asynchronously, so the test waits until it has an adapter and at
        // least one child.
        BackendStandIn.idleUntil(() -> groups.getAdapter() != null && groups.getChildCount() > 0);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Intent browseIntent = Jobs.started();
        ImageBrowseActivity browse = Jobs.open(browseIntent);
        Jobs.click(((GridView) browse.findViewById(R.id.images_gv)).getChildAt(0));
        Jobs.click(browse, R.id.button_complete);
        // Results are passed back by hand, innermost screen first: browse to albums, then albums
        // to publish.
        shadowOf(albums).receiveResult(browseIntent, shadowOf(browse).getResultCode(), shadowOf(browse).getResultIntent());
        assertTrue(albums.isFinishing());
        shadowOf(publish).receiveResult(pickIntent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());

        ((EditText) publish.findViewById(R.id.publish_content)).setText("Morning flow");
        Jobs.click(publish, R.id.menuText);
        // The test waits until the publish screen finishes, since publishing involves both the
        // post request and the image upload.
        BackendStandIn.idleUntil(publish::isFinishing);

        assertEquals("Morning flow", backend.last("broadcast/add").param("content"));
        assertEquals("77", backend.last("broadcast/image/add").param("broadcast_id"));
        assertEquals("发布圈子成功", Jobs.toast());
    }

    @Test
    public void aPickedPhotoCanBeDeletedInItsPreview() throws Exception {
        PublishCirclePostActivity publish = open();
        Intent picked = new Intent();
        // Delivers a picked path straight to the publish screen under this extra key, skipping the
        // album screens.
        picked.putStringArrayListExtra("common.def.unique.key", new java.util.ArrayList<>(java.util.Arrays.asList("/sdcard/DCIM/a.png")));
        Jobs.click(publish, R.id.image_select_btn);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(2).getParent();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        shadowOf(publish).receiveResult(Jobs.started(), android.app.Activity.RESULT_OK, picked);
        GridView photos = publish.findViewById(R.id.publish_photo);
        assertEquals(1, photos.getAdapter().getCount());

        // Builds row 0's view from the adapter and clicks it, rather than relying on a laid-out
        // grid child.
        Jobs.click(photos.getAdapter().getView(0, null, photos));
        Intent previewIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        DeletablePhotoSwapActivity preview = Jobs.open(previewIntent);
        // "1/1" shows the preview open at the first of one photo.
        assertEquals("1/1", ((android.widget.TextView) preview.findViewById(R.id.photo_text)).getText().toString());
        Jobs.click(preview, R.id.photo_btn_action);
        assertTrue(preview.isFinishing());
        shadowOf(publish).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // The grid only empties once the preview's result is handed back to the publish screen.
        assertEquals(0, photos.getAdapter().getCount());
    }

    @Test
    public void nothingToPublishOrATooShortTextIsRefused() throws Exception {
        PublishCirclePostActivity publish = open();

        // With no text and no photo, the empty-post message is shown.
        Jobs.click(publish, R.id.menuText);
        assertEquals(publish.getString(R.string.circle_publish_alert_empty), Jobs.toast());

        ((EditText) publish.findViewById(R.id.publish_content)).setText("Short");
        Jobs.click(publish, R.id.menuText);
        assertEquals(publish.getString(R.string.circle_publish_content_length), Jobs.toast());
        assertNull(backend.last("broadcast/add"));
    }

    @Test
    public void aTextOfOnlySpacesIsRefused() throws Exception {
        PublishCirclePostActivity publish = open();
        ((EditText) publish.findViewById(R.id.publish_content)).setText("            ");
        Jobs.click(publish, R.id.menuText);

        assertEquals(publish.getString(R.string.circle_publish_content_length), Jobs.toast());
        assertNull(backend.last("broadcast/add"));
    }
}

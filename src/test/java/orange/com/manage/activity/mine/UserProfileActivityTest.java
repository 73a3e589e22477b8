/*
 * Exercises the profile editor: the nickname through UserEditTextActivity, the sex through a
 * chooser, the avatar from the gallery or the camera through CropActivity, and the nickname length
 * limit. Each screen that returns a result is opened by hand from the intent its caller started
 * for result, and its result is fed back with receiveResult. The order open, act, deliver, idle is
 * what makes the caller refresh. Both avatar tests end in cropAndUpload, which crops whatever
 * picture the profile passed on and checks the member/avatar upload.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.album.CropActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Member job 6: edit the profile (nickname, sex, avatar through the gallery or the camera and crop). */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    /**
     * member/info reply template: %s is the nickname, and gender 1 is the sex shown before any
     * edit.
     */
    private static final String USER = "{\"status\":0,\"data\":{\"member_id\":\"100\",\"nick_name\":\"%s\",\"gender\":\"1\",\"mobile\":\"13800000000\"}}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Every test starts from a profile whose nickname is Old.
        backend = BackendStandIn.start(null).reply("member/info", String.format(USER, "Old"));
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void nicknameAndSexAreSavedAndTheProfileShowsThem() throws Exception {
        UserMessageActivity mine = Jobs.open(UserMessageActivity.class);
        Jobs.click(mine, R.id.userPic);
        // Tapping the picture on the member screen starts the profile for result; the test opens
        // that intent itself.
        UserProfileActivity profile = Jobs.open(shadowOf(mine).getNextStartedActivityForResult().intent);
        TextView name = profile.findViewById(R.id.profile_name);
        assertEquals("Old", name.getText().toString());

        Jobs.click(profile, R.id.layout_profile_name);
        // Kept so the same request intent can be handed back with the result.
        ShadowActivity.IntentForResult toEdit = shadowOf(profile).getNextStartedActivityForResult();
        UserEditTextActivity edit = Jobs.open(toEdit.intent);
        ((EditText) edit.findViewById(R.id.edit_text)).setText("New");
        Jobs.click(edit, R.id.menuText);
        // Saving posts member/edit with the typed nickname and finishes with RESULT_OK.
        assertEquals("New", backend.last("member/edit").param("nick_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The reply is changed before the result is delivered, so the reload that the result
        // triggers reads New.
        backend.reply("member/info", String.format(USER, "New"));
        shadowOf(profile).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        Jobs.idle();
        assertEquals("New", name.getText().toString());

        Jobs.click(profile, R.id.layout_profile_sex);
        Jobs.choose("女");
        // Choosing the second option sends gender 2, and the label updates without another round
        // trip through a result.
        assertEquals("2", backend.last("member/edit").param("gender"));
        assertEquals("女", ((TextView) profile.findViewById(R.id.profile_sex)).getText().toString());
    }

    @Test
    public void galleryPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        Jobs.allowPictures();
        File picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64 by 64 PNG gives the gallery pick a real image file to decode.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserProfileActivity profile = Jobs.open(UserProfileActivity.class);

        Jobs.click(profile, R.id.layout_profile_pic);
        Jobs.choose("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result carries a file Uri that points at the temp image.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        cropAndUpload(profile);
    }

    @Test
    public void cameraPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
        Jobs.allowPictures();
        UserProfileActivity profile = Jobs.open(UserProfileActivity.class);

        Jobs.click(profile, R.id.layout_profile_pic);
        Jobs.choose("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content Uri to write to, not a file Uri.
        assertEquals("content", output.getScheme());
        // Writes the photo into that Uri as a camera app would; the result below carries no data,
        // so the profile has to read the Uri it chose itself.
        try (OutputStream out = profile.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndUpload(profile);
    }

    /** Crops the picture the profile handed to the crop screen, and checks the upload. */
    private void cropAndUpload(UserProfileActivity profile) throws Exception {
        // The profile starts the crop for result with the picked or captured image.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        final CropActivity cropper = Jobs.open(crop.intent);
        final ViewGroup frame = cropper.findViewById(R.id.container_layout);
        // Waits until the crop screen has put a child in its frame before pressing complete.
        BackendStandIn.idleUntil(() -> frame.getChildCount() > 0);
        Jobs.click(cropper, R.id.complete);
        // Hands the cropper's own result code back to the profile, which then uploads the avatar.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);
        Jobs.idle();

        // The upload carries the session token from the login in setup.
        assertEquals("token-1", backend.last("member/avatar").param("token"));
        assertEquals("头像上传成功", Jobs.toast());
    }

    @Test
    public void overlongNicknameIsClearedWithAToastAndSaveHides() throws Exception {
        // Opened directly, with the toolbar title the nickname editor uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserEditTextActivity.class)
                .putExtra("toolbar_name", "昵称");
        UserEditTextActivity edit = Jobs.open(intent);
        EditText text = edit.findViewById(R.id.edit_text);

        // An eleven-character nickname is refused as soon as it is typed.
        text.setText("12345678901");

        assertEquals("超出了有效范围", Jobs.toast());
        assertEquals("", text.getText().toString());
        // Save must not be visible once the text is cleared, and no edit request has gone out.
        assertTrue(edit.findViewById(R.id.menuText).getVisibility() != View.VISIBLE);
        assertNull(backend.last("member/edit"));
    }
}

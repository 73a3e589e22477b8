/*
 * Checks, against BackendStandIn, how the shop settings screen for shop "7" edits its figures,
 * address and photos. startBackend registers canned replies and logs in before each test, and
 * stopBackend closes the backend afterwards. Each test opens the screen through openSetting,
 * drives it through Jobs helpers and dialogs, and then reads the requests the backend recorded.
 * Robolectric does not hand results from one screen back to the screen that started it, so the
 * address and photo tests pass those results back themselves with receiveResult.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

/** Manager jobs 6-8: the shop's figures, its address and its photos (PM → cell 0). */
@RunWith(RobolectricTestRunner.class)
public class ManagerShopSettingActivityTest {

    /**
     * Template for the shop detail reply: the %s is filled with the shop address, the area is
     * "120", and there is one outdoor photo whose gallery_id is "61".
     */
    private static final String SHOP = "{\"status\":0,\"data\":{\"shop_name\":\"Lake\",\"area\":\"120\",\"classroom\":\"3\","
            + "\"address\":\"%s\",\"course_member\":{\"group_member\":\"20\",\"feature_member\":\"10\",\"private_member\":\"1\"},"
            + "\"outdoor_image\":[{\"image_url\":\"http://img/a.png\",\"gallery_id\":\"61\"}]}}";

    /**
     * Recreated for each test by startBackend, so the calls recorded in one test never leak into
     * the next.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The replies are registered before login, so the screen's first shop/info request already
        // gets the template with "1 Lake Road".
        backend = BackendStandIn.start(null)
                .reply("shop/info", String.format(SHOP, "1 Lake Road"))
                .reply("shop/info/edit", "{\"status\":0,\"info\":\"修改成功\"}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Starts the screen with shop id "7", which is why the tests expect shop_id "7" in every edit
     * and upload request.
     */
    private ManagerShopSettingActivity openSetting() throws Exception {
        ManagerShopSettingActivity.start(Jobs.host(), "7");
        return Jobs.openStarted();
    }

    /**
     * Types into the text field of the dialog that is currently showing and confirms it, so a
     * figure row must be clicked first to open that dialog.
     */
    private void input(String text) throws Exception {
        ((EditText) Jobs.dialog().findViewById(R.id.input_dialog_text)).setText(text);
        Jobs.confirm();
    }

    @Test
    public void shopAreaTypedInTheDialogIsSavedAndReloaded() throws Exception {
        ManagerShopSettingActivity setting = openSetting();
        assertEquals("120", ((TextView) setting.findViewById(R.id.text_area)).getText().toString());

        Jobs.click(setting, R.id.ll_area);
        input("150");

        assertEquals("150", backend.last("shop/info/edit").param("area"));
        assertEquals("7", backend.last("shop/info/edit").param("shop_id"));
        assertEquals("修改成功", Jobs.toast());
        // Two shop/info calls are expected: the first loads the screen, and the second reloads it
        // after the edit succeeds.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("shop/info")).count());
    }

    @Test
    public void blankFigureIsNotSent() throws Exception {
        ManagerShopSettingActivity setting = openSetting();

        Jobs.click(setting, R.id.edit_teamClass_number);
        // A single space counts as blank, so no shop/info/edit request may be recorded.
        input(" ");

        assertNull(backend.last("shop/info/edit"));
    }

    @Test
    public void newAddressIsSavedAndShownBackInTheSettings() throws Exception {
        ManagerShopSettingActivity setting = openSetting();
        Jobs.click(setting, R.id.text_home_address_hint);
        Intent intent = Jobs.started();
        ManagerUpdateAddressActivity address = Jobs.open(intent);
        assertEquals("1 Lake Road", ((TextView) address.findViewById(R.id.edit_address)).getText().toString());

        // The reply is swapped before saving, so the reload that follows the save returns the new
        // address and the screen can show it.
        backend.reply("shop/info", String.format(SHOP, "9 Hill Street"));
        ((EditText) address.findViewById(R.id.edit_address)).setText("9 Hill Street");
        Jobs.click(address, R.id.mAddProduct);
        // Passes the address screen's result code back to the settings screen by hand, and that
        // result triggers the reload.
        shadowOf(setting).receiveResult(intent, shadowOf(address).getResultCode(), null);
        Jobs.idle();

        assertEquals("9 Hill Street", backend.last("shop/info/edit").param("address"));
        assertEquals("9 Hill Street", ((TextView) setting.findViewById(R.id.text_address)).getText().toString());
    }

    @Test
    public void addressAndClassFiguresCanBeEditedWhenTheShopDetailDidNotLoad() throws Exception {
        // A "null" body means the shop detail never loads, yet the address screen must still open
        // with an empty field and figure edits must still be sent.
        backend.reply("shop/info", "null");
        ManagerShopSettingActivity setting = openSetting();

        Jobs.click(setting, R.id.text_home_address_hint);
        ManagerUpdateAddressActivity address = Jobs.openStarted();
        assertEquals("", ((TextView) address.findViewById(R.id.edit_address)).getText().toString());

        Jobs.click(setting, R.id.edit_teamClass_number);
        input("25");

        assertEquals("25", backend.last("shop/info/edit").param("group_member"));
    }

    @Test
    public void emptyAddressIsRefused() throws Exception {
        // Opens the address screen directly with shop "7", an empty address and request code 8,
        // without going through the settings screen.
        ManagerUpdateAddressActivity.start(Jobs.host(), "7", "", 8);
        ManagerUpdateAddressActivity address = Jobs.openStarted();

        Jobs.click(address, R.id.mAddProduct);

        assertEquals("地址不能为空", Jobs.toast());
        assertNull(backend.last("shop/info/edit"));
    }

    /** Opens the settings and picks these photos from the gallery as front photos. */
    private void pickFrontPhotos(ArrayList<String> paths) throws Exception {
        Jobs.allowPictures();
        ManagerShopSettingActivity setting = openSetting();
        Jobs.click(setting, R.id.text_front_photo_hint);
        Jobs.choose(2);
        // Hands the settings screen a gallery result whose list of paths sits under the key
        // "common.def.unique.key". An empty list is how the next tests model a pick with no photo.
        shadowOf(setting).receiveResult(Jobs.started(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("common.def.unique.key", paths));
    }

    @Test
    public void photoPickedFromTheGalleryIsUploadedAsAFrontPhoto() throws Exception {
        pickFrontPhotos(new ArrayList<>(Collections.singletonList(Jobs.photo().getAbsolutePath())));
        // Waits for the second shop/info call, the reload after the upload, because the upload
        // does not finish on the main thread.
        BackendStandIn.idleUntil(() -> backend.calls().stream().filter(c -> c.path.equals("shop/info")).count() == 2);

        // Photos picked through text_front_photo_hint are sent with type "2".
        assertEquals("2", backend.last("shop/image/upload").param("type"));
        assertEquals("7", backend.last("shop/image/upload").param("shop_id"));
    }

    @Test
    public void aGalleryPickWithNoPhotoUploadsNothingAndStopsLoading() throws Exception {
        pickFrontPhotos(new ArrayList<String>());
        // With no path the loading dialog must close by itself, so the test waits until it is
        // hidden.
        BackendStandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(backend.last("shop/image/upload"));
    }

    @Test
    public void tappedPhotoIsDeletedAfterConfirming() throws Exception {
        ManagerShopSettingActivity setting = openSetting();
        AdapterView<?> front = setting.findViewById(R.id.mClassFrontGridView);

        // Row 0 of the front grid is the single photo in the template, which is why gallery_id
        // "61" is expected in the delete request.
        Jobs.click(Jobs.row(front, 0));
        Jobs.choose(2);
        Jobs.confirm();

        assertEquals("61", backend.last("shop/image/delete").param("gallery_id"));
    }
}

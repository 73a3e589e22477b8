package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.album.CropActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Manager jobs 4-5: a shop's manager home, reached through the shop list, and the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCenterIndexActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("manager/shop", "{\"status\":0,\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake\",\"indate_status\":\"0\"},"
                        + "{\"shop_id\":\"8\",\"shop_name\":\"Old\",\"indate_status\":\"1\"}]}")
                .reply("manager/info", "{\"data\":{\"manager_name\":\"Li\",\"avatar\":\"\"}}")
                .reply("coach/todo", "{\"data\":{\"appraise_amount\":\"0\",\"test_amount\":\"0\",\"attend_status\":\"0\",\"statement_status\":\"1\"}}")
                .reply("manager/course/day/new", "{\"status\":0,\"data\":[{\"course_id\":\"31\",\"course_name\":\"Flow\",\"coach_name\":\"Wu\","
                        + "\"start_time\":\"09:00\",\"end_time\":\"10:00\",\"coach_status\":\"0\"}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private ManagerCenterIndexActivity openShopHome() throws Exception {
        ManagerShopListActivity list = Jobs.open(ManagerShopListActivity.class);
        AdapterView<?> shops = list.findViewById(R.id.single_row_grid);
        // Row 0 is the active shop 7; tapping its click area starts the home, which openStarted
        // opens.
        Jobs.click(Jobs.row(shops, 0).findViewById(R.id.item_click));
        return Jobs.openStarted();
    }

    @Test
    public void pickedShopOpensItsHomeWithManagerNameAndTodayClasses() throws Exception {
        ManagerCenterIndexActivity home = openShopHome();

        // The class request carries the picked shop's id; the info request carries the second
        // login argument as manager_id.
        assertEquals("7", backend.last("manager/course/day/new").param("shop_id"));
        assertEquals("3", backend.last("manager/info").param("manager_id"));
        // The title is the manager_name with a fixed suffix appended.
        assertEquals("Li店长", ((TextView) home.findViewById(R.id.coach_name)).getText().toString());
        // The class's coach_status 0 is shown as the not-signed-in label.
        assertTrue(AppStart.texts(home.findViewById(R.id.mRecyclerView)).containsAll(java.util.Arrays.asList("Flow", "Wu", "未签到")));
        // With one class listed, the empty-class container stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.empty_class_container).getVisibility());
        AdapterView<?> grid = home.findViewById(R.id.mFunctionGridView);
        assertEquals(15, grid.getCount());
    }

    @Test
    public void expiredShopShowsItsTagAndCannotBeOpened() throws Exception {
        ManagerShopListActivity list = Jobs.open(ManagerShopListActivity.class);
        AdapterView<?> shops = list.findViewById(R.id.single_row_grid);
        View row = Jobs.row(shops, 1);

        // Row 1 is the shop with indate_status 1: it shows the tag and its click area is disabled,
        // so no home can be opened from it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.isUsedTag).getVisibility());
        assertFalse(row.findViewById(R.id.item_click).isEnabled());
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        Jobs.allowPictures();
        ManagerCenterIndexActivity home = openShopHome();
        Jobs.click(home, R.id.userProfile);
        // Option 2 of the avatar chooser is the gallery, so the started intent must be
        // ACTION_PICK.
        Jobs.choose(2);
        Intent pick = Jobs.started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is a file URI of the test photo; the home answers it by starting the
        // crop screen.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Jobs.photo())));
        Intent crop = Jobs.started();
        // The crop screen is built from the very intent the home started, so it receives the
        // picked image.
        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // The crop view appears only after the image loads in the background, so the test idles
        // until it exists before tapping complete.
        BackendStandIn.idleUntil(() -> Jobs.find(cropScreen.getWindow().getDecorView(), CropImageView.class) != null);
        Jobs.click(cropScreen, R.id.complete);
        // The crop screen's result code and intent are handed back to the home as the system would
        // on finish, which starts the upload.
        shadowOf(home).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // The upload finishes asynchronously; waiting for the success toast keeps the request
        // check from running too early.
        BackendStandIn.idleUntil(() -> "头像上传成功".equals(Jobs.toast()));

        assertNotNull(backend.last("manager/avatar"));
        assertEquals("头像上传成功", Jobs.toast());
    }
}

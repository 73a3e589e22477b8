/*
 * Tests the teacher home page. It covers the loaded profile, today's classes, and the notice
 * ticker leading to a notice list and then a web detail screen. It also covers avatar upload
 * through gallery pick and crop, and the "my time" tile. The backend answers coach/info for every
 * test, and individual tests add or override replies before opening the page.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.AdvertDetailWebViewLoadHtmlActivity;
import orange.com.orangesports_library.utils.BitmapUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T1: the teacher home page and its notices; T24: the avatar upload and the "my time" tile. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCenterIndexActivityTest {

    /**
     * A fresh backend for each test, closed afterwards so recorded calls start empty.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The default profile has belong "1". The upload test overrides it with "0".
        backend = BackendStandIn.start(null).reply("coach/info", "{\"status\":0,\"data\":{\"nick_name\":\"Lily\",\"belong\":\"1\"}}");
        Jobs.login("3", "", "", "");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void homeShowsTheTeacherTheClassesAndOpensTheNotices() throws Exception {
        backend.reply("coach/course/data", "{\"status\":0,\"data\":[{\"course_name\":\"Flow\",\"shop_name\":\"East\",\"start_time\":\"9:00\",\"end_time\":\"10:00\"}]}")
                .reply("coach/todo", "{\"status\":0,\"data\":{\"appraise_amount\":\"2\",\"test_amount\":\"0\",\"attend_status\":\"1\",\"statement_status\":\"1\"}}")
                .reply("shop/notice", "{\"status\":0,\"data\":[{\"notice_title\":\"Staff meeting\",\"notice_content\":\"<p>At 9</p>\"}]}");
        // The page is started from the host, then opened from the intent that launch produced.
        TeacherCenterIndexActivity.launch(Jobs.host());
        TeacherCenterIndexActivity home = Jobs.openStarted();

        // Today's classes are requested with the logged-in teacher id "3".
        assertEquals("3", backend.last("coach/course/data").param("coach_id"));
        assertEquals("Lily", ((TextView) home.findViewById(R.id.coach_name)).getText().toString());
        RecyclerView classes = home.findViewById(R.id.mRecyclerView);
        // One class in the reply gives one adapter item.
        assertEquals(1, classes.getAdapter().getItemCount());
        // The notice title appears somewhere in the page's text, shown by the ticker.
        assertTrue(AppStart.texts(home.getWindow().getDecorView()).toString().contains("Staff meeting"));

        Jobs.click(home, R.id.marqueeView);
        NoticeListActivity notices = Jobs.openStarted();
        // The notice list asks for type "2".
        assertEquals("2", backend.last("shop/notice").param("type"));
        assertTrue(AppStart.texts(notices.getWindow().getDecorView()).toString().contains("Staff meeting"));
        Jobs.click(Jobs.item((RecyclerView) notices.findViewById(R.id.mNoticeListView), 0).findViewById(R.id.notice_convert));
        // Tapping a notice row starts the web detail screen. Only the started intent's target is
        // checked.
        assertEquals(AdvertDetailWebViewLoadHtmlActivity.class.getName(), Jobs.started().getComponent().getClassName());
    }

    @Test
    public void croppedAvatarIsUploadedAndTheProfileReloads() throws Exception {
        backend.reply("coach/info", "{\"status\":0,\"data\":{\"nick_name\":\"Lily\",\"belong\":\"0\"}}");
        // Lets the picture flow proceed without a permission prompt stopping it.
        Jobs.allowPictures();
        TeacherCenterIndexActivity home = Jobs.open(TeacherCenterIndexActivity.class);
        Jobs.click(home, R.id.userProfile);
        // The third option of the avatar dialog starts the gallery pick, whose intent is read
        // next.
        Jobs.choose(2);
        Intent gallery = Jobs.started();
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        Intent crop = Jobs.started();
        // The crop request must carry the same URI the gallery returned.
        assertEquals("content://media/external/images/media/5", crop.getDataString());
        // Places an 8x8 image in the static field before the crop result is delivered, because the
        // test relies on it being set when the upload runs.
        BitmapUtil.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, null);
        Jobs.idle();

        assertEquals("3", backend.last("coach/avatar").param("coach_id"));
        assertEquals("头像上传成功", Jobs.toast());
        // One profile load on opening plus one reload after a successful upload.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("coach/info")).count());
    }

    @Test
    public void myTimeTileIsNotOpenYet() throws Exception {
        TeacherCenterIndexActivity home = Jobs.open(TeacherCenterIndexActivity.class);
        GridView tiles = home.findViewById(R.id.mFunctionGridView);
        // The second tile in the function grid is "my time". Tapping it only shows a toast.
        Jobs.click(Jobs.row(tiles, 1).findViewById(R.id.convert_layout));

        assertEquals("功能暂未开放...", Jobs.toast());
    }
}

/*
 * Exercises the school screen's three hosted fragment pages: inner training terms, video classroom
 * and courseware. page() finds the hosted fragment of a given type. firstRow() takes the first
 * child view of that page's grid, so the rows must already be laid out. Setup answers the term,
 * video and courseware list requests without logging in. Tests that need a session call login
 * themselves, and the logged-out test relies on that.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import java.io.File;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.VideoPlayerActivity;
import orange.com.manage.activity.WebViewActivity;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.activity.manager.fragment.ManagerCourseWareFragment;
import orange.com.manage.activity.manager.fragment.ManagerInnerClassFragment;
import orange.com.manage.activity.manager.fragment.ManagerVideoClassRoomFragment;
import orange.com.manage.activity.school.InnerClassApplyActivity;
import orange.com.orangesports_library.utils.download.FileDownloadTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager jobs 57-59: school terms, video classroom, courseware. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCenterSchoolActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("college/term/list", "{\"data\":[{\"date_time\":\"2024-05\",\"term\":[{\"term_id\":\"41\",\"term_name\":\"May term\"}]}]}")
                .reply("college/term/all", "{\"data\":[{\"term_id\":\"40\",\"term_name\":\"Spring term\",\"term_fee\":\"0\",\"campus\":\"East\",\"student_amount\":3}]}")
                .reply("college/video/list", "{\"data\":[{\"video_title\":\"Breathing\",\"video_url\":\"http://v.example/1.mp4\",\"play_time\":\"10:00\"}]}")
                .reply("college/courseware/list", "{\"data\":[{\"courseware_id\":\"77\",\"courseware_title\":\"Poses\",\"courseware_type\":\"3\"}]}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Returns the view of the first hosted fragment of the type, or fails with an AssertionError
     * naming the type rather than returning null.
     */
    private static View page(ManagerCenterSchoolActivity school, Class<? extends Fragment> type) {
        for (Fragment f : school.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not hosted");
    }

    private static ManagerCenterSchoolActivity openSchool() throws Exception {
        ManagerCenterSchoolActivity.start(Jobs.host());
        return Jobs.openStarted();
    }

    private static View firstRow(View page) {
        AdapterView<?> grid = page.findViewById(R.id.single_row_grid);
        // getChildAt counts laid-out child views, not adapter positions, so an empty or not yet
        // laid-out grid gives null here.
        return grid.getChildAt(0);
    }

    @Test
    public void browseInnerTrainingTermsAndApply() throws Exception {
        Jobs.login("0", "0", "0", "0");
        ManagerCenterSchoolActivity school = openSchool();
        View inner = page(school, ManagerInnerClassFragment.class);

        // The page mixes an all label, the date group from term/list and the term names from
        // term/all; the message lists every text on failure.
        assertTrue(AppStart.texts(inner).toString(), AppStart.texts(inner).containsAll(java.util.Arrays.asList("全部", "2024-05", "Spring term")));
        Jobs.click(firstRow(inner).findViewById(R.id.action_apply));

        Intent apply = Jobs.started();
        assertEquals(InnerClassApplyActivity.class.getName(), apply.getComponent().getClassName());
        // term_id 40 belongs to the term/all entry, so the first grid row comes from that list
        // rather than from the dated term/list.
        assertEquals("40", apply.getStringExtra("term_id"));
    }

    @Test
    public void applyWhileLoggedOutOpensLogin() throws Exception {
        View inner = page(openSchool(), ManagerInnerClassFragment.class);

        // Without a login the same apply tap starts the login screen instead of the apply screen.
        Jobs.click(firstRow(inner).findViewById(R.id.action_apply));

        assertEquals(PassWorldLoginActivity.class.getName(), Jobs.started().getComponent().getClassName());
    }

    @Test
    public void videoClassroomItemOpensItsVideoPage() throws Exception {
        Jobs.login("0", "0", "0", "0");
        View videos = page(openSchool(), ManagerVideoClassRoomFragment.class);
        assertTrue(AppStart.texts(videos).contains("Breathing"));

        // A video item opens a web page rather than the video player.
        Jobs.click(firstRow(videos).findViewById(R.id.content_layout));

        Intent web = Jobs.started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Jobs.open(web);
        // The web view's last loaded URL must be the item's video_url unchanged.
        assertEquals("http://v.example/1.mp4", org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void coursewareDetailPlaysItsVideo() throws Exception {
        Jobs.login("0", "0", "0", "0");
        View wares = page(openSchool(), ManagerCourseWareFragment.class);
        // The detail reply is set after the list has loaded but before the tap, because the detail
        // is fetched when its screen opens.
        backend.reply("college/courseware/detail", "{\"status\":0,\"data\":{\"courseware_id\":\"77\",\"courseware_type\":\"3\","
                + "\"courseware_title\":\"Poses\",\"courseware_introduction\":\"Standing poses\",\"courseware_url\":\"http://v.example/77.mp4\",\"duration\":\"90\"}}");

        // With courseware_type 3 the detail offers a play button; the last test's type 2 gives a
        // document-open label instead.
        Jobs.click(firstRow(wares).findViewById(R.id.convert_click));
        CourseWareDetailActivity detail = Jobs.openStarted();

        assertEquals("77", backend.last("college/courseware/detail").param("courseware_id"));
        // The detail title is fixed text, while the player's title below is the courseware title.
        assertEquals("视频课件中心", detail.getTitle().toString());
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("Standing poses"));
        Jobs.click(detail, R.id.btn_play);
        VideoPlayerActivity player = Jobs.openStarted();
        assertEquals("Poses", player.getTitle().toString());
    }

    @Test
    public void downloadedDocumentWithoutAnOfficeApp() throws Exception {
        Jobs.login("0", "0", "0", "0");
        backend.reply("college/courseware/detail", "{\"status\":0,\"data\":{\"courseware_type\":\"2\",\"courseware_url\":\"http://f.example/doc/plan.doc\"}}");
        // A file named after the URL's last segment is put in the download directory first, so the
        // detail sees the document as already downloaded.
        FileDownloadTask.downloadDir.mkdirs();
        new File(FileDownloadTask.downloadDir, "plan.doc").createNewFile();
        CourseWareDetailActivity.open(Jobs.host(), "78");
        CourseWareDetailActivity detail = Jobs.openStarted();
        assertEquals("点击打开WORD", ((android.widget.TextView) detail.findViewById(R.id.file_open)).getText().toString());

        // No app on the Robolectric device handles the document, so opening it falls back to the
        // toast asking for an office app.
        Jobs.click(detail, R.id.file_open);

        assertEquals("无法打开该文件，请安装office", Jobs.toast());
    }
}

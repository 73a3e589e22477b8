/*
 * Receives the courseware as a Parcelable extra, titles the screen with it and streams its URL in
 * a VideoView with the standard media controls. initData depends on the courseware and the view
 * that initView stores in fields. Playback pauses with the activity and stops when it is
 * destroyed.
 */
package orange.com.manage.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.CourseWareDetailModel;

/**
 * 播放课件视频
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView videoView;
    private CourseWareDetailModel.DataBean courseware;

    public static void open(Context context, CourseWareDetailModel.DataBean courseware) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // This key must match the one read in initView.
        intent.putExtra("extra_courseware", courseware);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        courseware = getIntent().getParcelableExtra("extra_courseware");
        if (courseware != null) {
            setTitle(courseware.getCourseware_title());
        }
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    protected void initData() {
        // With no courseware or no URL the player stays empty and nothing starts.
        if (courseware != null && courseware.getCourseware_url() != null) {
            videoView.setVideoURI(Uri.parse(courseware.getCourseware_url()));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}

/*
 * Shows one courseware item: its introduction, its time, an HTML description, and either a video
 * preview or a button that opens a PPT, Word or PDF file. initView reads the id, prepares the
 * file-type icons and the WebView, and wires the two click handlers. initData fetches the item
 * with the stored token, and showCourseware fills the views. The fetched item is kept in
 * courseware, which both click handlers read. To open a document, the code uses a copy already in
 * the download directory when one exists, and otherwise starts a FileDownloadTask for it.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.TimeUtils;
import com.android.helper.api.CacheApiClient;

import java.io.File;

import orange.com.manage.R;
import orange.com.manage.activity.VideoPlayerActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.CourseWareDetailModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.download.FileDownloadTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseWareDetailActivity extends BaseActivity {

    private Context context = this;
    /**
     * These view fields are assigned by CourseWareDetailActivity$$ViewBinder.bind, which is why
     * they are package-visible rather than private.
     */
    @Bind(R.id.mWebView)
    WebView mWebView;

    @Bind(R.id.courseWareTitle)
    TextView courseWareTitle;

    @Bind(R.id.course_time)
    TextView courseTime;

    @Bind(R.id.loading_img)
    ImageView loadingImg;

    @Bind(R.id.btn_play)
    ImageView btnPlay;

    @Bind(R.id.video_time)
    TextView videoTime;

    @Bind(R.id.video_layout)
    FrameLayout videoLayout;

    @Bind(R.id.file_open)
    TextView fileOpen;


    private Drawable pptIcon;
    private Drawable wordIcon;
    private Drawable pdfIcon;

    /**
     * Null until the detail request succeeds; onResponse sets it just before showCourseware runs.
     */
    private CourseWareDetailModel.DataBean courseware;
    private String coursewareId;

    public static void open(Context context,String courseWareId) {
        Intent intent = new Intent(context, CourseWareDetailActivity.class);
        intent.putExtra("courseWare_id",courseWareId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_courseware_detail_layout;
    }


    @Override
    protected void initView() {
        coursewareId = getIntent().getStringExtra("courseWare_id");

        wordIcon = ContextCompat.getDrawable(context, R.mipmap.icon_word_big);
        pptIcon = ContextCompat.getDrawable(context, R.mipmap.icon_ppt_big);
        pdfIcon = ContextCompat.getDrawable(context, R.mipmap.icon_pdf_big);

        // setCompoundDrawables draws a drawable only within its bounds, so each icon is given its
        // minimum size here; without bounds it would not show.
        wordIcon.setBounds(0, 0, wordIcon.getMinimumWidth(), wordIcon.getMinimumHeight());
        pptIcon.setBounds(0, 0, pptIcon.getMinimumWidth(), pptIcon.getMinimumHeight());
        pdfIcon.setBounds(0, 0, pdfIcon.getMinimumWidth(), pdfIcon.getMinimumHeight());

        setupWebView();

        fileOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               openCourseware();
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ListUtils.isEmpty(courseware.getCourseware_url()))
                {
                    VideoPlayerActivity.open(context,courseware);
                }
            }
        });
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        CacheApiClient.getApiService().getCourseDetailInfo(AppPreferences.getInstance().getToken(),coursewareId)
                .enqueue(new Callback<CourseWareDetailModel>() {
                    @Override
                    public void onResponse(Call<CourseWareDetailModel> call, Response<CourseWareDetailModel> response) {
                        hideLoading();
                        // An unsuccessful response only hides the loading view; checkNetwork runs
                        // only on transport failure.
                        if(response.isSuccess() && response.body()!=null)
                        {
                            courseware = response.body().getData();
                            showCourseware(response.body().getData());
                        }

                    }

                    @Override
                    public void onFailure(Call<CourseWareDetailModel> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                    }
                });

    }

    private void showCourseware(CourseWareDetailModel.DataBean courseware)
    {
        courseWareTitle.setText(courseware.getCourseware_introduction());
        courseTime.setText("示例平台      " + courseware.getAdd_time());

        // Type codes: 1 is PPT, 2 Word, 3 video, and any other number PDF; a non-numeric value
        // makes parseInt throw NumberFormatException.
        int type = Integer.parseInt(courseware.getCourseware_type());

        setTitle(type==1 ? "PPT课件中心" : type==2 ? "Word课件中心" : type==3 ? "视频课件中心" : "PDF课件中心");

        if(type==3)
        {
            videoLayout.setVisibility(View.VISIBLE);
            fileOpen.setVisibility(View.GONE);
            ImageUtils.displayProfileImage(courseware.getVideo_cover(),loadingImg);
            // Duration arrives in seconds and is scaled to milliseconds, so "95" becomes 95000
            // before formatting.
            videoTime.setText(TimeUtils.formatDuration(Integer.parseInt(courseware.getDuration())*1000));
        }
        else
        {
            videoLayout.setVisibility(View.GONE);
            fileOpen.setVisibility(View.VISIBLE);
            // Icon and label follow the same type mapping as the title, so type 4 gets the PDF
            // icon and text.
            fileOpen.setCompoundDrawables(type==1 ? pptIcon : type==2 ? wordIcon : pdfIcon,null,null,null);
            fileOpen.setText(type==1 ? "点击打开PPT" : type==2 ? "点击打开WORD" : "点击打开PDF");
        }

        mWebView.loadDataWithBaseURL(null, ListUtils.toHtml(courseware.getCourseware_detail()), "text/html", "utf-8", null);
    }

        private void openCourseware() {
        int type = Integer.parseInt(courseware.getCourseware_type());

        // Keeps the text after the last slash as the local file name, so "files/deck.pptx" gives
        // "deck.pptx"; with no slash, lastIndexOf returns -1 and the whole URL is kept.
        String fileName = courseware.getCourseware_url().substring(courseware.getCourseware_url().lastIndexOf("/")+1);
        File file = new File(FileDownloadTask.downloadDir,fileName);
        if(file.exists())
        {
            Intent intent;
            // This mapping tests 2 before 1 and sends every other type, video included, to the PDF
            // viewer intent.
            if(type==2)
            intent =  FileDownloadTask.createWordIntent(file);
            else if(type==1)
            intent =   FileDownloadTask.createPptIntent(file);
            else
            intent = FileDownloadTask.createPdfIntent(file);

            // With no installed app for the intent, startActivity would throw
            // ActivityNotFoundException, so the user is shown a toast instead and nothing is
            // launched.
            if(!FileDownloadTask.canHandleIntent(context,intent))
            {
                ToastUtils.showToast("无法打开该文件，请安装office");
                return;
            }
            context.startActivity(intent);
        }
        else
        {
            // The task gets the same file name and type as the local lookup above, and the remote
            // URL is passed to execute.
            FileDownloadTask task = new  FileDownloadTask(context, fileName,type);
            task.execute(courseware.getCourseware_url());
        }
    }


    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        // JavaScript is enabled for the HTML description, and the transparent background lets the
        // layout behind the page show through.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.setVerticalScrollBarEnabled(false);//取消垂直滚动条
        mWebView.setHorizontalScrollBarEnabled(false);//取消水平滚动条
        //透明背景
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setFocusable(false);

    }

}

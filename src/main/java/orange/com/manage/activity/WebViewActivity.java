/*
 * Opens one URL passed by intent in a ProgressWebView, with JavaScript on, the page fitted to the
 * screen width, and zoom only when the caller asks for it. Links followed inside the page load in
 * the same view, and back steps through that history before it leaves the screen. All four entry
 * methods end in the last start, which fills the extras that initView reads.
 */
package orange.com.manage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.view.webview.ProgressWebView;

/**
 * 打开网页地址（协议、申请表单、视频、体测报告）
 */
public class WebViewActivity extends BaseActivity {

    private ProgressWebView webView;
    private String url;

    public static void launch(Context context, String url) {
        // Same as start(context, url): no title and no zoom.
        start(context, url, null, false);
    }

    public static void start(Context context, String url) {
        start(context, url, null, false);
    }

    public static void start(Context context, String url, String title) {
        start(context, url, title, false);
    }

    /**
     * @param zoomable 页面可缩放（报告类页面）
     */
    public static void start(Context context, String url, String title, boolean zoomable) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_key_url", url);
        intent.putExtra("extra_key_title", title);
        intent.putExtra("extra_key_zoom", zoomable);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_load_html;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("extra_key_title");
        url = getIntent().getStringExtra("extra_key_url");
        // A title that ListUtils.isEmpty reports empty is replaced by the default title.
        setTitle(ListUtils.isEmpty(title) ? "详情" : title);
        webView = (ProgressWebView) findViewById(R.id.mWebView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode shows the page zoomed out to the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        boolean zoomable = getIntent().getBooleanExtra("extra_key_zoom", false);
        settings.setSupportZoom(zoomable);
        settings.setBuiltInZoomControls(zoomable);
        // Pinch zoom works when zoomable is set, but the on-screen zoom buttons are never shown.
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link loads in this view, so it joins the history that back steps through.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Without a URL the page stays blank.
        if (!ListUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back while there is history; on the first page it falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity itself.
        webView.destroy();
        super.onDestroy();
    }
}

/*
 * Shows the venue's rich-text detail, which arrives as the "swim_detail" intent extra, inside a
 * WebView. initView reads the extra and configures the WebView. initData wraps the text with
 * ListUtils.toHtml and loads it. onCreate binds the views after the base class has run.
 */
package orange.com.manage.activity.swimming;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.ListUtils;

/**
 * 用途 展示图文详情
 */
public class SwimmingShowActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_swim_show;
    }

    @Override
    protected void initData() {
        // The base URL is null and the content is loaded as UTF-8 HTML.
        mWebView.loadDataWithBaseURL(null, ListUtils.toHtml(swimDetail), "text/html", "utf-8", null);
    }

    @Bind(R.id.mWebView)
    WebView mWebView;
    private String swimDetail;

    @Override
    protected void initView() {
        setTitle("图文详情");
        // This is null when the caller did not supply the extra.
        swimDetail = getIntent().getStringExtra("swim_detail");
        setupWebView();
    }

    private void setupWebView() {
        WebSettings ws = mWebView.getSettings();
        WebSettings.LayoutAlgorithm la;
        // Single-column layout fits the content to the screen width.
        la = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        ws.setLayoutAlgorithm(la);
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(true);
        ws.setJavaScriptEnabled(true);
        // Together with the wide viewport, this starts the page zoomed out so that it fits the
        // screen.
        ws.setLoadWithOverviewMode(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setFocusable(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView. Returning true marks the navigation as handled
                // here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

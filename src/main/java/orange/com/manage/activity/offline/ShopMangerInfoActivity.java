/*
 * Shows one store manager's details in a WebView. start() puts the manager id into the intent,
 * initView reads it and configures the WebView, and initData fetches the manager record with
 * Retrofit. The record's detail text is turned into HTML and rendered. The loading indicator
 * covers the request and is shown again while the page renders, until progress reaches 100. The
 * pending request is cancelled when the activity stops.
 */
package orange.com.manage.activity.offline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.MangerInfoModel;
import orange.com.orangesports_library.utils.ListUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 门店分部(店长信息)
 */
public class ShopMangerInfoActivity extends BaseActivity {

    /**
     * Read from the "manager_id" extra in initView; it is null if the activity was started without
     * that extra, and is then still passed to the request as is.
     */
    private String managerId;
    @Bind(R.id.mWebView)
    WebView mWebView;
    private Call<MangerInfoModel> infoCall;
    private MangerInfoModel.DataBean info;

    /**
     * Opening the screen through this method puts the id under the same "manager_id" key that
     * initView reads back.
     */
    public static void start(Context context, String managerId) {
        Intent i = new Intent(context, ShopMangerInfoActivity.class);
        i.putExtra("manager_id", managerId);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manger_info;
    }


    @Override
    protected void initView() {
        managerId = getIntent().getStringExtra("manager_id");
        setTitle("店长详情");
        setupWebView();
    }

    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);/*设置不让webview缩小页面*/
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);/*启用支持缩放*/
        webSettings.setJavaScriptEnabled(true);/*设置js可用*/
        webSettings.setLoadWithOverviewMode(true); /*将图片调整到适合webview的大小*/

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebChromeClient(new ProgressChromeClient());
        // Each link is loaded into this same WebView and true is returned, so navigation stays
        // inside the screen instead of opening another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        RestApiService restApiService = ServiceGenerator.createService(RestApiService.class);
        infoCall = restApiService.getManagerInfo(managerId);
        // The callbacks run asynchronously. onStop cancels this call, and Retrofit then reports
        // the cancellation through onFailure.
        infoCall.enqueue(new retrofit2.Callback<MangerInfoModel>() {
            @Override
            public void onResponse(Call<MangerInfoModel> call, Response<MangerInfoModel> response) {
                hideLoading();
                // A non-success status or an empty body leaves the page blank; the only visible
                // change is that the loading indicator goes away.
                if (response.isSuccess() && response.body() != null) {

                    info  = response.body().getData();

                    showDetail(info);
                }
            }

            @Override
            public void onFailure(Call<MangerInfoModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    /**
     * 展示店长信息
     */
    private void showDetail(MangerInfoModel.DataBean info) {
        if (info != null) {
            // Loading is shown again for the rendering phase and is hidden by ProgressChromeClient
            // once the WebView reports 100 percent.
            showDefaultLoading();
            String html_info=ListUtils.toHtml(info.getDetail());
            // With a null base URL the HTML is loaded as about:blank, so relative paths inside the
            // detail text have nothing to resolve against.
            mWebView.loadDataWithBaseURL(null, html_info, "text/html", "utf-8", null);
        }
    }
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Intermediate progress values keep the indicator on screen; only the final value
            // hides it.
            if (newProgress == 100) {
                hideLoading();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (infoCall != null) {
            infoCall.cancel();
        }

    }

}

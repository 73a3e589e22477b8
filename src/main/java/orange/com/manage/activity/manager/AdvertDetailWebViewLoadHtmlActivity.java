/*
 * Renders an advert or material detail page as HTML in a ProgressWebView. The string under
 * extra_key_url is passed through ListUtils.toHtml and loaded as page content; it is not navigated
 * to as an address. initView reads the extras and configures the WebView. initData then renders
 * that string directly, or, when it is empty and fromType is not 0, fetches the content from the
 * API and renders it when the response arrives: advert detail for fromType 1, material detail for
 * any other value. Leaving by back key or back click finishes with RESULT_OK.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AdvertManagerDetailModel;
import orange.com.orangesports_library.model.MaterialDetailModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.view.webview.ProgressWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertDetailWebViewLoadHtmlActivity extends BaseActivity
{
    private ProgressWebView webView;
    private String url = "";
    private String title = "";
    private String dataId = "";
    private int fromType;
    private boolean hasLoaded = false;
    /**
     * Starts the screen with all four extras; dataId matters only when the content string is empty
     * and fromType is not 0.
     */
    public static void open(Context context, String url, String title,int fromType,String dataId)
    {
        Intent intent = new Intent(context, AdvertDetailWebViewLoadHtmlActivity.class);

        intent.putExtra("extra_key_url", url);
        intent.putExtra("extra_key_title", title);
        intent.putExtra("from_type",fromType);
        intent.putExtra("extra_key_data_id",dataId);

        context.startActivity(intent);
    }

    /**
     * fromType 0: html is shown as given.
     */
    public static Intent newIntent(Context context, String title, String html)
    {
        // Puts the HTML itself under the url key and sets no data id, so with fromType 0 initData
        // renders this string even when it is empty.
        Intent intent = new Intent(context, AdvertDetailWebViewLoadHtmlActivity.class);
        intent.putExtra("extra_key_url", html);
        intent.putExtra("extra_key_title", title);
        intent.putExtra("from_type", 0);
        return intent;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_web_view_load_html;
    }

    @Override
    protected void initView()
    {
        Intent intent = getIntent();
        title = intent.getStringExtra("extra_key_title");
        url = intent.getStringExtra("extra_key_url");
        // Defaults to 0 when the extra is absent, which makes initData render the content string
        // without any network call.
        fromType = getIntent().getIntExtra("from_type",0);
        dataId =  getIntent().getStringExtra("extra_key_data_id");
        setTitle(ListUtils.isEmpty(title) ? "详情" : title);
        webView = (ProgressWebView) findViewById(R.id.mWebView);
        WebSettings settings = webView.getSettings();
        // Single-column layout, a wide viewport and overview mode together fit the content to the
        // screen width, while zoom stays available.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);// 取消垂直滚动条
        webView.setHorizontalScrollBarEnabled(false);// 取消水平滚动条
        // 透明背景
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setFocusable(false);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the link in this same view and returning true keeps followed links
                // inside this screen rather than handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    protected void initData()
    {
        // Worked cases: content "<p>x</p>" with any fromType renders it at once; empty content
        // with fromType 0 renders an empty page; empty content with fromType 1 fetches the advert,
        // and with 2 the material.
        if (!ListUtils.isEmpty(url) || fromType == 0)
        {
            webView.loadDataWithBaseURL(null, ListUtils.toHtml(url), "text/html", "utf-8", null);
        }
        else
        {
            showDefaultLoading();
            // Advert details are requested by id alone; the material branch also sends the stored
            // login token.
            if (fromType == 1) {
                CacheApiClient.getApiService().getAdvertManagerDetail(dataId)
                        .enqueue(new Callback<AdvertManagerDetailModel>() {
                            @Override
                            public void onResponse(Call<AdvertManagerDetailModel> call, Response<AdvertManagerDetailModel> response) {
                                hideLoading();
                                // A non-success status or an empty body falls back to
                                // checkNetwork, the same as a transport failure in onFailure.
                                if (response.isSuccess() && response.body() != null) {
                                    webView.loadDataWithBaseURL(null, ListUtils.toHtml(response.body().getData().getAdvert_content()), "text/html", "utf-8", null);
                                }
                                else
                                {
                                    checkNetwork();
                                }
                            }

                            @Override
                            public void onFailure(Call<AdvertManagerDetailModel> call, Throwable t) {
                                hideLoading();
                                checkNetwork();
                            }
                        });
            } else{
                CacheApiClient.getApiService().getMaterialDetailMessage(AppPreferences.getInstance().getToken(),dataId)
                        .enqueue(new Callback<MaterialDetailModel>() {
                            @Override
                            public void onResponse(Call<MaterialDetailModel> call, Response<MaterialDetailModel> response) {
                                hideLoading();
                                if (response.isSuccess() && response.body() != null) {
                                    webView.loadDataWithBaseURL(null, ListUtils.toHtml(response.body().getData().getDetail()), "text/html", "utf-8", null);
                                }
                                else
                                {
                                    checkNetwork();
                                }
                            }

                            @Override
                            public void onFailure(Call<MaterialDetailModel> call, Throwable t) {
                                hideLoading();
                                checkNetwork();
                            }
                        });
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        // The back key is consumed here by returning true, so the activity finishes with RESULT_OK
        // instead of taking the default back handling; every other key goes to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            setResult(RESULT_OK);
            finish();
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onBackClick()
    {
        // Reports RESULT_OK just like the hardware back key, so the caller sees the same result
        // however the screen is left.
        setResult(RESULT_OK);
        finish();
    }
}

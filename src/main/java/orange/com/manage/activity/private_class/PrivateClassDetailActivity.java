/*
 * Shows one private class's details and lets the user open a purchase popup for it. initView reads
 * the course id and the markDown flag from the launching intent, and greys out and disables the
 * buy button when the flag is "false". initData then fetches the detail asynchronously and fills
 * the image carousel, title, introduction, lowest price, up to three tags and an HTML detail pane.
 * The loaded model is kept in detailModel, which onClick needs before it opens the popup, and the
 * images go into imageUrls, which the carousel click listener uses for previews. The loading
 * indicator shown in initData is hidden on every exit path, in the HTML case only once the WebView
 * finishes loading.
 */
package orange.com.manage.activity.private_class;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog.ProductListPopup;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.PrivateClasDetailModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.view.ImageCycleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateClassDetailActivity extends BaseActivity {
    @Bind(R.id.cycImageView)
    ImageCycleView ivCyc;
    @Bind(R.id.pclass_detail_tv_title)
    TextView tvTitle;
    @Bind(R.id.pclass_detail_tv_shopping)
    TextView tvShopping;
    @Bind(R.id.pclass_detail_tv_tag1)
    TextView pclassDetailTvTag1;
    @Bind(R.id.pclass_detail_tv_tag2)
    TextView pclassDetailTvTag2;
    @Bind(R.id.pclass_detail_tv_tag3)
    TextView pclassDetailTvTag3;
    @Bind(R.id.pclass_detail_show_tag)
    LinearLayout pclassDetailShowTag;
    @Bind(R.id.pclass_item_tv_money)
    TextView pclassItemTvMoney;
    @Bind(R.id.mWebView)
    WebView mWebView;
    @Bind(R.id.pclasstv_detail)
    TextView pclasstvDetail;
    @Bind(R.id.pclass_ll_bottom)
    LinearLayout pclassLlBottom;

    /**
     * Read from the "course_id" intent extra and sent as the request parameter; it is null when
     * the extra is missing.
     */
    private String courseId;
    /**
     * Null until a successful response carrying data arrives; onClick does nothing while it is
     * null.
     */
    private PrivateClasDetailModel detailModel;
    private Call<PrivateClasDetailModel> detailCall;
    /**
     * The carousel and the preview click listener share this list, so a preview position matches
     * the carousel position that was tapped.
     */
    private ArrayList<String> imageUrls;
    private ProductListPopup purchaseHelper;
    private Context context;
    private CharSequence text;
    /**
     * The "true" default is replaced in initView by the intent extra, which is null when absent;
     * only the exact string "false" marks the class as ended, and any other value, null included,
     * leaves the button clickable.
     */
    private String markDown = "true";

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_class_detail;
    }

    @Override
    protected void initView() {
        context = this;
        setTitle("详情");
        courseId = getIntent().getStringExtra("course_id");
        markDown = getIntent().getStringExtra("markDown");
        if ("false".equals(markDown)) {
            tvShopping.setText("已结束");
            tvShopping.setBackgroundColor(context.getResources().getColor(R.color.user_setting_login_out_pressed));
            tvShopping.setTextColor(context.getResources().getColor(R.color.white_70));
            tvShopping.setClickable(false);
        }else{
            tvShopping.setClickable(true);
        }

    }

    @Override
    protected void initData() {
        imageUrls = new ArrayList<>();
        showDefaultLoading();
        ServiceGenerator.getServiceInstance();
        detailCall = ServiceGenerator.createService(RestApiService.class).getPrivateClassDetail(courseId);
        detailCall.enqueue(new Callback<PrivateClasDetailModel>() {
            @Override
            public void onResponse(Call<PrivateClasDetailModel> call, Response<PrivateClasDetailModel> response) {
                // A response counts only if it succeeded, has a body and that body carries data;
                // otherwise only the indicator is hidden and the views stay unfilled.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    detailModel = response.body();
                    List<String> image = detailModel.getData().getImage();
                    // The carousel is set only when at least one image exists, so an empty or
                    // missing image list leaves it unset.
                    if(image!=null&&image.size()>0) {
                        for (String item : image) {
                            imageUrls.add(item);
                        }
                        ivCyc.setImageResources(imageUrls, imageClickListener, 0, false);
                    }
                    tvTitle.setText(detailModel.getData().getCourse_name());
                    pclasstvDetail.setText(detailModel.getData().getIntroduction());

                    // Keeps the lowest positive price, truncated to an int, with MAX_VALUE meaning
                    // none found yet. For prices 0, 199.5 and 150, the zero is skipped, 199.5
                    // gives 199, then 150 replaces it, so 150 is shown.
                    int minPrice = Integer.MAX_VALUE;
                    for (PrivateClasDetailModel.DataBean.SalePriceBean price : detailModel.getData().getSale_price()) {
                        double item = Double.valueOf(price.getPrice());
                        minPrice = item > 0 && item < minPrice ? (int) item : minPrice;
                    }
                    // With no positive price the value is still MAX_VALUE and 0 is displayed.
                    pclassItemTvMoney.setText("" + (minPrice == Integer.MAX_VALUE ? 0 : minPrice));

                    List<String> tags = detailModel.getData().getTags();
                    if(!ListUtils.isEmpty(tags)) {
                        //最多三个标签
                        switch (tags.size()) {
                            case 1:
                                pclassDetailTvTag1.setText(tags.get(0));
                                break;
                            case 2:
                                pclassDetailTvTag1.setText(tags.get(0));
                                pclassDetailTvTag2.setText(tags.get(1));
                                break;
                            case 3:
                                pclassDetailTvTag1.setText(tags.get(0));
                                pclassDetailTvTag2.setText(tags.get(1));
                                pclassDetailTvTag3.setText(tags.get(2));
                                break;
                        }
                    }
                    // With HTML detail the indicator stays up until ProgressChromeClient sees
                    // progress 100; without it the WebView is hidden and the indicator is hidden
                    // at once.
                    if(detailModel.getData().getDetail()!=null) {
                        mWebView.setVisibility(View.VISIBLE);
                        loadDetailHtml(detailModel.getData().getDetail());
                    }else {
                        mWebView.setVisibility(View.GONE);
                        hideLoading();
                    }
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<PrivateClasDetailModel> call, Throwable t) {
                hideLoading();
            }
        });
    }
    @OnClick(R.id.pclass_detail_tv_shopping)
    public void onClick() {
        // Taps before the detail has loaded, or after a failed load, do nothing.
        if(detailModel!=null&&detailModel.getData()!=null){
            detailModel.getData().getSale_price();
            // A new popup is built on each tap and kept in purchaseHelper so releaseViews can
            // dismiss the latest one.
            purchaseHelper = new ProductListPopup(this, detailModel.getData(),pclassLlBottom,1);
            purchaseHelper.init().show();
        }
    }
    /**
     * Configures the WebView to fit the detail HTML to the view's width, with JavaScript enabled
     * and zoom supported, then loads it.
     */
    private void loadDetailHtml(String html) {
        String str = "<head><style > img{ width:100% !important;} </style><body <p style =color:#F00;font-size:24px;</p> ><font color= '#8C919B'>"
                + html + "</font></body></head>";
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // This client is what hides the loading indicator once the page is complete.
        mWebView.setWebChromeClient(new ProgressChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The detail is passed through ListUtils.toHtml first; a null base URL means relative
        // links in the content do not resolve against any site.
        mWebView.loadDataWithBaseURL(null,ListUtils.toHtml(html), "text/html", "utf-8", null);
    }
    private ImageCycleView.ImageClickListener imageClickListener = new ImageCycleView.ImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            // position indexes imageUrls, the same list the carousel was built from, so the
            // preview opens at the tapped image.
            BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels(imageUrls), position);
        }
    };

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress reaches 100 again for each link followed inside the view, so hideLoading
            // may run more than once.
            if (newProgress == 100) {
                hideLoading();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    // Releases view references and dismisses the purchase popup
    private void releaseViews() {
        ivCyc = null;
        tvShopping = null;
        // stopLoading halts a page still in progress before destroy frees the WebView; a destroyed
        // WebView must not be used, which is why the field is nulled right after.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        mWebView = null;
        pclassItemTvMoney = null;
        pclassDetailTvTag1 = null;
        pclassDetailShowTag = null;
        pclassDetailTvTag2 = null;
        pclassDetailTvTag3 = null;
        pclassLlBottom = null;
        pclasstvDetail = null;
        // The popup exists only if the user opened it at least once.
        if (purchaseHelper != null) {
            purchaseHelper.dismiss();
        }
        if (text != null) {
            text = null;
        }
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // Hiding the indicator first covers a destroy that happens while the request or the page
        // is still loading.
        hideLoading();
        releaseViews();
        // Stops an unfinished detail request started in initData.
        if (detailCall != null) {
            detailCall.cancel();
        }
        super.onDestroy();
    }
}

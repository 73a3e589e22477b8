/*
 * Shows the crowdfunding detail of one shop. start puts the shop id and name into the Intent,
 * initView reads them and sets up the web view and the horizontal tab strip, and initData then
 * fetches the detail with Retrofit, so initView must run first. On success showDetail fills the
 * image carousel, the progress and amount texts, the introduction and the manager HTML. It then
 * builds six tabs and six fragments, and two listeners keep the ViewPager and the tab strip on the
 * same index. The loaded bean is kept so the pay button can pass it to the payment screen, and the
 * pending call is cancelled in onStop and onDestroy.
 */
package orange.com.manage.activity.crowd;

import android.graphics.Color;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.CrowdDetialModel;
import orange.com.orangesports_library.model.CrowdRecycleModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ImageCycleView;
import orange.com.orangesports_library.utils.view.ResizeViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrowdFundingDetailActivity extends BaseActivity {
    @Bind(R.id.cycImageView)
    ImageCycleView cycImageView;
    @Bind(R.id.progress_plan)
    ProgressBar progressPlan;
    @Bind(R.id.progress_tv)
    TextView progressTv;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.target_bound)
    TextView targetBound;
    @Bind(R.id.sale_bound)
    TextView saleBound;
    @Bind(R.id.isFinish_tag)
    ImageView isFinish_tag;
    @Bind(R.id.crowd_detail)
    TextView crowd_detail;
    @Bind(R.id.title_recyclerView)
    RecyclerView titleRecyclerView;
    @Bind(R.id.main_viewPager)
    ResizeViewPager mainViewPager;
    @Bind(R.id.mWebView)
    WebView mWebView;

    /**
     * Alias of the activity itself, used wherever a Context is needed inside anonymous listeners.
     */
    private Context context = this;
    private CrowdTitleRecycleAdapter titleAdapter;
    /**
     * showDetail fills this list, and the carousel click listener passes the whole list to the
     * photo preview.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * The pager adapter keeps this same list object, so the fragments added in showDetail are the
     * pages it serves.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in a field so onStop and onDestroy can cancel a request that is still running.
     */
    private Call<CrowdDetialModel> detailCall;
    private String shopId = null;
    /**
     * Stays null until a successful response arrives; onClick does nothing while it is null.
     */
    private CrowdDetialModel.DataBean detail;

    /**
     * The extra keys "shop_id" and "shop_name" must match the ones initView reads.
     */
    public static void start(Context context, String shopId, String shopName) {
        Intent starter = new Intent(context, CrowdFundingDetailActivity.class);
        starter.putExtra("shop_id", shopId);
        starter.putExtra("shop_name", shopName);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crowd_funding_detial;
    }

    @Override
    protected void initView() {
        // Must be set here because initData sends this id to the detail request.
        shopId = getIntent().getStringExtra("shop_id");
        setTitle(getIntent().getStringExtra("shop_name"));
        setupWebView();
        LinearLayoutManager mLinearManager = new LinearLayoutManager(context);
        mLinearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerView.setLayoutManager(mLinearManager);
        // A limit of 6 keeps every one of the six pages alive, so moving between tabs does not
        // rebuild their fragments.
        mainViewPager.setOffscreenPageLimit(6);
        titleAdapter = new CrowdTitleRecycleAdapter(context, titleClickListener);
        titleRecyclerView.setAdapter(titleAdapter);
    }

    @Override
    protected void initData() {
        // Stored in detailCall so the lifecycle methods can cancel it.
        detailCall = ServiceGenerator.createService(RestApiService.class).getCrowdDetial(shopId);
        showDefaultLoading();
        detailCall.enqueue(new Callback<CrowdDetialModel>() {
            @Override
            public void onResponse(Call<CrowdDetialModel> call, Response<CrowdDetialModel> response) {
                hideLoading();
                // Only a successful response with a body is shown. In every other case the loading
                // indicator is hidden, detail stays null and the screen stays empty.
                if (response.isSuccess() && response.body() != null) {
                    detail = response.body().getData();
                    showDetail(detail);
                }
            }

            @Override
            public void onFailure(Call<CrowdDetialModel> call, Throwable t) {
                hideLoading();
                // On a network failure detail stays null, so the pay button remains inactive.
                checkNetwork();
            }
        });
    }

    private void showDetail(CrowdDetialModel.DataBean data) {
        // The carousel is set only when the server sends at least one image URL.
        if (data.getShop_image() != null) {
            for (String url : data.getShop_image()) {
                imageUrls.add(url);
            }
            if (imageUrls != null && !imageUrls.isEmpty()) {
                cycImageView.setImageResources(imageUrls, imageClickListener, 0, false);
            }
        }
        // The remaining amount arrives as a string and is parsed as an int. For example, "0" shows
        // the finished tag and "500" hides it. A value that is not an integer throws
        // NumberFormatException here.
        if (Integer.parseInt(data.getSurplus_investment()) <= 0) {
            isFinish_tag.setVisibility(View.VISIBLE);
        } else {
            isFinish_tag.setVisibility(View.GONE);
        }
        endTime.setText(getResources().getString(R.string.crowd_end_day, Integer.valueOf(data.getSurplus_days())));
        // The same percentage drives the bar and the label, so 45 puts the bar at 45 and the text
        // at "45%".
        progressPlan.setProgress(data.getPercentage());
        progressTv.setText(data.getPercentage() + "%");
        // The target and sold amounts use the same format resource, so both show in one style.
        targetBound.setText(String.format(getResources().getString(R.string.partner_in_come_format), data.getInvestment()));
        saleBound.setText(String.format(getResources().getString(R.string.partner_in_come_format), data.getSales_investment()));
        crowd_detail.setText(Html.fromHtml(data.getIntroduction()));
        // The manager detail is wrapped into an HTML document and loaded as UTF-8 with no base
        // URL.
        mWebView.loadDataWithBaseURL(null, ListUtils.toHtml(data.getManager_detail()), "text/html", "utf-8", null);
        // There are six tabs, all with empty labels and the same progress value. The tab count
        // also sets the page count: pages 0 and 1 are location fragments and pages 2 to 5 come
        // from the loop, so each tab index matches its page index.
        List<CrowdRecycleModel> titleList = new ArrayList<>();
        int progress = data.getProgress();
        titleList.add(new CrowdRecycleModel("", progress));
        titleList.add(new CrowdRecycleModel("", progress));
        titleList.add(new CrowdRecycleModel("", progress));
        titleList.add(new CrowdRecycleModel("", progress));
        titleList.add(new CrowdRecycleModel("", progress));
        titleList.add(new CrowdRecycleModel("", progress));
        fragments.add(CrowdLocationFragment.newInstance(0, data));
        fragments.add(CrowdLocationFragment.newInstance(1, data));
        for (int i = 2; i < titleList.size(); i++) {
            fragments.add(CrowdOtherFragment.newInstance(i, data));
        }
        titleAdapter.updateData(titleList, true);
        // The adapter is created only after all six fragments exist, so getCount is 6 from the
        // start.
        mainViewPager.setAdapter(new CrowdPagerAdapter(getSupportFragmentManager(), fragments));
        mainViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cycImageView.pushImageCycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops the callback from updating views while the screen is not visible.
        // onDestroy repeats it for the case where onStop was skipped.
        if (detailCall != null) detailCall.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailCall != null) detailCall.cancel();
    }

    /**
     * Keeps the activity's loading indicator up while the web content loads: every progress step
     * below 100 shows it and 100 hides it.
     */
    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            showDefaultLoading();
            if (newProgress == 100) {
                hideLoading();
            } else {
                showDefaultLoading();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves the tab highlight when the user swipes between pages.
            titleAdapter.setSelectedPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ImageCycleView.ImageClickListener imageClickListener = new ImageCycleView.ImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            if (imageUrls != null) {
                // Opens the preview on the whole image list, starting at the tapped image.
                BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels(imageUrls), position);
            }
        }
    };

    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        // Wide viewport with overview mode fits the page to the view width, and single-column
        // layout reflows text to that width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebChromeClient(new ProgressWebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens followed links in this same WebView instead of another app; returning true
                // tells the WebView the load has been handled.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private CrowdTitleRecycleAdapter.OnTabClickListener titleClickListener = new CrowdTitleRecycleAdapter.OnTabClickListener() {
        @Override
        public void onTabClick(int pos) {
            mainViewPager.setCurrentItem(pos);
            // Setting the highlight here as well covers a tap on the tab that is already shown,
            // because ViewPager does not call onPageSelected when the item does not change.
            titleAdapter.setSelectedPosition(pos);
        }
    };

    /**
     * Declared static so it keeps no hidden reference to the activity. FragmentPagerAdapter calls
     * getItem only for positions that have no attached fragment yet, so each prebuilt fragment is
     * handed out by its index.
     */
    static class CrowdPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public CrowdPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.isEmpty() ? 0 : fragments.size();
        }
    }

    @OnClick(R.id.crowd_detail_tv_pay)
    public void onClick() {
        // The detail has not loaded, or failed to.
        if (detail == null) {
            return;
        }
        // When nothing is left to invest, only a toast is shown. Otherwise the payment screen
        // opens with type 2 and the whole detail bean.
        if (Integer.parseInt(detail.getSurplus_investment()) <= 0) {
            ToastUtils.showToast("");
        } else {
            Intent intent = new Intent(context, ConfirmPayActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("crowd", detail);
            context.startActivity(intent);
        }
    }
}

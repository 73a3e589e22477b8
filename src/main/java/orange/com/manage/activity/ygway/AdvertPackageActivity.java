/*
 * Shows an advert package named by an id and a type from the Intent. Type 2 renders the advert's
 * HTML content in a web view; any other type shows a cover image plus lists of private and feature
 * courses, each row with a buy button. initView picks the mode and creates the list adapters only
 * in list mode, and the response handler in initData uses the presence of those adapters to tell
 * the modes apart. A buy button opens a shop-selection popup kept in purchaseHelper, with a
 * listener that builds a ShopProductItem from the course and the chosen shop and starts
 * ConfirmPayActivity.
 */
package orange.com.manage.activity.ygway;

import android.graphics.Color;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.ShopSelectPopup;
import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AdvertPackageModel;
import orange.com.orangesports_library.model.ShopModel;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.imageview.ResizableImageView;
import orange.com.orangesports_library.utils.view.ExpandListView;
import orange.com.orangesports_library.utils.view.webview.ProgressWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告包
 */
public class AdvertPackageActivity extends BaseActivity {

    @Bind(R.id.image_advert)
    ResizableImageView imageAdvert;
    @Bind(R.id.mPrivateExpandListView)
    ExpandListView mPrivateExpandListView;
    @Bind(R.id.mFeatureExpandListView)
    ExpandListView mFeatureExpandListView;
    @Bind(R.id.mWebView)
    ProgressWebView mWebView;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    /**
     * Replaced on every buy click; the buy listeners read the chosen shop from whichever popup is
     * current.
     */
    private ShopSelectPopup purchaseHelper;
    /**
     * Kept as the raw Intent string; initView parses it as an int only to pick the display mode.
     */
    private String advertType;

    private HolderListAdapter<AdvertPackageModel.DataBean.PrivateCourseBean> privateCourseAdapter;
    private HolderListAdapter<AdvertPackageModel.DataBean.FeatureCourseBean> featureCourseAdapter;

    /**
     * Null until the package response arrives; the cover tap and the feature buy listener both
     * read the cover URL from it.
     */
    private AdvertPackageModel.DataBean advertData;
    private String advertId;
    private Context context = this;

    /**
     * Both extras are needed, because initView closes the screen when either is empty.
     */
    public static void start(Context context, String advertType, String advertId) {
        Intent intent = new Intent(context, AdvertPackageActivity.class);
        intent.putExtra("type", advertType);
        intent.putExtra("advert_id", advertId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_layout;
    }


    @Override
    protected void initView() {
        setLogo(R.mipmap.ic_fg_index_logo);
        advertType = getIntent().getStringExtra("type");
        advertId = getIntent().getStringExtra("advert_id");
        if (ListUtils.isEmpty(advertType) || ListUtils.isEmpty(advertId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
            return;
        }
        // For example type "2" shows the web view and hides the lists, while "1" does the reverse
        // and creates the adapters.
        if (Integer.parseInt(advertType) == 2) {
            mWebView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //设置自适应屏幕，两者合用
            webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
            webSettings.setSupportZoom(true);

            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
            mWebView.setFocusable(false);
            // Every link followed inside the page loads in this same web view; returning true
            // tells WebView the navigation has been handled.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        } else {
            mWebView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            // Only this branch creates the adapters, and initData relies on that to know the lists
            // are showing.
            initCourseAdapters();
        }
        imageAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cover does nothing until data has loaded and it holds a non-empty
                // cover URL.
                if (advertData != null && !ListUtils.isEmpty(advertData.getAdvert_cover())) {
                    openImage(advertData.getAdvert_cover());
                }

            }
        });
    }

    private void initCourseAdapters() {

        // The adapter starts with no items; initData fills it once the response arrives.
        privateCourseAdapter = new HolderListAdapter<AdvertPackageModel.DataBean.PrivateCourseBean>(context, R.layout.adapter_private_package_item, null) {
            @Override
            public void convert(ItemHolder holder, final AdvertPackageModel.DataBean.PrivateCourseBean privateCourseBean) {
                final RoundedImageView coach_pic = holder.getView(R.id.coach_pic);
                ImageUtils.displayAvatar(privateCourseBean.getAvatar(), coach_pic);
                holder.setText(R.id.className, privateCourseBean.getProduct_name());
                holder.setText(R.id.coachName, privateCourseBean.getCoach_name());
                // The number of sessions is shown with the 节 suffix, e.g. 10 becomes "10节".
                holder.setText(R.id.class_number, privateCourseBean.getUseful_times() + "节");

                holder.setText(R.id.package_price, getString(R.string.user_record_money_format_string, privateCourseBean.getPrice()));
                holder.getView(R.id.button_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is anchored on the coach avatar and offers only the shops
                        // listed for this course.
                        purchaseHelper = new ShopSelectPopup(context, coach_pic, new PrivateBuyClickListener(privateCourseBean), privateCourseBean.getShop());
                        purchaseHelper.show();
                    }
                });
            }
        };
        featureCourseAdapter = new HolderListAdapter<AdvertPackageModel.DataBean.FeatureCourseBean>(context, R.layout.adapter_feature_package_item, null) {
            @Override
            public void convert(final ItemHolder holder, final AdvertPackageModel.DataBean.FeatureCourseBean featureCourseBean) {
                holder.setText(R.id.className, featureCourseBean.getProduct_name());
                holder.setText(R.id.class_number, featureCourseBean.getUseful_times() + "节");
                holder.setText(R.id.package_price, getString(R.string.user_record_money_format_string, featureCourseBean.getPrice()));
                holder.getView(R.id.button_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (purchaseHelper != null) {
                            purchaseHelper = null;
                        }
                        // Feature-course popups are anchored on the row's buy button rather than
                        // on an avatar.
                        purchaseHelper = new ShopSelectPopup(context, holder.getView(R.id.button_buy), new FeatureBuyClickListener(featureCourseBean), featureCourseBean.getShop());
                        purchaseHelper.show();
                    }
                });
            }
        };
        mPrivateExpandListView.setAdapter(privateCourseAdapter);
        mFeatureExpandListView.setAdapter(featureCourseAdapter);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        // A body with any type other than 2 fills the cover and both lists. Type 2 renders
        // advert_content as HTML. Neither call runs when the response fails or has no body.
        CacheApiClient.getApiService().getPackageListData(advertId).enqueue(new Callback<AdvertPackageModel>() {
            @Override
            public void onResponse(Call<AdvertPackageModel> call, Response<AdvertPackageModel> response) {
                // Loading is hidden first so it goes away whether or not the body can be used.
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    advertData = response.body().getData();

                    // Non-null adapters mean list mode, so the cover and both lists are filled;
                    // otherwise the web view is on screen and gets the content.
                    if (privateCourseAdapter != null) {
                        ImageUtils.displayShareImage(advertData.getAdvert_cover(), imageAdvert);
                        privateCourseAdapter.setItems(response.body().getData().getPrivate_course(), true);
                        featureCourseAdapter.setItems(response.body().getData().getFeature_course(), true);
                    } else {
                        // A null base URL loads the HTML from advert_content, converted by
                        // ListUtils.toHtml, without an origin of its own.
                        mWebView.loadDataWithBaseURL(null, ListUtils.toHtml(response.body().getData().getAdvert_content()), "text/html", "utf-8", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<AdvertPackageModel> call, Throwable t) {
                hideLoading();
                // On a transport failure nothing is rendered and the base activity's network check
                // runs instead.
                checkNetwork();
            }
        });
    }

    //特色课点击监听
    private class FeatureBuyClickListener implements View.OnClickListener {

        /**
         * The course is fixed when the buy button is clicked, so the purchase always matches that
         * row.
         */
        private AdvertPackageModel.DataBean.FeatureCourseBean course;

        FeatureBuyClickListener(AdvertPackageModel.DataBean.FeatureCourseBean course) {
            this.course = course;
        }

        @Override
        public void onClick(View v) {
            // Without a popup there is no shop to read, so the purchase stops with a toast.
            if (purchaseHelper == null) {
                ToastUtils.showToast("暂时不能购买...");
                return;
            }

            // The popup is closed before its selected shop is read and copied into the product.
            purchaseHelper.dismiss();

            ShopModel shopItem = purchaseHelper.getSelectedShop();

            ShopProductItem productItem = new ShopProductItem();

            productItem.setShopName(shopItem.getShop_name());
            productItem.setShopId(shopItem.getShop_id());
            productItem.setProduct_id(course.getProduct_id());

            // The name joins the product name and session count, e.g. "Yoga" with 10 gives
            // "Yoga10节".
            productItem.setProduct_name(course.getProduct_name() + course.getUseful_times() + "节");
            productItem.setDiscount(course.getPrice());
            // Feature purchases use the advert cover as their image; private ones use the coach
            // avatar instead.
            productItem.setImgUrl(advertData.getAdvert_cover());
            Intent intent = new Intent(context, ConfirmPayActivity.class);
            intent.putExtra("product_info", (Parcelable) productItem);
            // ConfirmPayActivity gets type 0 and the course's indate as useful_time, the same as
            // for private courses.
            intent.putExtra("type", 0);
            intent.putExtra("useful_time", course.getIndate());
            context.startActivity(intent);
        }
    }

    //私教点击监听
    private class PrivateBuyClickListener implements View.OnClickListener {

        private AdvertPackageModel.DataBean.PrivateCourseBean course;

        PrivateBuyClickListener(AdvertPackageModel.DataBean.PrivateCourseBean course) {
            this.course = course;
        }

        @Override
        public void onClick(View v) {
            if (purchaseHelper == null) {
                ToastUtils.showToast("暂时不能购买...");
                return;
            }

            purchaseHelper.dismiss();

            ShopModel shopItem = purchaseHelper.getSelectedShop();

            ShopProductItem productItem = new ShopProductItem();

            productItem.setShopName(shopItem.getShop_name());
            productItem.setShopId(shopItem.getShop_id());
            productItem.setProduct_id(course.getProduct_id());

            // Private courses use the "次私教" suffix instead, e.g. "Yoga" with 10 gives "Yoga10次私教".
            productItem.setProduct_name(course.getProduct_name() + course.getUseful_times() + "次私教");
            productItem.setDiscount(course.getPrice());
            productItem.setImgUrl(course.getAvatar());
            Intent intent = new Intent(context, ConfirmPayActivity.class);
            intent.putExtra("product_info", (Parcelable) productItem);
            intent.putExtra("type", 0);
            intent.putExtra("useful_time", course.getIndate());
            context.startActivity(intent);
        }
    }
}

/*
 * Shows one shop as a two-page ViewPager, a description page and a price page, under an image
 * carousel, with buttons for joining, recharging, opening class info and entering the shop's
 * circle. initView reads the intent extras and builds the pager, then initData fetches the shop
 * detail. Products are fetched by loadProducts only once that detail arrives with data, because it
 * copies the shop's name and first image into each product. shopData is shared by the image click,
 * the product loader and the circle button, and productItems fills the member popup. Every path
 * that ends the request chain hides the loading indicator.
 */
package orange.com.manage.activity.offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog.ProductListPopup;
import com.longya.alertdialoglibrary.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.RechargeActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.Fragment_ShopDescription;
import orange.com.manage.fragment.Fragment_Shop_prices;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.Category;
import orange.com.orangesports_library.model.ShopDetialModel;
import orange.com.orangesports_library.model.ShopProduct;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.view.ImageCycleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineDetialActivity extends BaseActivity {

    /**
     * Passed to ProductListPopup together with productItems when the member button is tapped.
     */
    @Bind(R.id.be_member_layout)
    LinearLayout be_member_layout;

    private Context context;
    private String toolbarName, shopId;
    /**
     * Read from the isHasClassActivity extra; when true, the class button closes this screen
     * instead of opening a new class info screen.
     */
    private boolean hasClassActivity;
    private LayoutInflater layoutInflater;
    /**
     * Null until the detail request succeeds with data; read by the image click listener,
     * loadProducts and the enterCircle branch of onClick.
     */
    private ShopDetialModel.DataBean shopData;
    private MyPagerAdapter pagerAdapter;
    /**
     * firstTabIndex and priceTabIndex must match the order fragments are added in
     * setupViewPager(). A nonzero fromType opens on prices. mapStatus goes to the description
     * fragment and changes how enterCircle closes.
     */
    private int firstTabIndex = 0, priceTabIndex = 1, fromType = 0, mapStatus = 0;
    /**
     * Insertion order fixes the page indices: description at 0, prices at 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment_ShopDescription descriptionFragment;
    private Fragment_Shop_prices pricesFragment;
    /**
     * Both calls are kept only so onDestroy can cancel whichever is still pending.
     */
    private Call<ShopDetialModel> shopDetailCall;
    private Call<ShopProduct> productsCall;
    private ProductListPopup memberDialog;
    /**
     * Null until products load; then holds every time item followed by every count item, and the
     * member button checks it for emptiness.
     */
    private ArrayList<ShopProductItem> productItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offlinedetial;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        // Keeps the two radio buttons' checked state and text colors in step with the page,
        // whether the page changed by swipe or by setCurrentItem. Positions other than 0 and 1
        // change nothing.
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tabFirstButton.setChecked(true);
                    tab_price_button.setChecked(false);
                    tabFirstButton.setTextColor(getResources().getColor(R.color.white));
                    tab_price_button.setTextColor(getResources().getColor(R.color.member_btn_color));
                    break;
                case 1:
                    tabFirstButton.setChecked(false);
                    tab_price_button.setChecked(true);
                    tabFirstButton.setTextColor(getResources().getColor(R.color.member_btn_color));
                    tab_price_button.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        context = this;
        layoutInflater = LayoutInflater.from(context);

        // Missing int extras default to 0, so with no fromType the pager opens on the description
        // page and mapStatus stays 0.
        toolbarName = getIntent().getStringExtra("toolbarName");
        shopId = getIntent().getStringExtra("shop_id");
        fromType = getIntent().getIntExtra("fromType", 0);
        mapStatus = getIntent().getIntExtra("mapStatus", 0);
        hasClassActivity = getIntent().getBooleanExtra("isHasClassActivity", false);

        // Appending "" turns a missing toolbarName into the title "null" rather than passing null.
        setTitle(toolbarName + "");

        // Checks the first tab before the pager picks its page; when fromType selects prices,
        // onPageSelected then moves the check to the price tab.
        tabFirstButton.setChecked(true);
        // finish() only schedules the close, so setupViewPager() below still runs for a blank
        // shop id.
        if (ListUtils.isBlank(shopId) || shopId == null) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            this.finish();
        }
        setupViewPager();
    }

    @Bind(R.id.cycImageView)
    ImageCycleView imageCycleView;

    @Bind(R.id.mViewPager)
    ViewPager mViewPager;

    private void setupViewPager() {
        // With only two pages, a limit of 2 keeps both fragments alive off screen, so the data
        // pushed into them later is not lost on swipe.
        mViewPager.setOffscreenPageLimit(2);

        String titles[] = new String[]{"简介", "价格"};
        descriptionFragment = Fragment_ShopDescription.newInstance(mapStatus);
        pricesFragment = Fragment_Shop_prices.newInstance();

        fragments.add(descriptionFragment);
        fragments.add(pricesFragment);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // Any nonzero fromType opens the prices page, e.g. fromType 3 gives index 1, and fromType
        // 0 gives index 0.
        mViewPager.setCurrentItem(fromType != 0 ? 1 : 0);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        shopDetailCall = ServiceGenerator.createService(RestApiService.class).getShopDetailModel(shopId);
        shopDetailCall.enqueue(new Callback<ShopDetialModel>() {
            @Override
            public void onResponse(Call<ShopDetialModel> call, Response<ShopDetialModel> response) {
                // A response counts only with both a body and a success status. Its data can still
                // be null: showShopImages then closes the screen and products are never requested.
                if (response.body() != null && response.isSuccess()) {
                    shopData = response.body().getData();
                    descriptionFragment.showShop(context, shopData);
                    showShopImages(shopData);
                    if (shopData != null) {
                        loadProducts();
                    } else {
                        hideLoading();
                    }
                } else {
                    hideLoading();
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<ShopDetialModel> call, Throwable t) {
                hideLoading();
                showExitDialog();
            }
        });
    }


    @Bind(R.id.tab_first_button)
    RadioButton tabFirstButton;

    @Bind(R.id.tab_price_button)
    RadioButton tab_price_button;


    private ImageCycleView.ImageClickListener imageClickListener = new ImageCycleView.ImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            // shopData is non-null here because this listener is attached only inside
            // showShopImages after its null check. The tap opens a full-screen preview starting at
            // the tapped image.
            if (!ListUtils.isEmpty(shopData.getImage())) {
                BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.
                        toPreviewModels((ArrayList<String>) shopData.getImage()), position);
            }
        }
    };

    private void showShopImages(ShopDetialModel.DataBean shopData) {
        // Without shop data there is nothing to show, so the network is checked and the screen
        // closes. A null image list only leaves the carousel empty.
        if (shopData == null) {
            checkNetwork();
            finish();
        } else {
            if (shopData.getImage() != null) {
                imageCycleView.setImageResources((ArrayList<String>) shopData.getImage(), imageClickListener, 0, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 230 is the request code used when the class button opens the class info screen.
        // RESULT_OK shows the price page; any other result, including backing out, shows the
        // description page.
        if (requestCode == 230) {
            if (resultCode == Activity.RESULT_OK) {
                mViewPager.setCurrentItem(priceTabIndex);
            } else {
                mViewPager.setCurrentItem(firstTabIndex);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        imageCycleView.pushImageCycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        imageCycleView.pushImageCycle();
    }

    @OnClick({R.id.enterCircle, R.id.tab_first_button, R.id.tab_price_button, R.id.tab_class_button, R.id.be_member, R.id.recharge_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enterCircle:
                // Entering a circle needs a login and a group id that is neither blank nor parses
                // to 0. For example, "12" enters, while "0" shows the same toast as a blank id.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    ToastUtils.showToast("您还没有去登录");
                } else {
                    if (ListUtils.isBlank(shopData.getGroup_id())) {
                        ToastUtils.showToast("该店没有圈子");
                    } else {
                        if (Integer.parseInt(shopData.getGroup_id()) == 0) {
                            ToastUtils.showToast("该店没有圈子");
                        } else {
                            // Both branches store the group id and broadcast the same action. Only
                            // the second sets RESULT_OK, so a caller waiting for a result sees OK
                            // only when mapStatus is not 1.
                            if (mapStatus == 1) {
                                AppPreferences.getInstance().setGroupId(shopData.getGroup_id());
                                sendEnterCircleBroadcast();
                                finish();
                            } else {
                                AppPreferences.getInstance().setGroupId(shopData.getGroup_id());
                                sendEnterCircleBroadcast();
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    }
                }
                break;
            case R.id.tab_first_button:
                // onPageSelected also updates the checked state and colors when the page actually
                // changes.
                mViewPager.setCurrentItem(firstTabIndex);
                tabFirstButton.setTextColor(getResources().getColor(R.color.white));
                tab_price_button.setTextColor(getResources().getColor(R.color.member_btn_color));
                break;
            case R.id.tab_price_button:
                mViewPager.setCurrentItem(priceTabIndex);
                tab_price_button.setTextColor(getResources().getColor(R.color.member_btn_color));
                tab_price_button.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tab_class_button:
                // The else branch's result comes back through onActivityResult with request code
                // 230.
                if (hasClassActivity) {
                    finish();
                } else {
                    Intent intent = new Intent(this, ShopAndPrivateClassInfoActivity.class);
                    intent.putExtra("shop_id", shopId);
                    intent.putExtra("class_info_type", 0);
                    intent.putExtra("from_type", "yes");
                    startActivityForResult(intent, 230);
                }
                break;
            case R.id.be_member:
                // Empty covers both products not yet loaded and a shop with none; either way the
                // not-found toast is shown instead of the popup.
                if (ListUtils.isEmpty(productItems)) {
                    ToastUtils.showToastRes(R.string.bs_data_not_found);
                } else {
                    memberDialog = new ProductListPopup(this, productItems, be_member_layout);
                    memberDialog.init().show();
                }
                break;
            case R.id.recharge_btn:
                showRechargeDialog();
                break;
        }
    }

    private void sendEnterCircleBroadcast() {
        // Any receiver registered for the action "main_action" gets the extra value
        // "enter_circle_shop".
        Intent intent = new Intent("main_action");
        intent.putExtra("main_action", "enter_circle_shop");
        sendBroadcast(intent);
    }

    private void showRechargeDialog() {
        // The dialog's own recharge_btn and close_btn are found inside rechargeView, not in the
        // activity layout. Both dismiss the dialog, and recharge also opens RechargeActivity.
        View rechargeView = layoutInflater.inflate(R.layout.dialog_recharge_layout, null);
        final SweetAlertDialog dialog = new SweetAlertDialog(context, 5).showOkButton(true)
                .setCustomView(rechargeView);
        rechargeView.findViewById(R.id.recharge_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RechargeActivity.class));
                dialog.dismiss();
            }
        });
        rechargeView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs only after the detail callback has set a non-null shopData, which the item setup below
     * reads. Time items form the first category and count items the second; an absent or empty
     * list adds no category. For example, 2 time and 3 count items give two categories and 5
     * entries in productItems. With neither list, an empty category list still goes to the prices
     * fragment.
     */
    private void loadProducts() {
        RestApiService service = ServiceGenerator.createService(RestApiService.class);
        Call<ShopProduct> call = service.getShopProdut(shopId);
        productsCall = call;
        call.enqueue(new Callback<ShopProduct>() {
            @Override
            public void onResponse(Call<ShopProduct> call, Response<ShopProduct> response) {
                if (response.isSuccess() && response.body() != null) {
                    ShopProduct product = response.body();
                    List<Category> categories = new ArrayList<>();
                    productItems = new ArrayList<>();
                    if (product.getTime() != null && product.getTime().size() > 0) {
                        Category timeCategory = new Category("时间卡");
                        for (ShopProductItem item : product.getTime()) {
                            timeCategory.addItem(item);
                            item.setShopId(shopId);
                            // The intent's toolbarName wins, and the shop's own name is used only
                            // when that extra was missing. The image is the shop's first image, or
                            // null when there is none.
                            item.setShopName(toolbarName == null ? shopData.getShop_name() : toolbarName);
                            item.setImgUrl(shopData.getImage() != null && shopData.getImage().size() > 0 ? shopData.getImage().get(0) : null);
                            productItems.add(item);
                        }
                        categories.add(timeCategory);
                    }
                    if (product.getNumber() != null && product.getNumber().size() > 0) {
                        Category numberCategory = new Category("次卡");
                        for (ShopProductItem item : product.getNumber()) {
                            numberCategory.addItem(item);
                            item.setShopId(shopId);
                            item.setShopName(toolbarName == null ? shopData.getShop_name() : toolbarName);
                            item.setImgUrl(shopData.getImage() != null && shopData.getImage().size() > 0 ? shopData.getImage().get(0) : null);
                            productItems.add(item);
                        }
                        categories.add(numberCategory);
                    }
                    pricesFragment.showCategories(context, categories);
                    hideLoading();
                } else {
                    hideLoading();
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<ShopProduct> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a request never started, e.g. products are not requested when the
        // detail has no data.
        hideLoading();
        super.onDestroy();
        if (shopDetailCall != null) {
            shopDetailCall.cancel();
        }
        if (productsCall != null) {
            productsCall.cancel();
        }
    }
}

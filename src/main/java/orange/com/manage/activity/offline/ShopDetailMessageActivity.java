/*
 * Shows one shop's detail screen: it reads the shop id, name and picture from the launching
 * Intent, builds a two-page ViewPager of price and class-schedule fragments, and fetches the shop
 * detail over Retrofit to fill the header views. The fetched DataBean is kept in shopDetail, and
 * the address, phone and manager-picture handlers return early while it is still null. Tab radio
 * buttons and page swipes are kept in step: a tab click moves the pager, and a page change checks
 * the matching tab and recolours both. The pending call is cancelled in onStop and sent again in
 * onRestart if no detail came back, and location work started by openMap is stopped in onDestroy.
 */
package orange.com.manage.activity.offline;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.ViewUtils;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.baidu.location.BDLocation;
import com.longya.alertdialoglibrary.SweetAlertDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.RechargeActivity;
import orange.com.manage.activity.offline.fragment.Fragment_ClassInfo;
import orange.com.manage.activity.offline.fragment.Fragment_Class_Prices;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.model.ShopDetialModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ImageCycleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopDetailMessageActivity extends BaseActivity {

    /**
     * Set at construction to the activity itself, so the anonymous listeners and dialogs below can
     * use it as their Context.
     */
    private Context context = this;
    @Bind(R.id.cycImageView)
    ImageCycleView cycImageView;
    @Bind(R.id.shop_manager_pic)
    RoundedImageView shopManagerPic;
    @Bind(R.id.mTeacherJob)
    TextView mTeacherJob;
    @Bind(R.id.shop_manager_name)
    TextView shopManagerName;
    @Bind(R.id.teacher_tag1)
    TextView teacherTag1;
    @Bind(R.id.teacher_tag2)
    TextView teacherTag2;
    @Bind(R.id.teacher_tag3)
    TextView teacherTag3;
    @Bind(R.id.tag_layout)
    LinearLayout tagLayout;
    @Bind(R.id.manager_introduction)
    TextView managerIntroduction;
    @Bind(R.id.shop_address)
    TextView shopAddress;
    @Bind(R.id.shop_telephone)
    TextView shopTelephone;
    @Bind(R.id.tab_class_price)
    RadioButton tabClassPrice;
    @Bind(R.id.tab_class_info)
    RadioButton tabClassInfo;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    private List<Fragment> fragments = new ArrayList<>();

    private String shopId;
    private String shopName;
    private String shopPic;
    /**
     * Page positions shared by the tab clicks and the page listener; they must match the order
     * fragments are added in setupViewPager.
     */
    private final int pricePageIndex = 0;
    private final int infoPageIndex = 1;
    /**
     * Kept so onStop can cancel the request and onRestart can tell whether it was cancelled.
     */
    private Call<ShopDetialModel> detailCall;
    /**
     * Null until a successful response with a body arrives; every action that needs shop data
     * reads it from here.
     */
    private ShopDetialModel.DataBean shopDetail;
    /**
     * Fetched lazily by openMap, so it stays null, and onDestroy skips stopLocation, if the map
     * was never opened.
     */
    private BaseApplication application;
    private BDLocation location;

    /**
     * Packs the three values under the keys that readIntentExtras reads back; a caller passing a
     * null or empty id gets a screen that closes itself.
     */
    public static void start(Context context, String shopId, String shopName, String shopPic) {
        Intent intent = new Intent(context, ShopDetailMessageActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("shop_pic", shopPic);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail_layout;
    }


    @Override
    protected void initView() {
        // Order matters: setupViewPager hands shopId, shopName and shopPic to the fragments and
        // loadShopDetail queries by shopId, so the extras must be read first.
        readIntentExtras();
        setupViewPager();
        loadShopDetail();
    }

    private void setupViewPager() {
        tabClassPrice.setChecked(true);
        mViewPager.setCurrentItem(pricePageIndex);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // rebuilds either page.
        mViewPager.setOffscreenPageLimit(2);
        // Titles are positional: entry 0 goes with the price fragment added first and entry 1 with
        // the class info fragment, matching pricePageIndex and infoPageIndex.
        String title[] = {"价格", "课程表"};
        fragments.add(Fragment_Class_Prices.newInstance(shopId, shopName, shopPic));
        fragments.add(Fragment_ClassInfo.newInstance(shopId, 0));
        MyPagerAdapter mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, title);
        mViewPager.setAdapter(mMyPagerAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shop_id");
        shopName = intent.getStringExtra("shop_name");
        shopPic = intent.getStringExtra("shop_pic");
        setTitle(shopName);
        // An empty id means there is nothing to query, so the user is told and the activity
        // closes.
        if (ListUtils.isEmpty(shopId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
    }

    /**
     * The call is kept in detailCall so onStop can cancel it. A cancelled request is sent again
     * from onRestart while no detail has arrived.
     */
    private void loadShopDetail() {
        detailCall = CacheApiClient.getInstance().getApiServiceInstance().getShopDetailModel(shopId);
        detailCall.enqueue(new Callback<ShopDetialModel>() {
            @Override
            public void onResponse(Call<ShopDetialModel> call, Response<ShopDetialModel> response) {
                // Only a successful response with a body is kept; any other response leaves
                // shopDetail null, so the detail-based actions stay inert.
                if (response.isSuccess() && response.body() != null) {
                    shopDetail = response.body().getData();
                    bindShopDetail(shopDetail);
                }
            }

            @Override
            public void onFailure(Call<ShopDetialModel> call, Throwable t) {
                // No data is stored on failure; shopDetail keeps whatever value it had.
                hideLoading();
            }
        });
    }

    /**
     * Fills the header from the detail; a null detail leaves every view as laid out.
     */
    private void bindShopDetail(ShopDetialModel.DataBean detail) {
        if (detail != null) {
            cycImageView.setImageResources((ArrayList) detail.getImage(), imageCycleListener, 0, false);
            shopAddress.setText(detail.getAddress());
            shopTelephone.setText(detail.getManager_phone());
            shopManagerName.setText(detail.getManager_name());
            // The introduction view is hidden when the text is empty and shown otherwise, before
            // the text itself is set.
            ViewUtils.setVisible(managerIntroduction, !ListUtils.isEmpty(detail.getIntroduction()));
            managerIntroduction.setText(detail.getIntroduction());
            ImageUtils.displayAvatar(detail.getManager_avatar(), shopManagerPic);
            if (detail.getManager_tags() != null && !ListUtils.isEmpty(detail.getManager_tags())) {
                tagLayout.setVisibility(View.VISIBLE);
                List<String> tags = detail.getManager_tags();
                // Tags map to labels by position and unused labels are hidden, e.g. ["a","b"] sets
                // label 1 to a, label 2 to b and hides label 3; a list longer than three matches
                // no case, so the labels keep their existing text.
                switch (tags.size()) {
                    case 1:
                        teacherTag1.setText(tags.get(0));
                        teacherTag2.setVisibility(View.GONE);
                        teacherTag3.setVisibility(View.GONE);
                        break;
                    case 2:
                        teacherTag1.setText(tags.get(0));
                        teacherTag2.setText(tags.get(1));
                        teacherTag3.setVisibility(View.GONE);
                        break;
                    case 3:
                        teacherTag1.setText(tags.get(0));
                        teacherTag2.setText(tags.get(1));
                        teacherTag3.setText(tags.get(2));
                        break;
                }
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tapped position indexes the same image list given to the cycle view, so the full-screen
     * preview opens at the picture that was touched.
     */
    private ImageCycleView.ImageClickListener imageCycleListener = new ImageCycleView.ImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            if (!ListUtils.isEmpty(shopDetail.getImage())) {
                BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels((ArrayList) shopDetail.getImage()), position);
            }
        }
    };

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with id 2 runs joinCircle; the super call is still made for every item,
        // including that one.
        if (item.getItemId() == 2) {
            joinCircle();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves every clickable view bound in the view binder, dispatching on the clicked
     * view's id.
     */
    @OnClick({R.id.mRecharge_button, R.id.shop_manager_pic, R.id.shop_address, R.id.shop_telephone, R.id.tab_class_price, R.id.tab_class_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_address:
                openMap();
                break;
            case R.id.tab_class_price:
                // Clicking a tab moves the pager and recolours the labels directly; the page
                // listener then repeats the same colouring for the selected page.
                mViewPager.setCurrentItem(pricePageIndex);
                tabClassPrice.setTextColor(getResources().getColor(R.color.white));
                tabClassInfo.setTextColor(getResources().getColor(R.color.white_60));
                break;
            case R.id.tab_class_info:
                mViewPager.setCurrentItem(infoPageIndex);
                tabClassPrice.setTextColor(getResources().getColor(R.color.white_60));
                tabClassInfo.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.mRecharge_button:
                showRechargeDialog();
                break;
            case R.id.shop_telephone:
                callManager();
                break;
            case R.id.shop_manager_pic:
                // The manager id comes from the fetched detail, so a tap before the response
                // arrives does nothing.
                if (shopDetail != null) {
                    ShopMangerInfoActivity.start(context, shopDetail.getManager_id());
                }
                break;
        }
    }

    /**
     * Checks run in order: login first, then an empty group id, then a group id that parses to 0.
     * For example, "0" shows the no-circle toast, while "15" is saved to preferences and
     * MainActivity is started with extra_circle_fresh set to 1.
     */
    private void joinCircle() {
        if (!AppPreferences.getInstance().isLoggedIn()) {
            ToastUtils.showToast("您还没有去登录");
        } else if (ListUtils.isEmpty(shopDetail.getGroup_id())) {
            ToastUtils.showToast("该店没有圈子");
        } else if (Integer.parseInt(shopDetail.getGroup_id()) == 0) {
            ToastUtils.showToast("该店没有圈子");
        } else {
            AppPreferences.getInstance().setGroupId(shopDetail.getGroup_id());
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("extra_circle_fresh", 1);
            startActivity(intent);
        }
    }

    private void openMap() {
        if (shopDetail == null) {
            return;
        }
        // The application is fetched once and cached, which also marks that location was
        // requested, so onDestroy knows to stop it.
        if (application == null) {
            application = (BaseApplication) super.getApplication();
        }
        application.requestLocation();
        // The location is read when the dialog opens, not when an item is picked; a null value
        // then stops navigation with a toast.
        location = application.getLastLocation();
        final String[] methodList = {"百度地图::1", "高德地图::2"};
        new ChoiceDialog(context, methodList, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int position) {
                // The shop's coordinates come as strings in east-longitude and north-latitude
                // order. The converted pair is used only by the position-1 branch, while position
                // 2 passes the raw values and openAmapNavigation converts them itself.
                double[] latLng = ListUtils.toBaiduCoordinate(Double.parseDouble(shopDetail.getEast_longitude()), Double.parseDouble(shopDetail.getNorth_latitude()));
                if (location == null) {
                    ToastUtils.showToast("定位没有成功，请开启定位权限");
                    return;
                }
                // Only positions 1 and 2 act; any other position returns without opening an app.
                if (position == 1) {
                    openBaiduMap(location.getLongitude(), location.getLatitude(), latLng[0], latLng[1], shopName);
                } else if (position == 2) {
                    openAmapNavigation(Double.parseDouble(shopDetail.getEast_longitude()), Double.parseDouble(shopDetail.getNorth_latitude()), shopName);
                }
            }
        }, "开启导航");
    }

    private void callManager() {
        if (shopDetail == null) {
            return;
        }
        // Asks for confirmation with the number shown before dialling.
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopDetail.getManager_phone()));
                // ACTION_CALL dials straight away, so it is started only when CALL_PHONE is
                // already granted; otherwise confirming does nothing.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
            }
        }, "提示", "是否拨打" + shopDetail.getManager_phone());

    }

    @Override
    protected void initData() {

    }

    private void showRechargeDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_layout, null);
        // final so the two button listeners can dismiss this same dialog after the view is
        // inflated.
        final SweetAlertDialog dialog = new SweetAlertDialog(context, 5)
                .showOkButton(true)
                .setCustomView(view);

        view.findViewById(R.id.recharge_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge screen is started before the dialog is dismissed.
                startActivity(new Intent(context, RechargeActivity.class));
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openBaiduMap(double startLng, double startLat, double endLng, double endLat, String toName) {
        try {
            // The URI lists latitude before longitude, so the lng-first arguments are swapped
            // here; for example, a start of lng 116.4, lat 39.9 becomes
            // "origin=latlng:39.9,116.4". The shop name is URI-encoded so spaces or separators in
            // it cannot break the query.
            Intent intent = Intent.getIntent("intent://map/direction?" + "origin=latlng:" + startLat + "," + startLng +
                    "|name:我的位置&destination=latlng:" + endLat + "," + endLng + "|name:" +
                    Uri.encode(toName) + "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // The package is checked before launching, so a missing app gives a toast instead of a
            // failed start.
            if (isAppInstalled("com.baidu.BaiduMap")) {
                context.startActivity(intent);
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                ToastUtils.showToast("请先安装百度地图");
                Log.e("GasStation", "没有安装百度地图客户端");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("请先安装百度地图");
        }

    }

    private void openAmapNavigation(double lng, double lat, String toName) {
        try {
            // Unlike the other map path, the shop coordinates are converted here; the result is
            // read as [0] latitude and [1] longitude, the reverse of the argument order.
            double[] latlng = ListUtils.toGaodeCoordinate(lng, lat);
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=XX&poiname=" +
                    Uri.encode(toName) + "&lat=" +
                    latlng[0] + "" + "&lon=" + latlng[1] + "" + "&dev=0");
            // No install check is made first; if no app handles the URI, startActivity throws
            // ActivityNotFoundException, which the catch turns into the install prompt.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("请先安装高德地图");
        }
    }

    /**
     * 判断app是否安装
     *
     * @param packageName app包名
     */
    private boolean isAppInstalled(String packageName) {

        // getPackageInfo throws NameNotFoundException for an unknown package, so whether it
        // returns decides the answer; flags 0 request no extra package details.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps the tabs in step with swipes, which do not go through the radio buttons' click
     * handler.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each case checks one tab, unchecks the other and recolours both, mirroring the
            // colours set by the tab clicks in onClick.
            switch (position) {
                case 0:
                    tabClassPrice.setChecked(true);
                    tabClassInfo.setChecked(false);
                    tabClassPrice.setTextColor(getResources().getColor(R.color.white));
                    tabClassInfo.setTextColor(getResources().getColor(R.color.white_60));
                    break;
                case 1:
                    tabClassPrice.setChecked(false);
                    tabClassInfo.setChecked(true);
                    tabClassPrice.setTextColor(getResources().getColor(R.color.white_60));
                    tabClassInfo.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // The request is sent again only when all three hold. For example, leaving before the
        // response arrives cancels the call in onStop, so returning reloads; a detail that already
        // arrived prevents a second load.
        if (detailCall != null && detailCall.isCanceled() && shopDetail == null) {
            loadShopDetail();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the screen cancels an in-flight request, which sets the isCanceled flag that
        // onRestart tests.
        if (detailCall != null) {
            if (!detailCall.isCanceled()) {
                detailCall.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only runs when openMap fetched the application and requested a location.
        if (application != null) {
            application.stopLocation();
        }
    }
}

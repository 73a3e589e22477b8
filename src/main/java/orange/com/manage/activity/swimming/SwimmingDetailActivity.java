/*
 * Shows one swimming product fetched by id and lets the user call the merchant, navigate to it,
 * read its details or buy it. initView reads the product id and a fallback origin position from
 * the launching intent, and initData starts loadSwimDetail. The request's callback stores the
 * result in detailBean and fills the views through showDetail. onClick reads that shared
 * detailBean, so each of its four actions does nothing until a successful response has arrived.
 * The map choice converts the stored coordinates and hands them to openBaiduMap or openAmap, and
 * onDestroy cancels the request if one was made.
 */
package orange.com.manage.activity.swimming;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.baidu.location.BDLocation;

import java.io.File;
import java.util.ArrayList;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.SwimDetail;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ImageCycleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**游泳详情
 */
public class SwimmingDetailActivity extends BaseActivity {

    @Bind(R.id.sd_cycImageView)
    ImageCycleView sdCycImageView;
    @Bind(R.id.sd_tv_title)
    TextView sdTvTitle;
    @Bind(R.id.sd_tv_detail)
    TextView sdTvDetail;
    @Bind(R.id.sd_tv_price)
    TextView sdTvPrice;
    @Bind(R.id.sd_tv_market_price)
    TextView sdTvMarketPrice;
    @Bind(R.id.sd_tv_saled)
    TextView sdTvSaled;
    @Bind(R.id.sd_tv_name)
    TextView sdTvName;
    @Bind(R.id.sd_tv_address)
    TextView sdTvAddress;
    @Bind(R.id.sd_btn_phone)
    Button sdBtnPhone;
    @Bind(R.id.sd_btn_tomap)
    Button sdBtnTomap;
    @Bind(R.id.sd_ll_toweb)
    LinearLayout sdLlToweb;
    @Bind(R.id.sd_tv_hint)
    TextView sdTvHint;
    @Bind(R.id.sd_btn_buy)
    Button sdBtnBuy;

    /**
     * Created lazily on the first load and reused for later loads.
     */
    private RestApiService restApiService;
    /**
     * Held so onDestroy can cancel it; it stays null when productId was empty and no request was
     * made.
     */
    private Call<SwimDetail> swimDetailCall;
    private String productId;
    /**
     * Null until a response arrives that is successful and has a body; every onClick branch checks
     * it before use.
     */
    private SwimDetail.DataBean detailBean;
    /**
     * Also read by imageClickListener, which opens a preview only when this list is non-empty.
     */
    private ArrayList<String> imageUrls;
    /**
     * Origin used for Baidu navigation, read from the intent with fallback values when the extras
     * are absent.
     */
    private double longitude;
    private double latitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_swimming_detail;
    }

    @Override
    protected void initView() {
        // If this extra is missing or empty, loadSwimDetail makes no request and the screen
        // stays unfilled.
        productId = getIntent().getStringExtra("map_productid");
        // The defaults apply only when the extra is missing; longitude is read first here,
        // matching the parameter order of openBaiduMap.
        longitude = getIntent().getDoubleExtra("longitude", 116.397428);
        latitude= getIntent().getDoubleExtra("latitude", 39.90923);
    }

    @Override
    protected void initData() {
        loadSwimDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields are filled only after super.onCreate returns, so view access must wait
        // until this call has run.
        ButterKnife.bind(this);
    }

    private void loadSwimDetail() {
        if (!TextUtils.isEmpty(productId)) {
            // 获取游泳卡详情
            if (restApiService == null) {
                // Its return value is not kept; it is called before createService each time the
                // service is built.
                ServiceGenerator.getServiceInstance();
                restApiService = ServiceGenerator.createService(RestApiService.class);
            }
            // The loading indicator is hidden again on both the response path and the failure
            // path.
            showDefaultLoading();
            swimDetailCall = restApiService.getSwimDetail(productId);
            swimDetailCall.enqueue(new Callback<SwimDetail>() {
                @Override
                public void onResponse(Call<SwimDetail> call, Response<SwimDetail> response) {
                    hideLoading();
                    // A failed status or an empty body only hides the loading indicator;
                    // detailBean keeps its previous value, which is null on the first load.
                    if (response.isSuccess() && null != response.body()) {
                        detailBean = response.body().getData();
                        showDetail(detailBean);
                    }
                }

                @Override
                public void onFailure(Call<SwimDetail> call, Throwable t) {
                    // Failures, including a call cancelled in onDestroy, also hide the loading
                    // indicator before checkNetwork runs.
                    hideLoading();
                    checkNetwork();
                }
            });

        }

    }

    /**
     * Null strings become empty text through nullToEmpty; the title bar and the merchant name view
     * both show the merchant name.
     */
    private void showDetail(SwimDetail.DataBean data) {
        if (data != null) {
            setTitle(nullToEmpty(data.getMerchant_name()));
            // A fresh one-element list replaces any earlier one, so both the carousel and the
            // preview show only the product image.
            imageUrls = new ArrayList<>();
            imageUrls.add(data.getProduct_image());
            sdCycImageView.setImageResources(imageUrls, imageClickListener, 0, false);
            sdTvTitle.setText(nullToEmpty(data.getProduct_name()));
            sdTvDetail.setText(nullToEmpty(data.getIntroduction()));
            sdTvPrice.setText(nullToEmpty(data.getSale_price()));
            // The market price and the sold count are passed as strings into the swim_market_price
            // and swim_saled format resources.
            sdTvMarketPrice.setText(String.format(getResources().getString(R.string.swim_market_price), nullToEmpty(data.getMarket_price())));
            sdTvSaled.setText(String.format(getResources().getString(R.string.swim_saled), nullToEmpty(data.getSale_quantity()+"")));
            sdTvName.setText(nullToEmpty(data.getMerchant_name()));
            sdTvAddress.setText(nullToEmpty(data.getAddress()));
            sdTvHint.setText(nullToEmpty(data.getNotes()));
        }
    }

    @OnClick({R.id.sd_btn_phone, R.id.sd_btn_tomap, R.id.sd_ll_toweb, R.id.sd_btn_buy})
    public void onClick(View view) {
        // One handler serves the four bound views, dispatched by id; each branch requires
        // detailBean, so clicks made before the detail loads are ignored.
        switch (view.getId()) {
            case R.id.sd_btn_phone: // 拨号
                // The dial prompt appears only when the detail has a non-empty mobile number.
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getMobile())) {
                    PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detailBean.getMobile()));
                            // The call starts only if CALL_PHONE is already granted; otherwise
                            // confirming the prompt has no effect.
                            if (ActivityCompat.checkSelfPermission(SwimmingDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        }
                    }, "提示", "是否拨打" + detailBean.getMobile());
                }
                break;
            case R.id.sd_btn_tomap: // 地图导航
                // Navigation is offered only when both coordinate strings are non-empty and not
                // the literal "0".
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getEast_longitude())
                        && !"0".equals(detailBean.getEast_longitude())&& !TextUtils.isEmpty(detailBean.getNorth_latitude())
                        && !"0".equals(detailBean.getNorth_latitude())) {
                    String[] map = {"百度地图::1", "高德地图::2"};
                    new ChoiceDialog(this, map, new ChoiceDialog.OnChoiceListener() {
                        @Override
                        public void onItemSelected(int position) {
                            BDLocation bdLocation = new BDLocation();
                            // The stored east and north values go through toBaiduCoordinate, whose
                            // index 1 is used as latitude and index 0 as longitude.
                            Double east = Double.valueOf(detailBean.getEast_longitude());
                            Double north = Double.valueOf(detailBean.getNorth_latitude());
                            bdLocation.setLatitude(ListUtils.toBaiduCoordinate(east, north)[1]);
                            bdLocation.setLongitude(ListUtils.toBaiduCoordinate(east, north)[0]);
                            // Only positions 1 and 2 launch a map; any other position does
                            // nothing. Amap receives the unconverted north and east values,
                            // because openAmap converts them itself.
                            if (position == 1) {
                                openBaiduMap(
                                        longitude,
                                        latitude,
                                        bdLocation.getLongitude(),
                                        bdLocation.getLatitude(),
                                        detailBean.getAddress()
                                        );
                            } else if (position == 2) {
                                openAmap(north, east, detailBean.getAddress());
                            }

                        }
                    }, "开启导航");
                }

                break;
            case R.id.sd_ll_toweb: // 查看详情
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getDetail())) {
                    // Only the raw detail string is passed on; SwimmingShowActivity is opened only
                    // when that string is non-empty.
                    Intent intent = new Intent(this, SwimmingShowActivity.class);
                    intent.putExtra("swim_detail", detailBean.getDetail());
                    startActivity(intent);
                }
                break;
            case R.id.sd_btn_buy: //购买
                if (detailBean != null) {
                    Intent intent = new Intent(this, ConfirmPayActivity.class);
                    // The product id comes from the intent rather than from detailBean. This
                    // screen finishes after starting checkout, so pressing back there skips this
                    // screen.
                    intent.putExtra("product_id", productId);
                    intent.putExtra("type", 6);
                    intent.putExtra("product_name", detailBean.getProduct_name());
                    intent.putExtra("product_image", detailBean.getProduct_image());
                    intent.putExtra("sale_price", detailBean.getSale_price());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
    /**
     * 打开百度地图
     *
     * @param bd_lat    纬度(百度坐标系)
     * @param bd_lon    经度(百度坐标系)
     * @param locationAdress
     */
    private void openBaiduMap(double lonFrom, double latFrom, double bd_lon, double bd_lat, String locationAdress) {

        // Any exception while building or starting the intent shows the same install toast that
        // the not-installed branch shows.
        try {
            Intent intent = null;

            // Baidu expects "lat,lon", so latFrom comes before lonFrom. The address is URI-encoded
            // before it is appended.
            intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:" + latFrom + "," + lonFrom + "|name:我的位置" +     //起点
                    "&destination=latlng:" + bd_lat + "," + bd_lon + "|name:" + Uri.encode(locationAdress) +     //终点
                    "&mode=driving" +          //导航路线方式
                    "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

            // Installation is judged by whether the package manager knows the app. If it does not,
            // a toast is shown instead of launching.
            if (isAppInstalled("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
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

    /**
     * 打开高德地图
     *
     * @param bd_lat
     * @param bd_lon
     * @param locationAdress
     */
    private void openAmap(double bd_lat, double bd_lon, String locationAdress) {
        try {
            Intent intent = null;
            // Amap coordinates come from ListUtils.convertCoordinates, whose index 0 is used as
            // lat and index 1 as lon.
            double[] doubles = ListUtils.convertCoordinates(bd_lat, bd_lon);
            intent = Intent.getIntent("androidamap://viewMap?sourceApplication=XX" +
                    "&poiname=" + Uri.encode(locationAdress) +
                    "&lat=" + doubles[0] +
                    "&lon=" + doubles[1] +
                    "&dev=0");
            // No install check is made here; if no app handles the intent, startActivity throws
            // ActivityNotFoundException and the catch shows the install toast.
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("请先安装高德地图");

        }

    }
    /**
     * Returns true when the package manager knows the package; flag value 0 requests no extra
     * package details.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private String nullToEmpty(String data) {
        // Keeps titles and TextView text from being set to null when a detail field is missing.
        return data == null ? "" : data;
    }

    /**
     * Opens a full-screen preview of imageUrls at the tapped position; it does nothing before
     * showDetail has filled the list.
     */
    private ImageCycleView.ImageClickListener imageClickListener = new ImageCycleView.ImageClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            if (!ListUtils.isEmpty(imageUrls)) {
                BasePhotoSwapActivity.startPreview(SwimmingDetailActivity.this,
                        SaveLocalPhotoSwapActivity.class,
                        BasePhotoSwapActivity.toPreviewModels(imageUrls),
                        position);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels any pending detail request before teardown so its response never reaches
        // showDetail after the activity is destroyed.
        if (swimDetailCall != null) {
            swimDetailCall.cancel();
        }
        super.onDestroy();
    }
}

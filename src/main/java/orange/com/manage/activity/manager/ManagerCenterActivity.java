/*
 * The manager-center home screen: a top banner, a scrolling notice line, an eight-entry function
 * grid and short crowdfunding and partner lists. initView finds the views and binds adapters, and
 * initData then starts independent async requests whose callbacks fill those adapters. Most
 * navigation goes through checkLogin, which opens login for request 110 when the user is signed
 * out. onActivityResult reloads everything after an OK result for 110 and stores the chosen city
 * after an OK result for 111. userModel, adverts and notices hold the last loaded data, which the
 * open* methods and onResume read.
 */
package orange.com.manage.activity.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.android.helper.LoadingHelper;
import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.loading.PromptDialogFragment;
import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.city_partner.CityPartnerCenterActivity;
import orange.com.manage.activity.common.MaterialPurchasingListActivity;
import orange.com.manage.activity.crowd.CrowdDetailMessageActivity;
import orange.com.manage.activity.crowd.ManageCrowdTabActivity;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.activity.mine.PartnerListActivity;
import orange.com.manage.activity.mine.UserSettingActivity;
import orange.com.manage.activity.offline.CitySelectActivity;
import orange.com.manage.activity.offline.ShopMapActivity;
import orange.com.manage.activity.teacher.NoticeListActivity;
import orange.com.manage.activity.teacher.TeacherCenterIndexActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AdvertManagerModel;
import orange.com.orangesports_library.model.CrowdFinanceListModel;
import orange.com.orangesports_library.model.FindPartnerModel;
import orange.com.orangesports_library.model.NoticeModel;
import orange.com.orangesports_library.model.TabHolder;
import orange.com.orangesports_library.model.UserBody;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ChineseNumeral;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.view.text.MarqueeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the loading helper's result listener, but onResult has an empty body, so the
 * helper's results change nothing here.
 */
public class ManagerCenterActivity extends BaseActivity implements LoadingHelper.ResultListener {

    /**
     * Stays null until loadUserInfo succeeds or an open* method fills it from the user saved in
     * preferences.
     */
    private UserModel userModel = null;

    private boolean firstLoad = true;
    private MarqueeView noticeMarquee;
    private BGABanner bannerView;
    /**
     * Kept as a field so anonymous listeners can pass the activity where a Context is needed,
     * since `this` inside them is the listener.
     */
    private Context context = this;
    private ExpandGridView functionGridView;
    private ExpandGridView crowdGridView;
    private ExpandGridView partnerGridView;
    HolderListAdapter<FindPartnerModel.DataBean> partnerAdapter;
    private HolderListAdapter<CrowdFinanceListModel.DataBean> crowdAdapter;
    private FunctionAdapter functionAdapter;
    private LoadingHelper loadingHelper = null;
    /**
     * Last notice list from loadNotices; onResume restarts the marquee only when it is non-empty.
     */
    private List<NoticeModel> notices;
    /**
     * Last advert list from loadBanner; onResume uses it to decide whether to restart banner
     * auto-play.
     */
    private List<AdvertManagerModel.DataBean> adverts;

    /**
     * Filled once by initFunctionGrid; its index order is the position order that
     * functionClickListener switches on.
     */
    private List<TabHolder> tabHolders = new ArrayList<>();

    public static int defaultTab = 1;

    /**
     * Opens this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ManagerCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the content is laid out under the status bar, which is made
        // transparent; earlier versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_center;
    }

    @Override
    protected void initView() {
        setBackVisible(false);
        setTitle("");
        // The back slot shows this icon and the current city name, and onBackClick opens city
        // selection instead of going back.
        setBackIcon(R.mipmap.icon_open_more_tab);
        setBackVisible(true);
        setBackTitle(AppPreferences.getInstance().getCityName());

        // Uses the framework FragmentManager; dismissLoading checks this helper before each data
        // load.
        loadingHelper = new LoadingHelper(this, getFragmentManager());
        loadingHelper.setResultListener(this);

        // The views must be found before the init* calls below, because those methods use these
        // fields.
        bannerView = (BGABanner) findViewById(R.id.mBgaBanner);
        noticeMarquee = (MarqueeView) findViewById(R.id.marqueeView);
        functionGridView = (ExpandGridView) findViewById(R.id.mFunctionGridView);
        crowdGridView = (ExpandGridView) findViewById(R.id.mCrowdGridView);
        partnerGridView = (ExpandGridView) findViewById(R.id.mPartnerGridView);

        bannerView.setTransitionEffect(TransitionEffect.Default);
        // Clicks on banner items go to bannerClickListener; the items themselves arrive later
        // through loadBanner.
        bannerView.setDelegate(bannerClickListener);

        initFunctionGrid();
        initBanner();
        initCrowdGrid();
        initPartnerGrid();

        // Tapping the phone text asks for confirmation first; dialMobile only places the call
        // after the user confirms.
        findViewById(R.id.mobile_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialMobile();
            }
        });

        findViewById(R.id.more_notice_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" button passes 0 and a title, while a tap on the marquee passes only 1
                // through a different overload.
                NoticeListActivity.start(context, 0, "桔子头条");
            }
        });

        findViewById(R.id.more_partner_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The partner list opens only for signed-in users; otherwise checkLogin has
                // already started the login screen.
                if (checkLogin()) {
                    FindPartnerListActivity.launch(context);
                }
            }
        });
        findViewById(R.id.more_crowd_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCrowdList();
            }
        });

        noticeMarquee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeListActivity.start(context, 1);
            }
        });
    }

    private void initBanner() {
        // Binds each advert's cover image into its banner ImageView through ImageUtils.
        bannerView.setAdapter(new BGABanner.Adapter<ImageView, AdvertManagerModel.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, AdvertManagerModel.DataBean model, int position) {
                ImageUtils.displayShareImage(model.getAdvert_cover(), itemView);
            }
        });
    }

    private void initFunctionGrid() {
        // Titles come from a string array and are matched to icons by index, so the array order,
        // the icon order and the cases in functionClickListener must stay aligned.
        String[] functions = getResources().getStringArray(R.array.manager_center_function_title);
        int[] icons = new int[]{
                R.mipmap.manage_teacher_btn,
                R.mipmap.manage_shopowner_btn,
                R.mipmap.manage_shopholder,
                R.mipmap.manage_city_partners,
                R.mipmap.manage_crowd,
                R.mipmap.manage_school,
                R.mipmap.manage_shop_map,
                R.mipmap.manage_shop_car
        };

        for (int i = 0; i < functions.length; i++) {
            TabHolder holder = new TabHolder();
            // Each tab starts with tabTips 0, which makes FunctionAdapter hide its badge.
            holder.setTabTips(0);
            holder.setImgeRes(icons[i]);
            holder.setTitle(functions[i]);
            tabHolders.add(holder);
        }

        // The adapter keeps the same tabHolders list it gets in the constructor, and setItems is
        // then called with that list as well.
        functionAdapter = new FunctionAdapter(context, tabHolders, functionClickListener);
        functionGridView.setAdapter(functionAdapter);
        functionAdapter.setItems(tabHolders);
    }

    private void initPartnerGrid() {
        // Starts with null data; loadPartners later supplies up to the first page of items.
        partnerAdapter = new HolderListAdapter<FindPartnerModel.DataBean>(context, R.layout.adapter_partner_hot_item, null) {
            @Override
            public void convert(ItemHolder holder, final FindPartnerModel.DataBean model) {
                // Partner gains get a "%" appended, unlike the crowd grid, which shows gains
                // unchanged.
                holder.setText(R.id.text_percent, model.getCrowdfunding_gains() + "%");
                TextView moneyView = holder.getView(R.id.text_money_number);
                TextView shopNameView = holder.getView(R.id.shop_name);

                shopNameView.setText(model.getShop_name());

                // The amount is divided by 10000 before display; whether the result shows as a
                // whole number depends on the getter's numeric type.
                moneyView.setText("" + model.getCrowdfunding_amount() / 10000);
                holder.setText(R.id.project_content, getString(R.string.partner_content_string));
                holder.setText(R.id.project_name, getString(R.string.crowd_title_string, model.getCrowdfunding_title()));
                ImageView hotTag = holder.getView(R.id.hot_tag);
                // A stick flag of exactly 1 shows the hot tag. Both branches set visibility
                // because recycled item views keep their old state.
                if (model.getCrowdfunding_stick() == 1) {
                    hotTag.setVisibility(View.VISIBLE);
                } else {
                    hotTag.setVisibility(View.GONE);
                }

                // Only the inner convert_layout is clickable; opening details for the shop id also
                // needs a signed-in user.
                holder.getView(R.id.convert_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkLogin()) {
                            FindPartnerDetailMessageActivity.start(context, model.getShop_id());
                        }
                    }
                });
            }
        };
        partnerGridView.setAdapter(partnerAdapter);
    }

    private void initCrowdGrid() {
        // Starts empty; loadCrowds replaces its items on each refresh.
        crowdAdapter = new HolderListAdapter<CrowdFinanceListModel.DataBean>(context, R.layout.adapter_crowd_hot_product_item, null) {
            @Override
            public void convert(ItemHolder holder, final CrowdFinanceListModel.DataBean model) {
                holder.setText(R.id.text_percent, model.getCrowdfunding_gains());
                holder.setText(R.id.project_name, getString(R.string.crowd_title_string, model.getCrowdfunding_title()));
                // The initial amount and the term are formatted as Chinese numerals by
                // ChineseNumeral before being placed into the content string.
                holder.setText(R.id.project_content, getString(R.string.crowd_content_string,
                        ChineseNumeral.toChineseNumber(model.getInitial_amount()),
                        ChineseNumeral.toChineseNumber(model.getIndate())));

                ImageView hotTag = holder.getView(R.id.hot_tag);

                // Here the stick flag is a string; putting the literal first keeps a null value on
                // the GONE branch.
                if ("1".equals(model.getStick())) {
                    hotTag.setVisibility(View.VISIBLE);
                } else {
                    hotTag.setVisibility(View.GONE);
                }

                // The whole item view takes the click here, whereas the partner grid binds its
                // click to convert_layout.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkLogin()) {
                            CrowdDetailMessageActivity.start(context, model.getCrowdfunding_id());
                        }
                    }
                });
            }
        };
        crowdGridView.setAdapter(crowdAdapter);
    }

    @Override
    protected void initData() {
        dismissLoading();
        showDefaultLoading();

        // The banner, notices and crowd list load for everyone. User info and partners need the
        // token, so they load only when signed in.
        loadBanner();
        loadNotices();
        loadCrowds(true);

        if (AppPreferences.getInstance().isLoggedIn()) {
            loadUserInfo();
            loadPartners();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each prepare, so the settings item appears only while signed in;
        // invalidateOptionsMenu triggers this after results.
        menu.clear();
        if (AppPreferences.getInstance().isLoggedIn()) {
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.mine_fragment_setting_string)
                    .setIcon(R.mipmap.icon_mine_setting)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 2 matches the item added above. Settings opens for request 110, so an OK result
        // reloads data the same way a login does.
        if (item.getItemId() == 2) {
            Intent intent = new Intent(context, UserSettingActivity.class);
            startActivityForResult(intent, 110);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A coach id that is empty or "0" opens ManagerIsNotActivity with type 1; any other value
     * opens the teacher center.
     */
    private void openTeacherCenter() {
        if (checkLogin()) {
            if (userModel == null) {
                userModel = AppPreferences.getInstance().getUser();
            }
            if (ListUtils.isEmpty(userModel.getCoach_id()) || "0".equals(userModel.getCoach_id())) {
                ManagerIsNotActivity.launch(context, 1);
            } else {
                TeacherCenterIndexActivity.launch(context);
            }
        }
    }

    /**
     * Same pattern, keyed on the manager id; a missing id opens ManagerIsNotActivity with type 2.
     */
    private void openShopList() {

        if (checkLogin()) {
            if (userModel == null) {
                userModel = AppPreferences.getInstance().getUser();
            }
            if (ListUtils.isEmpty(userModel.getManager_id()) || "0".equals(userModel.getManager_id())) {
                ManagerIsNotActivity.launch(context, 2);
            } else {
                ManagerShopListActivity.start(context);
            }
        }
    }

    /**
     * Keyed on the partner id, and also uses type 2 when the id is missing.
     */
    private void openPartnerList() {

        if (checkLogin()) {
            if (userModel == null) {
                userModel = AppPreferences.getInstance().getUser();
            }
            if (ListUtils.isEmpty(userModel.getPartner_id()) || "0".equals(userModel.getPartner_id())) {
                ManagerIsNotActivity.launch(context, 2);
            } else {
                PartnerListActivity.start(context);
            }
        }
    }

    /**
     * Unlike the other open* methods, this always reloads the user from preferences instead of
     * reusing the cached userModel. A missing id uses type 4.
     */
    private void openCityPartner() {
        if (checkLogin()) {
            userModel = AppPreferences.getInstance().getUser();

            if (ListUtils.isEmpty(userModel.getCity_partner_id()) || "0".equals(userModel.getCity_partner_id())) {
                ManagerIsNotActivity.launch(context, 4);
            } else {
                CityPartnerCenterActivity.launch(context);
            }
        }
    }

    private void openCrowdList() {
        if (checkLogin()) {
            ManageCrowdTabActivity.start(context);
        }
    }

    /**
     * Loads the cached user if needed, but the school screen opens for any signed-in user,
     * whatever roles the user has.
     */
    private void openSchool() {

        if (checkLogin()) {
            if (userModel == null) {
                userModel = AppPreferences.getInstance().getUser();
            }
            ManagerCenterSchoolActivity.start(context);

        }
    }

    private void openMaterial() {
        if (checkLogin()) {
            MaterialPurchasingListActivity.start(context);
        }
    }

    /**
     * When the user confirms, builds an ACTION_CALL intent with a tel: URI for the number in
     * resources. It starts the call only if CALL_PHONE is already granted; otherwise nothing
     * happens and no permission is requested.
     */
    private void dialMobile() {
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + getResources().getString(R.string.manage_mobile_string)));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }, "提示", "是否拨打"+getResources().getString(R.string.manage_mobile_string));
    }

    /**
     * Returns whether the user is signed in. When signed out, it also starts login for request
     * 110, so callers should act only on true.
     */
    private boolean checkLogin() {
        boolean isLogin = true;

        if (!AppPreferences.getInstance().isLoggedIn()) {
            isLogin = false;
            Intent intent = new Intent(context, PassWorldLoginActivity.class);
            startActivityForResult(intent, 110);
        }

        return isLogin;
    }

    private void loadBanner() {
        // Retrofit enqueues the request asynchronously and delivers callbacks on the Android main
        // thread, so views can be touched directly.
        Call<AdvertManagerModel> call = CacheApiClient.getApiService().getAdvertManager();
        call.enqueue(new Callback<AdvertManagerModel>() {
            @Override
            public void onResponse(Call<AdvertManagerModel> call, Response<AdvertManagerModel> response) {
                if (response.isSuccess() && response.body() != null) {
                    adverts = response.body().getData();
                    //如果图片数量大于1时，开启自动轮播
                    bannerView.setAutoPlayAble(adverts != null && adverts.size() > 1);
                    bannerView.setData(response.body().getData(), null);
                } else {
                    // An unsuccessful response or an empty body clears the banner, as a failure
                    // does.
                    bannerView.setData(null, null);
                }
            }

            @Override
            public void onFailure(Call<AdvertManagerModel> call, Throwable t) {
                checkNetwork();
                bannerView.setData(null, null);
            }
        });
    }

    private void loadNotices() {
        // All values are strings because the map is typed String to String. This asks for type 0,
        // starting at offset 0, with at most 3 notices.
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("offset", "0");
        params.put("size", "3");

        ResponseListener<List<NoticeModel>> listener = new ResponseListener<List<NoticeModel>>() {
            @Override
            public void onSuccess(List<NoticeModel> models) {
                // Saved for onResume before display, so the marquee can restart after the activity
                // comes back.
                notices = models;
                hideLoading();
                showNotices(notices);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                // INVISIBLE keeps the marquee's space in the layout, unlike GONE.
                noticeMarquee.setVisibility(View.INVISIBLE);
            }
        };
        NetworkCallback<List<NoticeModel>> callback = new NetworkCallback<>(listener, context, true);
        ApiClient.getInstance().getNoticeList(callback, params);
    }

    private void loadPartners() {

        // A successful body replaces the partner items (refresh true); a failure leaves the
        // previous items in place.
        Call<FindPartnerModel> call = CacheApiClient.getApiService().getFindPartnerData("0", "3");
        call.enqueue(new Callback<FindPartnerModel>() {
            @Override
            public void onResponse(Call<FindPartnerModel> call, Response<FindPartnerModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    partnerAdapter.setItems(response.body().getData(), true);
                }
            }

            @Override
            public void onFailure(Call<FindPartnerModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    /**
     * isRefresh is passed through to setItems; initData always passes true. Both failure paths
     * hand null to the adapter.
     */
    private void loadCrowds(final boolean isRefresh) {
        Call<CrowdFinanceListModel> call = CacheApiClient.getApiService().getCrowdFinanceListData("0",
                "3", "1", "0");

        call.enqueue(new Callback<CrowdFinanceListModel>() {
            @Override
            public void onResponse(Call<CrowdFinanceListModel> call, Response<CrowdFinanceListModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    crowdAdapter.setItems(response.body().getData(), isRefresh);
                } else {
                    crowdAdapter.setItems(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<CrowdFinanceListModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                crowdAdapter.setItems(null, isRefresh);
            }
        });
    }

    //加载用户信息
    private void loadUserInfo() {
        // Shows the loading indicator again, even though initData has already shown it.
        showDefaultLoading();

        // Authenticated with the token stored in preferences.
        Call<UserBody> call = CacheApiClient.getApiService().getUserInfo(AppPreferences.getInstance().getToken());
        call.enqueue(new Callback<UserBody>() {
            @Override
            public void onResponse(Call<UserBody> call, Response<UserBody> response) {
                hideLoading();

                if (response.isSuccess() && response.body() != null) {
                    // Only a non-null user is saved, so the preference copy that the open* methods
                    // read keeps its previous value otherwise.
                    userModel = response.body().getData();
                    if (userModel != null) {
                        AppPreferences.getInstance().saveUser(userModel);
                    }
                } else {
                    // Only a non-success response shows a toast; a network failure just hides
                    // loading.
                    ToastUtils.showToast("获取个人信息错误");
                }
            }

            @Override
            public void onFailure(Call<UserBody> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * An empty or null list stops scrolling and leaves the previous text as it is. Otherwise the
     * text is built as the prefix, a tab, then each title followed by the separator; for titles A
     * and B that gives prefix, tab, A, separator, B, separator.
     */
    private void showNotices(List<NoticeModel> notices) {
        if (ListUtils.isEmpty(notices)) {
            noticeMarquee.stopScroll();
            return;
        }

        StringBuilder noticeBuilder = new StringBuilder();
        noticeBuilder.append(getResources().getString(R.string.notice_format));
        noticeBuilder.append("\t");
        for (NoticeModel notice : notices) {
            noticeBuilder.append(notice.getNotice_title());
            noticeBuilder.append(getString(R.string.notice_space));
        }

        noticeMarquee.setText(noticeBuilder.toString());
        noticeMarquee.startScroll();

    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent(context, CitySelectActivity.class);
        startActivityForResult(intent, 111);
    }

    /**
     * Acts only when the helper exists and is currently showing.
     */
    private void dismissLoading() {
        if (loadingHelper != null && loadingHelper.isShowing()) {
            loadingHelper.dismiss();
        }
    }

    @Override
    public void onResult(boolean b, boolean b1) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. The menu is rebuilt first, because login or settings may
        // have changed the signed-in state.
        if(resultCode == Activity.RESULT_OK){
            invalidateOptionsMenu();
            switch (requestCode) {
                case 110:
                    initData();
                    break;
                case 111:
                    String city_lat = data.getStringExtra("map_lat");
                    String city_lon = data.getStringExtra("map_lon");
                    String city_name = data.getStringExtra("map_city");
                    String city_id = data.getStringExtra("map_site");
                    // Only a non-empty site id is applied. It is parsed to an int and written to
                    // the static MainActivity.siteId and to preferences, and the city name becomes
                    // the back-slot title.
                    if (city_id != null && !"".equals(city_id)) {
                        MainActivity.siteId = Integer.valueOf(city_id);
                        AppPreferences.getInstance().setCityName(city_name);
                        AppPreferences.getInstance().setSiteId(Integer.valueOf(city_id));
                        setBackTitle(city_name);
                    }
                    break;
            }


        }
        // The superclass is called after local handling, for every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling and auto-play stop while paused; onResume restarts them only when data exists.
        noticeMarquee.stopScroll();
        bannerView.stopAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before Lollipop the menu is rebuilt on every resume so it reflects the current signed-in
        // state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            invalidateOptionsMenu();
        }

        if (!ListUtils.isEmpty(adverts) && adverts.size() > 0) {
            bannerView.startAutoPlay();
        }

        if (!ListUtils.isEmpty(notices)) {
            noticeMarquee.startScroll();
        }
    }

    /**
     * 广告轮播点击事件
     */
    private BGABanner.Delegate<ImageView, AdvertManagerModel.DataBean> bannerClickListener = new BGABanner.Delegate<ImageView, AdvertManagerModel.DataBean>() {
        @Override
        public void onBannerItemClick(BGABanner banner, ImageView itemView, AdvertManagerModel.DataBean model, int position) {
            // Opens the advert detail page with the advert's title and id.
            AdvertDetailWebViewLoadHtmlActivity.open(context, null, model.getAdvert_title(), 1, model.getAdvert_id());
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed here and the default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A static nested class, so it keeps no reference to the activity and gets its context
     * explicitly. getView reuses convertView and caches its child views in a ViewHolder stored as
     * the view's tag.
     */
    private static class FunctionAdapter extends SimpleListAdapter<TabHolder> {
        private List<TabHolder> tabs = new ArrayList<>();
        private Context context;
        private OnFunctionClickListener listener;

        FunctionAdapter(Context context, List<TabHolder> data, OnFunctionClickListener listener) {
            super(context);
            this.context = context;
            // Replaces the empty default list with the caller's list; getView reads positions from
            // this list.
            this.tabs = data;
            this.listener = listener;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_manager_center_function_layout, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
                holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
                holder.badgeLayout = (BGABadgeLinearLayout) convertView.findViewById(R.id.convert_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TabHolder tabHolder = tabs.get(position);

            holder.iconView.setImageResource(tabHolder.getImgeRes());
            holder.titleView.setText(tabHolder.getTitle());
            // A tabTips of 0 hides the badge, and any other value shows a dot badge.
            if (tabHolder.getTabTips() == 0) {
                holder.badgeLayout.hiddenBadge();
            } else {
                holder.badgeLayout.showCirclePointBadge();
            }

            // The listener is rebound on every getView so that recycled views report their current
            // position, not the one they were first built for.
            holder.badgeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView titleView;
            private ImageView iconView;
            private BGABadgeLinearLayout badgeLayout;
        }

        interface OnFunctionClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Positions follow the icon and title order from initFunctionGrid. Every case except the shop
     * map goes through a login-checking open* method.
     */
    private FunctionAdapter.OnFunctionClickListener functionClickListener = new FunctionAdapter.OnFunctionClickListener() {
        @Override
        public void onItemClick(int position) {
            switch (position) {
                case 0:
                    openTeacherCenter();
                    break;

                case 1:
                    openShopList();
                    break;

                case 2:
                    openPartnerList();
                    break;

                case 3:
                    openCityPartner();
                    break;

                case 4:
                    openCrowdList();
                    break;

                case 5:
                    openSchool();
                    break;

                case 6:
                    // The shop map opens without a login check and with empty lon and lat extras.
                    Intent intentMap = new Intent(context, ShopMapActivity.class);
                    intentMap.putExtra("lon", "");
                    intentMap.putExtra("lat", "");
                    context.startActivity(intentMap);
                    break;

                case 7:
                    openMaterial();
                    break;
                // Any other position is ignored.
                default:
                    break;
            }
        }
    };
}

/*
 * Shows circles from a REST service under one of three tabs and lets the user join, enter or leave
 * them. onCreate reads the launch extra and last location, builds the list adapter and sends the
 * first list request. Each tab click sets selectedType and reloads, and each response goes through
 * showCircleData into the adapter. The adapter's convert wires each row's buttons to joinGroup,
 * enterCircle or exitCircle. Joining or entering saves the group id and level in AppPreferences,
 * then either returns RESULT_OK to the caller or opens MainActivity, depending on hasMain. Login
 * is started for a result, and that result either rechecks permissions or resets the screen to the
 * location tab.
 */
package orange.com.manage.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.android.helper.loading.PromptDialogFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseMobileActivity;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.CircleId;
import orange.com.orangesports_library.model.CircleSelectModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleSelectActivity extends BaseMobileActivity {

    @Bind(R.id.current_circle_name)
    TextView currentCircleName;
    @Bind(R.id.recommend_circle)
    Button recommendCircle;
    @Bind(R.id.area_radio_button)
    RadioButton areaRadioButton;
    @Bind(R.id.woman_radio_button)
    RadioButton womanRadioButton;
    @Bind(R.id.myCircle_radio_button)
    RadioButton myCircleRadioButton;
    @Bind(R.id.circle_list)
    ListView circleList;
    /**
     * Created lazily by whichever request method runs first and then shared by the others;
     * checkCirclePermission builds its own service instead.
     */
    private RestApiService restService;
    /**
     * 0 lists by location, 1 lists women's circles and 2 lists the user's own circles. The value
     * is sent as the "type" request parameter, and convert reads it while binding rows, so the
     * list must be reloaded whenever it changes.
     */
    private int selectedType = 0;

    /**
     * Replaced on every successful list response and passed straight to showCircleData.
     */
    private CircleSelectModel.DataBean circleData;
    /**
     * Only the first entry is used: its name labels the recommend button and its group id and
     * level are what that button joins.
     */
    private List<CircleSelectModel.DataBean.RecommendBean> recommendList;
    /**
     * The first entry's name is shown as the current circle, and handleBack saves its group id
     * after a circle has been left.
     */
    private List<CircleSelectModel.DataBean.CurrentBean> currentList;
    private BDLocation location;
    /**
     * Holds only the latest list request, so onDestroy can cancel that one but not earlier
     * requests that are still running.
     */
    private Call<CircleSelectModel> circleListCall;
    private HolderListAdapter<CircleSelectModel.DataBean.ListBean> circleAdapter;
    private Map<String, String> requestParams;
    private BaseApplication app;
    /**
     * Read from the hasMainExtra launch extra. When true, joining or entering returns RESULT_OK to
     * the caller; when false, it opens MainActivity instead.
     */
    private boolean hasMain = false;
    public static String hasMainExtra = "has_main";
    private Context context = this;
    /**
     * Set only after a successful exit from a circle. It makes back return RESULT_OK without
     * asking for confirmation.
     */
    private boolean hasChanged = false;
    /**
     * Null when the adapter is built, then replaced by each response's list in showCircleData.
     */
    private List<CircleSelectModel.DataBean.ListBean> circleItems = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_select);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Guards the getBooleanExtra call below so that hasMain falls back to false.
        if (intent == null) intent = new Intent();
        app = (BaseApplication) super.getApplication();
        app.requestLocation();//定位;
        requestParams = new HashMap<>();
        // The location is read only once. The coordinates put into requestParams in initCircleAdapter are
        // never refreshed afterwards.
        location = app.getLastLocation();//定位
        // With no extra the default is false, so the screen behaves as the first screen and opens
        // MainActivity after a join.
        hasMain = intent.getBooleanExtra(hasMainExtra, false);
        // initCircleAdapter must run before loadCircleList. It creates circleAdapter, which the list callback
        // uses. It also adds site_id and the coordinates that every list request sends.
        initCircleAdapter();
        loadCircleList();
    }

    @OnClick({R.id.recommend_circle, R.id.area_radio_button, R.id.woman_radio_button,
            R.id.myCircle_radio_button, R.id.mBackButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackButton:
                handleBack();
                break;
            case R.id.recommend_circle:
                // Joins the first recommended circle directly, without a confirmation dialog. With
                // no recommendations the click does nothing, and showCircleData also makes the
                // button unclickable.
                if (!ListUtils.isEmpty(recommendList)) {
                    if (recommendList != null && recommendList.size() != 0) {
                        joinGroup(recommendList.get(0).getGroup_level(), recommendList.get(0).getGroup_id());
                    }

                }
                break;
            case R.id.area_radio_button://按地理位置;
                selectedType = 0;
                loadCircleList();
                break;
            case R.id.woman_radio_button://按女生查询;
                selectedType = 1;
                loadCircleList();
                break;
            case R.id.myCircle_radio_button://我的圈子;
                selectedType = 2;
                // selectedType is already 2 before login starts. If login returns RESULT_CANCELED,
                // onActivityResult resets it to 0. If login returns RESULT_OK,
                // checkCirclePermission reloads with type 2 unless the level is 2.
                if (AppPreferences.getInstance().isLoggedIn()) {
                    loadCircleList();
                } else {
                    Intent intents = new Intent(context, PassWorldLoginActivity.class);
                    startActivityForResult(intents, 103);//登录;
                }
                break;
        }
    }

    /**
     * 初始化圈子适配器;
     */
    private void initCircleAdapter() {
        //请求参数;
        requestParams.put("site_id", "1");
        // The coordinates are sent as strings built by concatenation. With no location both keys
        // are stored with null values.
        requestParams.put("east_longitude", location == null ? null : location.getLongitude() + "");
        requestParams.put("north_latitude", location == null ? null : location.getLatitude() + "");
        // The adapter starts from circleItems, which is still null here; rows appear only after
        // showCircleData hands it a list.
        circleAdapter = new HolderListAdapter<CircleSelectModel.DataBean.ListBean>(context,
                R.layout.adapter_circle_select_item_layout, circleItems) {
            @Override
            public void convert(ItemHolder holder, final CircleSelectModel.DataBean.ListBean bean) {
                final RoundedImageView imageView = holder.getView(R.id.teacher_profile);
                final Button JoinTextView = holder.getView(R.id.join_btn);
                View  viewItem  = holder.getView(R.id.click_item_join);
                if (!ListUtils.isEmpty(bean.getLogo())) {
                    ImageUtils.displayAvatar(bean.getLogo(), imageView);
                }
                holder.setText(R.id.teacher_name, bean.getGroup_name());//显示圈子;
                // A missing member count still fills the formatted label, using "0" as the number.
                if (ListUtils.isEmpty(bean.getTotal_member())) {
                    holder.setText(R.id.number_people, String.format(getString(R.string.circle_number_formatted),
                            "0"));//人数显示;
                } else {
                    holder.setText(R.id.number_people, String.format(getString(R.string.circle_number_formatted),
                            bean.getTotal_member()));//人数显示;
                }
                // The type must be numeric, because Integer.parseInt throws NumberFormatException
                // otherwise. For example, type "0" with length "1500" shows the distance text from
                // formatDistance(1500), and type "1" shows the introduction. Any other number sets
                // no text and no row click.
                if (!ListUtils.isEmpty(bean.getType())) {
                    if (Integer.parseInt(bean.getType()) == 0) {
                        if (!ListUtils.isEmpty(bean.getLength())) {
                            holder.setText(R.id.teacher_signature, "距您" + ListUtils.formatDistance(Integer.parseInt(bean.getLength())));//距离显示;
                        }
                    } else if (Integer.parseInt(bean.getType()) == 1) {
                        holder.setText(R.id.teacher_signature, bean.getIntroduction());
                    }
                    // A row click needs a login. Then join_status 0 asks to join and calls
                    // joinGroup, and any other status asks to enter and calls enterCircle. Without
                    // a login it starts login with request code 103.
                    if (Integer.parseInt(bean.getType()) == 0 || Integer.parseInt(bean.getType()) == 1) {
                        viewItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppPreferences.getInstance().isLoggedIn()) {
                                    if (bean.getJoin_status() == 0) {
                                        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                joinGroup(bean.getGroup_level(), bean.getGroup_id());//加入群组;
                                            }
                                        }, "提示", "您还没有加入该圈，确定加入");
                                    } else {
                                        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                enterCircle(bean);
                                            }
                                        }, "提示", "确定进入该圈子?");
                                    }
                                } else {
                                    Intent intents = new Intent(context, PassWorldLoginActivity.class);
                                    startActivityForResult(intents, 103);//登录;申请加入;
                                }
                            }
                        });
                    }
                }
                // Tabs 0 and 1 set up the join button the same way. A row not yet joined gets a
                // clickable join button that asks for confirmation and needs a login; a joined row
                // gets a flat, unclickable label.
                if (selectedType == 0) {//地理位置;
                    if (bean.getJoin_status() == 0) {
                        JoinTextView.setText("加入圈子");
                        JoinTextView.setBackground(getResources().getDrawable(R.drawable.shape_select_circle_join_btn));
                        JoinTextView.setClickable(true);
                        JoinTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppPreferences.getInstance().isLoggedIn()) {
                                    PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            joinGroup(bean.getGroup_level(), bean.getGroup_id());//加入群组;
                                        }
                                    }, "提示", "确定加入该圈子?");
                                } else {
                                    Intent intents = new Intent(context, PassWorldLoginActivity.class);
                                    startActivityForResult(intents, 103);//登录;申请加入;
                                }
                            }
                        });
                    } else {
                        JoinTextView.setText("已加入");
                        JoinTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        JoinTextView.setClickable(false);
                    }
                } else if (selectedType == 1) {  //按女生查询;
                    if (bean.getJoin_status() == 0) {
                        JoinTextView.setText("加入圈子");
                        JoinTextView.setBackground(getResources().getDrawable(R.drawable.shape_select_circle_join_btn));
                        JoinTextView.setClickable(true);
                        JoinTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppPreferences.getInstance().isLoggedIn()) {
                                    PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            joinGroup(bean.getGroup_level(), bean.getGroup_id());//加入群组;
                                        }
                                    }, "提示", "确定加入该圈子?");
                                } else {
                                    Intent intents = new Intent(context, PassWorldLoginActivity.class);
                                    startActivityForResult(intents, 103);//登录;申请加入;
                                }
                            }
                        });
                    } else {
                        JoinTextView.setText("已加入");
                        JoinTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        JoinTextView.setClickable(false);
                    }
                } else if (selectedType == 2) {//我的圈子;
                    if (bean.getJoin_status() == 1) {
                        JoinTextView.setText("退出圈子");
                        JoinTextView.setTextColor(getResources().getColor(R.color.white));
                        JoinTextView.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                        viewItem.setBackground(getResources().getDrawable(R.drawable.bg_layout_clickable));
                        viewItem.setClickable(true);
                        JoinTextView.setClickable(true);
                        JoinTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitCircle(bean);//退出圈子;
                            }
                        });
                        viewItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        enterCircle(bean);
                                    }
                                }, "提示", "确定进入该圈子?");
                            }
                        });
                    }
                }
            }
        };
        // The ListView shows circleAdapter from now on; later loads only change the adapter's
        // items.
        circleList.setAdapter(circleAdapter);
    }


    /**
     * 进入该圈子;
     *
     * @param bean
     */
    private void enterCircle(CircleSelectModel.DataBean.ListBean bean) {
        // Saves the circle as the selected one. An empty group level is stored as 0, and a level
        // such as "3" is stored as 3.
        AppPreferences.getInstance().setGroupId(bean.getGroup_id());
        AppPreferences.getInstance().setGroupLevel(ListUtils.isEmpty(bean.getGroup_level()) ? 0
                : Integer.parseInt(bean.getGroup_level()));
        // A caller that passed the extra gets RESULT_OK back. Otherwise MainActivity is started
        // before this screen finishes.
        if (hasMain) {//add;
            setResult(RESULT_OK);
            finish();
        } else {//first;
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    /**
     * 退出该圈子;
     *
     * @param bean
     */
    private void exitCircle(final CircleSelectModel.DataBean.ListBean bean) {
        // getCount is the number of rows in the list now shown. For example, with one row the user
        // sees a toast and no request is sent, so the last circle cannot be left from here.
        if (circleAdapter.getCount() == 1) {
            ToastUtils.showToast("至少加入一个圈子");
        } else {
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    // The loading indicator stays up until either callback runs.
                    showLoading("退出中...");
                    if (restService == null) {
                        restService = ServiceGenerator.createService(RestApiService.class);
                    }
                    Call<AppointmentResult> appointmentResultCall = restService.postExitgroup(
                            AppPreferences.getInstance().getToken(),
                            bean.getGroup_id());
                    appointmentResultCall.enqueue(new Callback<AppointmentResult>() {
                        @Override
                        public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                            hideLoading();
                            if (response.isSuccess() && response.body() != null) {
                                // Status 0 means the exit succeeded: the list is reloaded and
                                // hasChanged is set so that back returns RESULT_OK. Any other
                                // status, an HTTP error or a network failure calls checkNetwork.
                                if (response.body().getStatus() == 0) {// 0成功,
                                    loadCircleList();
                                    hasChanged = true;
                                } else {
                                    checkNetwork();
                                }
                            } else {
                                checkNetwork();
                            }
                        }

                        @Override
                        public void onFailure(Call<AppointmentResult> call, Throwable t) {
                            hideLoading();
                            checkNetwork();
                        }
                    });
                }
            }, "提示", "确定要退出该圈子");
        }
    }

    /**
     * 加入圈子
     */
    private void joinGroup(final String groupLevel, final String groupId) {
        // Sends the token and group id. On status 0 it saves the id and level it was given, then
        // leaves this screen the same way enterCircle does.
        showLoading("加入中...");
        if (restService == null) {
            restService = ServiceGenerator.createService(RestApiService.class);
        }
        Call<AppointmentResult> appointmentResultCall = restService.joinCircle(AppPreferences.getInstance().getToken(), groupId);
        appointmentResultCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                if (response.isSuccess() && response.body() != null) {
                    // A status other than 0 only shows a failure toast and keeps this screen open.
                    if (response.body().getStatus() == 0) {// 0成功,
                        hideLoading();
                        //保存所选圈子;
                        AppPreferences.getInstance().setGroupId(groupId);
                        AppPreferences.getInstance().setGroupLevel(ListUtils.isEmpty(groupLevel) ? 0
                                : Integer.parseInt(groupLevel));
                        if (hasMain) {//add;
                            setResult(RESULT_OK);
                            finish();
                        } else {//first;
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        }
                    } else {// 1 false
                        hideLoading();
                        ToastUtils.showToast("加入圈子失败");
                    }
                } else {
                    hideLoading();
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    //加载圈子列表;
    private void loadCircleList() {
        // Sends site_id, coordinates, token and type in one request. Each call creates and
        // enqueues a new request, even if an earlier one is still running.
        if (restService == null) {
            restService = ServiceGenerator.createService(RestApiService.class);
        }
        hideLoading();
        // token and type are refreshed on every call because login and the selected tab can
        // change. site_id and the coordinates stay as initCircleAdapter set them.
        requestParams.put("token", AppPreferences.getInstance().getToken());
        requestParams.put("type", selectedType + "");
        circleListCall = restService.getCircleListSelect(requestParams);
        circleListCall.enqueue(new Callback<CircleSelectModel>() {
            @Override
            public void onResponse(Call<CircleSelectModel> call, Response<CircleSelectModel> response) {
                hideLoading();
                // An unsuccessful response or an empty body leaves the list as it is; only
                // onFailure calls checkNetwork.
                if (response.isSuccess() && response.body() != null) {
                    //请求正常;
                    circleData = response.body().getData();
                    showCircleData(circleData);//请求到的信息;
                }
            }

            @Override
            public void onFailure(Call<CircleSelectModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }


    /**
     * 判断是否有权限;
     */
    private void checkCirclePermission() {
        hideLoading();
        // Fetches the group id and level tied to the token and saves both. Level 2 goes straight
        // to MainActivity, while any other level reloads the list with the current selectedType. A
        // network failure shows the exit dialog instead.
        ServiceGenerator.createService(RestApiService.class).getCircleId(
                AppPreferences.getInstance().getToken()).enqueue(new Callback<CircleId>() {
            @Override
            public void onResponse(Call<CircleId> call, Response<CircleId> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    //请求正常;
                    CircleId.DataBean netData = response.body().getData();
                    int group_id = netData.getGroup_id();
                    int level = netData.getLevel();
                    AppPreferences.getInstance().setGroupId(group_id + "");
                    AppPreferences.getInstance().setGroupLevel(level);
                    if (level == 2) {
                        startActivity(new Intent(context, MainActivity.class));
                        finish();
                    }else {
                        loadCircleList();
                    }
                }
            }

            @Override
            public void onFailure(Call<CircleId> call, Throwable t) {
                hideLoading();
                showExitDialog();//显示要退出的对话框;
            }
        });
    }

    /**
     * 显示圈子数据;
     */
    private void showCircleData(CircleSelectModel.DataBean bean) {
        // A null data block clears the rows already shown, if there are any.
        if (bean != null) {
            currentList = bean.getCurrent();
            recommendList = bean.getRecommend();
            circleItems = bean.getList();
            // Shows the first current circle's name, or a placeholder when there is none; the
            // recommend button is handled the same way.
            currentCircleName.setText(ListUtils.isEmpty(currentList) ? "暂无圈子"
                    : currentList.size() > 0 ? currentList.get(0).getGroup_name() : "暂无圈子");
            recommendCircle.setText(ListUtils.isEmpty(recommendList) ? "暂无圈子"
                    : recommendList.size() > 0 ? recommendList.get(0).getGroup_name() : "暂无圈子");
            recommendCircle.setClickable(!ListUtils.isEmpty(recommendList));
            circleAdapter.setItems(circleItems,true);
        } else if (circleItems != null) {
            circleItems.clear();
            circleAdapter.setItems(circleItems,true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功也判断一下ta有没有管理员权限;
        if (resultCode == RESULT_OK) {
            checkCirclePermission();
        }
        // A cancelled login returns to the location tab: it checks that radio button, sets type 0
        // and reloads.
        if (resultCode == RESULT_CANCELED) {//点击返回按钮,回到最初界面;
            areaRadioButton.setChecked(true);
            selectedType = 0;
            loadCircleList();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path ends here, so closing after a join, an enter or a back press all use the
        // same slide-out animation.
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest list request is cancelled. Location updates started in onCreate are
        // stopped here.
        if (null != circleListCall)
            circleListCall.cancel();
        app.stopLocation();//定位关闭;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same handleBack as the on-screen back button and
        // is reported as handled.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理back按键
     */
    private void handleBack() {
        // After a successful exit, the first current circle's group id is saved and RESULT_OK is
        // returned without a prompt. Otherwise a confirmation dialog closes the screen with result
        // code 301.
        if (hasChanged) {
            if (!ListUtils.isEmpty(currentList)) {
                AppPreferences.getInstance().setGroupId(currentList.get(0).getGroup_id());
            }
            setResult(RESULT_OK);
            finish();
        } else {
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    setResult(301);
                    finish();
                }
            }, getString(R.string.dialog_alert_title), getString(R.string.child_circle_finish_prompt));
        }
    }
}

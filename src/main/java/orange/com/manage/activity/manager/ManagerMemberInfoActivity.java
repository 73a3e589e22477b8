/*
 * Shows one member's profile, balances, discounts, latest body test and return visits to a
 * manager, and offers actions on that member. initView reads the member id, name, phone, avatar
 * and intent_type from the launching Intent, fills the header and prepares the return-visit list.
 * initData then starts independent requests, each filling only its own views when it answers.
 * intent_type 0 shows the action bar (recharge, card swipe, other charge) and loads discounts; 1
 * hides it and masks the shop and give balances and the discounts with "--". The balance reloads
 * after a successful charge, swipe or recharge, and onDestroy cancels the tracked calls.
 */
package orange.com.manage.activity.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.dialog.ClassSelectDialog;
import com.android.helper.dialog.DateSelectorPopup;
import com.android.helper.dialog.ProductInputDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.longya.alertdialoglibrary.SweetAlertDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.MTTestMemberTestActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ClassInfo;
import orange.com.orangesports_library.model.MTMemberTestModel;
import orange.com.orangesports_library.model.ManagerCallBackModel;
import orange.com.orangesports_library.model.ManagerMemberDiscount;
import orange.com.orangesports_library.model.ManagerMemberInfo;
import orange.com.orangesports_library.model.ManagerMemberRest;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Response;

public class ManagerMemberInfoActivity extends BaseActivity {
    /**
     * 跳转源类型
     */
    private int intentType;
    @Bind(R.id.mmi_iv_avatar)
    RoundedImageView mmiIvAvatar;
    @Bind(R.id.mmi_tv_name)
    TextView mmiTvName;
    @Bind(R.id.mmi_tv_phone)
    TextView mmiTvPhone;
    @Bind(R.id.mmi_tv_give_rest)
    TextView mmiTvGiveRest;
    @Bind(R.id.mmi_tv_shop_rest)
    TextView mmiTvShopRest;
    @Bind(R.id.mmi_tv_total_rest)
    TextView mmiTvTotalRest;
    @Bind(R.id.mmi_tv_rest_indate)
    TextView mmiTvRestIndate;
    @Bind(R.id.mmi_tv_teamdiscount)
    TextView mmiTvTeamdiscount;
    @Bind(R.id.mmi_tv_smallclassdiscount)
    TextView mmiTvSmallclassdiscount;
    @Bind(R.id.mmi_tv_privatediscount)
    TextView mmiTvPrivatediscount;
    @Bind(R.id.mmi_tv_status)
    TextView mmiTvStatus;
    @Bind(R.id.mmi_tv_registtime)
    TextView mmiTvRegisttime;
    @Bind(R.id.mmi_tv_shop)
    TextView mmiTvShop;
    @Bind(R.id.mmi_tv_saller)
    TextView mmiTvSaller;
    @Bind(R.id.mmi_tv_from)
    TextView mmiTvFrom;
    @Bind(R.id.mmi_tv_teacher)
    TextView mmiTvTeacher;
    @Bind(R.id.ta_iv_revisite_nodata)
    ImageView mmiIvRevisiteNodata;
    @Bind(R.id.ta_lv_resivite)
    ExpandListView mmiLvResivite;
    @Bind(R.id.ta_iv_membertest_nodata)
    ImageView mmiIvMembertestNodata;
    /**
     * Holds the latest body-test card; showMemberTest finds that card's child views by id on each
     * call instead of binding them.
     */
    @Bind(R.id.mmi_ll_test)
    View mmiLlTest;
    @Bind(R.id.mmi_tv_cardnum)
    TextView mmiTvCardnum;
    @Bind(R.id.mmi_tv_discountnum)
    TextView mmiTvDiscountnum;

    /**
     * mmiLine is hidden together with the action bar when intentType is 1; line is shown only
     * while the return-visit list is empty (see setRevisiteVisible).
     */
    @Bind(R.id.mmi_line)
    View mmiLine;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.mmi_ll_handle)
    LinearLayout mmiLlHandle;
    private Context context;
    /**
     * Labels for how a member joined, indexed by from_way minus one in loadMemberInfo.
     */
    private String[] fromWayNames;

    private HolderListAdapter<ManagerCallBackModel> revisiteAdapter;

    /**
     * Request map for the return-visit list. It is kept between calls and its
     * entries are overwritten on each load.
     */
    private Map<String, String> revisiteParams;
    /**
     * Last return-visit list received; the adapter is given the same list in showRevisites.
     */
    private List<ManagerCallBackModel> revisites;
    /**
     * Wrapped in a NetworkCallback by loadRevisites. On success it stores and renders the list; an
     * error only runs checkNetwork and leaves the current list on screen.
     */
    private ResponseListener<List<ManagerCallBackModel>> revisiteCallback = new ResponseListener<List<ManagerCallBackModel>>() {
        @Override
        public void onSuccess(List<ManagerCallBackModel> response) {
            revisites = response;
            showRevisites(response);
        }

        @Override
        public void onError(String errorMsg) {
            checkNetwork();
        }
    };
    /**
     * Kept as a field because cutMoney dismisses it once the charge succeeds; a new dialog
     * replaces it each time Other is tapped.
     */
    private ProductInputDialog paymentForm;
    private Map<String, String> cutParams;
    private Call<AppointmentResult> cutCall;

    /**
     * Stays null until loadMemberDiscount succeeds; until then loadClassList keeps the full rate
     * 10 for every course type.
     */
    private ManagerMemberDiscount.DataBean memberDiscount;
    private Call<ManagerMemberDiscount> memberDiscountCall;
    private Call<AppointmentResult> appointmentCall;

    /**
     * A field rather than a local so that the confirm listener built into the popup can dismiss it
     * and read the selected date.
     */
    private DateSelectorPopup dateSelector;
    private Map<String, String> restIndateParams;
    private Call<AppointmentResult> restIndateCall;
    /**
     * Created on first use by whichever request method runs first, then shared by all of them.
     */
    private RestApiService apiService;
    private Call<ManagerMemberRest> memberRestCall;
    private Call<MTMemberTestModel> memberTestCall;
    private Call<ManagerMemberInfo> memberInfoCall;
    private String memberId;
    private String nick;
    private String phone;
    /**
     * Prefix for the swipe confirmation text. loadClassList resets it to "" each time a class list
     * arrives and sets it from memberDiscount for the chosen course type.
     */
    private String classDiscountHint;
    private Call<ClassInfo> classListCall;
    /**
     * Uses a 10-point scale where 10 is full price: charge = course_cost * rate / 10, so a rate of
     * 8.5 on a 100 course gives 85.
     */
    private double classDiscountRate;
    private Call<AppointmentResult> swipeCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_member_info;
    }

    @Override
    protected void initView() {
        setTitle("会员信息");
        context = this;
        // Defaults to 1, the read-only layout, when the extra is missing. Only 0 and 1 change
        // visibility below; any other value keeps the layout's own defaults.
        intentType = getIntent().getIntExtra("intent_type", 1);

        if (intentType == 1) {
            mmiLlHandle.setVisibility(View.GONE);
            mmiLine.setVisibility(View.GONE);
        } else if (intentType == 0) {
            mmiLlHandle.setVisibility(View.VISIBLE);
            mmiLine.setVisibility(View.VISIBLE);
        }
        // These extras fill the header at once, before any request answers; memberId is also sent
        // with every request below.
        memberId = getIntent().getStringExtra("member_id");
        nick = getIntent().getStringExtra("nick");
        phone = getIntent().getStringExtra("phone");
        String avatar = getIntent().getStringExtra("avatar");

        // Both sections start in their no-data state and switch only when their request returns at
        // least one item.
        setRevisiteVisible(false);
        setMemberTestVisible(false);

        ImageUtils.displayAvatar(avatar, mmiIvAvatar);
        mmiTvName.setText(nick);
        mmiTvPhone.setText(phone);
        // Shows a zero balance until loadMemberRest answers.
        mmiTvShopRest.setText(String.format(getResources().getString(R.string.money), "0"));

        fromWayNames = getResources().getStringArray(R.array.member_from);

        // The adapter starts with a null list; items arrive through setItems in showRevisites.
        revisiteAdapter = new HolderListAdapter<ManagerCallBackModel>(context, R.layout.item_manager_member_revisite, null) {
            @Override
            public void convert(ItemHolder holder, ManagerCallBackModel item) {
                TextView tvrevisite = holder.getView(R.id.tv_revisite);

                TextView tvTime = holder.getView(R.id.tv_time);

                TextView tvRevisiter = holder.getView(R.id.tv_revisiter);
                tvrevisite.setText("回访信息:" + item.getReturn_content());
                // add_time is read as seconds and multiplied by 1000 for milliseconds, so
                // "1500000000" becomes 1500000000000; parseLong throws on anything that is not an
                // integer string.
                tvTime.setText(DateTimeUtil.formatDateMinute(Long.parseLong(item.getAdd_time()) * 1000));
                tvRevisiter.setText(item.getAdmin_name());
            }
        };
        mmiLvResivite.setAdapter(revisiteAdapter);
    }

    @Override
    protected void initData() {
        // The requests finish in any order, but each writes only its own views, so the screen ends
        // up the same whatever the order. For intentType 1 discounts are never requested, so the
        // masking in showRestPlaceholders cannot be overwritten by discount text.
        loadMemberRest();
        if (intentType == 0) {
            loadMemberDiscount();
        } else {
            // Without the action bar the discount request is skipped and the money and discount
            // fields are masked at once.
            showRestPlaceholders();
        }
        loadMemberTests();
        loadMemberInfo();
        loadRevisites();
    }

    /**
     * 显示测试结果
     */
    private void showMemberTest(MTMemberTestModel.DataBean test) {
        //性别
        TextView tvSex = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_sex);
        //年龄
        TextView tvAge = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_age);
        //体重
        TextView tvWeight = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_weight);
        ProgressBar pbWeight = (ProgressBar) mmiLlTest.findViewById(R.id.mttmt_item_pb_weight);
        //身高
        TextView tvHeight = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_height);
        ProgressBar pbHeight = (ProgressBar) mmiLlTest.findViewById(R.id.mttmt_item_pb_height);
        //bmi
        TextView tvBMITitle = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_bmi_title);
        TextView tvBMIContent = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_bmi_content);
        //内脏脂肪
        TextView tvFatTitle = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_fat_title);
        TextView tvFatContent = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_fat_content);
        //体脂率
        TextView tvBodyFatTitle = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_bodyfat_title);
        TextView tvBodyFatContent = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_bodyfat_content);
        //教练
        TextView tvTeacher = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_teacher);
        //产生时间
        TextView tvTestTime = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_time);
        //测试条编号
        TextView tvTestNum = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_num);
        //教练指导
        TextView tvTestAdvise = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_advise);

        // Weight and height must be whole-number strings because Integer.parseInt is used. The
        // weight bar counts from 40: 70 gives (70-40)*5/3 = 50, anything under 40 gives 0, and
        // integer division drops the remainder, so 41 gives 1.
        String weight = test.getWeight();
        int barWeight = Integer.parseInt(weight) < 40 ? 0 : Integer.parseInt(weight) - 40;
        pbWeight.setProgress(barWeight * 5 / 3);

        String height = test.getHeight();
        // The height bar counts from 150 in steps of 2: 175 gives (175-150)*2 = 50, and anything
        // under 150 gives 0.
        int barHeight = Integer.parseInt(height) < 150 ? 0 : Integer.parseInt(height) - 150;
        pbHeight.setProgress(barHeight * 2);

        tvTestTime.setText(test.getAdd_time());

        tvBMIContent.setText(test.getBMI());
        tvFatContent.setText(test.getVF());
        tvBodyFatContent.setText(test.getBFP());

        tvTestNum.setText(String.format(getString(R.string.test_id_format), test.getTest_id()));
        tvSex.setText(String.format(getString(R.string.member_sex), test.getGender()));
        tvAge.setText(String.format(getString(R.string.member_age), test.getAge()));

        tvWeight.setText(String.format(getString(R.string.weight_format), weight));
        tvHeight.setText(String.format(getString(R.string.height_format), height));

        tvTeacher.setText(String.format(getString(R.string.user_teacher_name), test.getCoach_name()));
        tvTestAdvise.setText(String.format(getString(R.string.teacher_advise), test.getCoach_advise()));

        // The listeners are set again on each call and replace the earlier ones; each one opens
        // the explanation image for its own measurement.
        tvBMITitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageAlert(R.mipmap.image_alert_bmi);
            }
        });
        tvFatTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageAlert(R.mipmap.image_alert_viscus);
            }
        });
        tvBodyFatTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageAlert(R.mipmap.image_alert_body_fat);
            }
        });

    }

    /**
     * Inflates a custom view that holds the given image and a close button. The dialog is final so
     * the close button's listener can reach it and dismiss it.
     */
    private void showImageAlert(int imageId) {
        View alertView = LayoutInflater.from(context).inflate(R.layout.alert_sweet_bmi_layout, null);
        final SweetAlertDialog dialog = new SweetAlertDialog(context, 5).showOkButton(true).setCustomView(alertView);
        ImageView ivBmi = (ImageView) alertView.findViewById(R.id.alert_image);
        ivBmi.setImageResource(imageId);
        alertView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Swaps the return-visit list with its no-data image; the separator line is visible only
     * together with the no-data image.
     */
    private void setRevisiteVisible(boolean show) {
        if (show) {
            mmiLvResivite.setVisibility(View.VISIBLE);
            mmiIvRevisiteNodata.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            mmiLvResivite.setVisibility(View.GONE);
            mmiIvRevisiteNodata.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Swaps the latest test card with its no-data image, so exactly one of the two is visible.
     */
    private void setMemberTestVisible(boolean show) {
        if (show) {
            mmiLlTest.setVisibility(View.VISIBLE);
            mmiIvMembertestNodata.setVisibility(View.GONE);

        } else {
            mmiLlTest.setVisibility(View.GONE);
            mmiIvMembertestNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves every bound click target, and the view id picks the action. Most branches
     * open another screen and pass memberId; the validity date, card swipe and Other charge are
     * handled here through the helpers below.
     */
    @OnClick({R.id.mmi_iv_call_phone, R.id.mmi_tv_basicinfo, R.id.mmi_tv_revisite, R.id.mmi_tv_membertest, R.id.mmi_tv_rest_indate, R.id.mmi_btn_recharge, R.id.mmi_btn_swiping, R.id.mmi_btn_other,
            R.id.mmi_tv_card, R.id.mmi_tv_discount, R.id.mmi_tv_classinfo, R.id.mmi_tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mmi_iv_call_phone:
                // Nothing happens when the phone label is empty.
                if (!TextUtils.isEmpty(mmiTvPhone.getText())) {
                    PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mmiTvPhone.getText().toString()));
                            // Without CALL_PHONE the permission is requested with request code 1,
                            // and this confirm returns without dialing.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                return;
                            }
                            startActivity(intent);
                        }
                    }, "提示", "是否拨打" + mmiTvPhone.getText().toString());

                }
                break;
            /*基本信息*/
            case R.id.mmi_tv_basicinfo:
                Intent intentBasicinfo = new Intent(ManagerMemberInfoActivity.this, ManagerAddMemberActivity.class);
                // The form screen receives 1 when this screen is in handling mode (intentType 0)
                // and 2 otherwise.
                intentBasicinfo.putExtra("from_type", intentType == 0 ? 1 : 2);
                intentBasicinfo.putExtra("member_id", memberId);
                startActivity(intentBasicinfo);
                break;
            /*回访提醒*/
            case R.id.mmi_tv_revisite:
                ManagerCallBackActivity.start(context, intentType, memberId, mmiTvPhone.getText().toString());
                break;
            /*费用记录*/
            case R.id.mmi_tv_pay:
                Intent paydate = new Intent(ManagerMemberInfoActivity.this, ManagerMemberNotesActivity.class);
                // The same notes screen shows payment records with extra_type 0 and class records
                // with 2 (see the next case).
                paydate.putExtra("extra_type", 0);
                paydate.putExtra("member_id", memberId);
                startActivity(paydate);
                break;

            /*上课记录*/
            case R.id.mmi_tv_classinfo:
                Intent classInfo = new Intent(ManagerMemberInfoActivity.this, ManagerMemberNotesActivity.class);
                classInfo.putExtra("extra_type", 2);
                classInfo.putExtra("member_id", memberId);
                startActivity(classInfo);
                break;
            /*会员卡*/
            case R.id.mmi_tv_card:
                Intent intentC = new Intent(this, ManagerMemberCardsActivity.class);
                intentC.putExtra("intent_type", intentType);
                intentC.putExtra("member_id", memberId);
                intentC.putExtra("nick", nick);
                intentC.putExtra("phone", phone);
                startActivity(intentC);
                break;
            /*优惠券*/
            case R.id.mmi_tv_discount:
                MemberVolumeListActivity.start(this, memberId);
                break;
            /*测试记录*/
            case R.id.mmi_tv_membertest:
                Intent intentMTTest = new Intent(context, MTTestMemberTestActivity.class);
                intentMTTest.putExtra("from_type", intentType);
                intentMTTest.putExtra("member_id", memberId);
                intentMTTest.putExtra("nick_name", mmiTvName.getText().toString());
                startActivity(intentMTTest);
                break;
            /*修改有效期*/
            case R.id.mmi_tv_rest_indate:
                // The popup is given mmiTvRestIndate as both of its view arguments. Its confirm
                // listener dismisses it and sends the chosen date; changeRestIndate sets the label
                // to that date again once the server reports status 0.
                dateSelector = new DateSelectorPopup(context, mmiTvRestIndate, mmiTvRestIndate, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateSelector.dismiss();
                        changeRestIndate(dateSelector.getSelectedDate());
                    }
                }).build();
                dateSelector.show();
                break;
            /*充值*/
            case R.id.mmi_btn_recharge:
                Intent intentR = new Intent(this, ManagerRechargeActivity.class);
                intentR.putExtra("member_id", memberId);
                // Request code 5 pairs with onActivityResult, which refreshes the balance and
                // discounts only when the result code is also 5.
                startActivityForResult(intentR, 5);
                break;
            /*刷卡*/
            case R.id.mmi_btn_swiping:
                loadClassList();
                break;
            /*其他*/
            case R.id.mmi_btn_other:
                // Builds the request from the dialog's own fields, then adds token, shop_id and
                // member_id. Because put overwrites, these three keys replace any entries of the
                // same name that the dialog returned.
                paymentForm = new ProductInputDialog(context, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cutParams = paymentForm.getProductInfo();
                        cutParams.put("token", AppPreferences.getInstance().getToken());
                        cutParams.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
                        cutParams.put("member_id", memberId);
                        cutMoney(cutParams);
                    }
                });
                paymentForm.show();
                break;
        }
    }

    /**
     * Posts the new validity date for this member and shop. Status 0 in the body counts as
     * accepted and updates the label; the server's info message is shown in every case with a
     * body, and an HTTP error or an empty body gets a fixed failure toast.
     */
    private void changeRestIndate(final String date) {
        restIndateParams = new HashMap<>();
        restIndateParams.put("token", AppPreferences.getInstance().getToken());
        restIndateParams.put("member_id", memberId);
        restIndateParams.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
        restIndateParams.put("date_time", date);
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        restIndateCall = apiService.postManagerRestIndate(restIndateParams);
        restIndateCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        mmiTvRestIndate.setText(date);
                    }
                    ToastUtils.showToast(response.body().getInfo());
                } else {
                    ToastUtils.showToast("修改有效期失败...");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Turns both null and "" into "", so setText never receives null from the profile fields.
     */
    private String orEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 扣款
     */
    private void cutMoney(Map<String, String> params) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        // params is the map built in the Other dialog listener. On status 0 the form closes and
        // the balance reloads; on any other status the form stays open with the server's message,
        // so the entry can be corrected and sent again.
        cutCall = apiService.postManagerCut(params);
        cutCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        paymentForm.dismiss();
                        loadMemberRest();
                    }
                    ToastUtils.showToast(response.body().getInfo());
                } else {
                    ToastUtils.showToast("扣款失败,请稍后再试...");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });

    }

    /**
     * 获取会员信息
     */
    private void loadMemberInfo() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        // Profile request keyed by memberId, the token and the logged-in user's shop_id.
        memberInfoCall = apiService.getMemberInfo(memberId, AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id());
        memberInfoCall.enqueue(new retrofit2.Callback<ManagerMemberInfo>() {
            @Override
            public void onResponse(Call<ManagerMemberInfo> call, Response<ManagerMemberInfo> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ManagerMemberInfo.DataBean info = response.body().getData();
                    if (info != null) {
                        mmiTvRegisttime.setText(orEmpty(info.getRegister_time()));
                        mmiTvShop.setText(orEmpty(info.getShop()));
                        // A member_level of "2" is shown as a paid member; every other value, null
                        // included, is shown as a registered member.
                        mmiTvStatus.setText("2".equals(info.getMember_level()) ? "付费会员" : "注册会员");
                        mmiTvSaller.setText(orEmpty(info.getSale()));
                        mmiTvTeacher.setText(orEmpty(info.getCoach_name()));
                        String formway = info.getFrom_way();
                        mmiTvCardnum.setText(info.getCard_count() + "张");
                        mmiTvDiscountnum.setText(info.getCoupon_amount() + "张");

                        // from_way is a 1-based index into fromWayNames, so "3" selects
                        // fromWayNames[2]. Empty and "0" leave the label unchanged; any other
                        // value must be an integer within the array's size.
                        if (!TextUtils.isEmpty(formway) && !"0".equals(formway)) {
                            int fromInt = Integer.parseInt(formway);
                            mmiTvFrom.setText(fromWayNames[fromInt - 1]);
                        }
                    }
                }
            }

            // A network failure only shows a toast; the fields keep whatever initView put there.
            @Override
            public void onFailure(Call<ManagerMemberInfo> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    private void loadMemberTests() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        // memberId is passed with the fixed arguments "0" and "1", and only the first test
        // returned is displayed.
        memberTestCall = apiService.getMemberTestList(AppPreferences.getInstance().getToken(),
                "", "", memberId, "0", "1");
        memberTestCall.enqueue(new retrofit2.Callback<MTMemberTestModel>() {
            @Override
            public void onResponse(Call<MTMemberTestModel> call, Response<MTMemberTestModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    List<MTMemberTestModel.DataBean> tests = response.body().getData();
                    // A response with no tests, an HTTP error and a network failure all fall back
                    // to the no-data image.
                    if (tests != null && tests.size() >= 1) {
                        setMemberTestVisible(true);
                        MTMemberTestModel.DataBean test = tests.get(0);
                        showMemberTest(test);
                    } else {
                        setMemberTestVisible(false);
                    }
                } else {
                    setMemberTestVisible(false);
                }
            }

            @Override
            public void onFailure(Call<MTMemberTestModel> call, Throwable t) {
                hideLoading();
                setMemberTestVisible(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a recharge that returns result code 5 triggers a refresh of the balance and
        // discounts; any other result leaves the screen as it is.
        if (requestCode == 5 && resultCode == 5) {
            loadMemberRest();
            loadMemberDiscount();
        }
    }

    /**
     * 获取会员余额
     */
    private void loadMemberRest() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        memberRestCall = apiService.getMemberRest(memberId, AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id());
        memberRestCall.enqueue(new retrofit2.Callback<ManagerMemberRest>() {
            @Override
            public void onResponse(Call<ManagerMemberRest> call, Response<ManagerMemberRest> response) {
                hideLoading();
                // The four labels are set only when the body carries data. Each number goes
                // through the money string resource, and an empty indate shows "--".
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    ManagerMemberRest.DataBean data = response.body().getData();
                    mmiTvShopRest.setText(String.format(getResources().getString(R.string.money), "" + data.getShop_balance()));
                    mmiTvTotalRest.setText(String.format(getResources().getString(R.string.money), "" + data.getTotal_fee()));
                    mmiTvGiveRest.setText(String.format(getResources().getString(R.string.money), "" + data.getShop_freeze()));
                    mmiTvRestIndate.setText(TextUtils.isEmpty(data.getIndate()) ? "--" : data.getIndate());

                }
                // Runs after every answered response, successful or not. For intentType 1 it masks
                // the shop and give balances that were just written with "--"; the total balance
                // and the validity date stay visible.
                showRestPlaceholders();
            }

            @Override
            public void onFailure(Call<ManagerMemberRest> call, Throwable t) {
                // A network failure leaves the balances as they were and shows no toast.
                hideLoading();
            }
        });
    }

    private void showRestPlaceholders() {
        // Only intentType 1 masks; for any other value this method changes nothing.
        if (intentType == 1) {
            mmiTvShopRest.setText("--");
            mmiTvGiveRest.setText("--");
            mmiTvTeamdiscount.setText("--");
            mmiTvSmallclassdiscount.setText("--");
            mmiTvPrivatediscount.setText("--");
        }
    }

    /**
     * 获取会员折扣
     */
    private void loadMemberDiscount() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        memberDiscountCall = apiService.getMemberDiscount(AppPreferences.getInstance().getToken(), memberId,
                AppPreferences.getInstance().getUser().getShop_id());
        memberDiscountCall.enqueue(new retrofit2.Callback<ManagerMemberDiscount>() {
            @Override
            public void onResponse(Call<ManagerMemberDiscount> call, Response<ManagerMemberDiscount> response) {
                hideLoading();
                // Each rate uses the 10-point scale. An empty rate or "10" means no discount and
                // shows 无折扣; any other value, such as "8", is formatted through recharge_discount.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    // Kept for loadClassList, which picks the rate that matches the chosen course
                    // type.
                    memberDiscount = response.body().getData();
                    String discount = memberDiscount.getDiscount();
                    String feature_discount = memberDiscount.getFeature_discount();
                    String private_discount = memberDiscount.getPrivate_discount();

                    if (!TextUtils.isEmpty(discount) && !"10".equals(discount)) {
                        mmiTvTeamdiscount.setText(String.format(getResources().getString(R.string.recharge_discount), discount));
                    } else {
                        mmiTvTeamdiscount.setText("无折扣");
                    }
                    if (!TextUtils.isEmpty(feature_discount) && !"10".equals(feature_discount)) {
                        mmiTvSmallclassdiscount.setText(String.format(getResources().getString(R.string.recharge_discount), feature_discount));
                    } else {
                        mmiTvSmallclassdiscount.setText("无折扣");
                    }
                    if (!TextUtils.isEmpty(private_discount) && !"10".equals(private_discount)) {
                        mmiTvPrivatediscount.setText(String.format(getResources().getString(R.string.recharge_discount), private_discount));
                    } else {
                        mmiTvPrivatediscount.setText("无折扣");
                    }
                }
            }

            @Override
            public void onFailure(Call<ManagerMemberDiscount> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void loadRevisites() {
        // The map is created once and reused. Each load rewrites the same four keys, so every
        // request asks for offset 0 and size 3.
        if (revisiteParams == null) {
            revisiteParams = new HashMap<>();
        }
        revisiteParams.put("token", AppPreferences.getInstance().getToken());
        revisiteParams.put("member_id", memberId);
        revisiteParams.put("offset", "0");
        revisiteParams.put("size", "3");
        // Answers are delivered to revisiteCallback.
        ApiClient.getInstance().getCallBackList(new NetworkCallback<List<ManagerCallBackModel>>(revisiteCallback, this.context, false), revisiteParams);
    }

    private void showRevisites(List<ManagerCallBackModel> response) {
        // A null or empty list shows the no-data image and leaves the adapter's earlier items in
        // place; otherwise the list is handed to the adapter.
        if (response == null || response.size() < 1) {
            setRevisiteVisible(false);
        } else {
            setRevisiteVisible(true);
            revisiteAdapter.setItems(response, true);
        }
    }

    @Override
    protected void onDestroy() {

        // Cancels each stored call once it has been enqueued; isExecuted turns true as soon as
        // enqueue has run. Each field holds only the latest call of its kind, so an earlier call
        // of the same kind that was replaced is not cancelled here.
        if (appointmentCall != null && appointmentCall.isExecuted()) {
            appointmentCall.cancel();
        }
        if (memberRestCall != null && memberRestCall.isExecuted()) {
            memberRestCall.cancel();
        }
        if (memberTestCall != null && memberTestCall.isExecuted()) {
            memberTestCall.cancel();
        }
        if (memberInfoCall != null && memberInfoCall.isExecuted()) {
            memberInfoCall.cancel();
        }
        if (memberDiscountCall != null && memberDiscountCall.isExecuted()) {
            memberDiscountCall.cancel();
        }
        if (classListCall != null && classListCall.isExecuted()) {
            classListCall.cancel();
        }
        if (swipeCall != null && swipeCall.isExecuted()) {
            swipeCall.cancel();
        }
        if (cutCall != null && cutCall.isExecuted()) {
            cutCall.cancel();
        }
        if (restIndateCall != null && restIndateCall.isExecuted()) {
            restIndateCall.cancel();
        }

        // super.onDestroy runs last, after all cancellations.
        super.onDestroy();
    }

    /**
     * 获取课程列表
     */
    private void loadClassList() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        // Passes null for the two middle arguments and the logged-in user's shop_id as the last.
        classListCall = apiService.getManagerClassList(AppPreferences.getInstance().getToken(),
                null, null, AppPreferences.getInstance().getUser().getShop_id());
        classListCall.enqueue(new retrofit2.Callback<ClassInfo>() {
            @Override
            public void onResponse(Call<ClassInfo> call, Response<ClassInfo> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // An empty or missing list toasts 当前暂无课程; an HTTP error, an empty body or a
                    // network failure toasts 当前不可刷卡.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        List<ClassInfo.DataBean> classList = response.body().getData();
                        final ClassSelectDialog selectDialog = new ClassSelectDialog(ManagerMemberInfoActivity.this, classList, "扣款");
                        selectDialog.show();
                        // Reset once per list, before any choice is made; the confirm listener
                        // below then sets the hint and rate for the chosen course.
                        classDiscountHint = "";
                        classDiscountRate = 10.0;
                        selectDialog.setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectDialog.dismiss();
                                final ClassInfo.DataBean dataBean = selectDialog.getSelectedClass();
                                // course_type "1", "2" and "3" use the discount, feature_discount
                                // and private_discount rates. Any other type, or an empty or "10"
                                // rate, keeps the full rate of 10 and an empty hint.
                                if ("1".equals(dataBean.getCourse_type())) {
                                    if (memberDiscount != null && !TextUtils.isEmpty(memberDiscount.getDiscount()) &&
                                            !"10".equals(memberDiscount.getDiscount())) {
                                        classDiscountHint = "该会员是本店" + memberDiscount.getDiscount() + "折团体课会员,";
                                        classDiscountRate = Double.valueOf(memberDiscount.getDiscount());
                                    }
                                } else if ("2".equals(dataBean.getCourse_type())) {
                                    if (memberDiscount != null && !TextUtils.isEmpty(memberDiscount.getFeature_discount()) &&
                                            !"10".equals(memberDiscount.getFeature_discount())) {
                                        classDiscountHint = "该会员是本店" + memberDiscount.getFeature_discount() + "折特色课会员,";
                                        classDiscountRate = Double.valueOf(memberDiscount.getFeature_discount());
                                    }
                                } else if ("3".equals(dataBean.getCourse_type())) {
                                    if (memberDiscount != null && !TextUtils.isEmpty(memberDiscount.getPrivate_discount()) &&
                                            !"10".equals(memberDiscount.getPrivate_discount())) {
                                        classDiscountHint = "该会员是本店" + memberDiscount.getPrivate_discount() + "折私教课会员,";
                                        classDiscountRate = Double.valueOf(memberDiscount.getPrivate_discount());
                                    }
                                }


                                // The amount shown is course_cost * rate / 10, formatted by
                                // ListUtils.formatDecimal, so cost "120" at rate 8 gives 96;
                                // course_cost must parse as a number. The swipe request is sent
                                // only after the user confirms.
                                PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        swipeCourse(dataBean);
                                    }
                                }, "提示", classDiscountHint + "将消费" + ListUtils.formatDecimal(Double.valueOf(dataBean.getCourse_cost()) *
                                        classDiscountRate / 10) + "元预约" + dataBean.getCourse_name() + "的课程");
                            }
                        });
                    } else {
                        ToastUtils.showToast("当前暂无课程");
                    }
                } else {
                    ToastUtils.showToast("当前不可刷卡");
                }
            }

            @Override
            public void onFailure(Call<ClassInfo> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("当前不可刷卡");
            }
        });
    }

    /**
     * 刷卡上课
     */
    private void swipeCourse(ClassInfo.DataBean dataBean) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        // Only the token, the member and course_id are sent; the amount shown in the prompt is
        // computed locally and is not part of the request.
        swipeCall = apiService.postSwipingMoney(AppPreferences.getInstance().getToken(), memberId, dataBean.getCourse_id());
        swipeCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 shows a success toast and reloads the balance; any other status
                    // shows the server's info message.
                    if (response.body().getStatus() == 0) {

                        ToastUtils.showToast("刷卡成功");
                        loadMemberRest();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    ToastUtils.showToast("刷卡失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("刷卡失败");
            }
        });
    }


}

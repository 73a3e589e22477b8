/*
 * Collects the inputs for adding a balance to one member and posts them to the server. While the
 * screen is set up, two lists are fetched from the server: three discount lists shown as
 * selectable grids, and amount ranges that map a recharge amount to a validity period. Typing an
 * amount fills the period field from those ranges. The confirm click checks the inputs and
 * assembles a parameter map from the fields, the checked boxes and the selected discount indexes.
 * On success it finishes with result code 5. All three network calls share one lazily created API
 * service and are cancelled in onDestroy.
 */
package orange.com.manage.activity.manager;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.DateSelectorPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerRechargeDiscount;
import orange.com.orangesports_library.model.ManagerRechargeIndateModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields below are package-visible so the binder class can assign them; the layout comes
 * from getLayoutId.
 */
public class ManagerRechargeActivity extends BaseActivity {


    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.mr_et_recharge)
    EditText mrEtRecharge;
    @Bind(R.id.useful_time_edit)
    EditText useful_time_edit;
    @Bind(R.id.mr_et_give)
    EditText mrEtGive;
    @Bind(R.id.mr_gv_team)
    ExpandGridView mrGvTeam;
    @Bind(R.id.mr_gv_special)
    ExpandGridView mrGvSpecial;
    @Bind(R.id.mr_gv_private)
    ExpandGridView mrGvPrivate;
    @Bind(R.id.dr_cb_yes)
    CheckBox drCbYes;
    @Bind(R.id.dr_cb_no)
    CheckBox drCbNo;
    @Bind(R.id.dr_cb_zhifubao)
    CheckBox cbZhifubao;
    @Bind(R.id.dr_cb_card)
    CheckBox cbCard;
    @Bind(R.id.dr_cb_other)
    CheckBox cbOther;
    @Bind(R.id.dr_cb_weixin)
    CheckBox cbWeixin;
    @Bind(R.id.dr_cb_money)
    CheckBox cbMoney;
    @Bind(R.id.dr_cb_meituan)
    CheckBox cbMeituan;
    @Bind(R.id.mr_tv_time)
    TextView mrTvTime;

    /**
     * Read from the launching intent's "member_id" extra and sent unchanged with the recharge; it
     * may be null if the extra is absent.
     */
    private String memberId;
    private HolderListAdapter<String> teamAdapter;
    private HolderListAdapter<String> specialAdapter;
    private HolderListAdapter<String> privateAdapter;
    /**
     * Each of the three indexes is -1 when nothing is picked, otherwise a position in its list.
     * Team uses discountList, feature uses featureDiscountList, and private uses
     * privateDiscountList.
     */
    private int selectedDiscount = -1; //当前选择的折扣下标
    private int selectedFeatureDiscount = -1;
    private int selectedPrivateDiscount = -1;
    private List<String> privateDiscountList;
    private List<String> discountList;
    private List<String> featureDiscountList;
    private RestApiService apiService;
    private DateSelectorPopup timePicker;
    private Call<ManagerRechargeDiscount> discountCall;
    private Call<ManagerRechargeIndateModel> indateCall;
    /**
     * Amount ranges with their validity periods, filled by loadIndateList. Until the response
     * arrives this is null, which makes afterTextChanged trigger a reload.
     */
    private List<ManagerRechargeIndateModel.DataBean> indateList;
    private Call<AppointmentResult> rechargeCall;
    /**
     * 2 means no choice made yet and blocks submission, 1 is set by the yes row and 0 by the no
     * row.
     */
    private int reserveType = 2; //是否结算

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_recharge;
    }

    @Override
    protected void initView() {
        setTitle("充值");
        memberId = getIntent().getStringExtra("member_id");
        // Any touch on the scroll area hides the keyboard. Returning false lets the ScrollView
        // still handle the touch and scroll.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        mrEtRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the validity period on every edit of the recharge amount. Clearing the
            // amount also clears the period.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    // If the ranges are not loaded yet, a fetch starts and this edit is skipped.
                    // The period is only filled on the next edit after the data arrives.
                    if (ListUtils.isEmpty(indateList)) {
                        loadIndateList();
                        return;
                    }
                    // A range matches when the amount lies in (start, end]. With start 0, end 500
                    // and period 3, an amount of 500 gives 3 but 0 gives nothing. If several
                    // ranges match, the last one in the list wins. If none match, the field keeps
                    // its previous text.
                    for (ManagerRechargeIndateModel.DataBean bean : indateList) {
                        int amount = Integer.parseInt(s.toString());
                        //锁定范围
                        if (amount > bean.getStart() && bean.getEnd() >= amount) {
                            useful_time_edit.setText("" + bean.getIndate());
                        }
                    }
                } else {
                    useful_time_edit.setText("");
                }
            }
        });
        // The three adapters share one item layout and the same toggle logic; each differs only in
        // which selection index it reads and writes. Items start empty and are filled by
        // loadDiscounts.
        teamAdapter = new HolderListAdapter<String>(this, R.layout.item_manager_recharge_discount, null) {
            @Override
            public void convert(final ItemHolder holder, String data) {
                final View ll = holder.getView(R.id.imr_ll_yes);
                final CheckBox cb = holder.getView(R.id.imr_cb_yes);
                TextView name = holder.getView(R.id.imr_tv_yes);
                name.setText(data);
                // The row's box is checked when its position equals the stored selection.
                if (holder.getPosition() == selectedDiscount) {
                    cb.setChecked(true);
                }
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected row clears the selection (-1); tapping another row
                        // moves it there. This keeps at most one discount per grid.
                        // notifyDataSetChanged redraws the grid so convert re-applies the checked
                        // state.
                        if (holder.getPosition() == selectedDiscount) {
                            selectedDiscount = -1;
                        } else {
                            selectedDiscount = holder.getPosition();
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        specialAdapter = new HolderListAdapter<String>(this, R.layout.item_manager_recharge_discount, null) {
            @Override
            public void convert(final ItemHolder holder, String data) {
                final View ll = holder.getView(R.id.imr_ll_yes);
                final CheckBox cb = holder.getView(R.id.imr_cb_yes);
                TextView name = holder.getView(R.id.imr_tv_yes);
                name.setText(data);
                if (holder.getPosition() == selectedFeatureDiscount) {
                    cb.setChecked(true);
                }
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getPosition() == selectedFeatureDiscount) {
                            selectedFeatureDiscount = -1;
                        } else {
                            selectedFeatureDiscount = holder.getPosition();
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        privateAdapter = new HolderListAdapter<String>(this, R.layout.item_manager_recharge_discount, null) {
            @Override
            public void convert(final ItemHolder holder, String data) {
                final View ll = holder.getView(R.id.imr_ll_yes);
                final CheckBox cb = holder.getView(R.id.imr_cb_yes);
                TextView name = holder.getView(R.id.imr_tv_yes);
                name.setText(data);
                if (holder.getPosition() == selectedPrivateDiscount) {
                    cb.setChecked(true);
                }
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getPosition() == selectedPrivateDiscount) {
                            selectedPrivateDiscount = -1;
                        } else {
                            selectedPrivateDiscount = holder.getPosition();
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mrGvTeam.setAdapter(teamAdapter);
        mrGvSpecial.setAdapter(specialAdapter);
        mrGvPrivate.setAdapter(privateAdapter);
    }

    /**
     * Both requests start together and complete independently; each one hides the loading
     * indicator when it finishes.
     */
    @Override
    protected void initData() {
        loadDiscounts();
        loadIndateList();
    }


    @OnClick({R.id.dr_ll_yes, R.id.dr_ll_no, R.id.dr_ll_zhifubao, R.id.dr_ll_card, R.id.dr_ll_other,
            R.id.dr_ll_weixin, R.id.dr_ll_money, R.id.dr_ll_meituan, R.id.mr_tv_time, R.id.mr_tv_cancel, R.id.mr_tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dr_ll_yes:
                hideKeyboard();
                reserveType = 1;
                selectReserveOption(drCbYes);
                break;
            case R.id.dr_ll_no:
                hideKeyboard();
                reserveType = 0;
                selectReserveOption(drCbNo);
                break;
            case R.id.dr_ll_zhifubao:
                hideKeyboard();
                selectPayType(cbZhifubao);
                break;
            case R.id.dr_ll_card:
                hideKeyboard();
                selectPayType(cbCard);
                break;
            case R.id.dr_ll_other:
                hideKeyboard();
                selectPayType(cbOther);
                break;
            case R.id.dr_ll_weixin:
                hideKeyboard();
                selectPayType(cbWeixin);
                break;
            case R.id.dr_ll_money:
                hideKeyboard();
                selectPayType(cbMoney);
                break;
            case R.id.dr_ll_meituan:
                hideKeyboard();
                selectPayType(cbMeituan);
                break;
            case R.id.mr_tv_time:
                hideKeyboard();
                // The picker is given mrTvTime itself; the label's text later serves both as the
                // emptiness check and as recharge_time.
                timePicker = new DateSelectorPopup(this, mrTvTime);
                timePicker.build().show();
                break;
            case R.id.mr_tv_cancel:
                finish();
                break;
            case R.id.mr_tv_ok:
                // Validation stops at the first failure with a toast. The order is amount present,
                // then settle choice made, then time chosen.
                if (TextUtils.isEmpty(mrEtRecharge.getText())) {
                    ToastUtils.showToast("请输入充值金额...");
                    return;
                }
                if (reserveType == 2) {
                    ToastUtils.showToast("请选择是否结算...");
                    return;
                }
                if (TextUtils.isEmpty(mrTvTime.getText())) {
                    ToastUtils.showToast("请选择充值时间...");
                    return;
                }
                // The amount and gift are parsed as whole numbers; an empty gift field counts as
                // 0.
                int total_money = Integer.valueOf(mrEtRecharge.getText().toString());
                int return_money =0;
                if (!TextUtils.isEmpty(mrEtGive.getText())) {
                    return_money = Integer.valueOf(mrEtGive.getText().toString());
                }
                // The gift may be at most a tenth of the amount. For an amount of 1000, a gift of
                // 100 passes (1000 < 1000 is false), while 101 is rejected (1000 < 1010).
                if (total_money < return_money * 10) {
                    ToastUtils.showToast("赠送金额不得超过充值金额的百分之十");
                    return;
                }
                // A selected index is turned into its discount text; an unselected grid leaves the
                // value null.
                String discount = null;
                if (selectedDiscount >= 0) {
                    discount = discountList.get(selectedDiscount);
                }

                String featureDiscount = null;
                if (selectedFeatureDiscount >= 0) {
                    featureDiscount = featureDiscountList.get(selectedFeatureDiscount);
                }
                String privateDiscount = null;
                if (selectedPrivateDiscount >= 0) {
                    privateDiscount = privateDiscountList.get(selectedPrivateDiscount);
                }
                // The token and shop_id come from stored preferences. month_amount is whatever
                // text the period field holds, and the three discount entries are null when their
                // grid has no selection.
                Map<String, String> params = new HashMap<>();
                params.put("token", AppPreferences.getInstance().getToken());
                params.put("member_id", memberId);
                params.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
                params.put("month_amount", useful_time_edit.getText().toString());
                params.put("total_fee", total_money + "");
                params.put("return_fee", return_money + "");
                params.put("pay_type", getPayType());
                params.put("discount", discount);
                params.put("feature_discount", featureDiscount);
                params.put("private_discount", privateDiscount);
                params.put("recharge_time", mrTvTime.getText().toString());
                params.put("reserve_type", reserveType + "");
                submitRecharge(params);
                break;
        }
    }

    /**
     * The boxes are checked in a fixed order and the first checked one decides the returned code.
     * selectPayType keeps at most one checked, so order only matters if that invariant is broken.
     * When none of the five named boxes is checked, including when cbOther is or nothing is, the
     * result is "Other".
     */
    public String getPayType() {
        if (cbZhifubao.isChecked()) {
            return "Alipay";
        } else if (cbWeixin.isChecked()) {
            return "Weixin";
        } else if (cbCard.isChecked()) {
            return "Pos";
        } else if (cbMoney.isChecked()) {
            return "Cash";
        } else if (cbMeituan.isChecked()) {
            return "Meituan";
        } else {
            return "Other";
        }

    }

    //加载可用折扣
    private void loadDiscounts() {
        // The service is created on first use by whichever request runs first and then reused by
        // the others.
        if (null == apiService) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        discountCall = apiService.getManagerDiscount(AppPreferences.getInstance().getToken());
        discountCall.enqueue(new Callback<ManagerRechargeDiscount>() {
            @Override
            public void onResponse(Call<ManagerRechargeDiscount> call, Response<ManagerRechargeDiscount> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // The response is read by position: list 0 feeds the team grid, 1 the feature
                    // grid and 2 the private grid. The stored lists are the ones the confirm click
                    // indexes into, so they must line up with what the adapters show. A
                    // non-successful response leaves all of them unchanged.
                    List<List<String>> discounts = response.body().getData();
                    discountList = discounts.get(0);
                    featureDiscountList = discounts.get(1);
                    privateDiscountList = discounts.get(2);
                    teamAdapter.setItems(discountList, true);
                    specialAdapter.setItems(featureDiscountList, true);
                    privateAdapter.setItems(privateDiscountList, true);
                }
            }

            @Override
            public void onFailure(Call<ManagerRechargeDiscount> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("请求折扣失败,请稍候再试");
            }
        });
    }

    /**
     * Unchecks all six pay-type boxes and then checks the given one, so exactly one stays checked
     * after any row click.
     */
    private void selectPayType(CheckBox view) {
        cbZhifubao.setChecked(false);
        cbCard.setChecked(false);
        cbOther.setChecked(false);
        cbWeixin.setChecked(false);
        cbMoney.setChecked(false);
        cbMeituan.setChecked(false);
        view.setChecked(true);
    }

    /**
     * The same exclusive toggle for the two settle boxes; reserveType is set separately by the
     * caller.
     */
    private void selectReserveOption(CheckBox view) {
        drCbYes.setChecked(false);
        drCbNo.setChecked(false);
        view.setChecked(true);
    }

    /**
     * Called from initData and again from the amount watcher while no ranges are loaded. Each call
     * replaces indateCall, so onDestroy can only cancel the most recent one.
     */
    private void loadIndateList() {

        if (null == apiService) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        indateCall = apiService.getManagerRechargeIndate(AppPreferences.getInstance().getToken());

        indateCall.enqueue(new Callback<ManagerRechargeIndateModel>() {
            @Override
            public void onResponse(Call<ManagerRechargeIndateModel> call, Response<ManagerRechargeIndateModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ManagerRechargeIndateModel data = response.body();
                    // Overwrites the ranges only on a successful response with a body; on failure
                    // indateList stays as it was.
                    indateList = data.getData();
                }
            }

            @Override
            public void onFailure(Call<ManagerRechargeIndateModel> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("请求充值有效期失败,请稍候再试");
            }
        });
    }

    private void submitRecharge(Map<String, String> params) {
        if (null == apiService) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        rechargeCall = apiService.postManagerRecharge(params);
        rechargeCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body()!= null) {
                    AppointmentResult result = response.body();
                    // The server reports success as status 0. Any other status, or an HTTP-level
                    // failure, shows the same failure toast and keeps the screen open for another
                    // try.
                    if(result.getStatus() == 0){
                        ToastUtils.showToast("充值成功");
                        // Result code 5 tells the caller the recharge succeeded before the screen
                        // closes.
                        setResult(5);//resultCode = 5 充值成功
                        finish();
                    }else{
                        ToastUtils.showToast("充值失败");
                    }
                } else {
                    ToastUtils.showToast("充值失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("充值失败，请检查网络连接");
            }
        });
    }


    @Override
    protected void onDestroy() {
        // isExecuted is true once a call has been enqueued. Cancelling pending calls here keeps
        // their callbacks from updating views or showing toasts after the screen is destroyed.
        if (null != discountCall && discountCall.isExecuted()) {
            discountCall.cancel();
        }
        if (null != rechargeCall && rechargeCall.isExecuted()) {
            rechargeCall.cancel();
        }
        if (null != indateCall && indateCall.isExecuted()) {
            indateCall.cancel();
        }
        super.onDestroy();
    }
}

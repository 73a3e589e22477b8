/*
 * A shop manager screen for selling a membership card to a buyer whose nickname and phone come
 * from the launching intent. The manager picks a card from a popup list loaded from the server.
 * Price, extension days and remaining uses are then edited on a separate input screen and come
 * back through onActivityResult. The pay method is picked in a choice dialog, and the buy and
 * start dates in date pickers. Changing the start date or the extension days triggers a server
 * query for the validity date. The add button posts every collected value as one sale order and
 * closes with RESULT_OK on success.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.DateSelectorPopup;
import com.android.helper.dialog.TitledListPopup;
import com.android.helper.loading.ChoiceDialog;
import com.longya.alertdialoglibrary.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.MTTestInputActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerCardIndateModel;
import orange.com.orangesports_library.model.ManagerMemberCardModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 门店管理员 绑定会员卡
 */
public class ManagerSallCardActivity extends BaseActivity {


    @Bind(R.id.mbc_tv_name)//卡项名字
            TextView mbcTvName;
    @Bind(R.id.mbc_tv_price)//门店价格
            TextView mbcTvPrice;
    @Bind(R.id.mbc_tv_paystyle)//支付方式
            TextView mbcTvPaystyle;
    @Bind(R.id.mbc_tv_buydate)//购买时间
            TextView mbcTvBuydate;
    @Bind(R.id.mbc_tv_carddate_title)//使用时间title
            TextView mbcTvCarddateTitle;
    @Bind(R.id.mbc_tv_carddate)//使用时间
            TextView mbcTvCarddate;
    @Bind(R.id.mbc_tv_indate)//有效期
            TextView mbcTvIndate;
    @Bind(R.id.mbc_tv_rest)//剩余次数
            TextView mbcTvRest;
    @Bind(R.id.mbc_ll_rest)//剩余次数右边箭头 以控制是否可以输入
            LinearLayout mbcLlRest;
    @Bind(R.id.mbc_ll_expend)//时间延长
            LinearLayout mbcLlExpend;
    @Bind(R.id.mbc_tv_expend)//延长的时间
            TextView mbcTvExpend;
    @Bind(R.id.mbc_tv_content)//备注
            EditText mbcEtContent;
    @Bind(R.id.mbc_btn_add)//添加按钮
            Button mbcBtnAdd;

    /**
     * This popup is created in the name-click branch, built and shown by loadMemberCards once data
     * arrives, and dismissed when a list row is tapped.
     */
    private TitledListPopup popup;
    /**
     * This is 0 for a product type of "2" and 1 otherwise. It also serves as the request code for
     * every input screen, so a result only counts if the selected card's type has not changed
     * since the launch.
     */
    private int cardType;
    private Intent intent;
    /**
     * The adapter starts with no items. loadMemberCards replaces its contents on each successful
     * load.
     */
    private HolderListAdapter<ManagerMemberCardModel.DataBean> productAdapter;
    /**
     * This stays null until a row is picked. Every click branch except the card name one checks it
     * first.
     */
    private ManagerMemberCardModel.DataBean selectedCard;
    /**
     * The three Call fields are kept so onDestroy can cancel any request still in flight.
     */
    private Call<ManagerCardIndateModel> indateCall;
    private Call<ManagerMemberCardModel> memberCardCall;
    private DateSelectorPopup buyDatePicker;
    /**
     * This is a field rather than a local because the confirm listener built with it reads its
     * selected date.
     */
    private DateSelectorPopup cardDatePicker;
    /**
     * remarks holds the last extension-days input, not the remark text box. It goes to the indate
     * query as the extra-days argument and is posted as "extra_days".
     */
    private String extraDays, payWay;
    /**
     * These come from the "nick" and "phone" extras and are posted unchanged. If an extra is
     * absent, getStringExtra returns null.
     */
    private String buyerName;
    private String buyerPhone;
    private Call<AppointmentResult> sellCall;
    /**
     * This is the activity itself. It is held for building adapters, dialogs and intents inside
     * anonymous listeners.
     */
    private Context context;


    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_bindcard;
    }

    /**
     * The extension row starts hidden, and no code in this class makes it visible again.
     */
    @Override
    protected void initView() {
        setTitle("绑定会员卡");
        context = this;
        buyerName = getIntent().getStringExtra("nick");
        buyerPhone = getIntent().getStringExtra("phone");
        mbcLlExpend.setVisibility(View.GONE);
        // 选择会员卡 dialog
        productAdapter = new HolderListAdapter<ManagerMemberCardModel.DataBean>(context, R.layout.res_bind_card, null) {
            @Override
            public void convert(final ItemHolder holder, final ManagerMemberCardModel.DataBean item) {

                TextView title = holder.getView(R.id.tv_title);
                TextView price = holder.getView(R.id.tv_price);

                title.setText(item.getProduct_name());
                price.setText(item.getProduct_price());

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows only exist after the popup was created, so the check is a guard.
                        // The popup is closed before the form is filled.
                        if (popup != null) {
                            popup.dismiss();
                        }
                        showSelectedCard(item);
                    }
                });
            }
        };
    }

    /**
     * 展示 选中的 会员卡信息
     */
    private void showSelectedCard(ManagerMemberCardModel.DataBean item) {
        // For example, a product type of "2" gives 0 and hides the remaining-uses row. "1", any
        // other value or null gives 1 and shows the row.
        cardType = "2".equals(item.getProduct_type()) ? 0 : 1;
        selectedCard = item;
        switch (cardType) {
            case 0:
                mbcLlRest.setVisibility(View.GONE);
                break;
            case 1:
                mbcLlRest.setVisibility(View.VISIBLE);
                break;
        }
        if (selectedCard != null) {
            mbcTvName.setText(selectedCard.getProduct_name());
            mbcTvPrice.setText(selectedCard.getProduct_price());
            // The card's default useful times go into the label even when the row is hidden, so
            // they are posted with the sale either way.
            mbcTvRest.setText(selectedCard.getUseful_times());
        }
    }


    @OnClick({R.id.mbc_tv_name, R.id.mbc_tv_price, R.id.mbc_tv_paystyle, R.id.mbc_tv_buydate, R.id.mbc_tv_carddate_title
            , R.id.mbc_tv_carddate, R.id.mbc_tv_rest, R.id.mbc_btn_add, R.id.mbc_tv_expend})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.mbc_tv_name:
                // A new popup is built on every tap. Its header action opens the add-card screen
                // for the stored user's shop id and name with a fixed 1. Its dismiss listener
                // undoes the dimming applied when it is shown.
                popup = new TitledListPopup(context, mbcTvName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        ManagerAddCardTabActivity.start(ManagerSallCardActivity.this, AppPreferences.getInstance().getUser().getShop_id(),
                                AppPreferences.getInstance().getUser().getShop_name(), 1);
                    }
                }, "新增门店会员卡", productAdapter, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0f);
                    }
                });
                // This must run after popup is assigned, because the success callback calls
                // popup.build().show().
                loadMemberCards();
                break;
            case R.id.mbc_tv_price://价格
                if (selectedCard == null) {
                    ToastUtils.showToast("请选择一张卡...");
                    break;
                }
                // The input screen gets a title, an input type of 1 and the current text. It is
                // expected to send back its result code 4 as resultCode and the edited text as
                // "input_content".
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "价格");
                intent.putExtra("input_result_code", 4);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", textOrEmpty(mbcTvPrice.getText()));
                startActivityForResult(intent, cardType);
                break;
            case R.id.mbc_tv_expend: //延长时间
                if (selectedCard == null) {
                    ToastUtils.showToast("请选择一张卡...");
                    break;
                }
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "延长有效期天数");
                // Result code 1 marks extension days. On return, onActivityResult stores them and
                // re-queries the validity date.
                intent.putExtra("input_result_code", 1);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", textOrEmpty(mbcTvExpend.getText()));
                startActivityForResult(intent, cardType);
                break;
            case R.id.mbc_tv_paystyle: //支付方式
                if (selectedCard == null) {
                    ToastUtils.showToast("请选择一张卡...");
                    break;
                }
                showPayStyleDialog();
                break;
            case R.id.mbc_tv_buydate: //购买时间
                if (selectedCard == null) {
                    ToastUtils.showToast("请选择一张卡...");
                    break;
                }
                // A new picker tied to the buy-date label is created on each tap.
                buyDatePicker = new DateSelectorPopup(this, mbcTvBuydate).build();
                buyDatePicker.show();
                break;
            case R.id.mbc_tv_carddate_title://使用时间标题
                if (selectedCard == null) {
                    ToastUtils.showToast("请选择一张卡...");
                    break;
                }
                showOpenCardDialog();
                break;
            case R.id.mbc_tv_carddate: //使用时间
                if (selectedCard == null) {
                    ToastUtils.showToast("请选择一张卡...");
                    break;
                }
                // The confirm listener copies the chosen date into the label before calling
                // loadIndate, because that query reads the start date from this label.
                cardDatePicker = new DateSelectorPopup(this, mbcTvCarddate, mbcTvCarddate, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mbcTvCarddate.setText(cardDatePicker.getSelectedDate());
                        cardDatePicker.dismiss();
                        loadIndate();
                    }
                }).build();
                cardDatePicker.show();
                break;
            case R.id.mbc_tv_rest://剩余次数
                if (selectedCard == null) {
                    ToastUtils.showToast("请选择一张卡...");
                    break;
                }
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "剩余次数");
                intent.putExtra("input_result_code", 2);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", textOrEmpty(mbcTvRest.getText()));
                startActivityForResult(intent, cardType);
                break;

            case R.id.mbc_btn_add://下一步
                if (selectedCard == null) {
                    ToastUtils.showToast("请选择一张卡...");
                    break;
                }
                // Only pay method and buy date are enforced. Price, start date, remaining uses and
                // extension days may be posted as empty strings.
                if (!TextUtils.isEmpty(mbcTvPaystyle.getText()) && !TextUtils.isEmpty(mbcTvBuydate.getText())) {
                    submitSaleOrder(); //销卡
                } else {
                    ToastUtils.showToast("请选择支付方式和购买时间...");
                }
                break;
        }
    }


    /**
     * This sets the whole window's alpha: 0.6 dims it while the card popup shows, and 1.0 restores
     * it on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 获取门店可用 会员卡列表
     */
    private void loadMemberCards() {
        // The request uses the stored token and the user's shop id plus two fixed string
        // arguments. The popup is shown only once this response succeeds.
        memberCardCall = CacheApiClient.getInstance().getApiServiceInstance().getManagerMemberCard(AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id(), "0", "500");
        showDefaultLoading();
        memberCardCall.enqueue(new Callback<ManagerMemberCardModel>() {
            @Override
            public void onResponse(Call<ManagerMemberCardModel> call, Response<ManagerMemberCardModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // The true flag is passed along with the new list so the fetched cards fill
                    // the adapter before the popup appears.
                    productAdapter.setItems(response.body().getData(), true);
                    setWindowAlpha(0.6f);
                    popup.build().show();
                } else {
                    ToastUtils.showToast("暂无卡项数据...");
                }
            }

            @Override
            public void onFailure(Call<ManagerMemberCardModel> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }


    /**
     * 销卡提交数据
     */
    private void submitSaleOrder() {
        // Blank labels go through textOrEmpty and become "". buyerName, buyerPhone and payWay are
        // put as they are, and HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("product_id", selectedCard.getProduct_id()); //产品id
        params.put("sale_price", textOrEmpty(mbcTvPrice.getText()));//销卡价
        params.put("buyer_name", buyerName);//购买人昵称
        params.put("buyer_mobile", buyerPhone);//购买人电话
        params.put("pay_way", payWay);//支付方式
        params.put("create_time", textOrEmpty(mbcTvBuydate.getText()));//购买时间
        params.put("use_time", textOrEmpty(mbcTvCarddate.getText()));//使用时间
        params.put("useful_times", textOrEmpty(mbcTvRest.getText()));//剩余总次数
        params.put("extra_days", textOrEmpty(extraDays));//延长天数
        params.put("remarks", textOrEmpty(mbcEtContent.getText()));//备注
        sellCall = CacheApiClient.getInstance().getApiServiceInstance().postAddInComeOrder(params);
        showDefaultLoading();
        sellCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Only status 0 counts as a sale. RESULT_OK is returned to the caller before
                    // finishing. Any other status, HTTP error or empty body gives the same retry
                    // toast.
                    if (response.body().getStatus() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast("售卡失败,请重试...");
                    }
                } else {
                    ToastUtils.showToast("售卡失败,请重试...");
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
     * For example, null or "" gives "", and "30" gives "30". This lets both label text and the
     * extraDays string be posted without null checks.
     */
    private String textOrEmpty(CharSequence value) {
        return TextUtils.isEmpty(value) ? "" : value.toString();
    }


    /**
     * resultCode is the input screen's own code, not RESULT_OK: 1 for extension days, 2 for
     * remaining uses and 4 for price. A cancelled screen returns RESULT_CANCELED (0), which
     * matches no case and changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == cardType) {
            switch (resultCode) {
                case 1:
                    extraDays = data.getStringExtra("input_content");
                    // An input of "30" shows as "30天", while extraDays keeps the bare "30" for the
                    // query and the post.
                    mbcTvExpend.setText(extraDays + "天");
                    // If no start date has been picked yet, loadIndate sends nothing and only the
                    // label changes.
                    loadIndate();
                    break;
                case 2:
                    mbcTvRest.setText(data.getStringExtra("input_content"));
                    break;
                case 4:
                    mbcTvPrice.setText(data.getStringExtra("input_content"));//销卡价兼门店价
                    break;
            }
        }
    }


    /**
     * 开卡 提示 dialog
     */
    private void showOpenCardDialog() {
        // The dialog only shows the inflated info layout. The delete icon inside that layout
        // closes it, and nothing is written back to the form.
        View view = LayoutInflater.from(context).inflate(R.layout.res_open_card, null);
        final SweetAlertDialog dialog = new SweetAlertDialog(context, 5)
                .showOkButton(true)
                .setCustomView(view);
        View imageView = view.findViewById(R.id.iv_delete);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 支付方式 dialog
     */
    private void showPayStyleDialog() {
        // The labels come from a string array resource. Each option key is built from a label and
        // its index, so which is a position in this array.
        final String[] PAY_WAY = getResources().getStringArray(R.array.pay_way);
        String[] options = new String[PAY_WAY.length];
        for (int i = 0; i < PAY_WAY.length; i++) {
            options[i] = ChoiceDialog.toKey(PAY_WAY[i], i);
        }
        new ChoiceDialog(context, options, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int which) {
                mbcTvPaystyle.setText(PAY_WAY[which]);
                // Each index maps to a fixed pay-way code that is posted as "pay_way". An index
                // above 5 changes only the label and leaves payWay as it was.
                switch (which) {
                    case 0:
                        payWay = "Alipay";
                        break;
                    case 1:
                        payWay = "Weixin";
                        break;
                    case 2:
                        payWay = "Pos";
                        break;
                    case 3:
                        payWay = "Cash";
                        break;
                    case 4:
                        payWay = "Other";
                        break;
                    case 5:
                        payWay = "Meituan";
                        break;
                }
            }
        }, getResources().getString(R.string.pay_way_title));
    }


    /**
     * 设置 有效期
     */
    private void loadIndate() {
        // The validity date depends on the start date, so nothing is requested until one is set.
        // The query also sends the card's useful amount and type and the extension days, or "" if
        // none have been entered.
        if (!TextUtils.isEmpty(mbcTvCarddate.getText())) {
            indateCall = CacheApiClient.getInstance().getApiServiceInstance().getManagerCardIndate(AppPreferences.getInstance().getToken(), selectedCard.getUseful_amount(),
                    selectedCard.getUseful_type(), mbcTvCarddate.getText().toString(), textOrEmpty(extraDays));
            showDefaultLoading();
            indateCall.enqueue(new Callback<ManagerCardIndateModel>() {
                @Override
                public void onResponse(Call<ManagerCardIndateModel> call, Response<ManagerCardIndateModel> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        // Only a successful response with a body updates the label. On failure the
                        // previous validity text stays.
                        mbcTvIndate.setText(response.body().getData().getIndate());
                    }
                }

                @Override
                public void onFailure(Call<ManagerCardIndateModel> call, Throwable t) {
                    hideLoading();
                }
            });
        }
    }


    // 销毁请求
    @Override
    protected void onDestroy() {
        // isExecuted is true once a call has been enqueued. Cancelling it keeps its callbacks from
        // touching views after the activity is gone. super.onDestroy runs last.
        if (indateCall != null && indateCall.isExecuted()) {
            indateCall.cancel();
        }

        if (memberCardCall != null && memberCardCall.isExecuted()) {
            memberCardCall.cancel();
        }

        if (sellCall != null && sellCall.isExecuted()) {
            sellCall.cancel();
        }

        super.onDestroy();
    }

}

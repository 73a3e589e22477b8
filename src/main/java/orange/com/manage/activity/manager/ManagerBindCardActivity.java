/*
 * Screen for binding a member card: it shows the card passed in by the caller and lets the user
 * edit the price, remaining uses and extension days through MTTestInputActivity. Pay method and
 * dates are picked in popups, and everything is returned to the caller as result extras. The
 * extra_type value both toggles the remaining-uses row and serves as the request code for every
 * input screen, and the result code of each input reply picks which field it updates. Choosing a
 * card start date or entering extension days asks the server for the resulting validity date,
 * which is shown in mbcTvIndate.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.DateSelectorPopup;
import com.android.helper.loading.ChoiceDialog;
import com.longya.alertdialoglibrary.SweetAlertDialog;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.MTTestInputActivity;
import orange.com.orangesports_library.model.ManagerCardIndateModel;
import orange.com.orangesports_library.model.ManagerMemberCardModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerBindCardActivity extends BaseActivity {
    @Bind(R.id.mbc_tv_name)
    TextView mbcTvName;
    @Bind(R.id.mbc_tv_price)
    TextView mbcTvPrice;
    @Bind(R.id.mbc_tv_paystyle)
    TextView mbcTvPaystyle;
    @Bind(R.id.mbc_tv_buydate)
    TextView mbcTvBuydate;
    @Bind(R.id.mbc_tv_carddate_title)
    TextView mbcTvCarddateTitle;
    @Bind(R.id.mbc_tv_carddate)
    TextView mbcTvCarddate;
    @Bind(R.id.mbc_tv_indate)
    TextView mbcTvIndate;
    @Bind(R.id.mbc_tv_rest)
    TextView mbcTvRest;
    @Bind(R.id.mbc_ll_rest)
    LinearLayout mbcLlRest;
    @Bind(R.id.mbc_ll_expend)
    LinearLayout mbcLlExpend;
    @Bind(R.id.mbc_tv_expend)
    TextView mbcTvExpend;
    @Bind(R.id.mbc_tv_content)
    EditText mbcEtContent;
    @Bind(R.id.mbc_btn_add)
    Button mbcBtnAdd;

    private Context context;
    /**
     * Read from extra_type. A value of 0 hides the remaining-uses row and 1 shows it, and the
     * value is also the request code that onActivityResult matches.
     */
    private int extraType;
    /**
     * Card passed in as extra_data. When it is null, initData leaves the name, price and
     * remaining-uses views unfilled.
     */
    private ManagerMemberCardModel.DataBean cardData;
    private Intent inputIntent;
    /**
     * Both pickers are rebuilt on each tap. cardDatePicker is kept as a field because its own
     * confirm listener reads the selected date from it.
     */
    private DateSelectorPopup buyDatePicker, cardDatePicker;
    // remarks holds the extension days entered by the user
    private String payWay, extraDays;
    /**
     * Holds the latest validity request, and each new query replaces it.
     */
    private Call<ManagerCardIndateModel> indateCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_bindcard;
    }

    @Override
    protected void initView() {
        setTitle("绑定会员卡");
        context = this;

        // getIntExtra defaults to 0, so a caller that omits extra_type gets the remaining-uses row
        // hidden.
        extraType = getIntent().getIntExtra("extra_type", 0);
        cardData = getIntent().getParcelableExtra("extra_data");

        // The extension row starts hidden for both types.
        mbcLlExpend.setVisibility(View.GONE);
        // Any type other than 0 or 1 leaves mbcLlRest at the visibility set in the layout.
        switch (extraType) {
            case 0:
                mbcLlRest.setVisibility(View.GONE);
                break;
            case 1:
                mbcLlRest.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {
        if (cardData != null) {
            mbcTvName.setText(cardData.getProduct_name());
            mbcTvPrice.setText(cardData.getProduct_price());
            // The remaining-uses text is filled even for type 0, where its row is hidden, so
            // returnCardResult still sends it as useful_times.
            mbcTvRest.setText(cardData.getUseful_times());
        }
    }

    @OnClick({R.id.mbc_tv_price, R.id.mbc_tv_paystyle, R.id.mbc_tv_buydate, R.id.mbc_tv_carddate_title,
            R.id.mbc_tv_carddate, R.id.mbc_tv_rest, R.id.mbc_tv_expend, R.id.mbc_btn_add})
    public void onViewClicked(View view) {
        // Price, remaining uses and extension days share one input screen. Each passes its current
        // text as input_content and a distinct input_result_code of 0, 2 or 1, which are the
        // resultCode values onActivityResult maps to price, remaining uses and extension days.
        switch (view.getId()) {
            case R.id.mbc_tv_price:
                inputIntent = new Intent(context, MTTestInputActivity.class);
                inputIntent.putExtra("input_title", "价格");
                inputIntent.putExtra("input_result_code", 0);
                inputIntent.putExtra("input_type", 1);
                inputIntent.putExtra("input_content", toNonNullString(mbcTvPrice.getText()));
                // The request code is extraType rather than a per-field value, and
                // onActivityResult ignores replies that carry any other request code.
                startActivityForResult(inputIntent, extraType);
                break;
            case R.id.mbc_tv_paystyle:
                showPayWayPicker();
                break;
            case R.id.mbc_tv_buydate:
                buyDatePicker = new DateSelectorPopup(context, mbcTvBuydate).build();
                buyDatePicker.show();
                break;
            case R.id.mbc_tv_carddate_title:
                showOpenCardDialog();
                break;
            case R.id.mbc_tv_carddate:
                // Unlike the buy-date picker, this one gets a confirm listener, so picking a start
                // date also refreshes the validity date from the server.
                cardDatePicker = new DateSelectorPopup(context, mbcTvCarddate, mbcTvCarddate, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mbcTvCarddate.setText(cardDatePicker.getSelectedDate());
                        cardDatePicker.dismiss();
                        queryCardIndate();
                    }
                }).build();
                cardDatePicker.show();
                break;
            case R.id.mbc_tv_rest:
                inputIntent = new Intent(context, MTTestInputActivity.class);
                inputIntent.putExtra("input_title", "剩余次数");
                inputIntent.putExtra("input_result_code", 2);
                inputIntent.putExtra("input_type", 1);
                inputIntent.putExtra("input_content", toNonNullString(mbcTvRest.getText()));
                startActivityForResult(inputIntent, extraType);
                break;
            case R.id.mbc_tv_expend:
                inputIntent = new Intent(context, MTTestInputActivity.class);
                inputIntent.putExtra("input_title", "延长有效期天数");
                inputIntent.putExtra("input_result_code", 1);
                inputIntent.putExtra("input_type", 1);
                inputIntent.putExtra("input_content", toNonNullString(mbcTvExpend.getText()));
                startActivityForResult(inputIntent, extraType);
                break;
            case R.id.mbc_btn_add:
                // Only the pay style and buy date are required. The price, start date, remaining
                // uses and extension days may be empty and are then sent as empty strings.
                if (TextUtils.isEmpty(mbcTvPaystyle.getText())||TextUtils.isEmpty(mbcTvBuydate.getText())) {
                    ToastUtils.showToast("请选择支付方式和购买时间...");
                } else {
                    returnCardResult();
                }
                break;
        }
    }

    /**
     * Packs the edited card back for the caller. extra_days carries the bare day count (an input
     * of 30 gives "30"), and remarks the text of the remark box.
     */
    private void returnCardResult() {
        Intent intent=new Intent();
        intent.putExtra("product_name",cardData.getProduct_name());
        intent.putExtra("sale_price",mbcTvPrice.getText().toString());
        intent.putExtra("shop_id",cardData.getShop_id());
        intent.putExtra("product_id", cardData.getProduct_id());
        intent.putExtra("pay_way", payWay);
        intent.putExtra("create_time", toNonNullString(mbcTvBuydate.getText()));
        intent.putExtra("use_time", toNonNullString(mbcTvCarddate.getText()));
        intent.putExtra("useful_times", toNonNullString(mbcTvRest.getText()));
        intent.putExtra("extra_days",toNonNullString(extraDays));
        intent.putExtra("remarks", toNonNullString(mbcEtContent.getText()));
        // RESULT_OK together with the intent lets the caller read these extras, and finish follows
        // at once, so this screen is not reused afterwards.
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give "", and any other text is copied
     * with toString.
     */
    private String toNonNullString(CharSequence output) {
        return TextUtils.isEmpty(output) ? "" : output.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replies without a data intent are ignored.
        if (requestCode == extraType && data != null) {
            switch (resultCode) {
                case 0:
                    mbcTvPrice.setText(data.getStringExtra("input_content"));
                    break;
                case 1:
                    // extraDays keeps the bare number for the request and the result, while the
                    // view gets the unit appended: an input of 15 stores "15" and shows "15天".
                    extraDays=data.getStringExtra("input_content");
                    mbcTvExpend.setText(extraDays + "天");
                    // The validity date depends on the extension, so it is queried again. The
                    // query is skipped if no start date has been chosen yet.
                    queryCardIndate();
                    break;
                case 2:
                    mbcTvRest.setText(data.getStringExtra("input_content"));
                    break;
            }
        }
    }

    private void showOpenCardDialog() {
        View customView = LayoutInflater.from(context).inflate(R.layout.res_open_card, null);
        // The inflated res_open_card view is shown inside the dialog, and its iv_delete icon
        // dismisses it. No handler here copies anything from the dialog into this screen's fields.
        final SweetAlertDialog sweetDialog = new SweetAlertDialog(context, 5)
                .showOkButton(true)
                .setCustomView(customView);

        customView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sweetDialog.dismiss();
            }
        });

        sweetDialog.show();
    }

    private void showPayWayPicker() {
        // The labels come from the pay_way string array. payWays is final so that the listener can
        // read the label at the chosen position.
        final String[] payWays = context.getResources().getStringArray(R.array.pay_way);
        String[] payWayList = new String[payWays.length];

        for (int i = 0; i < payWays.length; i++) {
            // Each label is combined with its index by ChoiceDialog.toKey before the list is
            // handed to the dialog.
            payWayList[i] = ChoiceDialog.toKey(payWays[i], i);
        }

        new ChoiceDialog(context, payWayList, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int pos) {
                mbcTvPaystyle.setText(payWays[pos]);

                // The position, not the label, decides the code sent as pay_way: picking position
                // 2 shows payWays[2] and stores "Pos". Positions above 5 change the label but
                // leave payWay as it was, which is null if nothing was picked before.
                switch (pos) {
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
        }, context.getResources().getString(R.string.pay_way_title));
    }

    private void queryCardIndate() {
        // Without a start date there is nothing to compute, so neither the request nor the loading
        // indicator is started.
        if (!TextUtils.isEmpty(mbcTvCarddate.getText())) {
            // Sends the login token, the card's useful amount and type, the start date text, and
            // the extension days, or "" when none were entered.
            indateCall = CacheApiClient.getInstance().getApiServiceInstance().getManagerCardIndate(
                    AppPreferences.getInstance().getToken(),
                    cardData.getUseful_amount(),
                    cardData.getUseful_type(),
                    mbcTvCarddate.getText().toString(),
                    toNonNullString(extraDays));
            // The loading indicator is shown before enqueue and hidden in both callbacks, so every
            // finished request clears it.
            showDefaultLoading();
            indateCall.enqueue(new Callback<ManagerCardIndateModel>() {
                @Override
                public void onResponse(Call<ManagerCardIndateModel> call, Response<ManagerCardIndateModel> response) {
                    hideLoading();

                    // A non-success or empty reply leaves the previous validity date on screen.
                    if (response.isSuccess() && response.body() != null) {
                        mbcTvIndate.setText(response.body().getData().getIndate());
                    }
                }

                @Override
                public void onFailure(Call<ManagerCardIndateModel> call, Throwable t) {
                    // A failed request only hides the indicator, and the user gets no message.
                    hideLoading();
                }
            });
        }
    }
}

/*
 * Shows one card record from the API and lets the user change its start date, remaining count and
 * extra days, then posts the edits. initView reads the intent extras before initData starts the
 * load. The loaded cardData is needed by refreshIndate, which asks the server for a new
 * valid-until value whenever the date or the extra days change. The count and extra days are
 * edited in a separate input activity. It is launched with cardType as the request code, and its
 * result code tells which field to update: 2 for rest, 1 for extend.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.DateSelectorPopup;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.MTTestInputActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerCardIndateModel;
import orange.com.orangesports_library.model.ManagerEditCardInfo;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerEditCardActivity extends BaseActivity {

    @Bind(R.id.mbc_tv_name)
    TextView mbcTvName;
    @Bind(R.id.mbc_tv_price)
    TextView mbcTvPrice;
    @Bind(R.id.mbc_tv_paystyle)
    TextView mbcTvPaystyle;
    @Bind(R.id.mbc_tv_buydate)
    TextView mbcTvBuydate;
    @Bind(R.id.mbc_tv_carddate)
    TextView mbcTvCarddate;
    @Bind(R.id.mbc_tv_indate)
    TextView mbcTvIndate;
    @Bind(R.id.mbc_tv_rest)
    TextView mbcTvRest;
    @Bind(R.id.mbc_ll_rest)
    LinearLayout mbcLlRest;
    @Bind(R.id.mbc_tv_expend)
    TextView mbcTvExpend;
    @Bind(R.id.mbc_tv_content)
    EditText mbcEtContent;
    @Bind(R.id.mbc_btn_add)
    Button mbcBtnAdd;

    private Context context;
    private Intent intent;
    private String cardId;
    // also used as the request code for the input screen
    private int cardType;

    /**
     * Kept in a field so the confirm listener can read the chosen date from the popup and dismiss
     * it.
     */
    private DateSelectorPopup datePicker;
    /**
     * The extra-days value sent to both the recompute and the submit calls. It is set from the
     * loaded data or from the input screen, not read back from mbcTvExpend.
     */
    private String extraDays;

    @Override
    public int getLayoutId() { return R.layout.activity_manager_editcard; }

    /**
     * Each field holds the most recent request of its kind and is replaced on the next request.
     */
    private Call<AppointmentResult> submitCall;
    private Call<ManagerCardIndateModel> indateCall;
    private Call<ManagerEditCardInfo> infoCall;

    @Override
    protected void initView() {
        context = this;
        setTitle(getIntent().getStringExtra("title"));
        cardId = getIntent().getStringExtra("");
        // A missing extra gives 0, which hides the remaining-count row. 1 shows it, and any other
        // value leaves the row as the layout set it.
        cardType = getIntent().getIntExtra("extra_type", 0);

        switch (cardType) {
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
        loadCardInfo();
    }

    private void loadCardInfo() {
        // The loading indicator is shown before enqueue and hidden in both callbacks, so every
        // outcome clears it.
        infoCall = CacheApiClient.getInstance().getApiServiceInstance().getManagerCardInfo(AppPreferences.getInstance().getToken(), cardId);
        showDefaultLoading();
        infoCall.enqueue(new Callback<ManagerEditCardInfo>() {
            @Override
            public void onResponse(Call<ManagerEditCardInfo> call, Response<ManagerEditCardInfo> response) {
                hideLoading();
                // On an HTTP error or empty body the views keep their layout text and cardData
                // stays null, so refreshIndate will skip its request.
                if (response.isSuccess() && response.body() != null) {
                    cardData = response.body().getData();
                    fillCardInfo();
                }
            }

            @Override
            public void onFailure(Call<ManagerEditCardInfo> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    private ManagerEditCardInfo.DataBean cardData;
    private void fillCardInfo() {
        if (cardData != null) {
            mbcTvName.setText(cardData.getProduct_name());
            mbcTvPrice.setText(cardData.getProduct_price());
            mbcTvPaystyle.setText(cardData.getPay_way());
            mbcTvBuydate.setText(cardData.getCreate_time());
            mbcTvCarddate.setText(cardData.getUse_time());
            mbcTvRest.setText(cardData.getUseful_times());
            mbcTvIndate.setText(cardData.getSurplus_day());
            mbcTvExpend.setText(cardData.getExtra_days() + "");
            mbcEtContent.setText(cardData.getRemarks());

            // Seeded from the loaded data, so changing only the date still sends the server's
            // current extra days to the recompute and submit calls.
            extraDays = cardData.getExtra_days();
        }
    }

    @OnClick({R.id.mbc_tv_carddate, R.id.mbc_tv_rest, R.id.mbc_tv_expend, R.id.mbc_btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mbc_tv_carddate:
                // The confirm listener copies the chosen date into the view, closes the popup,
                // then calls refreshIndate so the valid-until text follows the new start date.
                datePicker = new DateSelectorPopup(context, mbcTvCarddate, mbcTvCarddate, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mbcTvCarddate.setText(datePicker.getSelectedDate());
                        datePicker.dismiss();
                        refreshIndate();
                    }
                }).build();
                datePicker.show();
                break;
            case R.id.mbc_tv_rest:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "");
                // Result code 2 routes the returned value into the rest view in onActivityResult.
                // The current text is passed so the input screen opens prefilled.
                intent.putExtra("input_result_code", 2);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", textOrEmpty(mbcTvRest.getText()));
                startActivityForResult(intent, cardType);
                break;
            case R.id.mbc_tv_expend:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "延长有效期天数");
                // Result code 1 routes the returned value into extraDays and the extend view, and
                // triggers a recompute.
                intent.putExtra("input_result_code", 1);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", textOrEmpty(mbcTvExpend.getText()));
                startActivityForResult(intent, cardType);
                break;
            case R.id.mbc_btn_add:
                submitCard();
                break;
        }
    }

    /**
     * Turns null or zero-length text into an empty string and anything else into its String, so no
     * extra or map value is null. Example: "12" stays "12".
     */
    private String textOrEmpty(CharSequence text) { return TextUtils.isEmpty(text) ? "" : text.toString(); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored. Result codes other than 1 and 2, such as
        // RESULT_CANCELED (0) or RESULT_OK (-1), change nothing. Example: returning "30" from the
        // extend screen sets extraDays to "30", shows it, and starts a recompute.
        if (requestCode == cardType) {
            switch (resultCode) {
                case 2:
                    // Only the view changes here; submitCard reads the remaining count back from
                    // this view's text.
                    mbcTvRest.setText(data.getStringExtra("input_content"));

                    break;
                case 1:
                    extraDays = data.getStringExtra("input_content");
                    mbcTvExpend.setText(extraDays + "");
                    refreshIndate();
                    break;
            }
        }
    }

    private void refreshIndate() {
        // Runs only after the card has loaded and a start date is shown. It sends the card's
        // useful amount and type, the date text and extraDays.
        if (cardData != null && !TextUtils.isEmpty(mbcTvCarddate.getText())) {
            indateCall = CacheApiClient.getInstance().getApiServiceInstance().getManagerCardIndate(AppPreferences.getInstance().getToken(), cardData.getUseful_amount(), cardData.getUseful_type(),
                    mbcTvCarddate.getText().toString(), textOrEmpty(extraDays));
            showDefaultLoading();
            indateCall.enqueue(new Callback<ManagerCardIndateModel>() {
                @Override
                public void onResponse(Call<ManagerCardIndateModel> call, Response<ManagerCardIndateModel> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        // The view is updated only on a successful response with a body. A failure
                        // just hides the loading indicator and shows no toast, unlike the other
                        // two requests.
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

    private void submitCard() {
        // Builds the form body. The date, remaining count and remarks are read from their views,
        // while extra days come from extraDays.
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("", cardId);
        params.put("use_time", textOrEmpty(mbcTvCarddate.getText()));
        params.put("extra_days", textOrEmpty(extraDays));
        params.put("useful_times", textOrEmpty(mbcTvRest.getText()));
        params.put("remarks", textOrEmpty(mbcEtContent.getText()));
        submitCall = CacheApiClient.getInstance().getApiServiceInstance().postManagerEditCard(params);
        showDefaultLoading();
        submitCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 counts as success: RESULT_OK is set before finish so the launching
                    // screen can see the edit went through. Any other status shows the server's
                    // info text and keeps the screen open.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                // On a network failure the screen stays open with the user's edits intact, so
                // submitting again resends the same values.
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }
}

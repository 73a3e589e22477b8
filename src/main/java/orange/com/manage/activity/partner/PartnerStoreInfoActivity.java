/*
 * Opens from start with a shop id and name, puts the name in the title, then asks the API for the
 * signed-in partner's dividend data for that shop and fills the screen from the reply. A loading
 * view covers the screen while the request runs, and both callbacks hide it. A failed call offers
 * an exit dialog, and an unsuccessful or empty reply leaves the fields as laid out. The reply data
 * is kept in dividendData so the shop detail link can pass the avatar on, and the month detail row
 * leads to the paged list for the same shop.
 */
package orange.com.manage.activity.partner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.ShopDetailMessageActivity;
import orange.com.orangesports_library.model.PartnerDividendInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one partner's dividend summary for a shop. The shop id and name come from the launch
 * intent, and the figures come from a single request made in initData.
 */
public class PartnerStoreInfoActivity extends BaseActivity {
    @Bind(R.id.manager_pic)
    RoundedImageView managerPic;
    @Bind(R.id.manager_name)
    TextView managerName;
    @Bind(R.id.percent_manager)
    TextView percentManager;
    @Bind(R.id.action_shop_detail)
    TextView actionShopDetail;
    @Bind(R.id.shop_address)
    TextView shopAddress;
    @Bind(R.id.mPutIntoPrice)
    TextView mPutIntoPrice;
    @Bind(R.id.mProfitPrice)
    TextView mProfitPrice;
    @Bind(R.id.shop_name_text)
    TextView shopNameText;
    @Bind(R.id.shop_nature_text)
    TextView shopNatureText;
    @Bind(R.id.partner_rate_money)
    TextView partnerRateMoney;
    @Bind(R.id.partner_investment_amount_text)
    TextView partnerInvestmentAmountText;
    @Bind(R.id.partner_percent_cash_text)
    TextView partnerPercentCashText;
    /**
     * Read from the launch intent in initView and reused for the request and for both screens
     * opened from here.
     */
    private String shopId;

    @Bind(R.id.date_time_performance_text)
    TextView dateTimePerformanceText;
    @Bind(R.id.performance_money_text)
    TextView performanceMoneyText;
    @Bind(R.id.date_time_profit_text)
    TextView dateTimeProfitText;
    @Bind(R.id.profit_money_text)
    TextView profitMoneyText;
    @Bind(R.id.money_detail_layout)
    LinearLayout moneyDetailLayout;
    @Bind(R.id.become_time)
    TextView become_time;
    /**
     * Stays null until a successful reply arrives; onViewClicked checks for that before reading
     * from it.
     */
    private PartnerDividendInfoModel.DataBean dividendData;
    @Bind(R.id.noData)
    TextView noData;
    @Bind(R.id.dataLayout)
    LinearLayout dataLayout;

    private Context context = this;
    private String shopName;

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void start(Context context, String shopId, String shopName) {
        Intent intent = new Intent(context, PartnerStoreInfoActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_partner_info_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        shopName = getIntent().getStringExtra("shop_name");
        setTitle(shopName);
    }

    @Override
    protected void initData() {
        // Loading is shown before the request so the screen stays covered until one of the two
        // callbacks hides it.
        showDefaultLoading();
        loadDividendInfo();
    }


    private void loadDividendInfo() {
        // The stored user is read directly for its partner id, so a user must already be saved in
        // the preferences before this screen loads.
        String partner_id = AppPreferences.getInstance().getUser().getPartner_id();
        CacheApiClient.getApiService().getPartnerDividendInfo(AppPreferences.getInstance().getToken(), shopId, partner_id)
                .enqueue(new Callback<PartnerDividendInfoModel>() {
                    @Override
                    public void onResponse(Call<PartnerDividendInfoModel> call, Response<PartnerDividendInfoModel> response) {
                        hideLoading();
                        // Only a successful reply with a body fills the screen; any other reply
                        // just removes the loading view.
                        if (response.isSuccess() && response.body() != null) {
                            dividendData = response.body().getData();
                            showDividendInfo(dividendData);
                        }
                    }

                    @Override
                    public void onFailure(Call<PartnerDividendInfoModel> call, Throwable t) {
                        hideLoading();
                        // A network failure gives the user the exit dialog rather than leaving an
                        // unfilled screen.
                        showExitDialog();
                    }
                });
    }

    private void showDividendInfo(PartnerDividendInfoModel.DataBean data) {
        ImageUtils.displayAvatar(data.getPartner_avatar(), managerPic);

        managerName.setText(String.format(getString(R.string.partner_dividend_name_format), data.getPartner_name()));
        shopAddress.setText(getString(R.string.partner_address_shop, data.getShop_address()));
        // amounts are shown in units of ten thousand
        mPutIntoPrice.setText((dividendData.getPartner_investment() / 10000.0) + "万");
        // The division by 10000.0 is done in double, so an amount of 150000 shows as 15.0 followed
        // by the unit sign and 12345 as 1.2345.
        mProfitPrice.setText((dividendData.getPartner_dividend() / 10000.0) + "万");
        shopNameText.setText(dividendData.getShop_name());
        shopNatureText.setText(dividendData.getShop_type());
        // Rate and stock share are shown as received with a percent sign appended, with no scaling
        // applied.
        partnerRateMoney.setText(dividendData.getDividend_rate() + "%");
        partnerInvestmentAmountText.setText(getString(R.string.total_price, dividendData.getPartner_investment()));
        partnerPercentCashText.setText(dividendData.getPartner_stock() + "%");
        become_time.setText(dividendData.getInvestment_time());

        PartnerDividendInfoModel.DataBean.FinanceDividendBean finance_dividend = dividendData.getFinance_dividend();
        // With no month in the finance dividend, the summary is swapped for the no-data text and
        // the detail row stops taking clicks, so the month list cannot be opened when there is
        // nothing to list.
        if (ListUtils.isEmpty(finance_dividend.getMonth())) {
            moneyDetailLayout.setClickable(false);
            noData.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            moneyDetailLayout.setClickable(true);
            // Both headings are built from the same month value, and the fee amounts are turned
            // into strings before being formatted into the price text.
            dateTimePerformanceText.setText(getString(R.string.partner_date_performance, finance_dividend.getMonth()));
            dateTimeProfitText.setText(getString(R.string.partner_date_profit, finance_dividend.getMonth()));
            performanceMoneyText.setText(getString(R.string.total_price, "" + finance_dividend.getAccount_fee()));
            profitMoneyText.setText(getString(R.string.total_price, "" + finance_dividend.getDividend_fee()));
        }
    }

    @OnClick({R.id.action_shop_detail, R.id.money_detail_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_shop_detail:
                // The avatar is passed as null if the tap comes before the reply has arrived.
                ShopDetailMessageActivity.start(context, shopId, shopName, dividendData == null ? null : dividendData.getPartner_avatar());
                break;
            case R.id.money_detail_layout:
                PartnerStoreListMessageActivity.start(context, shopId);
                break;
        }
    }

}

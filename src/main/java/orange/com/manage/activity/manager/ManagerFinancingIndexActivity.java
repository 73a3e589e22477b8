/*
 * Shows a shop's current-month and cumulative income and expense totals, fetched once in initData
 * for the shop id passed to start. The response is kept in accountData, and that field gates
 * everything else. The extra menu item and both panel clicks do nothing until a successful
 * response has filled it. Tapping a panel opens the monthly detail list with type 1 for income or
 * 2 for expense, passing the month and the matching total.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.ShopAccountModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerFinancingIndexActivity extends BaseActivity {

    @Bind(R.id.date_time)
    TextView dateTime;

    @Bind(R.id.month_income_text)
    TextView monthIncomeText;
    @Bind(R.id.month_expend_text)
    TextView monthExpendText;
    @Bind(R.id.total_income_text)
    TextView totalIncomeText;
    @Bind(R.id.total_expend_text)
    TextView totalExpendText;

    private Context context = this;
    private ShopAccountModel.DataBean accountData;
    private String shopId;

    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, ManagerFinancingIndexActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_financing_index_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        setTitle("截至当前财务统计");
        // Without a shop id there is nothing to query, so the user is told and the screen closes.
        if (ListUtils.isEmpty(shopId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
    }

    @Override
    protected void initData() {
        showDefaultLoading();

        CacheApiClient.getApiService()
                .getCurrentShopAccount(AppPreferences.getInstance().getToken(), shopId)
                .enqueue(new Callback<ShopAccountModel>() {
                    @Override
                    public void onResponse(Call<ShopAccountModel> call, Response<ShopAccountModel> response) {
                        hideLoading();
                        // A non-success status and an empty body both go to checkNetwork and leave
                        // accountData and the totals as they were.
                        if (response.isSuccess() && response.body() != null) {
                            accountData = response.body().getData();

                            dateTime.setText(accountData.getMonth());
                            monthIncomeText.setText(getString(R.string.total_price, "" + accountData.getIncome_fee()));
                            monthExpendText.setText(getString(R.string.total_price, "" + accountData.getExpend_fee()));

                            totalIncomeText.setText(getString(R.string.total_price, "" + accountData.getTotal_income_fee()));
                            totalExpendText.setText(getString(R.string.total_price, "" + accountData.getTotal_expend_fee()));

                            // Rebuilds the menu now that accountData is set, which makes
                            // onPrepareOptionsMenu add the see-more item.
                            invalidateOptionsMenu();
                        } else {
                            checkNetwork();
                        }
                    }

                    @Override
                    public void onFailure(Call<ShopAccountModel> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                    }
                });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated invalidations from adding the item twice.
        menu.clear();
        if (accountData != null) {
            // Item id 2 is the one onOptionsItemSelected matches to open the full finance list.
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.teacher_see_more_menu)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            ManagerAllFinanceListActivity.start(context, shopId);
        }
        // The default handling still runs after the list screen is started, so the base class's
        // menu behaviour is kept.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.income_layout, R.id.expend_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.income_layout:
                if (accountData != null) {
                    // Type 1 makes the detail screen use the income request and titles, and its
                    // header total shows income_fee.
                    ManagerFinanceIncomeAndExpendActivity.start(context, 1, shopId,
                            accountData.getMonth(), accountData.getIncome_fee());
                }
                break;
            case R.id.expend_layout:
                if (accountData != null) {
                    // Any type other than 1 selects the expense side there.
                    ManagerFinanceIncomeAndExpendActivity.start(context, 2, shopId,
                            accountData.getMonth(), accountData.getExpend_fee());
                }
                break;
        }
    }
}

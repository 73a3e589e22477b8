/*
 * Shows the user's total balance plus two lists: per-shop frozen amounts and per-shop stored-value
 * card expiry dates. All of these are handed in as intent extras by start. initView reads the
 * extras, hides a list's title when that list is empty, formats the balance into the header and
 * attaches one HolderListAdapter per list to its ExpandListView. initData does nothing, since
 * nothing is fetched here, and a menu item opens UserRecordsOfBoundsTabActivity.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class UserBalanceActivity extends BaseActivity {

    @Bind(R.id.tvBalance)
    TextView tvBalance;

    @Bind(R.id.shopName_title)
    TextView shopName_title;

    @Bind(R.id.inDate_title)
    TextView inDate_title;

    @Bind(R.id.mSendExpandListView)
    ExpandListView mSendExpandListView;

    @Bind(R.id.mUsefulExpandListView)
    ExpandListView mUsefulExpandListView;

    private String balance;
    /**
     * Both lists start out empty; initView replaces them with the intent's lists when an intent is
     * present.
     */
    private ArrayList<UserModel.ShopBalance> shopBalances = new ArrayList<>();
    private ArrayList<UserModel.ShopBalanceInDate> inDateBalances = new ArrayList<>();
    private Context context = this;

    /**
     * Packs the balance string and both lists under the keys that initView reads back. The raw
     * ArrayList casts mean the caller's lists must really be ArrayLists of Parcelable items, or
     * the cast throws.
     */
    public static void start(Context context, String balance, List<UserModel.ShopBalance> shopBalances, List<UserModel.ShopBalanceInDate> inDateBalances) {
        Intent intent = new Intent(context, UserBalanceActivity.class);
        intent.putExtra("bounds_extra", balance);
        intent.putParcelableArrayListExtra("data_list", (ArrayList) shopBalances);
        intent.putParcelableArrayListExtra("inDate_list", (ArrayList) inDateBalances);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_balance_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            balance = intent.getStringExtra("bounds_extra");
            shopBalances = intent.getParcelableArrayListExtra("data_list");
            inDateBalances = intent.getParcelableArrayListExtra("inDate_list");
        }

        // Without a balance there is nothing to show, so the user gets a not-found toast and the
        // activity is finished.
        if (ListUtils.isEmpty(balance)||balance==null) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }

        // An empty list keeps its ListView but loses its heading.
        if(ListUtils.isEmpty(shopBalances)){
            shopName_title.setVisibility(View.GONE);
        }
        if(ListUtils.isEmpty(inDateBalances)){
            inDate_title.setVisibility(View.GONE);
        }

        // The same money format string is used for this header and for each shop row's frozen
        // amount.
        tvBalance.setText(String.format(getString(R.string.user_record_money_format_string), balance));

        // Each shop row shows the shop name and its frozen amount, formatted like the header
        // total.
        final HolderListAdapter shopAdapter=new HolderListAdapter<UserModel.ShopBalance>(context, R.layout.adapter_balance_shop_send_item, shopBalances) {
            @Override
            public void convert(ItemHolder holder, UserModel.ShopBalance shopBalance) {
                holder.setText(R.id.shop_name, shopBalance.getShop_name());
                holder.setText(R.id.tvSendBounds, UserBalanceActivity.this.getString(R.string.user_record_money_format_string, shopBalance.getShop_freeze()));
            }
        };
        final HolderListAdapter inDateAdapter=new HolderListAdapter<UserModel.ShopBalanceInDate>(context, R.layout.adapter_balance_card_useful_item, inDateBalances) {
            @Override
            public void convert(ItemHolder holder, UserModel.ShopBalanceInDate shopBalance) {
                // The row text joins the shop name, a fixed label and the in-date value into one
                // string.
                holder.setText(R.id.tvShopName_time, shopBalance.getShop_name()+"储值卡有效期至: " +  shopBalance.getIndate());

                TextView runOut = holder.getView(R.id.tvTime_runOut);
                TextView runOutWarning = holder.getView(R.id.tvTime_runOut_warning);

                // Exactly one of three states applies. Status "1" shows only the warning view.
                // Otherwise empty warning text hides both views. Otherwise the warning text goes
                // into the run-out view, which is then the only one shown.
                if("1".equals(shopBalance.getIndate_status())) {
                    runOut.setVisibility(View.GONE);
                    runOutWarning.setVisibility(View.VISIBLE);
                } else if(ListUtils.isEmpty(shopBalance.getIndate_warnings())) {
                    runOut.setVisibility(View.GONE);
                    runOutWarning.setVisibility(View.GONE);
                } else {
                    runOut.setVisibility(View.VISIBLE);
                    runOutWarning.setVisibility(View.GONE);
                    runOut.setText(shopBalance.getIndate_warnings());
                }
            }
        };

        mSendExpandListView.setAdapter(shopAdapter);
        mUsefulExpandListView.setAdapter(inDateAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before adding, so repeated prepare calls leave one item instead of
        // piling up copies.
        menu.clear();
        // Item id 2 is the value onOptionsItemSelected checks before opening the records screen.
        MenuItem menuItem = menu.add(0, 2, 0, R.string.balance_menu_string);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler still runs for every item after this check.
        if (item.getItemId() == 2) {
            UserRecordsOfBoundsTabActivity.start(context);
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the purchasable materials in a pull-to-refresh grid, where plus and minus buttons raise or
 * lower a count for each item and a running cost total sits below the grid. One request fetches
 * the whole list using the stored token. Its result goes through setListData, which closes the
 * refresh header, resets the total when fresh data arrives and hands the items to the adapter. The
 * counts live on the adapter's item beans, so sumSelected reads them back after every tap. The buy
 * button opens the confirm-order screen with the total and the item list only when the total is
 * nonzero.
 */
package orange.com.manage.activity.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.AdvertDetailWebViewLoadHtmlActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.MaterialListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Title: 物料采购
 */
public class MaterialPurchasingListActivity extends BaseActivity
        implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;

    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.mTotalText)
    TextView mTotalText;
    @Bind(R.id.mBuyBtn)
    Button mBuyBtn;

    /**
     * Holds the DataBean list whose count fields are the chosen quantities; both the total and the
     * order screen read them from here.
     */
    private HolderListAdapter<MaterialListModel.DataBean> adapter;

    /**
     * Starts hidden, and setListData hides it again after any load that is not a refresh.
     */
    private View loadingView;

    private Context context = this;

    /**
     * Opens the list with no extras; everything shown is fetched in initData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MaterialPurchasingListActivity.class));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_materialpurching_layout;
    }

    @Override
    protected void initView() {
        setTitle("物料采购");



        // Pull-down refresh calls onHeaderRefresh. Pulling up for more is turned off, and the
        // request carries only the token with no offset.
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        loadingView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingView.setVisibility(View.INVISIBLE);
        ((TextView) loadingView.findViewById(R.id.loading_text)).setTextColor(ContextCompat.getColor(context, R.color.black_80));

        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        // The total starts as the string "0"; later updates pass the double totalPrice into the
        // same format resource.
        mTotalText.setText(getString(R.string.material_total_price,"0"));
        initAdapter();
    }

    /**
     * Sum of count × unit price over the items, recomputed from item counts on each button tap.
     * setListData resets it to 0 on a refresh that returns items. Because it is a double, three
     * taps at 0.1 give 0.30000000000000004, which the total string receives.
     */
    private double totalPrice = 0;

    /**
     * Rebuilds the total from scratch instead of adjusting it by one unit price, so a count typed
     * into the field and then confirmed with a button is priced in full. For counts 2 and 3 at
     * discounts "1.5" and "4", the sum is 2×1.5 + 3×4 = 15.0. Items at 0 are skipped, and a
     * discount that is not a number throws for any counted item.
     */
    private double sumSelected() {
        double sum = 0;
        for (MaterialListModel.DataBean bean : adapter.getItemList()) {
            if (bean.getCount() != 0) {
                sum += bean.getCount() * Double.valueOf(bean.getDiscount());
            }
        }
        return sum;
    }

    /**
     * Parses the field's text, so "7" gives 7. Text that is blank or not an integer throws
     * NumberFormatException, and the bean's stored count is used instead.
     */
    private int countOf(EditText numberEdit, MaterialListModel.DataBean item) {
        try {
            return Integer.parseInt(numberEdit.getText().toString());
        } catch (NumberFormatException e) {
            return item.getCount();
        }
    }

    private void initAdapter() {
        // convert runs for each bound row and sets new listeners that capture that row's item and
        // its EditText, so a tap changes the bean the row currently shows.
        adapter = new HolderListAdapter<MaterialListModel.DataBean>(context, R.layout.adapter_material_purchasing_item, null) {
            @Override
            public void convert(ItemHolder holder, final MaterialListModel.DataBean item) {
                ImageView imageView = holder.getView(R.id.material_image);
                final EditText numberEdit = holder.getView(R.id.edit_number);
                ImageUtils.displayYogaImage(item.getCover(), imageView);
                // The field shows the bean's count whenever the row is bound; a typed value
                // reaches the bean only through a plus or minus tap.
                numberEdit.setText(item.getCount() + "");
                holder.setText(R.id.material_name, item.getMaterial_name());
                holder.setText(R.id.material_introduce, item.getIntroduction());
                holder.setText(R.id.material_single_price, "成本价 : " + item.getDiscount() );

                // The unit price is the same discount value shown as 成本价.
                final Double unitPrice = Double.valueOf(item.getDiscount());

                // Opens the material's detail page, passing its name, 2 and the material id.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdvertDetailWebViewLoadHtmlActivity.open(
                                context, null, item.getMaterial_name(),
                                2, item.getMaterial_id());
                    }
                });

                holder.getView(R.id.btnSub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A value typed by hand becomes the new base; a field that is not a
                        // number falls back to the item's count.
                        int number = countOf(numberEdit, item);
                        // Zero is the floor: minus at 0 leaves the field, the bean and the total
                        // untouched. From 3 it writes 2 to both the field and the bean, then
                        // reprices every row.
                        if (number != 0) {
                            numberEdit.setText(--number + "");
                            item.setCount(number);
                            totalPrice = sumSelected();
                            mTotalText.setText(getString(R.string.material_total_price,totalPrice));
                        }
                    }
                });

                holder.getView(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plus has no ceiling. From a field reading 4, it writes 5 to the field
                        // and the bean, then recomputes the total, giving 5 × 2.0 = 10.0 if this
                        // is the only counted item at price 2.0.
                        int number = countOf(numberEdit, item);
                        numberEdit.setText(++number + "");
                        item.setCount(number);
                        totalPrice = sumSelected();
                        mTotalText.setText(getString(R.string.material_total_price,totalPrice));
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        // The listener is registered after setAdapter, and the adapter calls it when the list
        // changes between empty and non-empty.
        adapter.setListener(emptyStateListener);
    }

    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            // Exactly one of the two is visible: the empty message when the adapter has no items,
            // the refresh container otherwise.
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    protected void initData() {
        // hideLoading in both callbacks clears this indicator, whatever the outcome.
        showDefaultLoading();
        loadMaterialList(true);
    }

    private void loadMaterialList(final boolean isRefresh) {
        // Retrofit on Android delivers these callbacks on the main thread, which is why they touch
        // views directly.
        CacheApiClient.getApiService().getMaterialListData(AppPreferences.getInstance().getToken())
                .enqueue(new Callback<MaterialListModel>() {
                    @Override
                    public void onResponse(Call<MaterialListModel> call, Response<MaterialListModel> response) {
                        hideLoading();
                        // A response with no body, which includes an HTTP error, is handled like a
                        // failure: setListData(null) checks the network and leaves the current
                        // items and total as they were.
                        if (response.body() != null) {
                            setListData(response.body().getData(),isRefresh);
                        } else {
                            setListData(null,isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<MaterialListModel> call, Throwable t) {
                        hideLoading();
                        // checkNetwork runs here and again inside setListData(null).
                        checkNetwork();
                        setListData(null,isRefresh);
                    }
                });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns bottom load more back on, since an empty result switches it off, then reloads as a
        // refresh.
        mHeaderGridView.setEnableBottomLoadMore(true);
        loadMaterialList(true);
    }



    private void setListData(List<MaterialListModel.DataBean> data,  boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            // A refresh that returns items replaces them, so the total restarts at 0 with them.
            if (data != null) {
                totalPrice = 0;
                mTotalText.setText(getString(R.string.material_total_price,totalPrice));
            }

        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
        // Null means a failure or a response with no body, so the list stays as it was. An empty
        // list switches bottom load more off and still goes to setItems like any other list.
        if (data == null) {
            checkNetwork();
        } else {
            if (data.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            adapter.setItems(data, isRefresh);
        }
    }

    @OnClick(R.id.mBuyBtn)
    public void onViewClicked() {
        // The total is 0 before any tap, after a refresh, or once every count is back at 0, and in
        // those cases a toast asks the user to pick materials. Otherwise the order screen receives
        // the total as a string such as "15.0", the whole item list including zero-count rows, and
        // 1.
        if (totalPrice==0){
            ToastUtils.showToast("请选择您要采购的物料");
        } else
          MaterialConfirmOrderActivity.start(this,totalPrice+"",adapter.getItemList(),1);
    }
}

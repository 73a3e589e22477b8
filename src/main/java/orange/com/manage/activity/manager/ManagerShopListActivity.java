/*
 * Lists the shops a manager can run in a pull-to-refresh grid, without paging. The first load and
 * header refreshes both call loadShops, which replaces the adapter's items when the listener gets
 * non-null data. Tapping an unexpired shop stores that shop on the saved user and opens the
 * manager centre for it. The last request's callback is kept in loadTask so onDestroy can cancel
 * it.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ManagerShopListModel;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerShopListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {

    private Context context = this;
    /**
     * Callback of the most recent shop-list request; each call to loadShops replaces it.
     */
    private NetworkCallback<List<ManagerShopListModel>> loadTask;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    private HolderListAdapter<ManagerShopListModel> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ManagerShopListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        // The whole list comes in one response, so bottom load-more and pull-up loading are both
        // turned off.
        mHeaderGridView.setEnableBottomLoadMore(false);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context,R.color.black_80));
        initAdapter();
    }

    @Override
    protected void initData() {
        // The first load passes true to the network callback and header refreshes pass false; the
        // callback class decides what that flag shows.
        loadShops(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadShops(false);
    }

    private void initAdapter() {
        adapter = new HolderListAdapter<ManagerShopListModel>(context, R.layout.adapter_shop_manager_shoplist_item, null) {
            @Override
            public void convert(ItemHolder holder, final ManagerShopListModel item) {
                RoundedImageView shopImage = holder.getView(R.id.shop_img);
                ImageUtils.displayProfileImage(item.getShop_image(), shopImage);
                ImageView usedTag = holder.getView(R.id.isUsedTag);
                TextView remarkText = holder.getView(R.id.remark_text);
                FrameLayout itemClick = holder.getView(R.id.item_click);
                holder.setText(R.id.shop_name, item.getShop_name());
                holder.setText(R.id.shop_type, item.getShop_type());
                // The opening time is multiplied by 1000L before formatting; the long literal
                // keeps the multiplication in long arithmetic.
                holder.setText(R.id.optionTime, DateTimeUtil.formatDate(item.getOpening_time() * 1000L));
                // An indate of 0 leaves the end-time text blank; any other value is formatted into
                // the end-time string resource.
                holder.setText(R.id.join_time, item.getIndate() == 0 ? "" : ManagerShopListActivity.this.getString(R.string.manager_end_time, DateTimeUtil.formatDate(item.getIndate() * 1000L)));
                // An indate_status of "1" shows the tag and remark and disables the row. Any other
                // value, null included, hides them and keeps the row clickable.
                if ("1".equals(item.getIndate_status())) {//已过期了
                    usedTag.setVisibility(View.VISIBLE);
                    remarkText.setVisibility(View.VISIBLE);
                    itemClick.setEnabled(false);
                } else {
                    usedTag.setVisibility(View.GONE);
                    remarkText.setVisibility(View.GONE);
                    itemClick.setEnabled(true);
                }

                itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The saved user is switched to the tapped shop before the manager centre
                        // opens, so code that reads the stored user sees this shop.
                        UserModel userModel = AppPreferences.getInstance().getUser();
                        userModel.setShop_id(item.getShop_id());
                        userModel.setShop_name(item.getShop_name());
                        // Gender is rewritten as a code: the first literal maps to "0", the second
                        // to "1", and any other value, including an existing code, to "2".
                        userModel.setGender("未选择".equals(userModel.getGender()) ? "0" : "男".equals(userModel.getGender()) ? "1" : "2");
                        AppPreferences.getInstance().saveUser(userModel);
                        ManagerCenterIndexActivity.start(context, item.getShop_id(), item.getShop_name());
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
    }

    private void loadShops(boolean showMsg) {
        ResponseListener<List<ManagerShopListModel>> listener = new ResponseListener<List<ManagerShopListModel>>() {
            @Override
            public void onSuccess(List<ManagerShopListModel> data) {
                mainPullRefreshView.onHeaderRefreshComplete();
                // A null list leaves the current items as they are; a non-null list, even an empty
                // one, replaces them.
                if (data != null) {
                    adapter.setItems(data, true);
                }
            }

            @Override
            public void onError(String errMsg) {
                // The header animation is ended on errors too, so the pull view does not stay in
                // its refreshing state.
                mainPullRefreshView.onHeaderRefreshComplete();
                checkNetwork();
            }
        };
        // Kept in a field so onDestroy can cancel this request if it has not finished.
        loadTask = new NetworkCallback<>(listener, context, showMsg);
        ApiClient.getInstance().getShopManagerList(loadTask, AppPreferences.getInstance().getToken());
    }


    @Override
    protected void onDestroy() {
        // The pending request is cancelled before the activity is torn down.
        if (loadTask != null) {
            loadTask.onCancel();
        }
        super.onDestroy();
    }
}

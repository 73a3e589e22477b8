/*
 * Lets the user pick one site from a list sent by the server and hands it back to the caller
 * through the activity result. initView builds a single-column grid whose cells are plain text
 * rows. Both initData and a header pull call loadSites, which gives the response's list to the
 * adapter. An empty-state listener on the adapter swaps the grid for an empty message whenever the
 * list becomes empty. Only the most recent request is held in siteCall, and onDestroy cancels it
 * so its callback does not touch a finished screen.
 */
package orange.com.manage.activity.offline;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CitySite;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择城市（场馆站点）。选中后以 RESULT_OK 返回 map_lat、map_lon、map_city 和 map_site（站点 id）。
 */
public class CitySelectActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {

    private Context context = this;
    private PullToRefreshView refreshView;
    private View emptyContainer;
    private HolderListAdapter<CitySite.DataBean> adapter;
    /**
     * Holds only the latest request; each refresh overwrites it, so onDestroy can cancel just that
     * one.
     */
    private Call<CitySite> siteCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_layout;
    }

    @Override
    protected void initView() {
        setTitle("选择城市");
        HeaderFooterGridView gridView = (HeaderFooterGridView) findViewById(R.id.single_row_grid);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        emptyContainer = findViewById(R.id.empty_container);
        ((TextView) findViewById(R.id.empty_text)).setText("暂无可选城市");
        // All sites arrive in one response, so the grid's bottom load-more and the pull view's
        // load-more are both turned off; only the header pull stays active.
        gridView.setEnableBottomLoadMore(false);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setEnablePullLoadMoreDataStatus(false);

        adapter = new HolderListAdapter<CitySite.DataBean>(context, android.R.layout.simple_list_item_1, null) {
            @Override
            public void convert(ItemHolder holder, final CitySite.DataBean item) {
                TextView nameText = holder.getView(android.R.id.text1);
                nameText.setText(item.getSite_name());
                // The listener is set on the text view rather than the row and captures item, so
                // each click returns that row's coordinates, name and id.
                nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("map_lat", item.getLat());
                        data.putExtra("map_lon", item.getLng());
                        data.putExtra("map_city", item.getSite_name());
                        data.putExtra("map_site", item.getSite_id());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
        adapter.setListener(new EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                ViewUtils.setVisible(emptyContainer, isEmpty);
                ViewUtils.setVisible(refreshView, !isEmpty);
            }
        });
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        loadSites();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadSites();
    }

    private void loadSites() {
        siteCall = CacheApiClient.getApiService().getCitySity();
        siteCall.enqueue(new Callback<CitySite>() {
            @Override
            public void onResponse(Call<CitySite> call, Response<CitySite> response) {
                hideLoading();
                refreshView.onHeaderRefreshComplete();
                // An unsuccessful response or a missing body passes null, the same as a failed
                // call, so the empty-state listener can show the empty message.
                adapter.setItems(response.isSuccess() && response.body() != null ? response.body().getData() : null, true);
            }

            @Override
            public void onFailure(Call<CitySite> call, Throwable t) {
                hideLoading();
                // A cancelled call comes from onDestroy, so the refresh indicator and the list are
                // left alone; hideLoading above runs in either case.
                if (!call.isCanceled()) {
                    refreshView.onHeaderRefreshComplete();
                    checkNetwork();
                    adapter.setItems(null, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (siteCall != null) {
            siteCall.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Lists a shop's actual income in a pinned-header list with pull-down refresh and pull-up paging.
 * The shop id comes from saved state or from the fragment arguments, and page and totalPages track
 * the current and total page count. Header refresh resets to page 1; footer refresh advances one
 * page unless the last page is reached. loadData sends the request, showData hands a successful
 * body to PartnerIncomeAdapter, and onDestroy cancels the last request.
 */
package orange.com.manage.activity.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.orangesports_library.model.PartnerActualBean;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pinnedHeader.PinnedHeaderListView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PartnerInComeFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

    private PullToRefreshView refreshView;

    private PinnedHeaderListView listView;

    private PartnerIncomeAdapter adapter;


    private Call<PartnerActualBean> call;

    /**
     * Must hold a numeric string before any load, since loadData parses it with Integer.parseInt;
     * a null or non-numeric id throws there.
     */
    private String shopId = null;//机构id

    /**
     * One-based, so a header refresh sets it back to 1.
     */
    private int page = 1;//当前页


    /**
     * Starts at 0, so before the first successful response the footer check never matches and page
     * simply advances, e.g. from 1 to 2.
     */
    private int totalPages = 0;//总页数



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_out, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Falls back to the arguments when there is no saved state or it lacks shop_id.
        if (savedInstanceState == null || !savedInstanceState.containsKey("shop_id")) savedInstanceState = getArguments();
        if (savedInstanceState != null) shopId = savedInstanceState.getString("shop_id");

        refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        listView = (PinnedHeaderListView) view.findViewById(R.id.mPindHeadListView);

        refreshView.setOnHeaderRefreshListener(this);
        // Pull-up is enabled so onFooterRefresh drives paging.
        refreshView.setEnablePullLoadMoreDataStatus(true);
        refreshView.setOnFooterRefreshListener(this);

        adapter = new PartnerIncomeAdapter(getActivity());

        listView.setAdapter(adapter);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reset before the request so the response replaces the list rather than extending it.
        page = 1;
        loadData(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Paging stops only when page equals totalPages exactly. For example, with a total of 3, a
        // pull on page 3 shows the no-more toast and sends no request.
        if (page == totalPages){
            refreshView.onFooterRefreshComplete();
            ToastUtils.showToast("没有更多了");
            return;
        }else{
            page ++;
        }
        loadData(false);
    }

    private void loadData(final boolean isHeaderRefresh){
        // Kept in call so onDestroy can cancel the latest request.
        call = CacheApiClient.getInstance().getApiServiceInstance().getPartnerActualList(AppPreferences.getInstance().getToken(),Integer.parseInt(shopId), page);
        call.enqueue(new Callback<PartnerActualBean>() {
            @Override
            public void onResponse(Call<PartnerActualBean> call, Response<PartnerActualBean> response) {
                if (response.isSuccess() && response.body() != null){
                    PartnerActualBean bean = response.body();
                    // totalPages is updated on every successful response, including load-more
                    // pages.
                    totalPages = bean.getTotal();

                    showData(bean,isHeaderRefresh);
                }else {
                    // A failed or empty response ends the active indicator, leaves the list
                    // data as it is and steps a load-more page counter back.
                    if (isHeaderRefresh){
                        refreshView.onHeaderRefreshComplete();
                    }else{
                        page --;
                        refreshView.onFooterRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<PartnerActualBean> call, Throwable t) {
                checkNetwork();
                if (isHeaderRefresh){
                    refreshView.onHeaderRefreshComplete();
                }else{
                    // Undoes the increment from onFooterRefresh so the next pull asks for the same
                    // page again.
                    page --;
                    refreshView.onFooterRefreshComplete();
                }
            }
        });
    }

    /**
     * A header refresh passes true to updateData and a load-more passes false; either way the list
     * is redrawn afterwards.
     */
    private void showData(PartnerActualBean bean,boolean isHeaderRefresh){
        if (isHeaderRefresh){
            refreshView.onHeaderRefreshComplete();
            adapter.updateData(bean,true);
        }else{
            // An empty load-more page shows a toast but is still passed to the adapter and
            // completes the footer indicator.
            if (ListUtils.isEmpty(bean.getData())){
                ToastUtils.showToast("没有更多收入数据");
            }

            refreshView.onFooterRefreshComplete();
            adapter.updateData(bean,false);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a request that has been enqueued is cancelled; call stays null if no load ever ran.
        if (call != null && call.isExecuted()){
            call.cancel();
        }
    }
}

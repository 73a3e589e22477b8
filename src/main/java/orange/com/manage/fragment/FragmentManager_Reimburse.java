/*
 * Shows a paged, sectioned list of expense records for the current user's shop, filtered by a
 * status taken from the arguments. A pull-down resets to page 1 and reloads; a pull-up moves to
 * the next page until the server's page total is reached; each response goes through showExpends
 * into ExpendAdapter as a group. Tapping an item opens a choice dialog to view its details or
 * delete it, and a successful delete removes it from its section locally. A "refesh_expend"
 * broadcast puts the list back into header refresh, and onDestroyView unregisters that receiver
 * and cancels the list request.
 */
package orange.com.manage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.helper.loading.ChoiceDialog;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.manager.ReimburseDetialActivity;
import orange.com.manage.adapter.ExpendAdapter;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ExpendModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pinnedHeader.PinnedHeaderListView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 报销Fragment
 */
public class FragmentManager_Reimburse extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * pageIndex counts from 1; totalPages is the server total, which onFooterRefresh compares
     * against pageIndex.
     */
    private int status, totalPages, pageIndex = 1;
    /**
     * Read from the arguments and passed to the adapter with every group.
     */
    private boolean editable;
    private PullToRefreshView refreshView;
    private PinnedHeaderListView listView;
    private ExpendAdapter adapter;
    private RefreshReceiver refreshReceiver;

    /**
     * Only the list request is kept for cancelling; delete calls are not tracked.
     */
    private Call<ExpendModel> expendCall;

    /**
     * Handles item taps by offering view or delete for the tapped record in its section.
     */
    private ExpendAdapter.ExpendItemClickListener itemActionListener = new ExpendAdapter.ExpendItemClickListener() {
        @Override
        public void onChildClick(final int section, final ExpendModel.DataBean expend) {
            // Each entry appends "::" and an id; the listener below branches on ids 1 and 2,
            // matching these suffixes.
            String[] items = {getResources().getString(R.string.shop_manager_pop_more) + "::1",
                    getResources().getString(R.string.shop_manager_pop_del) + "::2"};
            new ChoiceDialog(getActivity(), items,
                    new ChoiceDialog.OnChoiceListener() {
                        @Override
                        public void onItemSelected(int sid) {
                            if (sid == 1) {
                                Intent intent = new Intent(getActivity(), ReimburseDetialActivity.class);
                                // The record travels to the detail screen as the extra
                                // "expendModel".
                                intent.putExtra("expendModel", expend);
                                startActivity(intent);
                            } else if (sid == 2) {
                                deleteExpend(section, expend);
                            }
                        }
                    }, null);
        }
    };

    /**
     * Stores status and the editable flag under the keys onViewCreated reads back.
     */
    public static FragmentManager_Reimburse newInstance(int status, boolean editable) {
        FragmentManager_Reimburse fragment = new FragmentManager_Reimburse();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putBoolean("isEditable", editable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        refreshReceiver = new RefreshReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_reimburse, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Falls back to the arguments when there is no saved state or it lacks "status".
        if (savedInstanceState == null || !savedInstanceState.containsKey("status")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            status = savedInstanceState.getInt("status", 0);
            editable = savedInstanceState.getBoolean("isEditable");
        }

        refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        // Registered with each view and unregistered in onDestroyView, as a view can be rebuilt.
        IntentFilter filter = new IntentFilter("refesh_expend");
        // Registered with each new view and paired with the unregister in onDestroyView.
        getActivity().registerReceiver(refreshReceiver, filter);
        listView = (PinnedHeaderListView) view.findViewById(R.id.mPindHeadListView);

        refreshView.setOnHeaderRefreshListener(this);
        // Loading more starts enabled; showExpends disables it when the first page comes back
        // empty.
        refreshView.setEnablePullLoadMoreDataStatus(true);
        refreshView.setOnFooterRefreshListener(this);

        adapter = new ExpendAdapter(getActivity());
        adapter.setListener(itemActionListener);
        listView.setAdapter(adapter);
        // Puts the list into the header-refresh state on creation; RefreshReceiver uses the same
        // call when a reload is broadcast.
        refreshView.setHeaderRefreshing();
    }

    private void loadExpends(final boolean isHeaderRefresh) {
        // A new service is built for each load.
        RestApiService apiService = ServiceGenerator.createService(RestApiService.class);
        // Sends the status as a string, the current page and the shop id of the stored user.
        expendCall = apiService.getManagerExpendList(
                AppPreferences.getInstance().getToken(), status + "", pageIndex, AppPreferences.getInstance().getUser().getShop_id());
        expendCall.enqueue(new Callback<ExpendModel>() {
            @Override
            public void onResponse(Call<ExpendModel> call, Response<ExpendModel> response) {
                if (response.isSuccess() && response.body() != null) {
                    ExpendModel expendModel = response.body();
                    // The total is kept as a page count for the next pull-up check.
                    totalPages = expendModel.getTotal();
                    showExpends(expendModel, isHeaderRefresh);
                } else if (isHeaderRefresh) {
                    refreshView.onHeaderRefreshComplete();
                } else {
                    refreshView.onFooterRefreshComplete();
                    pageIndex--;
                }
            }

            @Override
            public void onFailure(Call<ExpendModel> call, Throwable t) {
                // Network failure follows the same rollback as an unsuccessful response.
                checkNetwork();
                if (isHeaderRefresh) {
                    refreshView.onHeaderRefreshComplete();
                } else {
                    refreshView.onFooterRefreshComplete();
                    pageIndex--;
                }
            }
        });
    }

    private void showExpends(ExpendModel expendModel, boolean isHeaderRefresh) {
        // A header refresh closes the header spinner and adds the page with true; footer loads add
        // with false.
        if (isHeaderRefresh) {
            refreshView.onHeaderRefreshComplete();
            if (expendModel.getData().size() > 0) {
                adapter.addGroup(expendModel, true, editable);
            } else {
                adapter.addGroup(expendModel, true, editable);
                // An empty first page turns off pull-up loading so no further page is requested.
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else {
            refreshView.onFooterRefreshComplete();
            adapter.addGroup(expendModel, false, editable);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down always restarts from the first page.
        pageIndex = 1;
        loadExpends(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // With totalPages 3 and pageIndex 3 a toast is shown and nothing loads; totalPages 0 just
        // closes the footer; otherwise pageIndex 1 becomes 2 and that page loads.
        if (pageIndex == totalPages) {
            refreshView.onFooterRefreshComplete();
            ToastUtils.showToast("");
        } else if (totalPages == 0) {
            refreshView.onFooterRefreshComplete();
        } else {
            pageIndex += 1;
            loadExpends(false);
        }
    }

    private void deleteExpend(final int section, final ExpendModel.DataBean expend) {

        RestApiService apiService = ServiceGenerator.createService(RestApiService.class);
        Call<AppointmentResult> call = apiService.deleteExpend(
                AppPreferences.getInstance().getToken(), expend.getExpend_id());
        // The loading indicator is hidden in both callbacks.
        showLoading("");
        call.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 counts as success; the record is removed from the group at its
                    // section and the list redrawn without reloading.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("");
                        adapter.getGroups().get(section).getData().remove(expend);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so the activity is still available for the call.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        if (expendCall != null) {
            expendCall.cancel();
        }
        super.onDestroyView();
    }

    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast reloads by re-entering header refresh rather than calling loadExpends
            // directly.
            refreshView.setHeaderRefreshing();
        }
    }

}

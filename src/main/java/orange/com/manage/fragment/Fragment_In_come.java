/*
 * Shows a paged income list for the logged-in user's shop, filtered by a status given at creation,
 * in a pinned-header list with pull-down refresh and pull-up paging. newInstance stores the status
 * and an edit flag. onViewCreated reads them, wires both pull listeners and the adapter, then
 * starts a header refresh. Header refresh resets page to 1, and footer refresh advances it until
 * it equals the total from the last response. loadData passes each result to updateList or
 * loadFailed. A broadcast with action refresh_in_come_list restarts the refresh, and a row menu
 * either opens the edit screen or deletes the order.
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
import orange.com.manage.activity.manager.ManagerCreateInCome;
import orange.com.manage.adapter.PartnerIncomeAdapter;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.PartnerPayModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pinnedHeader.PinnedHeaderListView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ********************************************************************
 * <p/>
 * 概述: 收入支出界面
 * <p/>
 * ********************************************************************
 */
public class Fragment_In_come extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView refreshView;
    private PinnedHeaderListView listView;
    private int page = 1;
    /**
     * total comes from the last successful response and is compared with page, so it acts as the
     * last page number.
     */
    private int status, total;
    private boolean editable;
    private PartnerIncomeAdapter adapter;
    private PartnerPayModel currentModel;
    private Call<PartnerPayModel> requestCall;
    private Call<AppointmentResult> deleteCall;
    private RefreshReceiver refreshReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registered on the activity here and unregistered in onDestroy, so it stays active across
        // recreation of the fragment's view.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("refresh_in_come_list");
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    public static Fragment_In_come newInstance(int key, boolean editable) {
        Fragment_In_come fragment = new Fragment_In_come();
        Bundle args = new Bundle();
        args.putInt("status", key);
        args.putBoolean("isEditable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_reimburse, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Saved state is used only if it contains status, otherwise the arguments are used. With
        // neither, status stays 0 and editable stays false.
        if (savedInstanceState == null || !savedInstanceState.containsKey("status")) savedInstanceState = this.getArguments();

        if (savedInstanceState != null) {
            status = savedInstanceState.getInt("status", 0);
            editable = savedInstanceState.getBoolean("isEditable");
        }

        refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        listView = (PinnedHeaderListView) view.findViewById(R.id.mPindHeadListView);

        refreshView.setOnHeaderRefreshListener(this);
        // Pulling up the container is enabled, and onFooterRefresh loads the next page.
        refreshView.setEnablePullLoadMoreDataStatus(true);
        refreshView.setOnFooterRefreshListener(this);

        adapter = new PartnerIncomeAdapter(getActivity(), false);
        // The row menu listener is set on the adapter before the adapter is attached to the list.
        adapter.setListener(itemMenuListener);
        listView.setAdapter(adapter);

        // This starts the first load; no other call fetches the initial page.
        refreshView.setHeaderRefreshing();
    }

    private void loadData(final boolean refresh) {
        // Sends the token, page number, status as a string and the user's shop id; getUser must
        // return a user here.
        requestCall = ServiceGenerator.createService(RestApiService.class).getManagerInCome(
                AppPreferences.getInstance().getToken(), page, status + "", AppPreferences
                        .getInstance().getUser().getShop_id());
        requestCall.enqueue(new Callback<PartnerPayModel>() {

            @Override
            public void onResponse(Call<PartnerPayModel> call, Response<PartnerPayModel> response) {
                // Only a successful response with a body updates currentModel, total and the list;
                // anything else goes to loadFailed.
                if (response.isSuccess() && response.body() != null) {
                    currentModel = response.body();
                    total = currentModel.getTotal();
                    updateList(currentModel, refresh);
                } else {
                    loadFailed(refresh);
                }
            }

            @Override
            public void onFailure(Call<PartnerPayModel> call, Throwable t) {
                checkNetwork();
                loadFailed(refresh);
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        loadData(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // With total 3, successive pulls load pages 2 and 3. The next pull only ends the footer
        // animation and shows a toast.
        if (page == total) {
            refreshView.onFooterRefreshComplete();
            ToastUtils.showToast("");
        } else {
            page++;
            loadData(false);
        }
    }

    /** Stops the pull that asked; a page that failed is asked for again at the next pull. */
    private void loadFailed(boolean refresh) {
        if (refresh) {
            refreshView.onHeaderRefreshComplete();
        } else {
            refreshView.onFooterRefreshComplete();
            // Undoes the increment from onFooterRefresh: a failed request for page 3 sets page
            // back to 2.
            page--;
        }
    }

    /**
     * Each branch ends its own pull animation and passes refresh as addGroup's second argument,
     * along with the edit flag, before the list is redrawn.
     */
    private void updateList(PartnerPayModel currentListModel, boolean refresh) {
        if (refresh) {
            refreshView.onHeaderRefreshComplete();
            adapter.addGroup(currentListModel, true, editable);
        } else {
            refreshView.onFooterRefreshComplete();
            adapter.addGroup(currentListModel, false, editable);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Any broadcast matching the filter puts the list into header refresh, the same start used in
     * onViewCreated.
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshView.setHeaderRefreshing();
        }
    }

    private PartnerIncomeAdapter.PartnerItemClickListener itemMenuListener = new PartnerIncomeAdapter
            .PartnerItemClickListener() {

        @Override
        public void onChildClick(final int position, final PartnerPayModel.DataBean item) {
            String moreEdit = getResources().getString(R.string.shop_manager_pop_more);
            String remove = getResources().getString(R.string.shop_manager_pop_del);
            // Each option is written as label::number, and those numbers are the choices handled
            // below: 1 opens ManagerCreateInCome for the row's order and product name, 2 deletes
            // the order.
            String[] items = {moreEdit + "::" + 1, remove + "::" + 2};

            new ChoiceDialog(getActivity(), items, new ChoiceDialog
                    .OnChoiceListener() {
                @Override
                public void onItemSelected(int choice) {
                    switch (choice) {
                        case 1:
                            ManagerCreateInCome.start(getActivity(), item.getOrder_id(), item
                                    .getProduct_name());
                            break;
                        case 2:
                            deleteOrder(position, item);
                            break;
                    }
                }
            }, null);
        }
    };

    /**
     * Shows a loading dialog, sends the order id and hides the dialog in both callbacks. Only
     * status 0 in the body removes the item locally; any other status or a failure leaves the list
     * as it is.
     */
    private void deleteOrder(final int position, final PartnerPayModel.DataBean item) {
        showLoading("");

        deleteCall = ServiceGenerator.createService(RestApiService.class).deleteIncomeOrder(
                AppPreferences.getInstance().getToken(), item.getOrder_id());
        deleteCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult>
                    response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("");
                        // position is used as an index into the adapter's groups, and the item is
                        // removed from that group's data. List.remove changes nothing if the item
                        // is no longer there.
                        adapter.getGroups().get(position).getData().remove(item);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast("");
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
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onAttach and cancels the latest list request.
        if (refreshReceiver != null) getActivity().unregisterReceiver(refreshReceiver);
        if (requestCall != null) requestCall.cancel();
    }
}

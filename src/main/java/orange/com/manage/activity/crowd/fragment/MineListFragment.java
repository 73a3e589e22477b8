/*
 * Shows the signed-in user's crowdfunding holdings for one apply status in a vertical list, with a
 * no-data text in place of the list when nothing loads. newInstance stores the status in the
 * arguments. onActivityCreated reads it, builds the adapter and list, then calls reload, which
 * sets page to 0 and starts loadData. loadData sends one request with the stored token and status,
 * and its callbacks either fill the adapter or switch to the no-data view. page only chooses which
 * loading indicator gets dismissed, and onDestroyView unbinds the views and cancels the request.
 */
package orange.com.manage.activity.crowd.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.BackConfirmDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.crowd.CrowdDetailMessageActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.model.CrowdMineListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineListFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Both view fields are assigned by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView, so they are usable only between those two calls.
     */
    @Bind(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * 0 for the first load from reload, 1 for a refresh from onRefresh; it is not sent with the
     * request and only decides whether the callbacks hide the full-screen loader or complete the
     * list's refresh.
     */
    private int page;
    /**
     * Comes from the "apply_status" argument and defaults to "0"; "0" gives each row the back
     * button and expected-return labels, and any other value gives actual-return labels.
     */
    private String applyStatus;
    private CommonAdapter<CrowdMineListModel.DataBean> adapter;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Call<CrowdMineListModel> mineCall;
    private Context context;
    private BackConfirmDialog backDialog;

    /**
     * Use this rather than the constructor so the status travels in the arguments, which a
     * fragment keeps when it is recreated.
     */
    public static MineListFragment newInstance(String type) {
        MineListFragment fragment;
        fragment = new MineListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("apply_status", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crowdmine_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void reload() {
        page = 0;
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Context and arguments are read here, once the fragment is attached; initRecyclerView
        // must run before reload because the load callbacks use adapter and xrecyclerview.
        context = getContext();
        applyStatus = getArguments().getString("apply_status", "0");
        initRecyclerView();
        reload();
    }

    private void initRecyclerView() {
        // The adapter starts with a null list and gets rows only from loadData; convert runs for
        // each bound row and sets every view, since row views are reused.
        adapter = new CommonAdapter<CrowdMineListModel.DataBean>(context, R.layout.item_crowd_mine, null) {
            @Override
            public void convert(ViewHolder holder, final CrowdMineListModel.DataBean item) {
                TextView tvBuyDate = holder.getView(R.id.item_tv_buydate);
                TextView tvAtoneDate = holder.getView(R.id.item_tv_atonedate);
                TextView tvAtoneNum = holder.getView(R.id.item_tv_atonenum);
                TextView tvAtoneRate = holder.getView(R.id.item_tv_atonerate);
                TextView tvAtoneNumPrice = holder.getView(R.id.item_tv_atonenum_price);
                TextView tvAtoneNumRate = holder.getView(R.id.item_tv_atonenum_rate);
                TextView tvCrowdStatus = holder.getView(R.id.item_tv_status);

                TextView tvTitle = holder.getView(R.id.item_tv_projectname);
                TextView tvTotalMoney = holder.getView(R.id.item_tv_buynum);

                Button btnBack = holder.getView(R.id.item_btn_back);
                // Status "0" shows the back button, the expected labels and the plain redeem date;
                // any other status hides the button, uses the actual labels and puts 已 in front of
                // the date.
                if ("0".equals(applyStatus)) {//待赎回
                    btnBack.setVisibility(View.VISIBLE);
                    tvAtoneNumPrice.setText("预期收益");
                    tvAtoneNumRate.setText("预期年化收益率");
                    tvAtoneDate.setText(getString(R.string.crowd_atone_date, item.getEnd_time()));
                } else {
                    btnBack.setVisibility(View.GONE);
                    tvAtoneNumPrice.setText("实际收益");
                    tvAtoneNumRate.setText("实际年化收益率");
                    tvAtoneDate.setText("已" + getString(R.string.crowd_atone_date, item.getEnd_time()));
                }

                tvBuyDate.setText(getString(R.string.crowd_buy_date, item.getStart_time()));
                tvAtoneNum.setText(String.valueOf(item.getCapital_gains()));
                tvAtoneRate.setText(item.getCrowdfunding_gains() + "%");
                tvTitle.setText(item.getCrowdfunding_title());
                tvTotalMoney.setText(getString(R.string.daily_money, item.getTotal_amount()));
                // Listeners are set again on each bind so that a reused row opens the detail page
                // for the item it now shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrowdDetailMessageActivity.start(context, item.getCrowdfunding_id());
                    }
                });
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBackDialog();
                    }
                });

                // Statuses 1 and 2 share the same text and title color, while 3 and 4 each get
                // their own text in color_222222; any other value sets nothing here.
                switch (item.getCrowdfunding_status()) {
                    case 1:
                        tvCrowdStatus.setText("收益中");
                        tvCrowdStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        break;
                    case 2:
                        tvCrowdStatus.setText("收益中");
                        tvCrowdStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        break;
                    case 3://已提前赎回
                        tvCrowdStatus.setText("已提前赎回");
                        tvCrowdStatus.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                        break;
                    case 4://到期已赎回
                        tvCrowdStatus.setText("到期已赎回");
                        tvCrowdStatus.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                        break;
                }
            }
        };
        // Pull-to-refresh and load-more are both turned off; the listener is still registered, so
        // onRefresh and onLoadMore are wired to this fragment.
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setLoadingListener(this);
        xrecyclerview.setAdapter(adapter);
    }

    /**
     * Builds a new confirmation dialog on every tap and keeps the latest one in backDialog.
     */
    private void showBackDialog() {
        backDialog = new BackConfirmDialog(context, null);
        backDialog.show();
    }

    private void loadData() {
        // A fresh call is built each time and replaces mineCall; the last two arguments are the
        // fixed strings "0" and "100" whatever page holds.
        mineCall = CacheApiClient.getInstance().getApiServiceInstance().getCrowdMineList(AppPreferences.getInstance().getToken(), applyStatus, "0", "100");
        if (page == 0) {
            showDefaultLoading();
        }
        mineCall.enqueue(new Callback<CrowdMineListModel>() {
            @Override
            public void onResponse(Call<CrowdMineListModel> call, Response<CrowdMineListModel> response) {
                // Dismiss whichever indicator the load started with before looking at the result.
                if (page == 0) {
                    hideLoading();
                } else {
                    xrecyclerview.refreshComplete();
                }
                // The list shows only for a successful response with a non-empty data list; an
                // empty list, a null body and an error response all fall through to the no-data
                // text.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    setListVisible(true);
                    adapter.updateData(response.body().getData(), true);
                } else {
                    setListVisible(false);
                }
            }

            @Override
            public void onFailure(Call<CrowdMineListModel> call, Throwable t) {
                // A cancelled call, as from onDestroyView, returns here before touching views that
                // unbind has already cleared.
                if (call.isCanceled()) {
                    return;
                }
                ToastUtils.showNoNetworkToast();
                if (page == 0) {
                    hideLoading();
                } else {
                    xrecyclerview.refreshComplete();
                }
                setListVisible(false);
            }
        });
    }

    /**
     * Keeps exactly one of the list and the no-data text visible.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            xrecyclerview.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
        } else {
            xrecyclerview.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first and the request is cancelled after; the cancelled call reports
        // through onFailure, which exits early on isCanceled.
        ButterKnife.unbind(this);
        if (mineCall != null && mineCall.isExecuted()) {
            mineCall.cancel();
        }
    }


    @Override
    public void onRefresh() {
        // Marks this load as a refresh, so the callbacks complete the list's refresh indicator
        // instead of hiding the full-screen loader; the request itself is the same.
        page = 1;
        loadData();
    }

    /**
     * Does nothing; load-more is disabled in initRecyclerView.
     */
    @Override
    public void onLoadMore() {

    }

}

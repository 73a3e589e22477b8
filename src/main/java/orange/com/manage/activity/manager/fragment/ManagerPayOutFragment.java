/*
 * Lists income or expense entries for the stored user's shop for the current month, ten per
 * request, in an XRecyclerView with load more and no pull refresh. The type value, read from saved
 * state or arguments, picks income (1) or expense (2), both in the request and in how each row is
 * drawn. loadPayOuts sends the current offset and month and keeps every loaded page in payOutList,
 * so a recreated view can show them again without a request. It also records each request so
 * onDestroyView can cancel it. The month button opens a per-month summary for the same shop and
 * type.
 */
package orange.com.manage.activity.manager.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.manager.ManagerInComeByMonthActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.model.ManagerAccountPayoutBean;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;

/**
 * 经理收支记录
 */

public class ManagerPayOutFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @Bind(R.id.tv_account_month)
    TextView tvAccountMonth;
    @Bind(R.id.button_month_account)
    Button buttonMonthAccount;
    @Bind(R.id.month_layout)
    LinearLayout month_layout;
    /**
     * Rows already loaded; 0 for the first page, and set to the adapter's row count before each
     * load more.
     */
    private int offset = 0;
    private int pageSize = 5;
    private CommonAdapter<ManagerAccountPayoutBean> adapter;
    private List<ManagerAccountPayoutBean> payOutList;
    /**
     * Month sent to the server as yyyy-MM, fixed to the current month when the recycler view is
     * set up.
     */
    private String month;
    private SimpleDateFormat monthFormat;
    private NetworkCallback<List<ManagerAccountPayoutBean>> request;
    /**
     * Every request issued while the view lives, not just the latest one held in request;
     * onDestroyView cancels and clears them.
     */
    private List<NetworkCallback<List<ManagerAccountPayoutBean>>> requests = new ArrayList<>();
    private int type = 1;//type 1.收入 2.支出

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_pay_out_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Saved state takes priority over the arguments when it holds "type". A missing "type" falls back to 1.
        if (savedInstanceState == null || !savedInstanceState.containsKey("type")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", 1);
        }
        tvAccountMonth.setText(DateTimeUtil.formatYearMonth(System.currentTimeMillis()));//设置当前日期
        initRecyclerView();
        // payOutList is a fragment field, so when only the view is recreated, the pages loaded
        // before are shown again and no request is made.
        if (!ListUtils.isEmpty(payOutList)) {//若列表数据不为空，显示列表
            //刷新列表
            adapter.updateData(payOutList, true);
        } else {
            loadPayOuts(true);
        }
    }

    private void initRecyclerView() {
        monthFormat = new SimpleDateFormat("yyyy-MM");
        month = monthFormat.format(new Date(System.currentTimeMillis()));//传入服务器的时间 默认当前月
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置刷新样式
        mRecyclerView.setRefreshProgressStyle(23, -1, R.color.white);
        //上拉加载更多动画
        mRecyclerView.setLaodingMoreProgressStyle(7, -1, R.color.white);
        //设置刷新箭头
        mRecyclerView.setArrowImageView(R.mipmap.pull_icon_big);
        mRecyclerView.setPullRefreshEnabled(false);//不支持刷新
        mRecyclerView.setEnableLoadMore(true);//支持加载更多
        mRecyclerView.setLoadingListener(this);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<ManagerAccountPayoutBean>(getActivity(),
                R.layout.adapter_manager_account_adapter, payOutList) {
            @Override
            public void convert(ViewHolder holder, ManagerAccountPayoutBean item) {
                holder.setText(R.id.tv_pay_out_name, item.getTitle());
                TextView tv_card_type = holder.getView(R.id.tv_card_type);
                TextView tv_pay_out_money = holder.getView(R.id.tv_pay_out_money);
                TextView buyerName = holder.getView(R.id.buyerName);
                LinearLayout convert_layout = holder.getView(R.id.convert_layout);
                // add_time is treated as a count of seconds held in a string; multiplying by 1000
                // gives milliseconds, so "1500000000" becomes 1500000000000.
                holder.setText(R.id.tv_pay_out_time, DateTimeUtil.formatDateMinute(Long.parseLong(item.getAdd_time()) * 1000));
                // Expense rows show the amount with a minus sign and no card-type label; income
                // rows use a plus sign and a different colour.
                if (type == 2) {
                    tv_pay_out_money.setText("-" + item.getTotal_amount());
                    tv_card_type.setVisibility(View.GONE);
                    tv_pay_out_money.setTextColor(getResources().getColor(R.color.user_records_item_record_money_color));
                } else {
                    tv_pay_out_money.setTextColor(getResources().getColor(R.color.user_records_item_recharge_money_color));
                    tv_pay_out_money.setText("+" + item.getTotal_amount());
                    tv_card_type.setVisibility(View.VISIBLE);
                    // product_type 1 selects the first label and any other value the second; the
                    // next line then hides the label for 0, so 1 and 2 show a label and 0 shows
                    // none.
                    tv_card_type.setText(Integer.parseInt(item.getProduct_type()) == 1 ? "次卡" : "时间卡");
                    tv_card_type.setVisibility(Integer.parseInt(item.getProduct_type()) == 0 ? View.GONE : View.VISIBLE);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.button_month_account)
    public void onClick() {//跳转到月度的统计
        // The shop id comes from the stored user, the same one loadPayOuts sends, and type carries
        // over so the summary matches this list.
        ManagerInComeByMonthActivity.start(getActivity(), AppPreferences.getInstance().getUser().getShop_id(), type);
    }

    @Override
    public void onRefresh() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets paging so the first page is requested again, and passing true makes
                // loadPayOuts finish the refresh indicator.
                offset = 0;
                loadPayOuts(true);
            }
        }, 80);
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the runnable runs: with 20 rows shown, the next request sends offset
                // 20 and size 10.
                offset = adapter.getItemCount();
                loadPayOuts(false);
            }
        }, 80);
    }

    private void loadPayOuts(final boolean fresh) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
        params.put("month", month);
        params.put("offset", offset + "");
        params.put("size", 10 + "");
        params.put("type", type + "");//账单类型
        ResponseListener<List<ManagerAccountPayoutBean>> listener = new ResponseListener<List<ManagerAccountPayoutBean>>() {
            @Override
            public void onSuccess(List<ManagerAccountPayoutBean> result) {
                // The fresh flag decides which XRecyclerView indicator is finished, refresh or
                // load more.
                if (fresh)
                    mRecyclerView.refreshComplete();
                else mRecyclerView.loadMoreComplete();
                // payOutList keeps every page loaded so far, and that is what onViewCreated
                // restores.
                List<ManagerAccountPayoutBean> all = new ArrayList<>();
                if (!fresh && payOutList != null)
                    all.addAll(payOutList);
                if (result != null)
                    all.addAll(result);
                payOutList = all;
                // The adapter gets only the new page together with the fresh flag, while
                // payOutList holds the merged list.
                adapter.updateData(result, fresh);
                // If no rows are shown after the update, the month bar is hidden.
                if (adapter.getItemCount() == 0) {
                    month_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // A failed request finishes the same indicator and leaves the list and payOutList
                // as they were.
                if (fresh)
                    mRecyclerView.refreshComplete();
                else mRecyclerView.loadMoreComplete();
                checkNetwork();
            }
        };
        request = new NetworkCallback<>(listener, getActivity(), false);
        // Recorded before sending so the request can still be cancelled if the view is destroyed
        // while it is in flight.
        requests.add(request);
        ApiClient.getInstance().getManagerAccountList(request, params);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Every request issued for this view is cancelled here.
        for (NetworkCallback<List<ManagerAccountPayoutBean>> r : requests)
            r.onCancel();
        // Clearing lets the next view start with an empty request list.
        requests.clear();
    }
}

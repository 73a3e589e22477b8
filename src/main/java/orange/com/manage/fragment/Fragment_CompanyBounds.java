/*
 * Shows one of three paged lists for a corporate account in a grid, with pull-down refresh and
 * bottom load-more: consumption records (type 0), recharge records (type 1) or members (type 2).
 * newInstance stores the type, account id and balance as arguments. onViewCreated reads them,
 * builds the footer and adapter, then either reshows a held page or starts a header refresh.
 * Header refresh and load-more both call loadData, which picks the endpoint from pageType. They
 * share requestCall, offset, finishLoading and the footer state views. Member rows carry a call
 * button that asks for confirmation before dialling.
 */
package orange.com.manage.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.loading.PromptDialogFragment;

import java.util.Date;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.mine.UserCompanyBoundsActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.UserCompanyPayModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ********************************************************************
 *
 * 概述: 企业账户的消费记录、充值记录及成员列表界面
 * <p/>
 * ********************************************************************
 */
public class Fragment_CompanyBounds extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.noData_tv)
    TextView noDataTv;
    @Bind(R.id.mNodataView)
    LinearLayout mEmptyView;
    private View loadingView;
    private View loadingStateView;
    private View nomoreStateView;
    private Call<UserCompanyPayModel> requestCall;
    private LayoutInflater inflater;
    /**
     * Row offset sent to the server. It is 0 on header refresh and the adapter's current row count
     * on load-more, so with pageSize 10 the second page starts at offset 10.
     */
    private int offset = 0;
    private int pageSize = 10;
    /**
     * Chooses the endpoint segment, the empty-state text, the row layout and how convert fills a
     * row; any value other than 0 or 1 is handled as the member list.
     */
    private int pageType = 0;//0或1或2
    private String accountId;
    private String accountBalance;

    /**
     * Holds only the most recent page received, not the whole list. It is null until the first
     * response and is handed back to the adapter when the view is rebuilt for the same fragment
     * instance.
     */
    private List<UserCompanyPayModel.DataBean> dataList;

    private HolderListAdapter<UserCompanyPayModel.DataBean> adapter;

    /**
     * Set on the adapter in setupAdapter. An empty state shows the no-data layout and hides the
     * pull-to-refresh container; a non-empty state does the reverse.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean state) {
            ViewUtils.setVisible(mEmptyView, state);
            ViewUtils.setVisible(mainPullRefreshView, !state);
        }
    };

    /**
     * The type is stored under fragment_key, the same key onViewCreated tests to choose between
     * saved state and arguments.
     */
    public static Fragment_CompanyBounds newInstance(int type, String accountId, String accountBalance) {
        Fragment_CompanyBounds billsFragment = new Fragment_CompanyBounds();
        Bundle args = new Bundle();
        args.putInt("fragment_key", type);
        args.putString(UserCompanyBoundsActivity.EXTRA_CORPORATE_ID, accountId);
        args.putString(UserCompanyBoundsActivity.EXTRA_CORPORATE_BALANCE, accountBalance);
        billsFragment.setArguments(args);
        return billsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because onViewCreated inflates the load-more footer with this inflater.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_user_records_bonds_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Saved state is used only if it contains fragment_key; otherwise the arguments are read.
        // Those must be non-null, so the fragment has to be given arguments, as newInstance does.
        if (savedInstanceState == null || !savedInstanceState.containsKey("fragment_key")) savedInstanceState = this.getArguments();

        pageType = savedInstanceState.getInt("fragment_key", 0);
        accountId = savedInstanceState.getString(UserCompanyBoundsActivity.EXTRA_CORPORATE_ID);
        accountBalance = savedInstanceState.getString(UserCompanyBoundsActivity.EXTRA_CORPORATE_BALANCE);

        // Inflated without a parent so it can be added as the grid footer. It holds a loading
        // state and a no-more state, which onLoadMore, finishLoading and loadData switch between.
        loadingView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingView.findViewById(R.id.loading_state);
        nomoreStateView = loadingView.findViewById(R.id.nomore_state);
        ((TextView) loadingView.findViewById(R.id.nomore_state_text)).setText("已加载全部数据");

        // Any type other than 0 or 1 leaves the empty message blank.
        noDataTv.setText(pageType == 0 ? "暂无消费记录" : pageType == 1 ? "暂无充值记录" : "");

        loadingStateView.setVisibility(View.GONE);
        nomoreStateView.setVisibility(View.GONE);
        // Both states start hidden and the footer itself starts INVISIBLE, so nothing shows until
        // the first load-more.
        loadingView.setVisibility(View.INVISIBLE);

        mHeaderGridView.addFooterView(loadingView);
        mHeaderGridView.setEnableBottomLoadMore(true);

        // 上拉加载更多 下拉刷新
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pulling up on the container is switched off; paging comes from the grid's own load-more
        // listener registered next.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);

        setupAdapter();

        // A page still held from before is shown again without a request. Otherwise the header is
        // put into its refreshing state, which is how the first page gets fetched.
        if (ListUtils.isEmpty(dataList)) {
            mainPullRefreshView.setHeaderRefreshing();
        } else
            adapter.setItems(dataList, true);
    }

    private void setupAdapter() {
        // Type 2 uses the member row layout; types 0 and 1 share the record layout. dataList may
        // still be null here on first creation.
        adapter = new HolderListAdapter<UserCompanyPayModel.DataBean>(
                getActivity(), pageType == 2 ? R.layout.adapter_company_member_item_layout : R.layout
                .adapter_item_user_records_bonds_layout, dataList) {
            @Override
            public void convert(ItemHolder holder, final UserCompanyPayModel.DataBean item) {
                // Both colours are read for every row: consumption amounts use the first and
                // recharge amounts the second.
                int colorGreen = getResources().getColor(R.color.user_records_item_record_money_color);
                int colorRed = getResources().getColor(R.color.user_records_item_recharge_money_color);

                if (pageType == 0) {
                    TextView payLocation = ((TextView) holder.getView(R.id.pay_location));
                    TextView payMoney = ((TextView) holder.getView(R.id.pay_money));
                    payMoney.setTextColor(colorGreen);

                    // The same two-placeholder format string is filled with course and coach here,
                    // and with member name and phone in the member branch.
                    holder.setText(R.id.pay_way, String.format(getString(R.string
                            .user_records_consume_shop_name), item.getCourse_name(), item
                            .getCoach_name()));

                    payLocation.setVisibility(ListUtils.isEmpty(item.getShop_name()) ? View.GONE :
                            View.VISIBLE);
                    payLocation.setText(item.getShop_name());
                    payMoney.setText(String.format(getString(R.string
                            .user_record_money_format_string), item
                            .getFee()));

                    // add_time holds seconds, which are multiplied by 1000 for Date; for example
                    // 120 becomes 120000 ms. An empty value leaves pay_time unset, and a
                    // non-numeric value throws NumberFormatException from parseLong.
                    if (!ListUtils.isEmpty(item.getAdd_time())) {
                        holder.setText(R.id.pay_time, DateTimeUtil.dateMinuteFormat.format(new Date(Long
                                .parseLong(item.getAdd_time()) * 1000)));
                    }
                    holder.setText(R.id.pay_result, "");

                    holder.getView(R.id.buyer_name).setVisibility(View.VISIBLE);
                    holder.setText(R.id.buyer_name, item.getMember_name());
                } else if (pageType == 1) {
                    TextView payLocation = ((TextView) holder.getView(R.id.pay_location));
                    TextView payMoney = ((TextView) holder.getView(R.id.pay_money));
                    payLocation.setVisibility(View.GONE);
                    holder.getView(R.id.buyer_name).setVisibility(View.GONE);
                    payMoney.setTextColor(colorRed);

                    // Recharge rows show the recharge type as the title and recharge_time exactly
                    // as received, with no epoch conversion.
                    holder.setText(R.id.pay_way, item.getRecharge_type());
                    payLocation.setVisibility(ListUtils.isEmpty(item.getShop_name()) ? View.GONE :
                            View.VISIBLE);
                    payMoney.setText(String.format(getString(R.string
                            .user_record_money_format_string), item
                            .getRecharge_amount()));

                    holder.setText(R.id.pay_time, item.getRecharge_time());
                    holder.setText(R.id.pay_result, "");
                } else {
                    // Member rows show name and phone, show add_time as received, and bind
                    // call_phone to this row's number.
                    holder.setText(R.id.name_and_phone, String.format(getString(R.string
                            .user_records_consume_shop_name), item.getMember_name(), item
                            .getMember_phone()));
                    holder.setText(R.id.pay_time, item.getAdd_time());

                    holder.getView(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPhone(item.getMember_phone());
                        }
                    });
                }
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    /**
     * Shows a confirmation whose message is the number. On confirm it checks CALL_PHONE, then
     * either requests it with request code 1 or starts the ACTION_CALL intent.
     */
    private void callPhone(String phoneNum) {
        PromptDialogFragment.showConfirm(getActivity().getFragmentManager(), new PromptDialogFragment
                .OnPromptClickListener() {
            @Override
            public void onConfirm() {
                // 调用系统呼叫方式
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + phoneNum));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager
                        .PERMISSION_GRANTED) {
                    // 没有权限
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(intent);
                }
            }
        }, "", "" + phoneNum);
    }

    /**
     * Offset 0 with refresh true makes loadData end the header animation, turn load-more back on,
     * and pass true to setItems.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        loadData(true);
    }

    /**
     * 加载更多按钮监听器
     */
    @Override
    public void onLoadMore() {
        // The footer switches to its loading state first. The posted task reads offset from the
        // adapter when it runs, so with 20 rows loaded the next request asks from offset 20.
        loadingView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        nomoreStateView.setVisibility(View.GONE);

        // 延迟150执行
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                offset = adapter.getCount();
                loadData(false);
            }
        }, 150);
    }

    /**
     * Runs first in both callbacks, before the body is examined. On refresh it ends the header
     * animation and re-enables load-more, which an earlier empty page may have turned off. On
     * load-more it only hides the spinner and leaves the footer visible.
     */
    private void finishLoading(boolean refresh) {
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true); // 开启加载更多
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
    }

    private void loadData(final boolean refresh) {
        // For example type 1 at offset 10 gives
        // corporate/recharge?token=…&account_id=…&offset=10&size=10. The token and account id are
        // inserted into the path unencoded.
        requestCall = ServiceGenerator.createService(RestApiService.class).getUserCompanyBounds(
                String.format("corporate/%s?token=%s&account_id=%s&offset=%d&size=%d",
                pageType == 0 ? "pay" : pageType == 1 ? "recharge" : "member", AppPreferences
                        .getInstance().getToken(), accountId, offset, pageSize));
        // Each request replaces requestCall, so onDestroyView cancels only the latest one.
        requestCall.enqueue(new Callback<UserCompanyPayModel>() {

            @Override
            public void onResponse(Call<UserCompanyPayModel> call, Response<UserCompanyPayModel> response) {
                finishLoading(refresh);
                // A non-success response or an empty body only stops the animations, because
                // finishLoading already ran; the list is left untouched.
                if (response.isSuccess() && response.body() != null) {
                    dataList = response.body().getData();
                    // An empty page means there are no more rows: load-more is disabled and the
                    // footer shows the no-more text. Because finishLoading ran first, this also
                    // overrides the re-enable done on a refresh. A non-empty page goes to setItems
                    // with the refresh flag.
                    if (ListUtils.isEmpty(dataList)) {
                        mHeaderGridView.setEnableBottomLoadMore(false);
                        nomoreStateView.setVisibility(View.VISIBLE);
                    } else
                        adapter.setItems(dataList, refresh);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<UserCompanyPayModel> call, Throwable t) {
                // On failure offset is not rolled back; the next load-more recomputes it from the
                // adapter count.
                checkNetwork();
                finishLoading(refresh);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestCall != null) requestCall.cancel();
    }

}

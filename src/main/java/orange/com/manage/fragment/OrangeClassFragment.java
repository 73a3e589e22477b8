/*
 * Shows a grid of private classes of one type, fetched five at a time. A pull-down refresh resets
 * offset to 0, and reaching the bottom calls onLoadMore, which sets offset to the adapter's item
 * count after a 150 ms delay. Both cases go through loadData, whose callbacks pass the page to
 * showData; showData stops the matching indicator and feeds the adapter. The offset, dataList and
 * dataCall fields are shared by these steps. onDestroyView cancels the pending call before the
 * views are unbound.
 */
package orange.com.manage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.private_class.PrivateClassDetailActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.PrivateClassModel;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 私教课Fragment
 */
public class OrangeClassFragment extends BaseFragment implements
        HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {
    /**
     * These four fields are filled by the generated binder during ButterKnife.bind and set to null
     * by ButterKnife.unbind in onDestroyView, so they are usable only between those two calls.
     */
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.loading_states)
    View mProgressBar;//加载中提示
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainRefreshView;//上下拉刷新
    @Bind(R.id.noData)
    TextView noData;//无数据提示

    private View footerView;//加载更多布局
    private View loadingStateView;//底部加载提示
    private View noMoreStateView;
    /**
     * Start index of the next request: 0 after a header refresh, or the adapter's item count for
     * load-more.
     */
    private int offset = 0;
    /**
     * Class type sent with each request; it stays 2 unless the saved state or the arguments carry
     * type_id.
     */
    private int typeId = 2;
    private List<PrivateClassModel.DataBean> dataList = null;//数据源
    /**
     * Holds the most recent request so onDestroyView can cancel it.
     */
    private Call<PrivateClassModel> dataCall;
    private HolderListAdapter<PrivateClassModel.DataBean> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_class_no_sort_layout, null, false);
        ButterKnife.bind(this, view);
        // Saved state takes precedence; the arguments are read when it holds no type_id.
        if (savedInstanceState == null || !savedInstanceState.containsKey("type_id"))
            savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            // The fallback of 2 matches the field's initial value, so a bundle without the key
            // leaves typeId as it was.
            typeId = savedInstanceState.getInt("type_id", 2);
        }
        initViews();
        return view;
    }


    private void initViews() {
        noData.setVisibility(View.GONE);
        // The footer holds two hints, loading and no-more, which onLoadMore and showData switch on
        // and off.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout, null);
        loadingStateView = footerView.findViewById(R.id.loading_state);
        noMoreStateView = footerView.findViewById(R.id.nomore_state);

        //进入页面时的加载提示
        mProgressBar.setVisibility(View.VISIBLE);
        //上拉加载提示控件隐藏
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        //加载提示隐藏
        footerView.setVisibility(View.INVISIBLE);
        //开启底部加载手势
        mHeaderGridView.setEnableBottomLoadMore(true);
        //设置上下拉刷新监听
        mainRefreshView.setOnHeaderRefreshListener(this);
        //禁用上拉加载更多
        mainRefreshView.setEnablePullLoadMoreDataStatus(false);
        //设置底部加载监听
        mHeaderGridView.setLoadMoreListener(this);
        //添加底部加载布局到GridView
        mHeaderGridView.addFooterView(footerView);
        //开启底部加载手势
        mHeaderGridView.setEnableBottomLoadMore(true);
        //初始化适配器
        initAdapter();
        // dataList is a field, so when only the view is rebuilt the pages loaded so far are shown
        // again without a new request.
        if (!ListUtils.isEmpty(dataList))
            adapter.setItems(dataList, true);
        else//手动刷新
            mainRefreshView.setHeaderRefreshing();
    }


    @SuppressWarnings("ConstantConditions")
    private void initAdapter() {
        // Builds the grid adapter over dataList, which is null when the fragment is first created
        // and holds the earlier pages when only the view is rebuilt; convert fills one row per
        // item.
        adapter = new HolderListAdapter<PrivateClassModel.DataBean>(getActivity(), R.layout.adapter_private_class_item, dataList) {
            @Override
            public void convert(ItemHolder holder, final PrivateClassModel.DataBean item) {
                ImageView iv = holder.getView(R.id.class_photo);
                ImageUtils.displayProfileImage(item.getImage(), iv);
                holder.setText(R.id.class_title, item.getCourse_name());
                holder.setText(R.id.class_describe, item.getIntroduction());
                //显示最低价
                if (!ListUtils.isEmpty(item.getMin_price()) && item.getMin_price() != null) {
                    // The pattern "#" prints no decimals and rounds half-even, so a min price of
                    // "199.5" shows as 200 and "12.5" shows as 12; a non-numeric string makes
                    // parseDouble throw.
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    double price = Double.parseDouble(item.getMin_price());
                    holder.setText(R.id.pclass_item_tv_money, decimalFormat.format(price));
                }

                //显示标签
                List<String> tag = item.getTags();
                TextView tv_tag1 = holder.getView(R.id.tv_tag1);
                TextView tv_tag2 = holder.getView(R.id.tv_tag2);
                TextView tv_tag3 = holder.getView(R.id.tv_tag3);
                // Only lists of one to three tags fill the tag views, in order; an empty list, or
                // a list of four or more, sets no tag text.
                if (!ListUtils.isEmpty(tag)) {
                    int tagSize = tag.size();
                    switch (tagSize) {
                        case 1:
                            tv_tag1.setText(tag.get(0));
                            break;
                        case 2:
                            tv_tag1.setText(tag.get(0));
                            tv_tag2.setText(tag.get(1));
                            break;
                        case 3:
                            tv_tag1.setText(tag.get(0));
                            tv_tag2.setText(tag.get(1));
                            tv_tag3.setText(tag.get(2));
                            break;
                    }
                }

                //课程下架
                LinearLayout rl = holder.getView(R.id.item_convert_view);
                ImageView timeOutIV = holder.getView(R.id.timeOutIv);
                // Calling equals on the literal copes with a null markdown value, which takes the
                // else branch like every value other than "false".
                if ("false".equals(item.getMarkdown())) {
                    timeOutIV.setVisibility(View.VISIBLE);
                    rl.setAlpha(0.8f);
                } else
                    timeOutIV.setVisibility(View.GONE);

                // Tapping the whole row opens the detail screen with the course id and markdown
                // value as extras; context comes from HolderListAdapter.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PrivateClassDetailActivity.class);
                        intent.putExtra("course_id", item.getCourse_id());
                        intent.putExtra("markDown", item.getMarkdown());
                        context.startActivity(intent);
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
    }

    @SuppressWarnings("ConstantConditions")
    private void loadData(final boolean refresh) {
        // Asks for five items from offset for the current typeId; the refresh flag goes on to
        // showData to pick which indicator to stop.
        dataCall = ServiceGenerator.createService(RestApiService.class)
                .getPrivateClassList(typeId, offset, 5);
        dataCall.enqueue(new Callback<PrivateClassModel>() {
            @Override
            public void onResponse(Call<PrivateClassModel> call, Response<PrivateClassModel> response) {
                mProgressBar.setVisibility(View.GONE);
                // An HTTP error or an empty body is shown like a failed request.
                if (!response.isSuccess() || response.body() == null) {
                    showData(null, refresh);
                    return;
                }
                dataList = response.body().getData();
                showData(dataList, refresh);
                // dataList keeps every page shown, so a rebuilt view shows them all again.
                dataList = adapter.getItems();
            }

            @Override
            public void onFailure(Call<PrivateClassModel> call, Throwable t) {
                // The call cancelled when the view went away reports here; its views are gone.
                if (call.isCanceled()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showToastRes(R.string.no_network_toast);
                showData(null, refresh);
            }
        });
    }

    /**
     * Stops the indicator of the finished request: the header spinner for a refresh, the footer
     * loading hint for load-more.
     */
    private void showData(List<PrivateClassModel.DataBean> data, boolean refresh) {
        if (refresh)
            mainRefreshView.onHeaderRefreshComplete();
        else
            loadingStateView.setVisibility(View.GONE);

       /** 目前显示没有更多数据的条件是：
         * data为null，也就是网络异常
         * data为空，列表没有数据
         */
        if (ListUtils.isEmpty(data) || data == null) {
            // Null or empty data leaves the adapter untouched, so a failed refresh keeps the items
            // already shown.
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);

        } else {
            // Pages with data go to the adapter together with the refresh flag; refresh requests
            // come from onHeaderRefresh, which resets offset to 0 first.
            adapter.setItems(data, refresh);
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView refreshView) {
        // Resetting offset makes the request fetch the first page again.
        offset = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        //显示加载提示
        footerView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        //延时0.15秒点击加载更多，显示加载提示
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offset is read when the delayed task runs: with 10 items shown, the next request
                // asks for five items starting at index 10.
                offset = adapter.getCount();
                loadData(false);
            }
        }, 150);

    }


    @Override
    public void onDestroyView() {
        // Cancelling before unbind makes a pending callback end in onFailure, which returns on
        // isCanceled before it can touch the views that unbind sets to null.
        if (dataCall != null)
            dataCall.cancel();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}

/*
 * Shows a shop's private classes in a grid, with pull-to-refresh at the top and paged loading at
 * the bottom. onViewCreated reads the shop id, and setupViews then wires the footer row, listeners
 * and adapter and either redraws the cached list or starts the first request. loadClassList asks
 * the service for five items from offset, and its callback passes the result to showClassList,
 * which stops the active indicator and hands the items to the adapter. A header pull resets offset
 * to zero, while a bottom load sets it to the adapter's row count.
 */
package orange.com.manage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class Fragment_Class_private extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener,PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainRefreshView;
    @Bind(R.id.loading_states)
    View mProgressBar;

    @Bind(R.id.noData)
    TextView noData;

    /**
     * Shop whose classes are requested; stays null when neither saved state nor the arguments
     * carry "shop_id".
     */
    private String shopId;

    /**
     * Created in setupAdapter, which setupViews runs before any request, so every callback finds
     * it set.
     */
    private HolderListAdapter<PrivateClassModel.DataBean> adapter ;

    /**
     * Position of the first item to request: 0 on a header refresh, otherwise the number of rows
     * already in the adapter.
     */
    private int offset = 0;
    private int pageNumber = 0;

    /**
     * Items from the most recent successful response, kept on the fragment so setupViews can
     * redraw them when the view is recreated.
     */
    private List<PrivateClassModel.DataBean> classList = null;
    /**
     * The most recent request, kept so onDestroyView can cancel it.
     */
    private Call<PrivateClassModel> classCall;


    /**
     * Footer row added to the grid, holding the loading and no-more indicators found below.
     */
    private View loadMoreView;
    private View loadingStateView;
    private View noMoreStateView;

    public Fragment_Class_private() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_private_class_no_sort_layout, null, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state holding the shop id takes precedence over the arguments.
        final Bundle bundle = savedInstanceState != null && savedInstanceState.containsKey("shop_id") ? savedInstanceState : getArguments();
        if (bundle != null) {
            shopId = bundle.getString("shop_id");
        }
        setupViews();
    }

    private void setupViews() {
        noData.setVisibility(View.GONE);
        // Inflated without a parent because the grid takes it as a footer further down.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout,null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);

        // Until the first response only the centre progress view shows; the footer is INVISIBLE
        // rather than GONE, so it still takes up its space.
        mProgressBar.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainRefreshView.setOnHeaderRefreshListener(this);
        mainRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        setupAdapter();
        // A non-empty cache means the view was recreated, so the rows are redrawn with no network
        // call; an empty or null cache starts the first page request.
        if(!ListUtils.isEmpty(classList)){
            adapter.setItems(classList,true);
        }else{
            loadClassList(true);
        }
    }

    private void setupAdapter() {
        adapter = new HolderListAdapter<PrivateClassModel.DataBean>(getActivity(),R.layout.adapter_private_class_item,classList) {

            @Override
            public void convert(ItemHolder holder, final PrivateClassModel.DataBean item) {
                ImageView photoImg = holder.getView(R.id.class_photo);
                ImageUtils.displayProfileImage(item.getImage(),photoImg);
                holder.setText(R.id.class_title,item.getCourse_name());

                List<String> tagList =  item.getTags();
                TextView tv_tag1 = holder.getView(R.id.tv_tag1);
                TextView tv_tag2 = holder.getView(R.id.tv_tag2);
                TextView tv_tag3 = holder.getView(R.id.tv_tag3);
                // Up to the first three tags are written. An empty or null list leaves the tag
                // views as they are.
                if(!ListUtils.isEmpty(tagList)){
                    switch (tagList.size()){
                        case 1:
                            tv_tag1.setText(tagList.get(0));
                            break;
                        case 2:
                            tv_tag1.setText(tagList.get(0));
                            tv_tag2.setText(tagList.get(1));
                            break;
                        case 3:
                        default:
                            tv_tag1.setText(tagList.get(0));
                            tv_tag2.setText(tagList.get(1));
                            tv_tag3.setText(tagList.get(2));
                            break;
                    }
                }
                holder.setText(R.id.class_describe,item.getIntroduction());
                // The price string is parsed as a double and truncated toward zero, so "99.9"
                // shows as 99; a non-numeric string throws NumberFormatException while the row is
                // bound.
                holder.setText(R.id.pclass_item_tv_money,""+(int)Double.parseDouble(item.getMin_price()));
                // The listener is set again on every bind, so a reused row opens the detail screen
                // for the item it shows now, passing that item's course id.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,PrivateClassDetailActivity.class);
                        intent.putExtra("course_id",item.getCourse_id());
                        context.startActivity(intent);
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
    }


    /**
     * 获取课程列表
     *
     * @param refresh 是否是第一页
     */
    private void loadClassList(final boolean refresh) {
        final RestApiService apiService = ServiceGenerator.createService(RestApiService.class);
        // Five items per page, starting at offset; the call is stored before enqueue so
        // onDestroyView can cancel it.
        classCall = apiService.getShopPrivateClassList(shopId, offset, 5);
        classCall.enqueue(new Callback<PrivateClassModel>() {
            @Override
            public void onResponse(Call<PrivateClassModel> call, Response<PrivateClassModel> response) {
                // An unsuccessful response or one with no body only hides the progress view;
                // showClassList is not called for it.
                mProgressBar.setVisibility(View.GONE);
                if (response.isSuccess() && response.body() != null) {
                    classList = response.body().getData();
                    showClassList(classList, refresh);
                }
            }

            @Override
            public void onFailure(Call<PrivateClassModel> call, Throwable t) {
                // The only cancel in this class is in onDestroyView, after which the bound views
                // are unbound, so a cancelled call returns before touching them.
                if (call.isCanceled()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showToastRes(R.string.no_network_toast);
                // Passing null sends showClassList down its empty path, which shows the no-more
                // footer.
                showClassList(null, refresh);
            }
        });
    }

    /**
     * Ends the header refresh for a first-page load or hides the footer spinner for a later page,
     * then shows the no-more state for an empty or null list or passes the items to setItems with
     * the refresh flag.
     */
    private void  showClassList(List<PrivateClassModel.DataBean> list, boolean refresh){
        if (refresh) {
            mainRefreshView.onHeaderRefreshComplete();
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        if (ListUtils.isEmpty(list)) {
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(list, refresh);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Offset 0 asks for the first page again.
        offset = 0;
        loadClassList(true);
    }

    @Override
    public void onLoadMore() {
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);

        // The offset is read 150 ms later, once the footer shows its loading row; with ten rows in
        // the adapter the next request starts at offset 10.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                offset = adapter.getCount();
                loadClassList(false);
            }
        }, 150);
    }

    @Override
    public void onDestroyView() {
        // Cancelling before unbinding lets onFailure see isCanceled and return before it uses any
        // view.
        if (classCall != null) {
            classCall.cancel();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

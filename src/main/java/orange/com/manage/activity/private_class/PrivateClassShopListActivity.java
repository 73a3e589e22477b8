/*
 * Shows a paged grid of private classes, with a horizontal strip of class types above it that
 * filters the grid. initView wires the pull-to-refresh header, the load-more footer and both
 * adapters, then sends two requests: the type list for sortAdapter and the first class page. Type
 * taps, the all button, header refresh and load-more all funnel into loadClassList, which cancels
 * any earlier class request and hands results to showClassList. pageOffset and selectedTypeId are
 * shared by these entry points and decide which offset and type the next request asks for.
 */
package orange.com.manage.activity.private_class;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.text.DecimalFormat;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.Class_RecyleAdapter;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.ClassTypeModel;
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
 * 商城
 */

public class PrivateClassShopListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainRefreshView;
    @Bind(R.id.loading_states)
    View mProgressBar;
    @Bind(R.id.noData)
    TextView noData;
    @Bind(R.id.all_btn)
    TextView allBtn;
    @Bind(R.id.sort_recyclerView)
    RecyclerView sortRecyclerView;
    /**
     * footerView is the load-more footer; loadingStateView shows while a further page loads and
     * noMoreView once an empty page comes back.
     */
    private View footerView, loadingStateView, noMoreView;
    /**
     * Offset sent as the start of the next class page. It is reset to 0 on refresh or a filter
     * change, and set to the adapter's item count just before a load-more request.
     */
    private int pageOffset = 0;
    /**
     * Holds 0 while the all button is selected; otherwise it holds the type id parsed from the
     * tapped sort item.
     */
    private int selectedTypeId = 0;//默认全部课程
    private int selectedIndex = 0;
    /**
     * Holds only the latest page returned by the server; the items the grid shows live in
     * classAdapter.
     */
    private List<PrivateClassModel.DataBean> classList = null;
    private List<ClassTypeModel.DataBean> sortList;
    private Context context = this;
    /**
     * Current class request, kept so that a newer load or onDestroy can cancel it.
     */
    private Call<PrivateClassModel> privateClassCall;
    /**
     * Type-list request, kept only so onDestroy can cancel it.
     */
    private Call<ClassTypeModel> sortCall;
    private Class_RecyleAdapter sortAdapter;
    private HolderListAdapter<PrivateClassModel.DataBean> classAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }


    @Override
    protected void initView() {
        setTitle("商城");
        noData.setVisibility(View.GONE);
        // Inflated with a null parent because it is attached to the grid later through
        // addFooterView.
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = footerView.findViewById(R.id.loading_state);
        noMoreView = footerView.findViewById(R.id.nomore_state);


        // The full-screen progress view stays until the first class response. The footer is
        // INVISIBLE rather than GONE, so it keeps its space until onLoadMore shows it.
        mProgressBar.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sortRecyclerView.setLayoutManager(manager);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading on the refresh container is off; paging comes from the grid's own bottom
        // load-more callback, onLoadMore.
        mainRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        // Only the request is sent here. Retrofit delivers its callback on the main thread after
        // initView returns, by which time initClassAdapter, called next, has created the
        // sortAdapter that the callback fills.
        loadSortTypes();
        initClassAdapter();
        // Reuses a page already held in classList if there is one; otherwise requests the first
        // page for selectedTypeId as a refresh.
        if (!ListUtils.isEmpty(classList)) {
            classAdapter.setItems(classList, true);
        } else {
            loadClassList(selectedTypeId, true);
        }
        allBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the all button and passes -1, a position no item has, to the type
                // strip, the reverse of what a type tap does.
                allBtn.setTextColor(getResources().getColor(R.color.title_color));
                selectedTypeId = 0;
                pageOffset = 0;
                sortAdapter.setSelectedPosition(-1);
                sortAdapter.notifyDataSetChanged();
                // Clearing first empties the grid while the first page for all types loads.
                classAdapter.clear();
                mHeaderGridView.setEnableBottomLoadMore(true);
                loadClassList(selectedTypeId, true);
            }
        });
    }

    @Override
    protected void initData() {

    }


    //加载课程分类
    private void loadSortTypes() {
        sortCall = ServiceGenerator.createService(RestApiService.class).getClassSortInfo();
        sortCall.enqueue(new Callback<ClassTypeModel>() {
            @Override
            public void onResponse(Call<ClassTypeModel> call, Response<ClassTypeModel> response) {
                // An unsuccessful response or empty body leaves the type strip as it was; only a
                // transport failure reaches checkNetwork.
                if (response.isSuccess() && response.body() != null) {
                    sortList = response.body().getData();
                    sortAdapter.setItems(sortList, false);
                }
            }

            @Override
            public void onFailure(Call<ClassTypeModel> call, Throwable t) {
                checkNetwork();
            }
        });
    }

    private void initClassAdapter() {
        // convert fills one grid row from a class bean and makes the row open that class's detail
        // page.
        classAdapter = new HolderListAdapter<PrivateClassModel.DataBean>(context, R.layout.adapter_private_class_item, classList) {
            @Override
            public void convert(ItemHolder holder, final PrivateClassModel.DataBean bean) {
                ImageView photo = holder.getView(R.id.class_photo);
                ImageUtils.displayProfileImage(bean.getImage(), photo);
                holder.setText(R.id.class_title, bean.getCourse_name());
                final List<String> tags = bean.getTags();
                TextView tv_tag1, tv_tag2, tv_tag3;
                tv_tag1 = holder.getView(R.id.tv_tag1);
                tv_tag2 = holder.getView(R.id.tv_tag2);
                tv_tag3 = holder.getView(R.id.tv_tag3);
                // Only lists of one to three tags are written. Empty lists and lists of four or
                // more leave all three tag views empty.
                tv_tag1.setText("");
                tv_tag2.setText("");
                tv_tag3.setText("");
                if (!ListUtils.isEmpty(tags)) {
                    switch (tags.size()) {
                        case 1:
                            tv_tag1.setText(tags.get(0));
                            break;
                        case 2:
                            tv_tag1.setText(tags.get(0));
                            tv_tag2.setText(tags.get(1));
                            break;
                        case 3:
                            tv_tag1.setText(tags.get(0));
                            tv_tag2.setText(tags.get(1));
                            tv_tag3.setText(tags.get(2));
                            break;
                    }
                }
                LinearLayout layout = holder.getView(R.id.item_convert_view);
                final ImageView timeOutIv = holder.getView(R.id.timeOutIv);
                // A markdown value of exactly "false" shows timeOutIv and dims the row to 60%
                // opacity. Any other value, including null, hides the icon and restores full opacity.
                if ("false".equals(bean.getMarkdown())) {
                    timeOutIv.setVisibility(View.VISIBLE);
                    layout.setAlpha(0.6f);
                } else {
                    timeOutIv.setVisibility(View.GONE);
                    layout.setAlpha(1f);
                }
                holder.setText(R.id.class_describe, bean.getIntroduction());
                // The price is shown only when min_price is not blank. DecimalFormat("#") rounds
                // to a whole number with no decimal point, so "120.00" shows as "120" and "99.5"
                // as "100".
                if (!ListUtils.isBlank(bean.getMin_price()) && bean.getMin_price() != null) {
                    double money = Double.parseDouble(bean.getMin_price());
                    DecimalFormat format = new DecimalFormat("#");
                    String sMoney = format.format(money);
                    holder.setText(R.id.pclass_item_tv_money, sMoney);
                }
                // The listener is set again on every bind, so a reused row opens its current bean.
                // It passes course_id and the raw markdown value to PrivateClassDetailActivity.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PrivateClassDetailActivity.class);
                        intent.putExtra("course_id", bean.getCourse_id());
                        intent.putExtra("markDown", bean.getMarkdown());
                        context.startActivity(intent);
                    }
                });
            }
        };
        // Built after the class adapter; reports taps in the type strip to sortClickListener.
        sortAdapter = new Class_RecyleAdapter(context, sortClickListener);
        sortRecyclerView.setAdapter(sortAdapter);
        mHeaderGridView.setAdapter(classAdapter);
    }

    /**
     * Selecting a type dims the all button, highlights the tapped position and reloads the grid
     * from offset 0 for that type.
     */
    private Class_RecyleAdapter.ItemClickListener sortClickListener = new Class_RecyleAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, ClassTypeModel.DataBean bean) {
            allBtn.setTextColor(getResources().getColor(R.color.white_60));
            // type_id arrives as a string, such as "3", and is parsed to the int that the request
            // takes.
            selectedTypeId = Integer.parseInt(bean.getType_id());
            sortAdapter.setSelectedPosition(position);
            sortAdapter.notifyDataSetChanged();
            pageOffset = 0;
            classAdapter.clear();
            loadClassList(selectedTypeId, true);
        }
    };

    /**
     * Requests five classes for typeId starting at pageOffset. isRefresh is carried into
     * showClassList, where it picks which loading indicator to end and is passed on to setItems.
     */
    private void loadClassList(int typeId, final boolean isRefresh) {
        // Cancelling the earlier call keeps a slow response for an old type or offset from landing
        // after a newer one.
        if (privateClassCall != null) {
            privateClassCall.cancel();
        }
        // Page size is fixed at 5, and onLoadMore sets pageOffset to the adapter count. For
        // example, after two full pages the next request asks for offset 10.
        privateClassCall = ServiceGenerator.createService(RestApiService.class).getPrivateClassList(typeId, pageOffset, 5);
        privateClassCall.enqueue(new Callback<PrivateClassModel>() {
            @Override
            public void onResponse(Call<PrivateClassModel> call, Response<PrivateClassModel> response) {
                // The progress view is hidden on any response. An unsuccessful response then
                // leaves the grid unchanged.
                mProgressBar.setVisibility(View.GONE);
                if (response.isSuccess() && response.body() != null) {
                    classList = response.body().getData();
                    showClassList(classList, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<PrivateClassModel> call, Throwable t) {
                // An earlier, replaced request was cancelled and reports here; it is ignored.
                if (call.isCanceled()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showToastRes(R.string.no_network_toast);
                // Passing null sends the failure down the empty-page path, so the footer shows its
                // no-more state.
                showClassList(null, isRefresh);
            }
        });
    }


    /**
     * Ends the header refresh or the footer's loading state, whichever applies. It then shows the
     * no-more state for a page ListUtils reports as empty, or hands the page to the adapter.
     */
    private void showClassList(List<PrivateClassModel.DataBean> list, boolean isRefresh) {
        if (isRefresh) {
            mainRefreshView.onHeaderRefreshComplete();
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(list)) {
            noMoreView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            classAdapter.setItems(list, isRefresh);
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down refresh restarts from offset 0 for the current type.
        pageOffset = 0;
        loadClassList(selectedTypeId, true);
    }

    @Override
    public void onLoadMore() {
        // Shows the footer in its loading state, then posts the request to the grid's message
        // queue 150 ms later.
        footerView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreView.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset is read when the delayed task runs, so it equals the item count at
                // that moment, for example 5 after one full page.
                pageOffset = classAdapter.getCount();
                loadClassList(selectedTypeId, false);
            }
        }, 150L);
    }

    @Override
    protected void onDestroy() {
        // Both pending calls are cancelled; the class call's failure callback returns early for a
        // cancelled call.
        super.onDestroy();
        if (sortCall != null) {
            sortCall.cancel();
        }
        if (privateClassCall != null) {
            privateClassCall.cancel();
        }
    }
}

/*
 * Shows a paged grid of private classes, with a horizontal strip of class types that acts as a
 * filter. setupViews wires the listeners, fetches the types, builds both adapters, and then either
 * reuses classList or requests the first page. Pull-down refresh, the all button and a tap on a
 * type each reset pageOffset to 0 and reload. Scrolling to the bottom requests the next page at an
 * offset equal to the number of items shown. Every page request goes through loadPrivateClasses,
 * whose callbacks update classList and pass the page to showClasses; onDestroyView removes the
 * pending load-more task and cancels both calls.
 */
package orange.com.manage.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.private_class.PrivateClassDetailActivity;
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

public class MainShopFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener{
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
     * Footer added to the grid; loadingState and noMoreState inside it switch between the spinner
     * and the end-of-list message.
     */
    private View loadMoreView;
    private View loadingState, noMoreState;
    /**
     * Each new load replaces this reference, so onDestroyView can cancel only the most recent page
     * request.
     */
    private Call<PrivateClassModel> classCall;
    private Call<ClassTypeModel> sortCall;
    /**
     * Kept so onDestroyView can remove the delayed task if it has not run yet.
     */
    private Runnable loadMoreRunnable;
    /**
     * Offset sent with each page request: 0 for the first page, otherwise the number of items
     * already in the grid.
     */
    private int pageOffset = 0;
    private HolderListAdapter<PrivateClassModel.DataBean> classAdapter;

    private Class_RecyleAdapter sortAdapter;

    private List<ClassTypeModel.DataBean> sortTypes;

    /**
     * selectedTypeId is the type sent with every page request; it is 0 at start and after the all
     * button is pressed.
     */
    private int selectedTypeId = 0, sortIndex = 0;

    /**
     * Holds the pages loaded since the last refresh or filter change. setupViews
     * reuses it to skip the first request when the view is recreated on the same fragment
     * instance.
     */
    private List<PrivateClassModel.DataBean> classList = null;

    public static MainShopFragment newInstance() {
        return new MainShopFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_shop_layout, container,
                false);
        // Fills the @Bind fields from the inflated view; setupViews relies on them, which is why
        // it runs later from onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * 数据初始化
     */
    private void setupViews() {
        noData.setVisibility(View.GONE);
        // Inflated with no parent because addFooterView attaches it to the grid.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout, null);
        loadingState = loadMoreView.findViewById(R.id.loading_state);
        noMoreState = loadMoreView.findViewById(R.id.nomore_state);
        mProgressBar.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        // INVISIBLE keeps the footer's space in the grid but hides it until onLoadMore first shows
        // it.
        loadMoreView.setVisibility(View.INVISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal, so the type strip scrolls sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sortRecyclerView.setLayoutManager(linearLayoutManager);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainRefreshView.setOnHeaderRefreshListener(this);
        // Turns off the container's own pull-up loading; paging comes only from the grid's bottom
        // load-more listener.
        mainRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);

        // Safe to start before setupAdapters: Retrofit delivers the callback later on the main
        // thread, so sortAdapter exists by the time it is used.
        loadClassSortInfo();
        setupAdapters();

        // When the view is recreated on the same instance, classList still holds the earlier pages
        // and is shown without a new request.
        if (!ListUtils.isEmpty(classList)) {
            classAdapter.setItems(classList, true);
        } else {
            loadPrivateClasses(selectedTypeId, true);
        }

        /**
         * 全部点击事件
         */
        allBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultLoading();
                // Highlights the all button; a tap on a type sets it back to the dimmed colour.
                allBtn.setTextColor(getResources().getColor(R.color.title_color));
                selectedTypeId = 0;
                pageOffset = 0;
                // -1 clears the highlighted type in the strip.
                sortAdapter.setSelectedPosition(-1);
                sortAdapter.notifyDataSetChanged();
                // Cleared before the request, so old results do not stay on screen under the new
                // filter while it loads.
                classAdapter.clear();
                mHeaderGridView.setEnableBottomLoadMore(true);
                loadPrivateClasses(selectedTypeId, true);
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts at the first page; the true flag makes the response replace classList and end
        // the header animation.
        pageOffset = 0;
        loadPrivateClasses(selectedTypeId, true);
    }

    @Override
    public void onLoadMore() {
        loadMoreView.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);
        // The request runs 80 ms after the footer spinner is shown; the task is stored so
        // onDestroyView can remove it.
        mHeaderGridView.postDelayed(loadMoreRunnable = new Runnable() {
            @Override
            public void run() {
                // The offset equals the items already displayed. After two full pages of 5 it is
                // 10, so the server is asked for items from 10 on.
                pageOffset = classAdapter.getCount();
                loadPrivateClasses(selectedTypeId, false);
            }
        }, 80);
    }

    /**
     * 加载课程分类信息
     */
    private void loadClassSortInfo() {
        sortCall = ServiceGenerator.createService(RestApiService.class).getClassSortInfo();
        sortCall.enqueue(new Callback<ClassTypeModel>() {
            @Override
            public void onResponse(Call<ClassTypeModel> call, Response<ClassTypeModel> response) {
                // Non-success responses and null bodies are ignored, and the strip keeps its
                // current contents.
                if (response.isSuccess()) {
                    if (response.body() != null) {
                        sortTypes = response.body().getData();
                        sortAdapter.setItems(sortTypes, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ClassTypeModel> call, Throwable t) {
                checkNetwork();
            }
        });
    }

    /**
     * Applies a tapped type as the filter: it dims the all button, highlights the tapped position,
     * clears the grid and loads page 0 of that type.
     */
    private Class_RecyleAdapter.ItemClickListener sortClickListener = new Class_RecyleAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, ClassTypeModel.DataBean dataBean) {
            showDefaultLoading();
            allBtn.setTextColor(getResources().getColor(R.color.white_60));
            // type_id must be a decimal integer string; otherwise parseInt throws
            // NumberFormatException before the reload starts.
            selectedTypeId = Integer.parseInt(dataBean.getType_id());
            sortAdapter.setSelectedPosition(position);
            sortAdapter.notifyDataSetChanged();
            pageOffset = 0;
            classAdapter.clear();
            loadPrivateClasses(selectedTypeId, true);
        }
    };

    private void setupAdapters() {
        // Built on classList, which is null on first creation and holds the stored pages when the
        // view is recreated.
        classAdapter = new HolderListAdapter<PrivateClassModel.DataBean>(getActivity(), R.layout.adapter_private_class_item,
                classList) {
            @Override
            public void convert(ItemHolder holder, final PrivateClassModel.DataBean item) {
                ImageView photo = holder.getView(R.id.class_photo);
                ImageUtils.displayShareImage(item.getImage(), photo);
                holder.setText(R.id.class_title, item.getCourse_name());
                List<String> tags = item.getTags();
                TextView tv_tag1 = holder.getView(R.id.tv_tag1);
                TextView tv_tag2 = holder.getView(R.id.tv_tag2);
                TextView tv_tag3 = holder.getView(R.id.tv_tag3);
                // A size of 1 to 3 fills that many tag views in order; any other size sets no tag
                // text.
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
                LinearLayout linearLayout = holder.getView(R.id.item_convert_view);
                ImageView timeOutIv = holder.getView(R.id.timeOutIv);
                // A markdown value of exactly "false" shows the time-out icon and draws the row at
                // 60% opacity.
                if ("false".equals(item.getMarkdown())) {
                    timeOutIv.setVisibility(View.VISIBLE);
                    linearLayout.setAlpha(0.6f);
                } else {
                    timeOutIv.setVisibility(View.GONE);
                }
                holder.setText(R.id.class_describe, item.getIntroduction());
                // A non-blank min_price must parse as a number, or parseDouble throws.
                if (!ListUtils.isBlank(item.getMin_price()) && item.getMin_price() != null) {
                    double money = Double.parseDouble(item.getMin_price());
                    // "#" drops the fraction and rounds half to even, so "128.00" shows 128,
                    // "99.5" shows 100 and "98.5" shows 98.
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    holder.setText(R.id.pclass_item_tv_money, decimalFormat.format(money));
                }
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the course id and the raw markdown string
                        // under the keys "course_id" and "markDown".
                        Intent intent = new Intent(context, PrivateClassDetailActivity.class);
                        intent.putExtra("course_id", item.getCourse_id());
                        intent.putExtra("markDown", item.getMarkdown());
                        context.startActivity(intent);
                    }
                });
            }
        };

        sortAdapter = new Class_RecyleAdapter(getActivity(), sortClickListener);
        sortRecyclerView.setAdapter(sortAdapter);
        mHeaderGridView.setAdapter(classAdapter);
    }

    /**
     * 根据分类获取课程信息
     */
    private void loadPrivateClasses(int classType, final boolean isFirstIn) {
        // The page size is 5 and the offset is read from pageOffset, so callers must set
        // pageOffset before calling.
        classCall = ServiceGenerator.createService(RestApiService.class).getPrivateClassList(classType, pageOffset,
                5);
        classCall.enqueue(new Callback<PrivateClassModel>() {
            @Override
            public void onResponse(Call<PrivateClassModel> call, Response<PrivateClassModel> response) {
                // Any response hides the initial progress view, whichever kind of load it belongs
                // to.
                mProgressBar.setVisibility(View.GONE);
                hideLoading();
                if (response.isSuccess()) {
                    if (response.body() != null) {
                        List<PrivateClassModel.DataBean> page = response.body().getData();
                        // A first-page load, or any load while nothing is stored yet, replaces
                        // classList with this page, which may be null if the body has no data.
                        if (isFirstIn || classList == null) {
                            classList = page;
                        } else if (!ListUtils.isEmpty(page)) {
                            // Extends classList by building a new list of the old items followed
                            // by the page; an empty page leaves classList unchanged.
                            List<PrivateClassModel.DataBean> loaded = new ArrayList<PrivateClassModel.DataBean>(classList);
                            loaded.addAll(page);
                            classList = loaded;
                        }
                        // showClasses receives only the new page, and isFirstIn decides whether it
                        // replaces or extends the grid.
                        showClasses(page, isFirstIn);
                    }
                }
            }

            @Override
            public void onFailure(Call<PrivateClassModel> call, Throwable t) {
                // After onDestroyView, ButterKnife has nulled the views, and a cancelled Retrofit
                // call reports through onFailure; this check stops that callback from touching
                // them.
                if (mProgressBar == null) {
                    return;
                }
                hideLoading();
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showToastRes(R.string.no_network_toast);
                // Passing null makes showClasses end the refresh or the spinner and show the
                // no-more footer.
                showClasses(null, isFirstIn);
            }
        });
    }

    private void showClasses(List<PrivateClassModel.DataBean> dataList, boolean isFromRefresh) {
        // Refresh and first-page loads end the header animation; load-more hides the footer
        // spinner instead.
        if (isFromRefresh) {
            mainRefreshView.onHeaderRefreshComplete();
        } else {
            loadingState.setVisibility(View.GONE);
        }

        // An empty or null page shows "no more" in the footer and keeps the items already
        // displayed.
        if (!ListUtils.isEmpty(dataList)) {
            classAdapter.setItems(dataList, isFromRefresh);
        } else {
            noMoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before unbind, which sets mHeaderGridView to null.
        if (loadMoreRunnable != null) {
            mHeaderGridView.removeCallbacks(loadMoreRunnable);
        }
        ButterKnife.unbind(this);
        // A cancelled call reports onFailure, which returns early because of the null check in
        // loadPrivateClasses.
        if (sortCall != null) {
            sortCall.cancel();
        }
        if (classCall != null) {
            classCall.cancel();
        }
    }


}

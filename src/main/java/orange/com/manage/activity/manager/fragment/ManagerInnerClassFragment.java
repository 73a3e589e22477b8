/*
 * Shows a horizontal strip of term tabs above a grid of training classes, each row offering a
 * sign-up button and a link to the list of registered people. Tab 0 is an "all" placeholder
 * inserted locally at the front of the fetched term list. Selecting tab 0 shows dataAdapter, which
 * is filled from a paged class request with pull-to-refresh and bottom load-more. Any other tab
 * shows termAdapter, filled from the term list already held in dataList, with paging turned off.
 * selectedTermIndex, loadOffset and dataList are shared by the click handlers, the request
 * callbacks and the refresh listeners. A successful return from the sign-up screen resets
 * everything to tab 0 and reloads both lists.
 */
package orange.com.manage.activity.manager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.activity.school.InnerClassApplyActivity;
import orange.com.manage.activity.school.RegisterNumberListActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.model.SchoolTrainModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerInnerClassFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.sort_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.single_row_grid) HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view) PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text) TextView emptyText;
    @Bind(R.id.empty_container) LinearLayout emptyContainer;

    /**
     * Backs the grid when a tab other than 0 is selected; it holds the term entries of the
     * matching dataList item.
     */
    private HolderListAdapter<SchoolTrainModel.DataBean.TermBean> termAdapter;
    /**
     * Backs the grid on tab 0; its item count also becomes the offset of the next load-more
     * request.
     */
    private HolderListAdapter<SchoolTrainModel.DataBean> dataAdapter;
    /**
     * Renders the tab strip; it starts empty and receives dataList once the term request succeeds.
     */
    private CommonAdapter<SchoolTrainModel.DataBean> monthAdapter;
    private String shopId;
    private Context context;

    /**
     * Offset sent with the paged class request; it is reset to 0 before each clean load and set to
     * dataAdapter's count before each load-more. For example, after two full pages of 10 the next
     * request sends "20".
     */
    private int loadOffset = 0;
    /**
     * Tab position in monthAdapter, which is also an index into dataList; 0 selects the "all"
     * view.
     */
    private int selectedTermIndex = 0;
    /**
     * Captured in onCreateView because onViewCreated inflates the footer with it, so the two
     * callbacks must run in that order.
     */
    private LayoutInflater inflater = null;
    /**
     * Grid footer that holds two sub-states: a loading spinner and a no-more message.
     */
    private View loadMoreView;
    private View loadingStateView;
    private View noMoreStateView;
    /**
     * Term list with the "all" placeholder at index 0, so that tab position i and dataList.get(i)
     * refer to the same entry.
     */
    private List<SchoolTrainModel.DataBean> dataList = new ArrayList<>();
    /**
     * Attached to whichever adapter is current, and shows either the empty message container or
     * the refresh view, never both.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Stores the shop id under "shop_id", which onViewCreated reads when saved state does not
     * supply it.
     */
    public static ManagerInnerClassFragment newInstance(String shopId) {
        ManagerInnerClassFragment fragment = new ManagerInnerClassFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_innerclass_white_ayout, container, false);
        // Fills the @Bind fields; everything in onViewCreated relies on them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without saved state holding shop_id, the arguments bundle is read instead, so shopId comes from
        // newInstance. If both are null, shopId stays null.
        if (savedInstanceState == null || !savedInstanceState.containsKey("shop_id")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            shopId = savedInstanceState.getString("shop_id");
        }

        // Inflated without a parent because the grid adopts it as a footer further down.
        loadMoreView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        TextView nomoreStateText = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        TextView loadingText = (TextView) loadMoreView.findViewById(R.id.loading_text);
        nomoreStateText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));

        // Horizontal orientation lays the tabs out in a single scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        // The footer starts INVISIBLE with both sub-states GONE; onLoadMore makes it visible when
        // paging begins.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.INVISIBLE);

        nomoreStateText.setText("已加载全部");
        emptyText.setText("您好，欢迎进入青禾学院，青禾学院为青禾老师提供优秀的免费内训课及名师付费课程，想要报名学习，请加微信号13000000000，申请认证并开通报名入口。");

        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-to-refresh starts disabled; refreshListAdapter turns it on again only while tab 0
        // is selected.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mainPullRefreshView.setEnablePullTorefresh(false);
        mHeaderGridView.setLoadMoreListener(this);

        // Both list adapters must exist before refreshListAdapter runs, because it dereferences
        // whichever one the current tab needs.
        setupMonthAdapter();
        setupTermAdapter();
        setupDataAdapter();

        // The term and class requests are sent together, and each callback calls hideLoading on
        // its own.
        refreshListAdapter();
        showDefaultLoading();
        requestTermList();
        requestClassList(true);
    }

    /**
     * Swaps the grid's adapter to match the tab and moves the empty-state listener with it. Tabs
     * other than 0 show a list that is already held in full, so the footer is hidden and both
     * refresh and load-more are turned off.
     */
    private void refreshListAdapter() {
        if (selectedTermIndex == 0) {
            mHeaderGridView.setAdapter(dataAdapter);
            dataAdapter.setListener(emptyStateListener);
            mainPullRefreshView.setEnablePullTorefresh(true);
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            mHeaderGridView.setAdapter(termAdapter);
            termAdapter.setListener(emptyStateListener);
            loadMoreView.setVisibility(View.INVISIBLE);
            mainPullRefreshView.setEnablePullTorefresh(false);
            mHeaderGridView.setEnableBottomLoadMore(false);
        }
    }

    private void setupMonthAdapter() {
        // Starts with no items; requestTermList supplies them through updateData.
        monthAdapter = new CommonAdapter<SchoolTrainModel.DataBean>(context, R.layout.adapter_class_type_item, null) {
            @Override
            public void convert(final ViewHolder holder, SchoolTrainModel.DataBean data) {
                TextView titleButton = holder.getView(R.id.title_button);
                titleButton.setText(data.getDate_time());
                // Only the tab whose position equals selectedTermIndex gets the highlight colour;
                // the notifyDataSetChanged call at the end of the click handler rebinds every tab
                // so the old highlight is cleared.
                titleButton.setTextColor(selectedTermIndex == holder.getAdapterPosition() ?
                        ContextCompat.getColor(context, R.color.title_color) :
                        ContextCompat.getColor(context, R.color.white_90));
                titleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTermIndex = holder.getAdapterPosition();
                        // Returns before refreshListAdapter if termAdapter has not been created
                        // yet.
                        if (termAdapter == null) {
                            return;
                        }
                        refreshListAdapter();
                        // Tab 0 refetches the first page as a clean load. Any other tab is filled
                        // from the cached dataList entry with no network call, passing true in the
                        // same position where clean loads pass isClean.
                        if (selectedTermIndex == 0) {
                            showDefaultLoading();
                            loadOffset = 0;
                            requestClassList(true);
                        } else {
                            termAdapter.setItems(dataList.get(selectedTermIndex).getTerm(), true);
                        }
                        // Called on monthAdapter itself so that convert runs again and the tab
                        // colours follow the new selection.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(monthAdapter);
    }

    /**
     * Binds one term row: title, formatted fee, introduction, time, campus and the count of people
     * booked.
     */
    private void setupTermAdapter() {
        termAdapter = new HolderListAdapter<SchoolTrainModel.DataBean.TermBean>(context,
                R.layout.adapter_teach_item_layout, null) {

            @Override
            public void convert(ItemHolder holder, final SchoolTrainModel.DataBean.TermBean data) {
                holder.setText(R.id.class_title, data.getTerm_name());
                // The fee goes through the total_price string resource as its format argument.
                holder.setText(R.id.class_price, ManagerInnerClassFragment.this.getString(R.string.total_price, data.getTerm_fee()));
                holder.setText(R.id.class_introduce, data.getIntroduction());
                holder.setText(R.id.class_time, data.getTerm_time());
                holder.setText(R.id.class_shop_name, data.getCampus());
                holder.setText(R.id.class_order_number, "已预约" + data.getStudent_amount() + "人");

                final TextView applyNumber = holder.getView(R.id.apply_number);
                TextView actionApply = holder.getView(R.id.action_apply);
                // The checks run in a fixed order: an ended term wins even when logged out, then a
                // logged-out user sees an enabled sign-up button, then an already-applied term is
                // disabled. For example, term_status 1 with apply_status 1 shows the ended state.
                if (data.getTerm_status() == 1) {
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    actionApply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    actionApply.setText("已结束");
                    actionApply.setEnabled(false);
                } else if (!AppPreferences.getInstance().isLoggedIn()) {
                    actionApply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    actionApply.setText("报名");
                    actionApply.setEnabled(true);
                } else if (data.getApply_status() == 1) {
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    actionApply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    actionApply.setText("已报名");
                    actionApply.setEnabled(false);
                } else {
                    actionApply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    actionApply.setText("报名");
                    actionApply.setEnabled(true);
                }

                // Opens the registered-people list for this term id, or the login screen when no
                // one is logged in.
                applyNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            RegisterNumberListActivity.start(context, RegisterNumberListActivity.fromTypeSecond, data.getTerm_id());
                        }
                    }
                });

                // When logged in, this opens the sign-up screen for result with the term id;
                // onActivityResult handles the reply.
                actionApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), InnerClassApplyActivity.class);
                            intent.putExtra("term_id", data.getTerm_id());
                            startActivityForResult(intent, ManagerWorkSpaceFragment.REQUEST_CODE);
                        }

                    }
                });
            }
        };
    }

    /**
     * Uses the same row layout and rules as termAdapter, but over the items returned by the paged
     * class request.
     */
    private void setupDataAdapter() {
        dataAdapter = new HolderListAdapter<SchoolTrainModel.DataBean>(context,
                R.layout.adapter_teach_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, final SchoolTrainModel.DataBean data) {
                holder.setText(R.id.class_title, data.getTerm_name());
                holder.setText(R.id.class_price, ManagerInnerClassFragment.this.getString(R.string.total_price, data.getTerm_fee()));
                holder.setText(R.id.class_introduce, data.getIntroduction());
                holder.setText(R.id.class_time, data.getTerm_time());
                holder.setText(R.id.class_shop_name, data.getCampus());
                holder.setText(R.id.class_order_number, "已预约" + data.getStudent_amount() + "人");

                final TextView applyNumber = holder.getView(R.id.apply_number);
                TextView actionApply = holder.getView(R.id.action_apply);
                // Same state order as in termAdapter: ended, then logged out, then already
                // applied, then open.
                if (data.getTerm_status() == 1) {
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    actionApply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    actionApply.setText("已结束");
                    actionApply.setEnabled(false);
                } else if (!AppPreferences.getInstance().isLoggedIn()) {
                    actionApply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    actionApply.setText("报名");
                    actionApply.setEnabled(true);
                } else if (data.getApply_status() == 1) {
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    actionApply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    actionApply.setText("已报名");
                    actionApply.setEnabled(false);
                } else {
                    actionApply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    actionApply.setText("报名");
                    actionApply.setEnabled(true);
                }

                applyNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            RegisterNumberListActivity.start(context, RegisterNumberListActivity.fromTypeSecond, data.getTerm_id());
                        }
                    }
                });

                // Same result flow as the term rows: a successful sign-up brings this fragment
                // back to tab 0 through onActivityResult.
                actionApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), InnerClassApplyActivity.class);
                            intent.putExtra("term_id", data.getTerm_id());
                            startActivityForResult(intent, ManagerWorkSpaceFragment.REQUEST_CODE);
                        }

                    }
                });
            }
        };
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (selectedTermIndex == 0) {
            loadOffset = 0;
            requestClassList(true);
        }
    }

    @Override
    public void onLoadMore() {
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadOffset = dataAdapter.getCount();
                requestClassList(false);
            }
        }, 80L);


    }

    private void requestTermList() {
        // On success the response list replaces dataList and gets the "all" placeholder; on
        // failure dataList keeps its previous contents.
        CacheApiClient.getApiService().getSchoolTrainList(AppPreferences.getInstance().getToken(),
                "3").enqueue(new Callback<SchoolTrainModel>() {
            @Override
            public void onResponse(Call<SchoolTrainModel> call, Response<SchoolTrainModel> response) {
                hideLoading();
                if (!response.isSuccess() || response.body() == null) {
                    return;
                }
                dataList = response.body().getData();
                SchoolTrainModel.DataBean allBean = new SchoolTrainModel.DataBean();
                allBean.setDate_time("全部");
                // Inserting at index 0 shifts each fetched term up by one, which keeps tab
                // positions and dataList indices in step.
                dataList.add(0, allBean);
                monthAdapter.updateData(dataList, true);
            }

            @Override
            public void onFailure(Call<SchoolTrainModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });

    }

    private void requestClassList(final boolean isClean) {
        // The offset and the page size of 10 are both sent as strings.
        CacheApiClient.getApiService().getSchoolTrainAllList(AppPreferences.getInstance().getToken(),
                "3", "" + loadOffset, "10").enqueue(new Callback<SchoolTrainModel>() {
            @Override
            public void onResponse(Call<SchoolTrainModel> call, Response<SchoolTrainModel> response) {
                hideLoading();
                // An unsuccessful response is handled like an empty page, which also stops further
                // load-more.
                if (!response.isSuccess() || response.body() == null) {
                    showClassList(null, isClean);
                    return;
                }
                showClassList(response.body().getData(), isClean);
            }

            @Override
            public void onFailure(Call<SchoolTrainModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                showClassList(null, isClean);
            }
        });

    }

    /**
     * A clean load ends the header refresh and re-enables load-more first when the "all" tab is
     * shown. The empty-page branch below may then disable it again.
     */
    private void showClassList(List<SchoolTrainModel.DataBean> list, boolean isClean) {
        // Returns early once the view is unbound, because unbind sets the bound fields to null and
        // a late callback would otherwise touch them.
        if (mHeaderGridView == null) {
            return;
        }
        // A clean load ends the pull-refresh animation; a load-more only needs its spinner hidden.
        if (isClean) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(selectedTermIndex == 0);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        // Only an empty or null page stops paging. A short page such as 3 items leaves load-more
        // enabled, and the next request, if it comes back empty, shows the no-more state.
        if (!ListUtils.isEmpty(list)) {
            dataAdapter.setItems(list, isClean);
        } else {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        }
        // Always refreshes dataAdapter, even when the page was empty and no items changed.
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ManagerWorkSpaceFragment.REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            selectedTermIndex = 0;
            loadOffset = 0;
            refreshListAdapter();
            requestTermList();
            requestClassList(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Sets the bound views to null; showClassList checks for this before using them.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}

/*
 * Shows training offerings as a horizontal strip of date tabs above a grid of course cards, with
 * pull-to-refresh and load-more. loadTermList fills the tab strip with the returned groups plus a
 * leading "all" entry, and loadPage fetches the flat class list ten at a time into classAdapter.
 * selectedPosition is the shared state that picks the content: 0 shows the paged class list with
 * refresh and load-more on, and any other tab shows that group's terms through termAdapter with
 * both off. Every loadPage reply goes through bindList, which settles the refresh header and the
 * load-more footer.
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
import orange.com.manage.activity.school.TeachAndWorkApplyActivity;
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

/**
 * Both callbacks feed loadPage: the header refresh restarts from offset 0, and load-more continues
 * from the current item count.
 */
public class ManagerTeachFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener{
    private Context context;
    /**
     * Offset sent as the page parameter. It counts items, not pages: it is 0 for a refresh and
     * classAdapter's item count for load-more, so after two full replies it is 20.
     */
    private int pageIndex = 0;
    /**
     * Index of the chosen date tab. 0 is the synthetic "all" entry that loadTermList inserts, and
     * any other value indexes dataList directly.
     */
    private int selectedPosition = 0;
    /**
     * Kept from onCreateView so that onViewCreated can inflate the load-more footer.
     */
    private LayoutInflater inflater = null;
    /**
     * Date groups from loadTermList, with the "all" placeholder at index 0. The whole list is
     * replaced on each successful reply.
     */
    private List<SchoolTrainModel.DataBean> dataList = new ArrayList<>();

    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.sort_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    private String shopId;

    /**
     * Shows the terms of the selected date group. It is filled only when a tab other than 0 is
     * tapped.
     */
    private HolderListAdapter<SchoolTrainModel.DataBean.TermBean> termAdapter;
    /**
     * Holds the paged class list for tab 0; every loadPage reply lands here.
     */
    private HolderListAdapter<SchoolTrainModel.DataBean> classAdapter;
    /**
     * Drives the tab strip, and its items are dataList.
     */
    private CommonAdapter<SchoolTrainModel.DataBean> dateAdapter;

    /**
     * Footer parts: loadingMoreView is added to the grid as a footer and contains both the loading
     * and the no-more state views.
     */
    private View loadingStateView;
    private View noMoreStateView;
    private View loadingMoreView;

    /**
     * Switches visibility between the empty message and the refresh view. It is attached to
     * whichever adapter setupAdapter makes current.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Stores shopId in the arguments under "shop_id", where onViewCreated reads it back.
     */
    public static ManagerTeachFragment newInstance(String shopId) {
        ManagerTeachFragment fragment = new ManagerTeachFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the inflater and activity context and binds the view fields; onViewCreated relies on
     * all three being set first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.context = getActivity();
        View view = inflater.inflate(R.layout.fragment_innerclass_white_ayout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored state bundle holding shop_id takes precedence; on first creation the arguments from
        // newInstance supply shop_id.
        if (savedInstanceState == null || !savedInstanceState.containsKey("shop_id")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            shopId = savedInstanceState.getString("shop_id");
        }
        //加载更多动画
        loadingMoreView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        TextView nomoreStateText = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        TextView loadingText = (TextView) loadingMoreView.findViewById(R.id.loading_text);
        nomoreStateText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        //recyclerView
        LinearLayoutManager layoutManagerC = new LinearLayoutManager(getActivity());
        layoutManagerC.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManagerC);
        //初始化状态
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the footer's space in the grid while nothing is shown
        // in it.
        loadingMoreView.setVisibility(View.INVISIBLE);
        nomoreStateText.setText("已加载全部");
        emptyText.setText("您好，欢迎进入青禾学堂，青禾学堂为青禾老师提供优秀的免费内训课及名师付费课程，" +
                "想要报名学习，请加微信号13800000000，申请认证并开通报名入口。");
        mHeaderGridView.addFooterView(loadingMoreView);
        // Refresh and load-more start disabled here. setupAdapter, called below, turns both on
        // again because selectedPosition is still 0.
        mHeaderGridView.setEnableBottomLoadMore(false);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mainPullRefreshView.setEnablePullTorefresh(false);
        // 开始加载数据
        initDateAdapter();
        initTermAdapter();
        initClassAdapter();
        setupAdapter();
        showDefaultLoading();
        loadTermList();
        loadPage(true);
    }

    /**
     * Puts the adapter that matches selectedPosition into the grid and hooks the empty-state
     * listener to it. Refresh and load-more are enabled only for the paged class list; for a term
     * list the footer is hidden because that list is not paged.
     */
    private void setupAdapter() {
        if (selectedPosition == 0) {//全部的时候是班级表
            mHeaderGridView.setAdapter(classAdapter);
            classAdapter.setListener(emptyStateListener);
            mainPullRefreshView.setEnablePullTorefresh(true);
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {//期数
            mHeaderGridView.setAdapter(termAdapter);
            termAdapter.setListener(emptyStateListener);
            loadingMoreView.setVisibility(View.INVISIBLE);
            mainPullRefreshView.setEnablePullTorefresh(false);
            mHeaderGridView.setEnableBottomLoadMore(false);
        }
    }

    private void initDateAdapter() {
        // The adapter starts empty, and loadTermList supplies its items. A tab's text takes the
        // highlight colour when its adapter position equals selectedPosition.
        dateAdapter = new CommonAdapter<SchoolTrainModel.DataBean>(context, R.layout.adapter_class_type_item, null) {
            @Override
            public void convert(final ViewHolder holder, SchoolTrainModel.DataBean item) {
                TextView titleButton = holder.getView(R.id.title_button);
                titleButton.setText(item.getDate_time());
                titleButton.setTextColor(selectedPosition == holder.getAdapterPosition() ?
                        ContextCompat.getColor(context, R.color.title_color) :
                        ContextCompat.getColor(context, R.color.white_90));
                titleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time from the captured holder, so it
                        // reflects the item's current place in the list.
                        selectedPosition = holder.getAdapterPosition();
                        if (termAdapter != null) {
                            setupAdapter();
                            // Tab 0 restarts paging from offset 0 with a request. Any other tab
                            // shows that group's terms straight from dataList without a request;
                            // for example, tapping index 2 lists dataList.get(2).getTerm().
                            if (selectedPosition == 0) {
                                showDefaultLoading();
                                pageIndex = 0;
                                loadPage(true);
                            } else {
                                termAdapter.setItems(dataList.get(selectedPosition).getTerm(), true);
                            }
                            // Rebinds every tab so the highlight moves to the new selection.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(dateAdapter);
    }

    private void initTermAdapter() {
        // Each card's apply button is resolved in this order: an ended term (term_status 1) is
        // disabled; a logged-out user always sees it open, so a tap leads to login; an already
        // applied term (apply_status 1) is disabled; everything else is open.
        termAdapter = new HolderListAdapter<SchoolTrainModel.DataBean.TermBean>(context, R.layout.adapter_teach_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, final SchoolTrainModel.DataBean.TermBean bean) {
                holder.setText(R.id.class_title, bean.getTerm_name());
                holder.setText(R.id.class_price, getString(R.string.total_price, bean.getTerm_fee()));
                holder.setText(R.id.class_introduce, bean.getIntroduction());
                holder.setText(R.id.class_time, bean.getTerm_time());
                holder.setText(R.id.class_shop_name, bean.getCampus());
                holder.setText(R.id.class_order_number, "已预约" + bean.getStudent_amount() + "人");
                TextView applyNumber = holder.getView(R.id.apply_number);
                TextView actionApply = holder.getView(R.id.action_apply);
                // Recycled views keep their previous state, so every branch resets the text,
                // colours and enabled state.
                if (bean.getTerm_status() == 1) {
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    actionApply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    actionApply.setText("已结束");
                    actionApply.setClickable(false);
                    actionApply.setEnabled(false);
                } else if (!AppPreferences.getInstance().isLoggedIn()) {
                    actionApply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    actionApply.setText("报名");
                    actionApply.setClickable(true);
                    actionApply.setEnabled(true);
                } else if (bean.getApply_status() == 1) {
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    actionApply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    actionApply.setText("已报名");
                    actionApply.setClickable(false);
                    actionApply.setEnabled(false);
                } else {
                    actionApply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    actionApply.setText("报名");
                    actionApply.setClickable(true);
                    actionApply.setEnabled(true);
                }
                // For a logged-out user this goes to the login screen; otherwise it opens the
                // applicant list for this term id.
                applyNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            RegisterNumberListActivity.start(context, RegisterNumberListActivity.fromTypeSecond, bean.getTerm_id());
                        }
                    }
                });
                actionApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Paid application carrying the term id and fee. A RESULT_OK under
                            // REQUEST_CODE makes onActivityResult reload the tabs and the class
                            // list.
                            Intent intent = new Intent(getActivity(), TeachAndWorkApplyActivity.class);
                            intent.putExtra("term_id", bean.getTerm_id());
                            intent.putExtra("total_price", bean.getTerm_fee());
                            startActivityForResult(intent, ManagerWorkSpaceFragment.REQUEST_CODE);
                        }
                    }
                });
            }
        };
    }

    private void initClassAdapter() {
        // Uses the same card layout and the same button state order as termAdapter, but binds a
        // flat class entry from the paged list.
        classAdapter = new HolderListAdapter<SchoolTrainModel.DataBean>(context, R.layout.adapter_teach_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, final SchoolTrainModel.DataBean bean) {
                holder.setText(R.id.class_title, bean.getTerm_name());
                holder.setText(R.id.class_price, getString(R.string.total_price, bean.getTerm_fee()));
                holder.setText(R.id.class_introduce, bean.getIntroduction());
                holder.setText(R.id.class_time, bean.getTerm_time());
                holder.setText(R.id.class_shop_name, bean.getCampus());
                holder.setText(R.id.class_order_number, "已预约" + bean.getStudent_amount() + "人");
                TextView applyNumber = holder.getView(R.id.apply_number);
                TextView actionApply = holder.getView(R.id.action_apply);
                if (bean.getTerm_status() == 1) {
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    actionApply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    actionApply.setText("已结束");
                    actionApply.setEnabled(false);
                } else if (!AppPreferences.getInstance().isLoggedIn()) {
                    actionApply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    actionApply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    actionApply.setText("报名");
                    actionApply.setEnabled(true);
                } else if (bean.getApply_status() == 1) {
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
                            RegisterNumberListActivity.start(context, RegisterNumberListActivity.fromTypeSecond, bean.getTerm_id());
                        }
                    }
                });
                actionApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Class application sends only the term id, with no price extra.
                            Intent intent = new Intent(getActivity(), InnerClassApplyActivity.class);
                            intent.putExtra("term_id", bean.getTerm_id());
                            startActivityForResult(intent, ManagerWorkSpaceFragment.REQUEST_CODE);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (selectedPosition == 0) {
            pageIndex = 0;
            loadPage(true);
        }
    }

    @Override
    public void onLoadMore() {
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = classAdapter.getCount();
                loadPage(false);
            }
        }, 80);
    }

    private void loadTermList() {
        // Fetches the date groups for the tab strip. On failure only checkNetwork runs, so the
        // tabs keep whatever they showed before.
        CacheApiClient.getApiService().getSchoolTrainList(AppPreferences.getInstance().getToken(), "1")
                .enqueue(new Callback<SchoolTrainModel>() {
                    @Override
                    public void onResponse(Call<SchoolTrainModel> call, final Response<SchoolTrainModel> response) {
                        hideLoading();
                        if (response.isSuccess() && response.body() != null) {
                            dataList = response.body().getData();
                            SchoolTrainModel.DataBean bean = new SchoolTrainModel.DataBean();
                            bean.setDate_time("全部");
                            // Index 0 becomes the "all" tab, which matches selectedPosition 0
                            // meaning the paged class list; the real groups move to index 1 and
                            // up.
                            dataList.add(0, bean);
                            dateAdapter.updateData(dataList, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<SchoolTrainModel> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                    }
                });
    }

    private void loadPage(final boolean isRefresh) {
        // Requests 10 classes starting at pageIndex. A failed or bodyless reply still goes through
        // bindList with null, so the refresh header completes and the footer shows its final
        // state.
        CacheApiClient.getApiService().getSchoolTrainAllList(AppPreferences.getInstance().getToken(), "1",
                pageIndex + "", "10").enqueue(new Callback<SchoolTrainModel>() {
            @Override
            public void onResponse(Call<SchoolTrainModel> call, final Response<SchoolTrainModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    bindList(response.body().getData(), isRefresh);
                } else {
                    bindList(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<SchoolTrainModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                bindList(null, isRefresh);
            }
        });
    }

    private void bindList(List<SchoolTrainModel.DataBean> data, boolean isRefresh) {
        // Replies can arrive after onDestroyView has unbound the views, so a null view field ends
        // the call here.
        if (mainPullRefreshView == null) {
            return;
        }
        // A refresh re-enables load-more in class-list mode; the empty check below can turn it off
        // again in the same call.
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(selectedPosition == 0);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // A null or empty reply ends paging: load-more is turned off and the footer shows the
        // no-more text. A load-more that returns fewer than 10 items leaves paging on until a
        // later request comes back empty.
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            // isRefresh is passed on to setItems, which tells a first page from an appended one.
            classAdapter.setItems(data, isRefresh);
        }
        classAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ManagerWorkSpaceFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            selectedPosition = 0;
            setupAdapter();
            pageIndex = 0;
            showDefaultLoading();
            loadTermList();
            loadTermList();
            loadPage(true);
        }
    }


    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}

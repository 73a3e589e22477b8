/*
 * Shows training terms in a grid under a horizontal row of category chips, with pull-to-refresh
 * and paged loading for the first chip. onViewCreated builds the footer and the three adapters,
 * then starts two requests. loadSchoolTrainList fills the chip row, with an "all" entry inserted
 * at position 0, and loadTrainPage fetches terms ten at a time into trainAdapter. selectedIndex,
 * shared by the chip adapter, updateAdapter, the refresh callbacks and showTrainList, decides
 * which adapter the grid shows: index 0 uses the paged trainAdapter, and any other index shows
 * that chip's own term list in termAdapter with paging and refresh off. A RESULT_OK from either
 * apply screen resets to index 0 and reloads both lists.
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
 * Acts as its own load-more listener for the grid and header-refresh listener for the pull view;
 * both are registered in onViewCreated.
 */
public class ManagerWorkSpaceFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    @Bind(R.id.sort_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Grid adapter for a non-zero chip: holds the term list carried inside the chosen DataBean,
     * with no paging.
     */
    private HolderListAdapter<SchoolTrainModel.DataBean.TermBean> termAdapter;
    /**
     * Horizontal chip row over dataList, so a position in this adapter is also the index into
     * dataList.
     */
    private CommonAdapter<SchoolTrainModel.DataBean> typeAdapter;

    /**
     * Grid adapter for chip 0, filled page by page from loadTrainPage; its item count becomes the
     * offset for the next page.
     */
    private HolderListAdapter<SchoolTrainModel.DataBean> trainAdapter;
    /**
     * Set from getActivity in onCreateView and used for colors, drawables and intents by every
     * adapter.
     */
    private Context context;
    private String shopId;

    /**
     * An item offset sent to the server, not a page number: 0 for a first page, otherwise the
     * number of rows already in trainAdapter.
     */
    private int pageOffset = 0;
    /**
     * Position of the selected chip; 0 is the inserted all entry, so any other value indexes a
     * real DataBean in dataList.
     */
    private int selectedIndex = 0;

    /**
     * Footer children toggled by onLoadMore and showTrainList: loadingState while a page is in
     * flight, noMoreState once a page comes back empty.
     */
    private View loadingState;
    private View noMoreState;
    private View footerView;
    /**
     * Kept from onCreateView because the footer is inflated later, in onViewCreated.
     */
    private LayoutInflater inflater = null;

    /**
     * Starts empty and is replaced by the response list in loadSchoolTrainList, with the all entry
     * at index 0.
     */
    private List<SchoolTrainModel.DataBean> dataList = new ArrayList<>();

    /**
     * Shared by both apply screens, so onActivityResult handles a result from either one the same
     * way.
     */
    public static int REQUEST_CODE = 0x6d;

    /**
     * Only stores shop_id in the arguments; onViewCreated reads it back.
     */
    public static ManagerWorkSpaceFragment newInstance(String shopId) {
        ManagerWorkSpaceFragment fragment = new ManagerWorkSpaceFragment();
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
        // Fills the five @Bind fields; nothing below may touch them before this call.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved-state bundle is used instead of the arguments when present; only shop_id is read
        // from whichever one is used.
        Bundle arguments = savedInstanceState;
        if (arguments == null) {
            arguments = getArguments();
        }
        if (arguments != null) {
            shopId = arguments.getString("shop_id");
        }


        // Inflated without a parent so it can be added to the grid as a footer; it starts
        // invisible with both of its states hidden.
        footerView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingState = footerView.findViewById(R.id.loading_state);
        noMoreState = footerView.findViewById(R.id.nomore_state);
        TextView noMoreText = (TextView) footerView.findViewById(R.id.nomore_state_text);
        TextView loadingText = (TextView) footerView.findViewById(R.id.loading_text);
        noMoreText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        noMoreText.setText("已加载全部");


        emptyText.setText("您好，欢迎进入示例学院，示例学院为示例老师提供优秀的免费内训课及名师付费课程，想要报名学习，请加微信号13000000000，申请认证并开通报名入口。");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The chip row scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        noMoreText.setText("已加载全部");

        // Refresh and bottom load-more start disabled; updateAdapter below turns them on for chip
        // 0.
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(false);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mainPullRefreshView.setEnablePullTorefresh(false);


        // The adapters must exist before updateAdapter, which attaches trainAdapter or termAdapter
        // to the grid and sets its listener.
        initTypeAdapter();
        initTermAdapter();
        initTrainAdapter();

        updateAdapter();
        // Both requests run at once, and each callback calls hideLoading on its own, whichever
        // returns first.
        showDefaultLoading();
        loadSchoolTrainList();
        loadTrainPage(true);

    }

    /**
     * Points the grid at the adapter for the current selectedIndex and sets refresh and bottom
     * load-more to match. Both are on for the paged chip 0 and both are off for a chip's fixed
     * term list. For a fixed list the footer is also hidden, so a leftover loading or no-more
     * state does not show.
     */
    private void updateAdapter() {
        if (selectedIndex == 0) {
            mHeaderGridView.setAdapter(trainAdapter);
            trainAdapter.setListener(loadStateListener);
            mainPullRefreshView.setEnablePullTorefresh(true);
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            mHeaderGridView.setAdapter(termAdapter);
            termAdapter.setListener(loadStateListener);
            footerView.setVisibility(View.INVISIBLE);
            mainPullRefreshView.setEnablePullTorefresh(false);
            mHeaderGridView.setEnableBottomLoadMore(false);
        }


    }

    /**
     * Shared by both grid adapters: when the shown list becomes empty, the empty-message container
     * replaces the pull view, and the reverse happens once it has rows.
     */
    private EmptyStateListener loadStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    private void initTypeAdapter() {
        // Starts with no data; loadSchoolTrainList supplies it through updateData.
        typeAdapter = new CommonAdapter<SchoolTrainModel.DataBean>(context, R.layout.adapter_class_type_item, null) {
            @Override
            public void convert(final ViewHolder holder, SchoolTrainModel.DataBean item) {
                TextView tv_title = holder.getView(R.id.title_button);
                tv_title.setText(item.getDate_time());
                // The chip whose position equals selectedIndex is drawn in title_color and the
                // rest in white_90; notifyDataSetChanged after a tap redraws them all.
                tv_title.setTextColor(selectedIndex == holder.getAdapterPosition() ? ContextCompat.getColor(context, R.color.title_color)
                        : ContextCompat.getColor(context, R.color.white_90));
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so a recycled holder reports its
                        // current place. For example, tapping the third chip sets selectedIndex to
                        // 2 and shows dataList.get(2).getTerm() in termAdapter.
                        selectedIndex = holder.getAdapterPosition();
                        if (termAdapter != null) {
                            updateAdapter();
                            // Chip 0 is the inserted entry with no term list of its own, so it
                            // restarts paging from offset 0 instead.
                            if (selectedIndex == 0) {
                                showDefaultLoading();
                                pageOffset = 0;
                                loadTrainPage(true);
                            } else {
                                termAdapter.setItems(dataList.get(selectedIndex).getTerm(), true);
                            }
                            // Redraws every chip so the color follows the new selection.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        mRecyclerView.setAdapter(typeAdapter);
    }

    private void initTermAdapter() {

        // Binds TermBean rows; used while a non-zero chip is selected.
        termAdapter = new HolderListAdapter<SchoolTrainModel.DataBean.TermBean>(context, R.layout.adapter_teach_item_layout, null) {
            @Override
            public void convert(ItemHolder itemHolder, final SchoolTrainModel.DataBean.TermBean item) {
                itemHolder.setText(R.id.class_title, item.getTerm_name());
                itemHolder.setText(R.id.class_price, getString(R.string.total_price, item.getTerm_fee()));
                itemHolder.setText(R.id.class_introduce, item.getIntroduction());
                itemHolder.setText(R.id.class_time, item.getTerm_time());
                itemHolder.setText(R.id.class_shop_name, item.getCampus());
                itemHolder.setText(R.id.class_order_number, "已预约" + item.getStudent_amount() + "人");

                final TextView apply_number = itemHolder.getView(R.id.apply_number);
                final TextView bt_apply = itemHolder.getView(R.id.action_apply);
                // The button state is chosen in order. A term_status of 1 means ended and
                // disabled. A logged-out user always gets an enabled apply button that leads to
                // login. A logged-in user with apply_status 1 sees applied and disabled. Otherwise
                // apply is enabled.
                if (item.getTerm_status() == 1) {
                    bt_apply.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    bt_apply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    bt_apply.setText("已结束");
                    bt_apply.setClickable(false);
                    bt_apply.setEnabled(false);

                } else {
                    if (!AppPreferences.getInstance().isLoggedIn()) {
                        bt_apply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                        bt_apply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                        bt_apply.setText("报名");
                        bt_apply.setClickable(true);
                        bt_apply.setEnabled(true);
                    } else {
                        if (item.getApply_status() == 1) {
                            bt_apply.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                            bt_apply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                            bt_apply.setText("已报名");
                            bt_apply.setClickable(false);
                            bt_apply.setEnabled(false);


                        } else {
                            bt_apply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                            bt_apply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                            bt_apply.setText("报名");
                            bt_apply.setClickable(true);
                            bt_apply.setEnabled(true);
                        }
                    }
                }
                // The applicant-count link needs a login; once logged in, it opens the register
                // list for this term.
                apply_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            RegisterNumberListActivity.start(context, RegisterNumberListActivity.fromTypeSecond, item.getTerm_id());
                        }

                    }
                });

                // Opens TeachAndWorkApplyActivity with term_id and the term fee for a result, so a
                // successful apply triggers the reload in onActivityResult.
                bt_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TeachAndWorkApplyActivity.class);
                            intent.putExtra("term_id", item.getTerm_id());
                            intent.putExtra("total_price", item.getTerm_fee());
                            startActivityForResult(intent, REQUEST_CODE);

                        }
                    }


                });
            }
        };


    }


    private void initTrainAdapter() {
        // Uses the same row layout and button rules as termAdapter, but over DataBean rows from
        // the paged request.
        trainAdapter = new HolderListAdapter<SchoolTrainModel.DataBean>(context, R.layout.adapter_teach_item_layout, null) {
            @Override
            public void convert(ItemHolder itemHolder, final SchoolTrainModel.DataBean item) {
                itemHolder.setText(R.id.class_title, item.getTerm_name());
                itemHolder.setText(R.id.class_price, getString(R.string.total_price, item.getTerm_fee()));
                itemHolder.setText(R.id.class_introduce, item.getIntroduction());
                itemHolder.setText(R.id.class_time, item.getTerm_time());
                itemHolder.setText(R.id.class_shop_name, item.getCampus());
                itemHolder.setText(R.id.class_order_number, "已预约" + item.getStudent_amount() + "人");


                TextView apply_number = itemHolder.getView(R.id.apply_number);
                TextView bt_apply = itemHolder.getView(R.id.action_apply);
                if (item.getTerm_status() == 1) {

                    bt_apply.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    bt_apply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    bt_apply.setText("已结束");
                    bt_apply.setEnabled(false);

                } else {
                    if (!AppPreferences.getInstance().isLoggedIn()) {
                        bt_apply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                        bt_apply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                        bt_apply.setText("报名");
                        bt_apply.setEnabled(true);
                    } else {
                        if (item.getApply_status() == 1) {
                            bt_apply.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                            bt_apply.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                            bt_apply.setText("已报名");
                            bt_apply.setEnabled(false);


                        } else {
                            bt_apply.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                            bt_apply.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                            bt_apply.setText("报名");
                            bt_apply.setEnabled(true);
                        }
                    }
                }
                apply_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            RegisterNumberListActivity.start(context, RegisterNumberListActivity.fromTypeSecond, item.getTerm_id());
                        }

                    }
                });

                bt_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PassWorldLoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Unlike the term adapter, this opens InnerClassApplyActivity and
                            // passes only term_id; the result still arrives under REQUEST_CODE.
                            Intent intent = new Intent(getActivity(), InnerClassApplyActivity.class);
                            intent.putExtra("term_id", item.getTerm_id());
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }
                });
            }
        };

    }

    /**
     * Fetches the chip list. On success the response list becomes dataList and an entry labeled
     * all is inserted at index 0, shifting every real entry up by one so chip positions line up
     * with selectedIndex. A non-success response leaves the chips unchanged.
     */
    private void loadSchoolTrainList() {
        CacheApiClient.getApiService().getSchoolTrainList(AppPreferences.getInstance().getToken(), "2").enqueue(new Callback<SchoolTrainModel>() {
            @Override
            public void onResponse(Call<SchoolTrainModel> call, Response<SchoolTrainModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    dataList = response.body().getData();
                    SchoolTrainModel.DataBean dataBean = new SchoolTrainModel.DataBean();
                    dataBean.setDate_time("全部");
                    dataList.add(0, dataBean);
                    typeAdapter.updateData(dataList, true);
                }
            }

            @Override
            public void onFailure(Call<SchoolTrainModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }


    /**
     * Requests 10 terms starting at pageOffset. isInit marks a first page (refresh or reset) and
     * is handed on to showTrainList unchanged.
     */
    private void loadTrainPage(final boolean isInit) {
        // Offset and page size go to the server as strings; for example, a pageOffset of 20 asks
        // for ten rows starting at row 20.
        CacheApiClient.getApiService().getSchoolTrainAllList(
                AppPreferences.getInstance().getToken(),
                "2",
                pageOffset + "",
                "10"
        ).enqueue(new Callback<SchoolTrainModel>() {
            @Override
            public void onResponse(Call<SchoolTrainModel> call, Response<SchoolTrainModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    showTrainList(response.body().getData(), isInit);
                } else {
                    // A non-success response is handled like an empty page, which stops further
                    // paging.
                    showTrainList(null, isInit);
                }
            }

            @Override
            public void onFailure(Call<SchoolTrainModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                // A network failure also stops paging until the next first-page load turns it back
                // on.
                showTrainList(null, isInit);
            }
        });
    }

    /**
     * Applies one page to trainAdapter and updates the footer and paging state to match.
     */
    private void showTrainList(List<SchoolTrainModel.DataBean> terms, boolean isInit) {
        // unbind in onDestroyView nulls the views, so a response arriving after the view is gone
        // stops here.
        if (mHeaderGridView == null) {
            return;
        }

        // A first page ends the refresh animation and turns bottom load-more back on only while
        // chip 0 is selected; a later page just hides the loading state.
        if (isInit) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(selectedIndex == 0);
        } else {
            loadingState.setVisibility(View.GONE);
        }

        // An empty or null page turns off load-more, shows the no-more state and leaves the
        // adapter's rows as they were. For example, 25 rows arrive as pages of 10, 10 and 5, then
        // the request at offset 25 returns empty and paging stops.
        if (ListUtils.isEmpty(terms)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        } else {
            // isInit is passed through so setItems knows whether this is a first page or a later
            // one.
            trainAdapter.setItems(terms, isInit);
        }
        trainAdapter.notifyDataSetChanged();
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (selectedIndex == 0) {
            pageOffset = 0;
            loadTrainPage(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Shows the footer in its loading state before the request is sent.
        footerView.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);
        // After an 80 ms delay the offset is taken from trainAdapter's current count, so after two
        // full pages it is 20.
        mHeaderGridView.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageOffset = trainAdapter.getCount();
                loadTrainPage(false);
            }
        }, 80L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under REQUEST_CODE reloads: the selection returns to chip 0, and both
        // the chip list and the first page are fetched again.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                selectedIndex = 0;
                pageOffset = 0;
                // Switching the grid back to trainAdapter happens before the requests, so the
                // first page lands in the adapter being shown.
                updateAdapter();
                loadSchoolTrainList();
                loadTrainPage(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, which showTrainList checks for before handling a late
        // response.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}

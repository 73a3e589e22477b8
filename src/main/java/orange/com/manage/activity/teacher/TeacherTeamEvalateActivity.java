/*
 * Shows one of four paged lists, chosen by the intent_type extra: group classes, private classes,
 * a coach's evaluations, or the signed-in member's cards. initView builds the load-more footer,
 * and initAdapter then creates the single adapter for that type. The matching loader fetches a
 * page using pageIndex and pageSize and passes it to appendData, which fills the adapter and turns
 * off bottom loading when a page comes back empty. Pull-to-refresh, a successful booking and a
 * return from login reset pageIndex to 0 and reload. Scrolling to the bottom sets pageIndex to the
 * current row count and fetches the rows after it. Several methods branch on intentType, so a new
 * type must be added to each of them.
 */
package orange.com.manage.activity.teacher;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.callback.ClassOrderHandler;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.MemberStatueModel;
import orange.com.orangesports_library.model.TeacherEvalated;
import orange.com.orangesports_library.model.TeacherTeamPrivate;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.widget.RatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教练课程、评价及会员卡列表页面
 */
public class TeacherTeamEvalateActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    /**
     * Sent as the page argument. A fresh load resets it to 0, and load-more sets it to the
     * adapter's row count, so with full 10-row pages it goes 0, 10, 20.
     */
    private int pageIndex = 0;
    /**
     * Page size, sent as a string with every list request.
     */
    private String pageSize = "10";
    private Context context;
    /**
     * Footer under the grid that holds two states, loading and no more. Both states are hidden
     * until used.
     */
    private View loadMoreView;

    private View loadingStateView;
    private View noMoreStateView;
    /**
     * Only the adapter and list for the current intentType are ever created. The others stay null,
     * so code that touches them must sit behind the same intentType check.
     */
    private HolderListAdapter<TeacherTeamPrivate.DataBean> teamAdapter;
    /**
     * Each of these lists holds only the last page fetched, because every response replaces it
     * rather than adding to it.
     */
    private List<TeacherTeamPrivate.DataBean> teamList = null;

    private List<MemberStatueModel.DataBean> memberList = null;
    private HolderListAdapter<MemberStatueModel.DataBean> cardAdapter;

    private List<TeacherEvalated.DataBean> evaluateList = null;
    private HolderListAdapter<TeacherEvalated.DataBean> evaluateAdapter;

    /**
     * 数据为空提示
     */
    @Bind(R.id.mNodataView)
    View mEmptyView;

    @Bind(R.id.noData_tv)
    TextView noDataTv;

    /**
     * Created on the first load and then reused by all three loaders.
     */
    private RestApiService apiService;
    /**
     * Kept so that onDestroy can cancel a request that is still pending.
     */
    private Call<TeacherTeamPrivate> teamClassCall;
    private Call<MemberStatueModel> memberStatusCall;
    private Call<TeacherEvalated> evaluateCall;
    private String coachId;
    private int intentType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_class_evalate;
    }

    @Override
    protected void initView() {
        context = this;
        // A missing extra gives 0, so the page falls back to group classes.
        intentType = getIntent().getIntExtra("intent_type", 0);

        coachId = getIntent().getStringExtra("coach_id");
        // The footer is inflated without a parent and then added to the grid. It stays invisible
        // until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        TextView noMoreTv = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        noMoreTv.setText("已经到底了");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadMoreView);
        // Bottom loading is handled by the grid, so the pull view's own pull-up load is switched
        // off and it handles only the header refresh.
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        // initAdapter needs intentType and the views set up above, so it must run last.
        initAdapter();
    }

    /**
     * Sets the title and empty-state text, builds the adapter for intentType and attaches the
     * shared empty-state listener. An intentType outside 0 to 3 leaves the grid without an
     * adapter.
     */
    private void initAdapter() {

        // 页面显示类型：0 团体课  1 私教课  2 评价  3 桔子卡
        if (intentType == 0 || intentType == 1) {
            // 团体课/私教课
            noDataTv.setText("暂无课程");
            if (intentType == 0) {
                setTitle("团体课");
            } else {
                setTitle("私教课");
            }
            // Starts from teamList, which is still null at this point. Rows arrive later through
            // appendData.
            teamAdapter = new HolderListAdapter<TeacherTeamPrivate.DataBean>(context, R.layout.item_teacher_team, teamList) {

                @Override
                public void convert(ItemHolder itemHolder, final TeacherTeamPrivate.DataBean item) {

                    TextView tvName = itemHolder.getView(R.id.item_teacher_tv_name);
                    TextView tvPrice = itemHolder.getView(R.id.item_teacher_tv_price);
                    TextView tvDay = itemHolder.getView(R.id.item_teacher_tv_day);
                    TextView tvWeek = itemHolder.getView(R.id.item_teacher_tv_week);
                    TextView tvTime = itemHolder.getView(R.id.item_teacher_tv_hour);
                    TextView tvAddress = itemHolder.getView(R.id.item_teacher_tv_address);
                    Button btnAppointment = itemHolder.getView(R.id.item_teacher_btn_appointment);

                    tvName.setText(item.getCourse_name());
                    tvPrice.setText(item.getCourse_cost());
                    tvDay.setText(item.getCourse_day());
                    tvWeek.setText(item.getCourse_week());
                    tvTime.setText(item.getCourse_time());
                    tvAddress.setText(item.getShop_name());

                    //apply_status      预约状态 1.代表已经预约; 3.代表已排队
                    if (item.getApply_status() == 1) {
                        btnAppointment.setClickable(false);
                        btnAppointment.setText("已预约");
                        // Rows that are already booked or queued lose their click handling and get
                        // a transparent background.
                        btnAppointment.setBackgroundColor(getResources().getColor(R.color.transparent));

                    } else if (item.getApply_status() == 3) {
                        btnAppointment.setClickable(false);
                        btnAppointment.setText("已排队");
                        btnAppointment.setBackgroundColor(getResources().getColor(R.color.transparent));

                    } else {
                        // 判断已预约人数是否满了  剩余名额
                        if (item.getTotal_quantity().equals(item.getApply_quantity())) {
                            btnAppointment.setClickable(true);
                            btnAppointment.setText("排队");
                            btnAppointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_coner_btn));
                        } else {
                            btnAppointment.setClickable(true);
                            btnAppointment.setText("预约");
                            btnAppointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_coner_btn));
                        }

                        // The last argument is "1" when the class is full and "0" otherwise. Only
                        // rows that are neither booked nor queued get this listener.
                        btnAppointment.setOnClickListener(new BookingDialogCallbacks(context, getFragmentManager(),
                                item.getShop_id(), item.getCourse_id(),
                                item.getTotal_quantity().equals(item.getApply_quantity()) ? "1" : "0"));

                    }
                }
            };
            mHeaderGridView.setAdapter(teamAdapter);
            teamAdapter.setListener(emptyStateListener);

        } else if (intentType == 2) {
            // 教练评价
            setTitle("全部评价");
            // Evaluation mode sets no empty-state text here, so the text from the layout is shown.
            evaluateAdapter = new HolderListAdapter<TeacherEvalated.DataBean>(TeacherTeamEvalateActivity.this, R.layout.item_teacher_evalate, null) {
                @Override
                public void convert(ItemHolder itemHolder, final TeacherEvalated.DataBean dataBean) {
                    RoundedImageView avatarIcon = itemHolder.getView(R.id.member_avatar);
                    RatingBar rating = itemHolder.getView(R.id.evaluate_rating);
                    ImageUtils.displayAvatar(dataBean.getAvatar(), avatarIcon);

                    // The class-type tag appears only when course_type is "6". INVISIBLE keeps its
                    // space in the row.
                    itemHolder.getView(R.id.class_type).setVisibility("6".equals(dataBean.getCourse_type()) ?
                            View.VISIBLE : View.INVISIBLE);
                    // When is_hide is "1", the member's nickname is replaced with an anonymous
                    // label.
                    itemHolder.setText(R.id.member_name, dataBean != null && !dataBean.getIs_hide().equals("1") ?
                            dataBean.getNick_name() : "匿名用户");
                    itemHolder.setText(R.id.evaluate_content, dataBean.getContent());
                    // course_time is read as seconds and multiplied by 1000 for the millisecond
                    // formatter, so "60" becomes 60000. A non-numeric value makes Long.valueOf
                    // throw NumberFormatException.
                    itemHolder.setText(R.id.class_time, DateTimeUtil.formatDate(Long.valueOf(dataBean.getCourse_time()) * 1000l));
                    itemHolder.setText(R.id.class_name, dataBean.getCourse_name());
                    itemHolder.setText(R.id.class_shop, dataBean.getShop_name());
                    // level is parsed as a float and used as the star count.
                    rating.setStar(Float.valueOf(dataBean.getLevel()));
                }
            };

            mHeaderGridView.setAdapter(evaluateAdapter);
            evaluateAdapter.setListener(emptyStateListener);

        } else if (intentType == 3) {
            // 会员卡
            setTitle("我的桔子卡");
            noDataTv.setText("您还没有购买会员卡,请先购买");
            cardAdapter = new HolderListAdapter<MemberStatueModel.DataBean>(TeacherTeamEvalateActivity.this,
                    R.layout.item_orange_card, memberList) {
                @Override
                public void convert(ItemHolder itemViewHolder, MemberStatueModel.DataBean orderStatu) {
                    TextView tvNickname = itemViewHolder.getView(R.id.card_tv_nickname);
                    TextView tvStatue = itemViewHolder.getView(R.id.card_status);
                    TextView tvType = itemViewHolder.getView(R.id.card_tv_cardtype);
                    TextView tvTime = itemViewHolder.getView(R.id.card_tv_time);
                    TextView tvAddress = itemViewHolder.getView(R.id.card_tv_address);
                    TextView tvGenerate = itemViewHolder.getView(R.id.card_tv_generate);
                    TextView tvRest = itemViewHolder.getView(R.id.card_tv_rest);
                    TextView tvOutTime = itemViewHolder.getView(R.id.time_out_tv);
                    ImageView useStatue = itemViewHolder.getView(R.id.use_status);

                    tvNickname.setText(orderStatu.getProduct_name());
                    // 开卡状态  1 已开卡
                    int useStatus = Integer.parseInt(orderStatu.getUse_status());
                    tvStatue.setText(useStatus == 1 ? "已开卡" : "未开卡");

                    // 判断卡类型 product_type : 1 次卡  其他 时间卡
                    tvType.setText("1".equals(orderStatu.getProduct_type()) ? "次卡" : "时间卡");

                    tvAddress.setText(orderStatu.getShop_name());
                    // Count cards show remaining uses and expiry. Time cards show remaining days
                    // and expiry only once the card has been opened.
                    if ("1".equals(orderStatu.getProduct_type())) {
                        tvRest.setText("剩余次数：");
                        tvOutTime.setText(orderStatu.getIndate());
                        tvTime.setText(orderStatu.getUseful_times() + "次");
                        // 可用次数
                        int useTimes = Integer.parseInt(orderStatu.getUseful_times());
                        // The badge checks run in order and the first match wins: used up, then
                        // expired (opened with 0 days left), then stopped. For example, a card
                        // with 0 uses left and stop_status 1 shows the used-up badge.
                        if (useTimes == 0) {
                            useStatue.setImageResource(R.mipmap.icon_use_up);
                            useStatue.setVisibility(View.VISIBLE);
                        } else if (orderStatu.getSurplus_days() == 0 && Integer.parseInt(orderStatu.getUse_status()) == 1) {
                            useStatue.setImageResource(R.mipmap.icon_use_time_out);
                            useStatue.setVisibility(View.VISIBLE);
                        } else if (orderStatu.getStop_status() == 1) {
                            useStatue.setImageResource(R.mipmap.icon_use_stop_card);
                            useStatue.setVisibility(View.VISIBLE);
                        } else {
                            // No badge is shown while the card still has uses, is not expired and
                            // is not stopped.
                            useStatue.setVisibility(View.GONE);
                        }

                        tvGenerate.setText(orderStatu.getGeneral_times() + "次");
                    } else {
                        tvRest.setText("剩余天数：");
                        tvGenerate.setText(orderStatu.getGeneral_times() + "次");
                        //surplus_days 剩余天数，use_status 开卡标记，1 已开卡
                        tvTime.setText(Integer.parseInt(orderStatu.getUse_status()) == 1 ? orderStatu.getSurplus_days() + "天" : "");
                        tvOutTime.setText(Integer.parseInt(orderStatu.getUse_status()) == 1 ? orderStatu.getIndate() : "");
                        // 判断是否过期
                        if (orderStatu.getSurplus_days() == 0 && Integer.parseInt(orderStatu.getUse_status()) == 1) {
                            useStatue.setImageResource(R.mipmap.icon_use_time_out);
                            useStatue.setVisibility(View.VISIBLE);
                        } else if (orderStatu.getStop_status() == 1) {
                            useStatue.setImageResource(R.mipmap.icon_use_stop_card);
                            useStatue.setVisibility(View.VISIBLE);
                        } else {
                            useStatue.setVisibility(View.GONE);
                        }
                    }

                }
            };
            mHeaderGridView.setAdapter(cardAdapter);
            cardAdapter.setListener(emptyStateListener);
        }
    }

    /**
     * As a field initializer, this listener already exists when initView calls initAdapter. An
     * empty adapter swaps the pull view for the no-data view, and a non-empty one swaps them back.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(mEmptyView, empty);
            ViewUtils.setVisible(mainPullRefreshView, !empty);
        }
    };

    @Override
    protected void initData() {
        // On first show the list is null, so the pull view is put into its refreshing state. If a
        // list is already held, it is rendered again as a fresh page.
        if (intentType == 0 || intentType == 1) {
            if (ListUtils.isEmpty(teamList)) {
                mainPullRefreshView.setHeaderRefreshing();
            } else {
                appendData(null, null, teamList, true);
            }
        } else if (intentType == 2) {
            if (ListUtils.isEmpty(evaluateList)) {
                mainPullRefreshView.setHeaderRefreshing();
            } else {
                appendData(evaluateList, null, null, true);
            }
        } else if (intentType == 3) {
            if (ListUtils.isEmpty(memberList)) {
                mainPullRefreshView.setHeaderRefreshing();
            } else {
                appendData(null, memberList, null, true);
            }
        }
    }

    private void loadTeamClasses(final boolean refresh) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        // Requests one page of the coach's classes with the saved token, and passes intentType so
        // the request can tell which class kind is wanted.
        teamClassCall = apiService.getTeacherClass(AppPreferences.getInstance().getToken(), coachId,
                pageIndex, pageSize, intentType);
        teamClassCall.enqueue(new Callback<TeacherTeamPrivate>() {
            @Override
            public void onResponse(Call<TeacherTeamPrivate> call, Response<TeacherTeamPrivate> response) {
                // Every response first closes the loading dialog and then ends either the header
                // refresh or the footer spinner.
                hideLoading();
                // setRefreshDone must run before appendData: it turns bottom loading back on after
                // a refresh, and an empty page must still be able to turn it off again afterwards.
                setRefreshDone(refresh);
                if (response.isSuccess() && response.body() != null) {
                    teamList = response.body().getData();
                    appendData(null, null, teamList, refresh);
                } else {
                    // A failed response, or one with no body, leaves the adapter unchanged and
                    // shows only a toast.
                    ToastUtils.showToast("暂无更多课程");
                }
            }

            @Override
            public void onFailure(Call<TeacherTeamPrivate> call, Throwable t) {
                hideLoading();
                setRefreshDone(refresh);
                // On a network failure the current rows stay and the page stays open.
                checkNetwork();
            }
        });
    }

    private void loadMemberCards(final boolean refresh) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        // Cards are listed by the saved token, not by coachId, so this mode shows the signed-in
        // member's own cards.
        memberStatusCall = apiService.getMemberOrderList(AppPreferences.getInstance().getToken(),
                "", pageIndex, pageSize, "");
        memberStatusCall.enqueue(new Callback<MemberStatueModel>() {
            @Override
            public void onResponse(Call<MemberStatueModel> call, Response<MemberStatueModel> response) {
                hideLoading();
                setRefreshDone(refresh);
                if (response.isSuccess() && response.body() != null) {
                    memberList = response.body().getData();
                    appendData(null, memberList, null, refresh);
                } else {
                    ToastUtils.showToast("暂无更多会员卡");
                }
            }

            @Override
            public void onFailure(Call<MemberStatueModel> call, Throwable t) {
                hideLoading();
                setRefreshDone(refresh);
                checkNetwork();
            }
        });
    }

    private void loadEvaluates(final boolean refresh) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        // Evaluations are fetched by coachId, and no token is sent with the request.
        evaluateCall = apiService.getTeacherEvalateList(coachId, null,
                pageIndex, pageSize);
        evaluateCall.enqueue(new Callback<TeacherEvalated>() {
            @Override
            public void onResponse(Call<TeacherEvalated> call, Response<TeacherEvalated> response) {
                hideLoading();
                setRefreshDone(refresh);
                if (response.isSuccess() && response.body() != null) {
                    evaluateList = response.body().getData();
                    appendData(evaluateList, null, null, refresh);
                } else {
                    ToastUtils.showToast("暂无更多评价");
                }
            }

            @Override
            public void onFailure(Call<TeacherEvalated> call, Throwable t) {
                hideLoading();
                setRefreshDone(refresh);
                // Unlike the other two loaders, a failed evaluation request closes the page after
                // the toast.
                ToastUtils.showToastRes(R.string.bs_data_not_found);
                finish();
            }
        });
    }

    /**
     * Only the list that matches intentType is read, and callers pass null for the other two. An
     * empty or null page turns off bottom loading and shows the no-more footer, and on a refresh
     * it also gives the adapter an empty list. A non-empty page goes to setItems together with the
     * refresh flag.
     */
    private void appendData(List<TeacherEvalated.DataBean> evaluates, List<MemberStatueModel.DataBean> cards,
                            List<TeacherTeamPrivate.DataBean> teamOrders, boolean refresh) {

        if (intentType == 0 || intentType == 1) {
            if (ListUtils.isEmpty(teamOrders)) {
                mHeaderGridView.setEnableBottomLoadMore(false);
                noMoreStateView.setVisibility(View.VISIBLE);
                if (refresh) {
                    teamAdapter.setItems(new ArrayList<TeacherTeamPrivate.DataBean>(), true);
                }
            } else {
                teamAdapter.setItems(teamOrders, refresh);
            }
            teamAdapter.notifyDataSetChanged();

        } else if (intentType == 2) {
            if (ListUtils.isEmpty(evaluates)) {
                mHeaderGridView.setEnableBottomLoadMore(false);
                noMoreStateView.setVisibility(View.VISIBLE);
                if (refresh) {
                    evaluateAdapter.setItems(new ArrayList<TeacherEvalated.DataBean>(), true);
                }
            } else {
                evaluateAdapter.setItems(evaluates, refresh);
            }
            evaluateAdapter.notifyDataSetChanged();

        } else if (intentType == 3) {
            if (ListUtils.isEmpty(cards)) {
                mHeaderGridView.setEnableBottomLoadMore(false);
                noMoreStateView.setVisibility(View.VISIBLE);
                if (refresh) {
                    cardAdapter.setItems(new ArrayList<MemberStatueModel.DataBean>(), true);
                }
            } else {
                cardAdapter.setItems(cards, refresh);
            }
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Each call field stays null until its loader has run once, hence the checks. Cancelling
        // stops a pending request before the activity is torn down.
        if (evaluateCall != null) {
            evaluateCall.cancel();
        }
        if (memberStatusCall != null) {
            memberStatusCall.cancel();
        }
        if (teamClassCall != null) {
            teamClassCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Links the booking handler to this activity. It shows and hides the activity's loading
     * dialog, sends the user to login with request code 5, and reloads the first page after a
     * successful order.
     */
    private class BookingDialogCallbacks extends ClassOrderHandler {
        public BookingDialogCallbacks(Context context, FragmentManager fm, String shopId, String classId, String queueFlag) {
            super(context, fm, shopId, classId, queueFlag);
        }

        @Override
        public void showLoading() {
            TeacherTeamEvalateActivity.this.showDefaultLoading();
        }

        @Override
        public void hideLoading() {
            TeacherTeamEvalateActivity.this.hideLoading();
        }

        @Override
        public void onLoginRequired() {
            Intent intent = new Intent(TeacherTeamEvalateActivity.this, LoginActivity.class);
            // Request code 5 is matched in onActivityResult, which reloads the classes after
            // login.
            TeacherTeamEvalateActivity.this.startActivityForResult(intent, 5);
        }

        @Override
        public void onOrderSuccess() {
            TeacherTeamEvalateActivity.this.refreshData();
        }
    }

    /**
     * Shows the loading dialog and reloads from row 0 with refresh set, so the adapter receives a
     * new first page.
     */
    private void refreshData() {
        showDefaultLoading();
        if (intentType == 0 || intentType == 1) {
            pageIndex = 0;
            loadTeamClasses(true);
        } else if (intentType == 2) {
            pageIndex = 0;
            loadEvaluates(true);
        } else if (intentType == 3) {
            pageIndex = 0;
            loadMemberCards(true);
        }
    }

    /**
     * A refresh ends the header animation and turns bottom loading back on, since an earlier empty
     * page may have turned it off. A load-more only hides the footer's spinner.
     */
    private void setRefreshDone(boolean refresh) {
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Every header refresh restarts from the first row, whatever the mode.
        pageIndex = 0;
        if (intentType == 0 || intentType == 1) {
            loadTeamClasses(true);
        } else if (intentType == 2) {
            // Evaluations need a coach id. Without one, the refresh ends at once and nothing is
            // requested.
            if (coachId == null) {
                ToastUtils.showToastRes(R.string.bs_data_not_found);
                mainPullRefreshView.onHeaderRefreshComplete();
            } else {
                loadEvaluates(true);
            }
        } else if (intentType == 3) {
            loadMemberCards(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The footer becomes visible on the first load-more and is never hidden again, only its
        // inner states change.
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // The request starts 150 ms later. pageIndex becomes the number of rows already in the
        // adapter, so with 10 rows shown the next request starts at 10.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (intentType == 0 || intentType == 1) {
                    pageIndex = teamAdapter.getCount();
                    loadTeamClasses(false);
                } else if (intentType == 2) {
                    pageIndex = evaluateAdapter.getCount();
                    loadEvaluates(false);
                } else if (intentType == 3) {
                    pageIndex = cardAdapter.getCount();
                    loadMemberCards(false);
                }
            }
        }, 150);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 5 in a class mode triggers a reload. resultCode is not checked, so any
        // return from login reloads from row 0.
        if (requestCode == 5 && (intentType == 0 || intentType == 1)) {
            showDefaultLoading();
            pageIndex = 0;
            loadTeamClasses(true);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a paged, pull-to-refresh grid of a shop's members, with either a horizontal row of filter
 * tabs or a search box above it. Fragment arguments choose a request type and whether the list
 * serves a daily report. Daily-report mode hides the tabs and loads from a different endpoint.
 * Refresh, load-more, tab changes and search all set pageOffset and call loadMembers or
 * loadSearchMembers, whose callbacks pass each page to showMembers. From each row the user can
 * open other manager screens, send coupons, or edit tags through a TagDialog whose result
 * saveMemberTags posts.
 */
package orange.com.manage.activity.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.SendVolumeDialog;
import com.android.helper.dialog2.TagDialog;
import com.android.helper.text.ClearEditText;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.manager.ManagerCallBackActivity;
import orange.com.manage.activity.manager.ManagerCreateInCome;
import orange.com.manage.activity.manager.ManagerMemberCardsActivity;
import orange.com.manage.activity.manager.ManagerMemberInfoActivity;
import orange.com.manage.activity.manager.adapter.FilterRecycleAdapter;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.DialogVolume;
import orange.com.orangesports_library.model.ManagerRevisiteMemberModel;
import orange.com.orangesports_library.model.MemberFilterHolderModel;
import orange.com.orangesports_library.model.MemberTagModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens both for the grid reaching its bottom (onLoadMore) and for the pull view's header
 * refresh (onHeaderRefresh). Both route to the same two loaders.
 */
public class MembersAllFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener

        , PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Kept from onCreateView because onViewCreated needs it to inflate the load-more footer.
     */
    private LayoutInflater layoutInflater = null;

    /**
     * Grid footer shown while a next page is being requested. Its INVISIBLE state is also the
     * guard onLoadMore checks before starting another page.
     */
    private View loadingMoreView;
    /**
     * Read from the arguments and sent only to the daily-report endpoint.
     */
    private int requestType = 0;
    /**
     * Offset of the first member the next request asks for. It is 0 for a fresh list and the
     * adapter's item count for a following page. Every request asks for 10 members.
     */
    private int pageOffset = 0;
    /**
     * A non-empty keyword makes reload, header refresh and load-more use the search endpoint
     * instead of the member list.
     */
    public String searchKeyword;//搜索关键词
    private SendVolumeDialog volumeDialog;

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    private HolderListAdapter<ManagerRevisiteMemberModel.DataBean> memberAdapter; //会员适配器

    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    @Bind(R.id.sort_container)
    LinearLayout sort_container;
    @Bind(R.id.sort_recyclerView)
    RecyclerView mRecyclerView;
    private FilterRecycleAdapter filterAdapter;
    @Bind(R.id.search_image)
    ImageView search_image;
    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;
    @Bind(R.id.search_layout)
    LinearLayout search_layout;
    @Bind(R.id.mSearch)
    TextView mSearch;
    /**
     * Sent to the non-daily member endpoint. sortType also equals the index of the highlighted
     * filter tab, because onSortChanged passes it to setSelectedPosition.
     */
    private int sortType = 0;
    private int sortOrder = 0;

    /**
     * Created in onViewCreated. A row's first tag entry opens it for that member, and a confirmed
     * selection goes to saveMemberTags.
     */
    private TagDialog tagSelector;
    /**
     * When true, the filter row stays hidden and loadMembers calls the daily endpoint with
     * requestType instead of the sort parameters.
     */
    private boolean isDailyFrom;//是否是来自日报

    /**
     * Only stores the keyword. It takes effect on the next reload, header refresh or load-more.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * With fromStart false, pageOffset keeps its last value, so that offset is requested again.
     * The result is still handled as a refresh, because the loaders are called with true.
     */
    public void reload(boolean fromStart) {
        if (fromStart) {
            pageOffset = 0;
        }
        showDefaultLoading();
        if (ListUtils.isEmpty(searchKeyword))
            loadMembers(true);
        else
            loadSearchMembers(true);
    }

    /**
     * The two keys written here must match the ones onViewCreated reads. Otherwise the defaults 0
     * and false apply.
     */
    public static MembersAllFragment newInstance(int requestType, boolean isDailyFrom) {
        MembersAllFragment fragment = new MembersAllFragment();
        Bundle args = new Bundle();
        args.putInt("request_type", requestType);
        args.putBoolean("isDailyFrom_MD", isDailyFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored for the footer inflation in onViewCreated.
        this.layoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_manager_members_list_layout, container, false);
        // Fills the @Bind fields. They are null until this call and are used throughout
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment arguments are preferred over saved state. Missing keys fall back to
        // requestType 0 and isDailyFrom false.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = savedInstanceState;
        }

        if (bundle != null) {
            requestType = bundle.getInt("request_type", 0);
            isDailyFrom = bundle.getBoolean("isDailyFrom_MD", false);
        }

        // Daily mode shows the search box in place of the filter tabs. Normal mode starts with the
        // tabs, and the search icon can switch to the box later.
        if (isDailyFrom) {
            sort_container.setVisibility(View.GONE);
            search_layout.setVisibility(View.VISIBLE);
        } else {
            sort_container.setVisibility(View.VISIBLE);
            search_layout.setVisibility(View.GONE);
        }

        // The filter tabs scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pulling up on the refresh view does not load more. Paging runs through the grid's bottom
        // load-more and its footer instead.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        // Inflated without a parent and added as a grid footer. Starting INVISIBLE lets
        // onLoadMore's guard pass on the first page request.
        loadingMoreView = layoutInflater.inflate(R.layout.loading_more_layout, null);
        loadingMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);

        mHeaderGridView.setLoadMoreListener(this);
        TextView loadingText = (TextView) loadingMoreView.findViewById(R.id
                .loading_text);
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(getActivity(), R.color.black_80));
        loadingText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_80));
        // The button starts as "取消" because the keyword box starts empty. Its click handler tells
        // cancel from search by this text.
        mSearch.setText("取消");
        emptyText.setText("还没有会员~");
        // The dialog reports the member id it was shown for, so one dialog instance serves every
        // row.
        tagSelector = new TagDialog(getActivity(), new TagDialog.TagSelectListener() {
            @Override
            public void onTagsSelected(String memberId, ArrayList<MemberTagModel.DataBean> selectedTags) {
                saveMemberTags(memberId, selectedTags);
            }
        });
        // initFilters must run before the search icon or a tab can be clicked, because both use
        // filterAdapter. Refresh is started after all three init calls, so the adapters and
        // listeners exist when the first load runs.
        initListeners();
        initFilters();
        initMemberAdapter();
        mainPullRefreshView.setHeaderRefreshing();
    }

    private void initListeners() {
        // searchWatcher is a field initializer, so it is already set when this runs.
        mClearEditText.addTextChangedListener(searchWatcher);

        search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the search box and resets every tab's sort_type, sortType and the
                // highlighted tab to the first one. It does not reload, and sortOrder keeps its
                // value.
                sort_container.setVisibility(View.GONE);
                search_layout.setVisibility(View.VISIBLE);
                for (MemberFilterHolderModel filter : filterAdapter.getItems()) {
                    filter.setSort_type(0);
                }
                sortType = 0;
                filterAdapter.setSelectedPosition(0);
                filterAdapter.notifyDataSetChanged();
            }
        });
        mHeaderGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // "取消" means the box is empty, as set by searchWatcher. The click then leaves
                // search mode and reloads the member list with the current sort. Any other label
                // runs a search.
                if ("取消".equals(mSearch.getText().toString())) {
                    sort_container.setVisibility(View.VISIBLE);
                    search_layout.setVisibility(View.GONE);
                    showDefaultLoading();
                    loadMembers(true);
                } else {
                    searchMembers();
                }
            }
        });
        mHeaderGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * An empty or blank box shakes the field (5) and shows a toast without a request. Otherwise
     * the first search page is loaded with the keyword searchWatcher already stored.
     */
    private void searchMembers() {
        if (ListUtils.isEmpty(mClearEditText.getText().toString().trim())) {
            mClearEditText.startAnimation(mClearEditText.shakeAnimation(5));
            ToastUtils.showToast("请输入手机号或姓名");
        } else {
            pageOffset = 0;
            showDefaultLoading();
            loadSearchMembers(true);
        }
    }

    /**
     * Every edit stores the trimmed text as searchKeyword. Clearing the box relabels the button to
     * cancel and reloads the full list from offset 0. Typing text only relabels the button to
     * search, and nothing is requested until it is tapped.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchKeyword = s.toString().trim();
            if (ListUtils.isEmpty(searchKeyword)) {
                mSearch.setText("取消");
                pageOffset = 0;
                showDefaultLoading();
                loadMembers(true);
            } else {
                mSearch.setText("搜索");
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Four tabs, in the order whose positions match the sort_type values the adapter reports back.
     */
    List<MemberFilterHolderModel> filterList = new ArrayList<>();

    private void initFilters() {
        MemberFilterHolderModel member0 = new MemberFilterHolderModel();
        MemberFilterHolderModel member1 = new MemberFilterHolderModel();
        MemberFilterHolderModel member2 = new MemberFilterHolderModel();
        MemberFilterHolderModel member3 = new MemberFilterHolderModel();
        member0.setTitle("全部");
        member1.setTitle("回访");
        member2.setTitle("付费已过期");
        member3.setTitle("添加时间");
        filterList.add(member0);
        filterList.add(member1);
        filterList.add(member2);
        filterList.add(member3);
        // A tab change resets paging, highlights the chosen tab, stores both sort values and
        // reloads the first page with them.
        filterAdapter = new FilterRecycleAdapter(getActivity(), new FilterRecycleAdapter.OnSortChangeListener() {
            @Override
            public void onSortChanged(int sort_type, int sort_order) {
                pageOffset = 0;
                filterAdapter.setSelectedPosition(sort_type);
                filterAdapter.notifyDataSetChanged();
                sortType = sort_type;
                sortOrder = sort_order;
                pageOffset = 0;
                showDefaultLoading();
                loadMembers(true);
            }
        });
        mRecyclerView.setAdapter(filterAdapter);
        filterAdapter.updateItems(filterList, true);
    }

    /**
     * Each row shows avatar, name, phone, level, source, add time, optional time-card and
     * return-visit blocks, and a tag grid. Its buttons start other screens or dialogs for that
     * row's member.
     */
    private void initMemberAdapter() {
        memberAdapter = new HolderListAdapter<ManagerRevisiteMemberModel.DataBean>(getActivity(), R.layout
                .item_manager_member, null) {
            // Shared by the anonymous adapter and replaced on every convert call, so each row's
            // tag grid gets a new adapter built for that row's item.
            private HolderListAdapter<String> tagAdapter;

            @Override
            public void convert(ItemHolder holder, final ManagerRevisiteMemberModel.DataBean item) {
                View ll_revisit = holder.getView(R.id.item_mm_ll_container);
                RoundedImageView mHeader = holder.getView(R.id.item_mm_owner);
                TextView tvname = holder.getView(R.id.item_mm_tvname);
                TextView tvphone = holder.getView(R.id.item_mm_tvphone);
                TextView tv_style = holder.getView(R.id.item_mm_style);


                ImageView fag_day = holder.getView(R.id.item_mm_day);
                TextView from = holder.getView(R.id.item_mm_from);
                TextView add = holder.getView(R.id.item_mm_add);
                View timeCardLayout = holder.getView(R.id.time_card_layout);//时效卡容器
                View lineView = holder.getView(R.id.view_line);
                TextView timeCardname = holder.getView(R.id.time_card_name);//时效卡

                ExpandGridView mTagListView = holder.getView(R.id.mTagListView);
                TextView payout = holder.getView(R.id.item_mm_btnpayout);
                Button btnvisite = holder.getView(R.id.item_mm_btnvisite);
                // The time-card block and its divider line appear only when the member has a card
                // name.
                if (ListUtils.isEmpty(item.getCard())) {
                    lineView.setVisibility(View.GONE);
                    timeCardLayout.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                    timeCardLayout.setVisibility(View.VISIBLE);
                    timeCardname.setText(item.getCard());
                }


                // A member with 0 return visits gets no return-visit block. With 2 visits the
                // block shows, and the count is formatted through revisite_number. The content
                // line is shown only when there is return content.
                if (item.getReturn_info().getTimes() < 1) {
                    ll_revisit.setVisibility(View.GONE);
                } else {
                    ll_revisit.setVisibility(View.VISIBLE);
                    ViewUtils.setVisible(holder.getView(R.id.item_mm_info), !ListUtils.isEmpty(item.getReturn_info()
                            .getReturn_content()));
                    holder.setText(R.id.item_mm_tv_next, item.getReturn_info().getNext_time());
                    holder.setText(R.id.item_mm_info, item.getReturn_info().getReturn_content());
                    holder.setText(R.id.item_mm_number, getString(R.string.revisite_number, item.getReturn_info()
                            .getTimes()));
                    holder.setText(R.id.item_mm_people, "回访人:" + item.getReturn_info().getAdmin_name());
                    holder.setText(R.id.item_mm_time, item.getReturn_info().getAdd_time());


                    // time_status "0" hides the day badge. "1", "2" and "3" each pick one of three
                    // icons. Any other value shows the badge without setting a new image.
                    if ("0".equals(item.getReturn_info().getTime_status())) {
                        fag_day.setVisibility(View.GONE);
                    } else {
                        fag_day.setVisibility(View.VISIBLE);
                        if ("1".equals(item.getReturn_info().getTime_status())) {
                            fag_day.setImageResource(R.mipmap.icon_today);
                        } else if ("2".equals(item.getReturn_info().getTime_status())) {
                            fag_day.setImageResource(R.mipmap.icon_yesterday);
                        } else if ("3".equals(item.getReturn_info().getTime_status())) {
                            fag_day.setImageResource(R.mipmap.icon_qiantian);
                        }
                    }
                }
                // Formats the add_time string resource with the member's register time.
                add.setText(String.format(getString(R.string.add_time), item.getRegister_time()));
                // An empty source is shown as "无".
                from.setText("来源: " + (ListUtils.isEmpty(item.getFrom_way()) ? "无" : item.getFrom_way()));
                ImageUtils.displayAvatar(item.getAvatar(), mHeader);
                tvname.setText(item.getNick_name());
                tvphone.setText(item.getMobile());
                // member_level "1" is labelled as a registered member. Any other value, including
                // null, is labelled as a paid member.
                tv_style.setText("1".equals(item.getMember_level()) ? "注册会员" : "付费会员");

                // Click listeners are set on every convert, so each captures the item currently
                // bound to this row.
                holder.getView(R.id.sale_card_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ManagerCreateInCome.class);
                        intent.putExtra("nick", item.getNick_name());
                        intent.putExtra("phone", item.getMobile());
                        startActivity(intent);
                    }
                });

                // Opens the member's cards screen with intent_type 0 plus id, nick and phone.
                holder.getView(R.id.more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ManagerMemberCardsActivity.class);
                        intent.putExtra("intent_type", 0);
                        intent.putExtra("member_id", item.getMember_id());
                        intent.putExtra("nick", item.getNick_name());
                        intent.putExtra("phone", item.getMobile());
                        startActivity(intent);
                    }
                });


                // Tapping the row body opens member info with the same extras plus the avatar.
                holder.getView(R.id.convert_layout_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ManagerMemberInfoActivity.class);
                        intent.putExtra("intent_type", 0);
                        intent.putExtra("nick", item.getNick_name());
                        intent.putExtra("phone", item.getMobile());
                        intent.putExtra("avatar", item.getAvatar());
                        intent.putExtra("member_id", item.getMember_id());
                        startActivity(intent);
                    }
                });

                payout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCouponDialog(item.getMember_id());
                    }
                });
                btnvisite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the return-visit screen for this member with type 0 and the
                        // member's mobile number.
                        ManagerCallBackActivity.start(context, 0, item.getMember_id(), item.getMobile());
                    }
                });
                // Position 0 is the "设置标签" entry that showMembers puts at the front of each tag
                // list. It is styled as a white-on-orange button and opens the tag selector, while
                // every other tag only displays its text.
                tagAdapter = new HolderListAdapter<String>(context, R.layout.adapter_member_tag_item, null) {
                    @Override
                    public void convert(ItemHolder holder, final String tag) {
                        TextView titleButton = holder.getView(R.id.title_button);
                        titleButton.setTextColor(ContextCompat.getColor(context, holder.getPosition() == 0 ? R.color
                                .white : R.color.title_color));


                        titleButton.setBackground(ContextCompat.getDrawable(context, holder.getPosition() == 0 ?
                                R.drawable.orange_rectangle_normal : R.drawable.today_class_button_enable_bg));
                        titleButton.setText(holder.getPosition() == 0 ? "设置标签" : "" + tag);
                        titleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read at click time, so only the entry currently
                                // in position 0 opens the selector.
                                if (holder.getPosition() == 0) {
                                    tagSelector.show(item.getMember_id());
                                }
                            }
                        });
                    }
                };
                mTagListView.setAdapter(tagAdapter);
                // The list passed here already includes the prepended entry, so a member with no
                // tags still shows one button.
                tagAdapter.setItems(item.getTag(), true);
            }
        };
        mHeaderGridView.setAdapter(memberAdapter);
        // The adapter reports when its item list turns empty or non-empty.
        memberAdapter.setListener(emptyListener);
    }

    /**
     * Switches between the empty message and the refreshable grid so that only one of them is
     * visible.
     */
    private EmptyStateListener emptyListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };


    /**
     * Re-enables bottom load-more, which an empty page from showMembers turns off. It then reloads
     * from offset 0 through search or the plain list, depending on the keyword.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageOffset = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        if (ListUtils.isEmpty(searchKeyword))
            loadMembers(true);
        else
            loadSearchMembers(true);
    }

    /**
     * Runs only when no page load is showing its footer and the list already has members, which
     * blocks repeated triggers while one page is in flight. The offset is read when the 150 ms
     * delay ends. With 20 members shown, the request asks for 10 starting at 20.
     */
    @Override
    public void onLoadMore() {
        if (loadingMoreView.getVisibility() == View.INVISIBLE && memberAdapter.getCount() > 0) {
            loadingMoreView.setVisibility(View.VISIBLE);
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageOffset = memberAdapter.getCount();
                    if (ListUtils.isEmpty(searchKeyword))
                        loadMembers(false);
                    else
                        loadSearchMembers(false);
                }
            }, 150);
        }
    }

    /**
     * Holds the latest search request. Each call to loadSearchMembers replaces it.
     */
    private Call<ManagerRevisiteMemberModel> searchCall;

    /**
     * Requests one page of 10 members matching searchKeyword for the user's shop, starting at
     * pageOffset, which is sent as a string. An unsuccessful or empty response is passed on as
     * null, which showMembers reports as a network problem.
     */
    private void loadSearchMembers(final boolean isRefresh) {

        searchCall = CacheApiClient.getApiService().getSerchMember(AppPreferences.getInstance()
                .getToken(), AppPreferences.getInstance().getUser().getShop_id(), searchKeyword, "0", pageOffset +
                "", 10);
        searchCall.enqueue(new Callback<ManagerRevisiteMemberModel>() {
            @Override
            public void onResponse(Call<ManagerRevisiteMemberModel> call, Response<ManagerRevisiteMemberModel>
                    response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    showMembers(response.body().getData(), isRefresh);
                } else {
                    showMembers(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<ManagerRevisiteMemberModel> call, Throwable t) {
                checkNetwork();
                hideLoading();
                showMembers(null, isRefresh);
            }
        });
    }

    /**
     * Holds the latest member-list request. Each call to loadMembers replaces it.
     */
    private Call<ManagerRevisiteMemberModel> membersCall;

    /**
     * Daily mode asks the daily endpoint for requestType. Otherwise the member endpoint gets
     * sortOrder and sortType. Both send the token, shop id, pageOffset as a string and a page size
     * of 10.
     */
    private void loadMembers(final boolean isRefresh) {
        if (isDailyFrom) {
            membersCall = CacheApiClient.getApiService().getManagerDailyMembers(AppPreferences.getInstance()
                            .getToken(), AppPreferences.getInstance().getUser().getShop_id(), pageOffset + "",
                    10, requestType);
        } else {
            membersCall = CacheApiClient.getApiService().getManagerMembers(AppPreferences.getInstance()
                            .getToken(), AppPreferences.getInstance().getUser().getShop_id(), pageOffset + "",
                    10, "0", sortOrder, sortType);
        }
        membersCall.enqueue(new Callback<ManagerRevisiteMemberModel>() {
            @Override
            public void onResponse(Call<ManagerRevisiteMemberModel> call, Response<ManagerRevisiteMemberModel>
                    response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    showMembers(response.body().getData(), isRefresh);
                } else {
                    showMembers(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<ManagerRevisiteMemberModel> call, Throwable t) {
                hideLoading();
                showMembers(null, isRefresh);
            }
        });
    }

    /**
     * First ends whichever indicator the request used: the header refresh or the footer. A null
     * list only shows a toast and leaves the items as they were. An empty page turns bottom
     * load-more off until the next header refresh. Each member of a non-empty page gets "设置标签"
     * inserted at index 0 of its tags, so ["A"] becomes ["设置标签","A"] and a null list becomes
     * ["设置标签"].
     */
    private void showMembers(List<ManagerRevisiteMemberModel.DataBean> list, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            loadingMoreView.setVisibility(View.INVISIBLE);
        }
        if (list == null) {
            ToastUtils.showToastRes(R.string.no_network_toast);
        } else if (list.size() == 0) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            memberAdapter.setItems(list, isRefresh);
        } else {
            mHeaderGridView.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                ManagerRevisiteMemberModel.DataBean dataBean = list.get(i);
                if (dataBean.getTag() == null) {
                    dataBean.setTag(new ArrayList<>());
                }
                // the first tag entry opens the tag selector
                dataBean.getTag().add(0, "设置标签");
            }
            memberAdapter.setItems(list, isRefresh);
        }
    }

    /**
     * Joins the selected tag ids with "|" by appending a separator after each and then removing
     * the last character. Ids 3 and 7 become "3|7". The joined string is posted with the token and
     * member id.
     */
    private void saveMemberTags(String memberId, ArrayList<MemberTagModel.DataBean> selectdTags) {
        showDefaultLoading();
        Map<String, String> optionsMap = new ArrayMap<>();
        optionsMap.put("token", AppPreferences.getInstance().getToken());
        optionsMap.put("member_id", memberId);
        StringBuilder sb_tags = new StringBuilder();
        for (MemberTagModel.DataBean tag : selectdTags) {
            sb_tags.append(tag.getTag_id());
            sb_tags.append("|");
        }
        sb_tags.deleteCharAt(sb_tags.length() - 1);
        optionsMap.put("tag", sb_tags.toString());
        CacheApiClient.getApiService().postSetMemberTag(optionsMap).enqueue(
                new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        hideLoading();
                        if (response.isSuccess() && response.body() != null) {
                            // Status 0 means saved. The selector closes and the list reloads
                            // to show the new tags. The server message is shown as a toast
                            // whenever a body arrives.
                            if (response.body().getStatus() == 0 && tagSelector != null) {
                                tagSelector.dismiss();
                                mainPullRefreshView.setHeaderRefreshing();

                            }
                            ToastUtils.showToast(response.body().getInfo());

                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                    }
                });
    }

    /**
     * Holds the latest coupon-send request.
     */
    private Call<AppointmentResult> sendVolumeCall;

    /**
     * 显示优惠券
     */
    private void showCouponDialog(final String memberId) {

        // Fetches the shop's available coupons first. The picker opens only when at least one is
        // returned. The picked ids go to sendCoupons for the member whose row was tapped.
        CacheApiClient.getInstance().getApiServiceInstance().getDialogVolume(AppPreferences.getInstance()
                .getToken(), AppPreferences.getInstance().getUser().getShop_id()).enqueue(new
                Callback<DialogVolume>() {
            @Override
            public void onResponse(Call<DialogVolume> call, Response<DialogVolume> response) {
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        // A new dialog is built for every tap, using the coupon list from this
                        // response.
                        volumeDialog = new SendVolumeDialog(getActivity());
                        volumeDialog.showWithListener(new SendVolumeDialog.CouponSelectListener() {
                            @Override
                            public void onCouponsSelected(List<String> selectedCoupons) {
                                sendCoupons(selectedCoupons, memberId);
                            }
                        }, response.body().getData());
                    } else {
                        ToastUtils.showToast("暂无优惠券可派发");
                    }
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<DialogVolume> call, Throwable t) {
                checkNetwork();
            }
        });

    }

    //选择完成优惠券后点击确定
    private void sendCoupons(List<String> coupons, String memberId) {

        // An empty selection shows a toast and sends nothing.
        if (ListUtils.isEmpty(coupons)) {
            ToastUtils.showToast("没有选择优惠券");

        } else {
            showLoading("派送中...");
            // Joined the same way as tags: "c1" and "c2" become "c1|c2".
            StringBuffer coupon_ids = new StringBuffer();
            for (int i = 0; i < coupons.size(); i++) {

                coupon_ids.append(coupons.get(i)).append("|");
            }
            coupon_ids.deleteCharAt(coupon_ids.length() - 1);
            sendVolumeCall = CacheApiClient.getApiService().postSendVolume(AppPreferences.getInstance().getToken(),
                    coupon_ids.toString(), memberId);
            sendVolumeCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        // Status 0 counts as delivered. Any other status, or an unsuccessful
                        // response, shows the failure toast.
                        if (response.body().getStatus() == 0) {
                            ToastUtils.showToast("派送成功");
                        } else {
                            ToastUtils.showToast("派送失败");
                        }

                    } else {
                        ToastUtils.showToast("派送失败");
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    checkNetwork();
                }
            });
        }

    }

}

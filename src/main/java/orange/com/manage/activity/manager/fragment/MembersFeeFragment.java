/*
 * Shows a shop's members in a paged grid with pull-to-refresh, a row of filters and a search bar,
 * and lets staff open member screens, send coupons and set tags per member. Every list request
 * goes through loadSortedMembers or searchMembers, chosen by whether searchKeyword is empty, and
 * both end in showMembers, which stops the matching indicator and feeds memberAdapter. pageOffset,
 * filterType and filterValue are shared by all these paths. Refreshes, filter changes and new
 * searches reset pageOffset to 0, while load-more sets it to the current item count. Views bound
 * in onCreateView are wired in onViewCreated, which must run before any load.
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
import orange.com.orangesports_library.http.RestApiService;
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
 * The fragment is the listener for both the grid's bottom load-more (onLoadMore) and the pull-down
 * header refresh (onHeaderRefresh).
 */
public class MembersFeeFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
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
    @Bind(R.id.search_image)
    ImageView search_image;
    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;
    @Bind(R.id.search_layout)
    LinearLayout search_layout;
    @Bind(R.id.mSearch)
    TextView mSearch;

    /**
     * Read from the isDailyFrom_MD key. When true, onViewCreated sends no first list request.
     */
    private boolean isDailyFrom;
    /**
     * Non-empty means list requests use the search endpoint. searchWatcher updates it on every
     * text change, and setSearchKeyword can also set it.
     */
    public String searchKeyword;
    /**
     * These are two states of the single footer view added to the grid. loadingView being VISIBLE
     * marks a load-more request in flight.
     */
    private View loadingView, nomoreView;
    private LayoutInflater layoutInflater = null;
    private HolderListAdapter<ManagerRevisiteMemberModel.DataBean> memberAdapter;
    /**
     * pageOffset is the number of members already shown and is sent as the request offset.
     * filterType selects the endpoint in loadSortedMembers, and filterValue is the days value
     * reported with it.
     */
    private int pageOffset = 0, filterType = 0, filterValue;
    private FilterRecycleAdapter filterAdapter;
    List<MemberFilterHolderModel> filterModels = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel the sorted-list request; each new request replaces the
     * reference.
     */
    private Call<ManagerRevisiteMemberModel> sortMemberCall, searchMemberCall;
    private Call<AppointmentResult> sendCouponCall;
    private TagDialog tagDialog;
    private SendVolumeDialog couponDialog;
    private RestApiService apiService;
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // When the trimmed text becomes empty, the button label switches to the cancel text and
        // the sorted list reloads from offset 0. Any other text only switches the label to the
        // search text, so an actual search waits for the button.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchKeyword = s.toString().trim();
            if (ListUtils.isEmpty(searchKeyword)) {
                mSearch.setText("取消");
                pageOffset = 0;
                showDefaultLoading();
                loadSortedMembers(true);
            } else {
                mSearch.setText("搜索");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Sets the keyword without touching the text box or starting a load. The next reloadMembers or
     * header refresh uses it.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Reload entry point. isRefresh only decides whether pageOffset goes back to 0. Both branches
     * call the loader with true, so the result is handled as a refresh either way.
     */
    public void reloadMembers(boolean isRefresh) {
        if (isRefresh) {
            pageOffset = 0;
        }
        showDefaultLoading();
        if (ListUtils.isEmpty(searchKeyword)) {
            loadSortedMembers(true);
        } else {
            searchMembers(true);
        }
    }

    /**
     * Puts the flag in the arguments bundle, where onViewCreated reads it back.
     */
    public static MembersFeeFragment newInstance(boolean isDailyFrom) {
        MembersFeeFragment fragment = new MembersFeeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDailyFrom_MD", isDailyFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_manager_members_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the saved state only when it carries the flag and falls back to the arguments
        // otherwise. If both are null, isDailyFrom stays false.
        if (savedInstanceState == null || !savedInstanceState.containsKey("isDailyFrom_MD")) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            isDailyFrom = savedInstanceState.getBoolean("isDailyFrom_MD", false);
        }
        // Starts in filter mode: the filter row is visible and the search bar hidden until
        // search_image is tapped.
        sort_container.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Bottom loading is handled by the grid footer and onLoadMore, not by the pull view.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        // The footer holds both load states. Both start INVISIBLE, which onLoadMore reads as no
        // request running.
        View moreView = layoutInflater.inflate(R.layout.loading_more_layout, null);
        loadingView = moreView.findViewById(R.id.loading_state);
        nomoreView = moreView.findViewById(R.id.nomore_state);
        mHeaderGridView.addFooterView(moreView);
        loadingView.setVisibility(View.INVISIBLE);
        nomoreView.setVisibility(View.INVISIBLE);

        TextView nomore_state_text = (TextView) moreView.findViewById(R.id.nomore_state_text);
        nomore_state_text.setText("已加载全部");
        emptyText.setText("还没有付费会员哦~");
        mSearch.setText("取消");

        // One tag dialog is shared by all rows, and its selection is saved through saveMemberTags.
        tagDialog = new TagDialog(getActivity(), new TagDialog.TagSelectListener() {

            @Override
            public void onTagsSelected(String memberId, ArrayList<MemberTagModel.DataBean> tagModels) {
                saveMemberTags(memberId, tagModels);
            }
        });

        TextView loading_text = (TextView) loadingView.findViewById(R.id.loading_text);
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(getActivity(), R.color.black_80));
        loading_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_80));
        nomore_state_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_80));
        mHeaderGridView.setLoadMoreListener(this);
        mHeaderGridView.setEnableBottomLoadMore(true);
        // filterAdapter and memberAdapter must exist before the first load below, since
        // loadSortedMembers reads filterType and showMembers fills memberAdapter.
        setupListeners();
        initFilters();
        initMemberAdapter();

        // With isDailyFrom set, no request is sent here. The header indicator is stopped, and the
        // list stays empty until reloadMembers or a pull refresh.
        if (isDailyFrom) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            showDefaultLoading();
            loadSortedMembers(true);
        }
    }

    /**
     * Wires the search bar. search_image switches to search mode, mSearch either cancels or
     * searches depending on its current label, and touching the grid hides the keyboard.
     */
    private void setupListeners() {
        mClearEditText.addTextChangedListener(searchWatcher);

        // Entering search mode clears sort_type on every filter model and selects position 0. This
        // also sets filterType to 0, so a later cancel loads the list through the first endpoint.
        search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_container.setVisibility(View.GONE);
                search_layout.setVisibility(View.VISIBLE);
                for (MemberFilterHolderModel model : filterAdapter.getItems()) {
                    model.setSort_type(0);
                }
                filterType = 0;
                filterAdapter.setSelectedPosition(0);
                filterAdapter.notifyDataSetChanged();
            }
        });

        mHeaderGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false leaves the touch event to the grid, so scrolling and item clicks
                // still work after the keyboard is hidden.
                return false;
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The label doubles as the mode flag. searchWatcher and onViewCreated set it to
                // the cancel text while the box is empty, so this branch leaves search mode and
                // reloads the sorted list. Otherwise the typed text is searched.
                if ("取消".equals(mSearch.getText().toString())) {
                    sort_container.setVisibility(View.VISIBLE);
                    search_layout.setVisibility(View.GONE);
                    showDefaultLoading();
                    loadSortedMembers(true);
                } else {
                    performSearch();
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
     * Rejects an empty trimmed query with a shake and a toast. Otherwise it restarts the search at
     * offset 0. searchMembers reads searchKeyword, which searchWatcher has already set to this
     * same trimmed text.
     */
    private void performSearch() {
        if (ListUtils.isEmpty(mClearEditText.getText().toString().trim())) {
            mClearEditText.startAnimation(ClearEditText.shakeAnimation(5));
            ToastUtils.showToast("请输入手机号或姓名");
        } else {
            pageOffset = 0;
            showDefaultLoading();
            searchMembers(true);
        }
    }

    /**
     * Builds the four filter entries shown in the horizontal row. The type reported by
     * onSortChanged is also used as the selected position, so entry index and filterType match,
     * and index 3 is the one that switches rows to the balance line.
     */
    private void initFilters() {
        final MemberFilterHolderModel model1 = new MemberFilterHolderModel();
        final MemberFilterHolderModel model2 = new MemberFilterHolderModel();
        final MemberFilterHolderModel model3 = new MemberFilterHolderModel();
        final MemberFilterHolderModel model4 = new MemberFilterHolderModel();
        model1.setTitle("全部");
        model2.setTitle("时间卡");
        model3.setTitle("次卡");
        model4.setTitle("储值卡");

        filterModels.add(model1);
        filterModels.add(model2);
        filterModels.add(model3);
        filterModels.add(model4);
        filterAdapter = new FilterRecycleAdapter(getActivity(), new FilterRecycleAdapter.OnSortChangeListener() {
            @Override
            public void onSortChanged(int type, int days) {
                pageOffset = 0;
                filterAdapter.setSelectedPosition(type);
                filterAdapter.notifyDataSetChanged();
                filterType = type;
                filterValue = days;
                pageOffset = 0;
                showDefaultLoading();
                loadSortedMembers(true);
            }
        });
        mRecyclerView.setAdapter(filterAdapter);
        filterAdapter.updateItems(filterModels, true);
    }

    private void initMemberAdapter() {
        // Binds one member row. filterType is read at bind time, so every row redrawn while filter
        // 3 is active shows the balance line instead of the card line.
        memberAdapter = new HolderListAdapter<ManagerRevisiteMemberModel.DataBean>(getActivity(), R.layout.item_manager_member, null) {
            @Override
            public void convert(ItemHolder holder, final ManagerRevisiteMemberModel.DataBean item) {
                View revisitLayout = holder.getView(R.id.item_mm_ll_container);
                View ivavte = holder.getView(R.id.item_mm_owner);
                View tvnick = holder.getView(R.id.item_mm_tvname);
                View tvphone = holder.getView(R.id.item_mm_tvphone);
                TextView memberLevelText = holder.getView(R.id.item_mm_style);
                ImageView image = holder.getView(R.id.item_mm_day);
                TextView from = holder.getView(R.id.item_mm_from);
                TextView addTime = holder.getView(R.id.item_mm_add);
                TextView couponButton = holder.getView(R.id.item_mm_btnpayout);
                Button visitButton = holder.getView(R.id.item_mm_btnvisite);
                View view_line = holder.getView(R.id.view_line);
                View timeCardLayout = holder.getView(R.id.time_card_layout);
                TextView time_card_name = holder.getView(R.id.time_card_name);
                TextView more_btn = holder.getView(R.id.more_btn);
                ExpandGridView mTagListView = holder.getView(R.id.mTagListView);

                List<String> mTagList = item.getTag();

                // Filter 3 shows the balance and hides more_btn. Other filters show the card line
                // only when the member has a card name, hiding the divider with it otherwise.
                if (filterType == 3) {
                    more_btn.setVisibility(View.GONE);
                    view_line.setVisibility(View.VISIBLE);
                    timeCardLayout.setVisibility(View.VISIBLE);
                    time_card_name.setText("储值余额 : " + item.getBalance());
                } else {
                    more_btn.setVisibility(View.VISIBLE);
                    if (ListUtils.isEmpty(item.getCard())) {
                        view_line.setVisibility(View.GONE);
                        timeCardLayout.setVisibility(View.GONE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                        timeCardLayout.setVisibility(View.VISIBLE);
                        time_card_name.setText(item.getCard());
                    }
                }

                // A visit count below 1 hides the whole visit block. Otherwise each field is
                // filled, and the info line is visible only when the visit content is non-empty.
                if (item.getReturn_info().getTimes() < 1) {
                    revisitLayout.setVisibility(View.GONE);
                } else {
                    revisitLayout.setVisibility(View.VISIBLE);
                    ViewUtils.setVisible(holder.getView(R.id.item_mm_info), !ListUtils.isEmpty(item.getReturn_info().getReturn_content()));
                    holder.setText(R.id.item_mm_tv_next, item.getReturn_info().getNext_time());
                    holder.setText(R.id.item_mm_info, item.getReturn_info().getReturn_content());
                    holder.setText(R.id.item_mm_number, getString(R.string.revisite_number, item.getReturn_info().getTimes()));
                    holder.setText(R.id.item_mm_people, "回访人:" + item.getReturn_info().getAdmin_name());
                    holder.setText(R.id.item_mm_time, item.getReturn_info().getAdd_time());

                    // A status of "0" hides the badge. "1", "2" and "3" each show the image with
                    // their own icon.
                    if ("0".equals(item.getReturn_info().getTime_status())) {
                        image.setVisibility(View.GONE);
                    } else {
                        image.setVisibility(View.VISIBLE);
                        if ("1".equals(item.getReturn_info().getTime_status())) {
                            image.setImageResource(R.mipmap.icon_today);
                        } else if ("2".equals(item.getReturn_info().getTime_status())) {
                            image.setImageResource(R.mipmap.icon_yesterday);
                        } else if ("3".equals(item.getReturn_info().getTime_status())) {
                            image.setImageResource(R.mipmap.icon_qiantian);
                        }
                    }
                }

                addTime.setText(String.format(getString(R.string.add_time), item.getRegister_time()));
                from.setText("来源: " + (ListUtils.isEmpty(item.getFrom_way()) ? "无" : item.getFrom_way()));
                ImageUtils.displayAvatar(item.getAvatar(), (RoundedImageView) ivavte);
                ((TextView) tvnick).setText(item.getNick_name());
                ((TextView) tvphone).setText(item.getMobile());

                // A member_level of "1" gets the registered-member label, and every other value
                // gets the paid-member label.
                memberLevelText.setText("1".equals(item.getMember_level()) ? "注册会员" : "付费会员");

                // Click listeners are set again on every bind because rows are reused. Each
                // listener captures this row's item, so it acts on the member currently shown.
                holder.getView(R.id.sale_card_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ManagerCreateInCome.class);
                        intent.putExtra("nick", item.getNick_name());
                        intent.putExtra("phone", item.getMobile());
                        startActivity(intent);
                    }
                });

                more_btn.setOnClickListener(new View.OnClickListener() {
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

                couponButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCouponDialog(item.getMember_id());
                    }
                });

                visitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //回访
                        ManagerCallBackActivity.start(context, 0, item.getMember_id(), item.getMobile());
                    }
                });

                // A fresh tag adapter is built per bind. Position 0 holds the placeholder tag that
                // showMembers inserts; it gets a different colour and background and is the only
                // tag whose click opens the tag dialog.
                final HolderListAdapter<String> tagAdapter = new HolderListAdapter<String>(context, R.layout.adapter_member_tag_item, null) {

                    @Override
                    public void convert(final ItemHolder tagHolder, String model) {
                        TextView titleButton = tagHolder.getView(R.id.title_button);
                        titleButton.setTextColor(ContextCompat.getColor(context, tagHolder.getPosition() == 0 ? R.color.white : R.color.title_color));
                        titleButton.setBackground(ContextCompat.getDrawable(context, tagHolder.getPosition() == 0 ?
                                R.drawable.orange_rectangle_normal : R.drawable.today_class_button_enable_bg));
                        titleButton.setText("" + model);
                        titleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tagHolder.getPosition() == 0) {
                                    tagDialog.show(item.getMember_id());
                                }
                            }
                        });
                    }
                };

                mTagListView.setAdapter(tagAdapter);
                tagAdapter.setItems(mTagList, true);
            }
        };
        mHeaderGridView.setAdapter(memberAdapter);
        memberAdapter.setListener(visibilityListener);

    }

    /**
     * Switches between the empty message and the pull view whenever memberAdapter reports that its
     * list became empty or non-empty.
     */
    private EmptyStateListener visibilityListener = new EmptyStateListener() {

        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Pull-down refresh restarts at offset 0 and turns bottom loading back on, since an empty page
     * may have disabled it.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageOffset = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        if (ListUtils.isEmpty(searchKeyword)) {
            loadSortedMembers(true);
        } else {
            searchMembers(true);
        }
    }

    /**
     * Runs only when no load is showing and the grid has items, which stops duplicate requests and
     * load-more on an empty list. After 150 ms the offset becomes the item count, for example 20
     * after two pages of 10, and the next page is requested with isRefresh false.
     */
    @Override
    public void onLoadMore() {
        if (loadingView.getVisibility() == View.INVISIBLE && memberAdapter.getCount() > 0) {
            loadingView.setVisibility(View.VISIBLE);
            nomoreView.setVisibility(View.INVISIBLE);
            mHeaderGridView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    pageOffset = memberAdapter.getCount();
                    if (ListUtils.isEmpty(searchKeyword)) {
                        loadSortedMembers(false);
                    } else {
                        searchMembers(false);
                    }
                }
            }, 150);
        }
    }

    /**
     * Searches for searchKeyword from pageOffset, 10 per page. A failure, an unsuccessful response
     * and a null body are all passed on as null, which showMembers reports as a network problem.
     * Unlike the sorted load, this failure path does not call checkNetwork.
     */
    private void searchMembers(final boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getApiService();
        }

        searchMemberCall = apiService.getSerchMember(AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id(), searchKeyword, "2", pageOffset + "", 10);
        searchMemberCall.enqueue(new Callback<ManagerRevisiteMemberModel>() {
            @Override
            public void onResponse(Call<ManagerRevisiteMemberModel> call, Response<ManagerRevisiteMemberModel> response) {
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
     * Picks the endpoint by filterType. 0 uses getManagerMembers, 1 and 2 use
     * getShopProductMemberSort with filterValue and the type, and any other value uses
     * getShopRechargeMemberSort with filterValue. All of them ask for 10 items starting at
     * pageOffset. The API service is created on first use and then reused.
     */
    private void loadSortedMembers(final boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getApiService();
        }
        if (filterType == 0) {
            sortMemberCall = apiService.getManagerMembers(
                    AppPreferences.getInstance().getToken(),
                    AppPreferences.getInstance().getUser().getShop_id(),
                    pageOffset + "", 10, "2", 0, 0);
        } else if (filterType == 1 || filterType == 2) {
            sortMemberCall = apiService.getShopProductMemberSort(AppPreferences.getInstance().getToken(),
                    AppPreferences.getInstance().getUser().getShop_id(),
                    pageOffset + "", "10", filterValue, filterType);
        } else {
            sortMemberCall = apiService.getShopRechargeMemberSort(AppPreferences.getInstance().getToken(),
                    AppPreferences.getInstance().getUser().getShop_id(),
                    pageOffset + "", "10", filterValue);
        }
        sortMemberCall.enqueue(new Callback<ManagerRevisiteMemberModel>() {
            @Override
            public void onResponse(Call<ManagerRevisiteMemberModel> call, Response<ManagerRevisiteMemberModel> response) {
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
                checkNetwork();
                showMembers(null, isRefresh);
            }
        });
    }

    /**
     * Common end of every list load. It first stops the header indicator on a refresh, or hides
     * the footer loader on load-more. Null means the request failed and only shows a toast. An
     * empty page turns off bottom loading and shows the no-more footer. The list is then handed to
     * memberAdapter together with the isRefresh flag.
     */
    private void showMembers(List<ManagerRevisiteMemberModel.DataBean> members, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }

        if (members == null) {
            ToastUtils.showToastRes(R.string.no_network_toast);
        } else {
            if (members.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
                nomoreView.setVisibility(View.VISIBLE);
            }

            mHeaderGridView.setVisibility(View.VISIBLE);
            if (ListUtils.isEmpty(members)) {
                memberAdapter.setItems(null, isRefresh);
            } else {
                for (ManagerRevisiteMemberModel.DataBean memberModel : members) {
                    if (memberModel.getTag() == null) {
                        memberModel.setTag(new ArrayList<String>());
                    }
                    // Inserts the placeholder at index 0 of each member's tags, because the tag
                    // adapter treats the first tag as the set-tags button. Members without a tag
                    // list get a new one first, so the insert never hits null.
                    memberModel.getTag().add(0, "设置标签");
                }
                memberAdapter.setItems(members, isRefresh);
            }
        }
    }

    /**
     * Joins the selected tag ids with "|" (ids 3 and 7 give "3|7") and posts them with the token
     * and member id. Status 0 closes the dialog and starts the header refresh so the rows show the
     * new tags. The server's info text is shown whenever a body arrives.
     */
    private void saveMemberTags(String memberId, ArrayList<MemberTagModel.DataBean> tagLists) {
        showDefaultLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("token", AppPreferences.getInstance().getToken());
        map.put("member_id", memberId);
        StringBuilder tagIds = new StringBuilder();
        for (MemberTagModel.DataBean tagModel : tagLists) {
            tagIds.append(tagModel.getTag_id());
            tagIds.append("|");
        }
        // Removes the trailing separator left by the loop, so "3|7|" becomes "3|7".
        tagIds.deleteCharAt(tagIds.length() - 1);
        map.put("tag", tagIds.toString());
        CacheApiClient.getApiService().postSetMemberTag(map).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        if (tagDialog != null) {
                            tagDialog.dismiss();
                            mainPullRefreshView.setHeaderRefreshing();
                        }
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
     * Fetches the shop's coupons first and opens a new SendVolumeDialog only when at least one
     * exists. An empty list shows a toast, and request errors call checkNetwork.
     */
    private void showCouponDialog(final String memberId) {
        CacheApiClient.getInstance().getApiServiceInstance().getDialogVolume(AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id()).enqueue(new Callback<DialogVolume>() {
            @Override
            public void onResponse(Call<DialogVolume> call, Response<DialogVolume> response) {
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        couponDialog = new SendVolumeDialog(getActivity());
                        couponDialog.showWithListener(new SendVolumeDialog.CouponSelectListener() {

                            @Override
                            public void onCouponsSelected(List<String> couponIds) {
                                sendCoupons(couponIds, memberId);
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

    /**
     * Rejects an empty selection. Otherwise it joins the ids the same way as saveMemberTags
     * (["a","b"] becomes "a|b") and reports success only for status 0.
     */
    private void sendCoupons(List<String> couponIds, String memberId) {
        if (ListUtils.isEmpty(couponIds)) {
            ToastUtils.showToast("没有选择优惠券");

        } else {
            showLoading("派送中...");
            StringBuffer ids = new StringBuffer();
            for (int i = 0; i < couponIds.size(); i++) {
                ids.append(couponIds.get(i)).append("|");
            }
            ids.deleteCharAt(ids.length() - 1);

            sendCouponCall = CacheApiClient.getApiService().postSendVolume(AppPreferences.getInstance().getToken(), ids.toString(), memberId);
            sendCouponCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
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

    /**
     * Cancels a pending sorted-list request so its callback does not run after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (sortMemberCall != null && !sortMemberCall.isCanceled()) {
            sortMemberCall.cancel();
        }
        super.onDestroy();
    }
}

/*
 * A fragment that shows one of three paged lists for a teacher, chosen by the "fragment_type"
 * argument: private products, members who bought them, or reservations. onViewCreated sets up the
 * grid, its load-more footer and the adapter for that type, then starts the first load. Each
 * loader requests up to 10 items, using pageIndex as the offset, and hands the result to the
 * matching show method, which ends the pull refresh, updates the footer and fills the adapter.
 * Pull-down refresh resets pageIndex to 0, while scrolling to the bottom sets it to the adapter's
 * item count. onDestroyView unbinds the views and cancels pending calls, and the loaders' failure
 * callbacks check for that cancellation before touching any view.
 */
package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog2.DatePickerPopup;
import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.text.ClearEditText;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.PrivateOrderModel;
import orange.com.orangesports_library.model.PrivateProductMemberModel;
import orange.com.orangesports_library.model.PrivateProductModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DrawableCenterTextView;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scrolling to the end of the grid calls onLoadMore, and pulling the list down calls
 * onHeaderRefresh, both on this fragment.
 */
public class PrivateProductMemberFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;
    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;
    @Bind(R.id.mSearch)
    TextView mSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    /**
     * Kept from onCreateView so that onViewCreated can inflate the load-more footer; it is null
     * until onCreateView runs.
     */
    private LayoutInflater inflater = null;
    // 0: own products, 1: members, otherwise: reservations
    private int fragmentType = 0;
    /**
     * This is an item offset sent as the first paging parameter, not a page number. It is 0 for a
     * fresh load, or the adapter's current item count when appending, for example 20 after two
     * pages of 10.
     */
    private int pageIndex = 0;
    /**
     * Updated on every edit of the search box and sent with each member request. Paging and
     * refreshing the member list therefore use whatever text is in the box, even if search was
     * never pressed.
     */
    public String searchKeyword;
    /**
     * Registered only on the adapter in use. It shows the empty-state container when that adapter
     * reports empty, and shows the pull-to-refresh list otherwise.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };
    private HolderListAdapter<PrivateProductMemberModel.DataBean> memberAdapter;
    private HolderListAdapter<PrivateProductModel.DataBean> productAdapter;
    private HolderListAdapter<PrivateOrderModel.DataBean> orderAdapter;
    /**
     * Each of these holds only the most recent page received, not everything shown. When it
     * already holds data, onViewCreated shows it instead of starting a request.
     */
    private List<PrivateProductModel.DataBean> productList;
    private List<PrivateProductMemberModel.DataBean> memberList;
    private RestApiService apiService;
    /**
     * Pending calls are kept in fields so that onDestroyView can cancel them.
     */
    private Call<PrivateProductModel> productCall;
    /**
     * Loaded and given bounds once in onViewCreated, then shared by every product row.
     */
    private Drawable editIcon;
    private Drawable cannotEditIcon;
    private Drawable addedIcon;
    private Call<AppointmentResult> markDownCall;
    private Call<PrivateProductMemberModel> memberCall;
    private Call<PrivateOrderModel> orderCall;
    private List<PrivateOrderModel.DataBean> orderList;
    /**
     * Parts of the grid footer: loadingStateView shows while the next page is requested, and
     * noMoreStateView shows after an empty page.
     */
    private View loadingStateView;
    private View noMoreStateView;
    private View loadMoreLayout;

    /**
     * Stores the list type under "fragment_type", which onViewCreated reads back. The value 0
     * means products, 1 means members and any other value means reservations.
     */
    public static PrivateProductMemberFragment newInstance(int fragmentType) {
        PrivateProductMemberFragment fragment = new PrivateProductMemberFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_type", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_header_gridview, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved state without "fragment_type" falls back to the arguments. When neither holds
        // the key, fragmentType stays 0 and the product list is shown.
        if (savedInstanceState == null || !savedInstanceState.containsKey("fragment_type")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            fragmentType = savedInstanceState.getInt("fragment_type", 0);
        }

        // The footer is inflated without a parent because addFooterView attaches it. It starts
        // INVISIBLE with both states hidden, so it takes up space but shows nothing until
        // onLoadMore.
        loadMoreLayout = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreLayout.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreLayout.findViewById(R.id.nomore_state);
        final TextView tvNoMoreHint = (TextView) loadMoreLayout.findViewById(R.id.nomore_state_text);
        // Only the product list gets the add button, and only the member list gets the search bar.
        if (fragmentType == 0) {
            emptyText.setText("您还没有自己的私教产品哦~");
            mAddProduct.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        } else if (fragmentType == 1) {
            emptyText.setText("您还没有私教会员哦~");
            mAddProduct.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText("您还没有私教预约哦~");
            mAddProduct.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.INVISIBLE);
        tvNoMoreHint.setText("");
        mHeaderGridView.addFooterView(loadMoreLayout);
        mHeaderGridView.setEnableBottomLoadMore(true);

        // Pull-up loading in the pull view is turned off, so more items load only through the
        // grid's bottom listener.
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);

        editIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_class_can_edit);
        cannotEditIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_class_cannot_edit);
        addedIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_class_added);
        // Compound drawables are drawn only once their bounds are set; using the minimum size
        // keeps each icon at its natural size.
        editIcon.setBounds(0, 0, editIcon.getMinimumWidth(), editIcon.getMinimumHeight());
        cannotEditIcon.setBounds(0, 0, cannotEditIcon.getMinimumWidth(), cannotEditIcon.getMinimumHeight());
        addedIcon.setBounds(0, 0, addedIcon.getMinimumWidth(), addedIcon.getMinimumHeight());

        initAdapters();

        // The watcher is added for every list type, although the search bar is visible only on the
        // member list.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword = s.toString().trim();
                // Clearing the box, or leaving only spaces, restores the normal empty text and
                // reloads the unfiltered member list from offset 0. Non-blank text only updates
                // searchKeyword and waits for the search button.
                if (ListUtils.isBlank(s.toString().trim())){
                    emptyText.setText("您还没有私教会员哦~");
                    showDefaultLoading();
                    pageIndex = 0;
                    loadMembers(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false lets the grid still handle the touch; the listener only hides the
        // keyboard as the user scrolls.
        mHeaderGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        // pageIndex is reset here and again in searchMembers, so a search always starts from
        // offset 0.
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                pageIndex = 0;
                searchMembers();
            }
        });

        // When the list field for this type already holds data it is shown at once. Otherwise a
        // loading indicator appears and the first page is requested as a refresh.
        if (fragmentType == 0) {
            if (ListUtils.isEmpty(productList)) {
                showDefaultLoading();
                loadProducts(true);
            } else {
                showProducts(productList, true);
            }
        } else if (fragmentType == 1) {
            if (ListUtils.isEmpty(memberList)) {
                showDefaultLoading();
                loadMembers(true);
            } else {
                showMembers(memberList, true);
            }
        } else {
            if (ListUtils.isEmpty(orderList)) {
                showDefaultLoading();
                loadOrders(true);
            } else {
                showOrders(orderList, true);
            }
        }
    }

    /**
     * Builds all three adapters, then attaches only the one matching fragmentType to the grid and
     * registers the empty-state listener on it.
     */
    private void initAdapters() {
        productAdapter = new HolderListAdapter<PrivateProductModel.DataBean>(getActivity(),
                R.layout.adapter_private_class_product_item, productList) {
            @Override
            public void convert(ItemHolder holder, final PrivateProductModel.DataBean item) {
                TextView className = holder.getView(R.id.class_name);
                TextView classPrice = holder.getView(R.id.class_price);
                DrawableCenterTextView classEdit = holder.getView(R.id.class_edit);
                DrawableCenterTextView classAdd = holder.getView(R.id.class_added);

                // Shop names are joined with a two-space comma separator. deleteCharAt at length
                // minus 3 removes only the comma of the last separator and keeps its spaces, so
                // shops A and B become "A  ,  B" followed by four spaces. With no shops, the shop
                // field of the row is not set.
                if (!ListUtils.isEmpty(item.getShop())) {
                    StringBuilder builder = new StringBuilder();
                    for (PrivateProductModel.DataBean.ShopBean shop : item.getShop()) {
                        builder.append(shop.getShop_name());
                        builder.append("  ,  ");
                    }
                    builder.deleteCharAt(builder.length() - 3);
                    holder.setText(R.id.shop_name_buffer, builder.toString());
                }
                classEdit.setText("");
                className.setText(item.getProduct_name());
                holder.setText(R.id.number_text, item.getUseful_times() + "");
                // A markdown value of 0 greys the row, shows the cannot-edit icon and disables the
                // edit button; any other value shows the edit icon and enables the button.
                classEdit.setCompoundDrawables(item.getMarkdown() == 0 ? cannotEditIcon : editIcon, null, null, null);
                classAdd.setCompoundDrawables(addedIcon, null, null, null);
                classPrice.setText(getString(R.string.total_price, item.getDiscount()));

                if (item.getMarkdown() == 0) {
                    className.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    classPrice.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    classEdit.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    classAdd.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    classAdd.setText("");
                    classEdit.setClickable(false);
                    classEdit.setEnabled(false);
                } else {
                    className.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    classEdit.setTextColor(ContextCompat.getColor(context, R.color.yoga_way_text_color));
                    classPrice.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    classAdd.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    classAdd.setText("");
                    classEdit.setClickable(true);
                    classEdit.setEnabled(true);
                }

                // Edit opens the product screen with the row's item under "product_key". Request
                // code 104 makes onActivityResult reload the products when that screen returns
                // RESULT_OK. A disabled edit button does not deliver the click, even though the
                // listener is set.
                classEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TeacherAddProductActivity.class);
                        intent.putExtra("product_key", item);
                        startActivityForResult(intent, 104);
                    }
                });
                classAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation text depends on the current markdown value. Confirming
                        // calls toggleMarkdown, which sends the opposite value.
                        PromptDialogFragment.showConfirm(getActivity().getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                            @Override
                            public void onConfirm() {
                                toggleMarkdown(item);
                            }
                        }, "", item.getMarkdown() == 0 ? "确定上架该产品" : "确定下架该产品");
                    }
                });
            }
        };

        // Starts with no items; showMembers fills it.
        memberAdapter = new HolderListAdapter<PrivateProductMemberModel.DataBean>(getActivity(),
                R.layout.adapter_private_member_layout, null) {
            @Override
            public void convert(ItemHolder holder, final PrivateProductMemberModel.DataBean item) {
                holder.setText(R.id.member_name, item.getName());
                holder.setText(R.id.member_mobile, item.getMobile());
                holder.setText(R.id.member_price, getString(R.string.total_price, item.getProduct_price()));
                holder.setText(R.id.product_name, getString(R.string.member_product_name, item.getProduct_name()));
                holder.setText(R.id.product_shop, getString(R.string.member_product_shop, item.getShop_name()));
                holder.setText(R.id.total_number, getString(R.string.member_product_total_number, item.getTotal_times()));
                holder.setText(R.id.useful_number, getString(R.string.member_product_useful_number, item.getSurplus_times()));
                holder.setText(R.id.useful_date, getString(R.string.member_product_useful_date, item.getIndate()));
                holder.setText(R.id.buy_date, getString(R.string.member_product_buy_date, item.getCreate_time()));
                // Tapping the row opens the member detail screen with the product id and a title
                // made of the member's name, a space and the product name.
                holder.getView(R.id.convert_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeacherPrivateMemberInfoTabActivity.start(context, item.getProduct_id(), item.getName() + " " + item.getProduct_name());
                    }
                });
            }
        };

        orderAdapter = new HolderListAdapter<PrivateOrderModel.DataBean>(getActivity(),
                R.layout.adapter_private_order_layout, null) {
            @Override
            public void convert(ItemHolder holder, final PrivateOrderModel.DataBean item) {
                holder.setText(R.id.member_name, item.getName());
                holder.setText(R.id.member_mobile, item.getMobile());
                holder.setText(R.id.class_statue, item.getReserve_type());
                holder.setText(R.id.coach_name_status, getString(R.string.private_order_coach_name, item.getCoach_name()));
                holder.setText(R.id.product_shop, getString(R.string.private_order_shop, ListUtils.isBlank(item.getShop_name()) ? "" : item.getShop_name()));
                holder.setText(R.id.need_content, getString(R.string.private_need_string, item.getReserve_content()));
                holder.setText(R.id.useful_date, getString(R.string.member_product_buy_date, item.getAdd_time()));
                holder.setText(R.id.saleReturn, getString(R.string.private_sale_return, ListUtils.isBlank(item.getReserve_visit()) ? "" : item.getReserve_visit()));

                TextView comment = holder.getView(R.id.teacher_summarize);
                TextView address = holder.getView(R.id.address_text);
                TextView status = holder.getView(R.id.action_status);
                TextView completeDate = holder.getView(R.id.complete_date);
                TextView action = holder.getView(R.id.class_comment_action);

                address.setText(getString(R.string.private_address_text, ListUtils.isBlank(item.getAddress()) ? "" : item.getAddress()));
                // Concatenating with "" gives a string even for a null comment. The span colours
                // the first four characters, and Math.min caps the end, so a three-character
                // comment is coloured up to index 3 without overrunning. The span is shown only
                // when the comment itself is not blank.
                SpannableString spannableString = new SpannableString("" + item.getCoach_comment());
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_color)), 0, Math.min(4, spannableString.length()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                comment.setText(ListUtils.isBlank(item.getCoach_comment()) ? "" : spannableString);
                // A course_status of "0" enables the status button for marking the class complete.
                // Any other value, including null, disables the button and shows the completion
                // time instead.
                if ("0".equals(item.getCourse_status())) {
                    status.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.today_class_button_enable_bg));
                    status.setText("");
                    status.setTextColor(ContextCompat.getColor(getActivity(), R.color.title_color));
                    status.setEnabled(true);
                    completeDate.setText("");
                } else {
                    status.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    status.setText("");
                    status.setTextColor(ContextCompat.getColor(getActivity(), R.color.refuse_color));
                    status.setEnabled(false);
                    completeDate.setText(getString(R.string.private_complete_date, item.getCourse_time()));
                }
                // The listener is set on every row, but only enabled buttons receive the click,
                // and a click opens the date picker.
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCompleteDialog(item);
                    }
                });
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 105 makes onActivityResult reload the reservations when
                        // that screen returns RESULT_OK.
                        TeacherPrivateSaleReturnListActivity.launch(getActivity(), item.getReserve_id(), true, 105);
                    }
                });
            }
        };

        if (fragmentType == 0) {
            mHeaderGridView.setAdapter(productAdapter);
            productAdapter.setListener(emptyStateListener);
        } else if (fragmentType == 1) {
            mHeaderGridView.setAdapter(memberAdapter);
            memberAdapter.setListener(emptyStateListener);
        } else {
            mHeaderGridView.setAdapter(orderAdapter);
            orderAdapter.setListener(emptyStateListener);
        }
    }

    /**
     * Opens a date picker anchored at the search view and posts the chosen date string with the
     * reservation id. A status of 0 in the reply reloads the reservation list from offset 0; any
     * other status shows the server's info text.
     */
    private void showCompleteDialog(final PrivateOrderModel.DataBean item) {
        DatePickerPopup datePickerPopup = new DatePickerPopup(getActivity(), mSearch, true, new DatePickerPopup.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                showDefaultLoading();
                CacheApiClient.getApiService().postCompleteClass(AppPreferences.getInstance().getToken(), item.getReserve_id(),
                        date).enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        // A response that is unsuccessful or has no body only closes the loading
                        // indicator.
                        hideLoading();
                        if (response.isSuccess() && response.body() != null) {
                            if (response.body().getStatus() == 0) {
                                pageIndex = 0;
                                ToastUtils.showToast("");
                                // The list is reloaded only while its views are still bound.
                                if (mHeaderGridView != null) {
                                    loadOrders(true);
                                }
                            } else {
                                ToastUtils.showToast(response.body().getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                    }
                });
            }
        });
        datePickerPopup.build().show();
    }

    /**
     * Restarts the current list from offset 0 with isRefresh true, so the show method ends the
     * header refresh and re-enables bottom loading.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 0;
        if (fragmentType == 0) {
            loadProducts(true);
        } else if (fragmentType == 1) {
            loadMembers(true);
        } else {
            loadOrders(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The footer becomes visible with its loading state before the request is made.
        loadMoreLayout.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);

        // The request starts 80 ms after the footer is shown. The offset is the adapter's current
        // count: with 10 products loaded, the next call asks for offset "10" and up to 10 more
        // items.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have gone away during the delay.
                if (mHeaderGridView == null) {
                    return;
                }
                if (fragmentType == 0) {
                    pageIndex = productAdapter.getCount();
                    loadProducts(false);
                } else if (fragmentType == 1) {
                    pageIndex = memberAdapter.getCount();
                    loadMembers(false);
                } else {
                    pageIndex = orderAdapter.getCount();
                    loadOrders(false);
                }
            }
        }, 80);
    }

    /**
     * Requests up to 10 products starting at pageIndex, creating the service lazily and reusing
     * it. A successful response with a body passes its data to showProducts. Any other response
     * passes null, which showProducts treats as no more data.
     */
    public void loadProducts(final boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        productCall = apiService.getPrivateProductList(AppPreferences.getInstance().getToken(), pageIndex + "", "10");
        productCall.enqueue(new Callback<PrivateProductModel>() {
            @Override
            public void onResponse(Call<PrivateProductModel> call, Response<PrivateProductModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Only this latest page is kept in productList.
                    productList = response.body().getData();
                    showProducts(productList, isRefresh);
                } else {
                    showProducts(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<PrivateProductModel> call, Throwable t) {
                // A call cancelled when the view went away reports here; its views are gone.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                showProducts(null, isRefresh);
                checkNetwork();
            }
        });
    }

    /**
     * On refresh the header spinner stops and bottom loading is re-enabled; when appending, only
     * the footer's loading state is hidden. An empty or null page disables further bottom loading
     * and shows the no-more state. Only a non-empty page reaches the adapter, with isRefresh
     * passed through.
     */
    private void showProducts(List<PrivateProductModel.DataBean> productList, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(productList)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            productAdapter.setItems(productList, isRefresh);
        }
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Sends 0 when the product's markdown is 1 and sends 1 for any other value, so the product
     * flips between its two states. A reply with status 0 reloads the products from offset 0.
     */
    private void toggleMarkdown(final PrivateProductModel.DataBean item) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        markDownCall = apiService.postMarDownProduct(AppPreferences.getInstance().getToken(), item.getProduct_id(),
                item.getMarkdown() == 1 ? 0 : 1);
        markDownCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast(item.getMarkdown() == 0 ? "" : "");
                        pageIndex = 0;
                        loadProducts(true);
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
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
     * A blank box shakes the field and shows a toast instead of searching. Otherwise the member
     * list reloads from offset 0 using the searchKeyword already set by the watcher, and the empty
     * text changes to the no-result message.
     */
    private void searchMembers() {
        if (ListUtils.isBlank(mClearEditText.getText().toString().trim())) {
            mClearEditText.startAnimation(mClearEditText.shakeAnimation(5));
            ToastUtils.showToast("");
        } else {
            pageIndex = 0;
            showDefaultLoading();
            emptyText.setText("没有搜到该私教会员");
            loadMembers(true);
        }
    }

    /**
     * Pages the same way as loadProducts, adding searchKeyword as the filter; a blank keyword is
     * sent unchanged.
     */
    public void loadMembers(final boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        memberCall = apiService.getProductMemberList(AppPreferences.getInstance().getToken(), pageIndex + "", "10", searchKeyword);
        memberCall.enqueue(new Callback<PrivateProductMemberModel>() {
            @Override
            public void onResponse(Call<PrivateProductMemberModel> call, Response<PrivateProductMemberModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    memberList = response.body().getData();
                    showMembers(memberList, isRefresh);
                } else {
                    showMembers(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<PrivateProductMemberModel> call, Throwable t) {
                // A call cancelled when the view went away reports here; its views are gone.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                showMembers(null, isRefresh);
                checkNetwork();
            }
        });
    }

    /**
     * Unlike showProducts, this also passes an empty or null page to the adapter, with isRefresh
     * passed through.
     */
    private void showMembers(List<PrivateProductMemberModel.DataBean> memberList, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(memberList)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        }
        memberAdapter.setItems(memberList, isRefresh);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Takes its service from CacheApiClient.getApiService() on each call instead of the cached
     * apiService field. Paging and result handling match the other loaders.
     */
    private void loadOrders(final boolean isRefresh) {
        orderCall = CacheApiClient.getApiService().getCoachPrivateOrderList(AppPreferences.getInstance().getToken(),
                pageIndex + "", "10");
        orderCall.enqueue(new Callback<PrivateOrderModel>() {
            @Override
            public void onResponse(Call<PrivateOrderModel> call, Response<PrivateOrderModel> response) {
                hideLoading();
                if (response.body() != null && response.isSuccess()) {
                    orderList = response.body().getData();
                    showOrders(orderList, isRefresh);
                } else {
                    showOrders(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<PrivateOrderModel> call, Throwable t) {
                // A call cancelled when the view went away reports here; its views are gone.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                showOrders(null, isRefresh);
                checkNetwork();
            }
        });
    }

    /**
     * Works like showMembers, but for the reservation adapter.
     */
    private void showOrders(List<PrivateOrderModel.DataBean> orderList, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(orderList)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        }
        orderAdapter.setItems(orderList, isRefresh);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Called through the view binder's debounced listener. Request code 104 makes onActivityResult
     * reload the products on RESULT_OK.
     */
    @OnClick(R.id.mAddProduct)
    public void onViewClicked() {
        startActivityForResult(new Intent(getActivity(), TeacherAddProductActivity.class), 104);
    }

    /**
     * Only RESULT_OK triggers a reload. Code 104 reloads products and code 105 reloads
     * reservations, both from offset 0, whatever list type this fragment shows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 104) {
                pageIndex = 0;
                loadProducts(true);
            }
            if (requestCode == 105) {
                pageIndex = 0;
                loadOrders(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding first sets the view fields to null, which the delayed load-more task and the
        // completion callback test for. The cancels that follow make the loaders' failure
        // callbacks see isCanceled and return. Product, member and markdown calls are cancelled
        // only once executed; the order call is cancelled whenever it is not already cancelled.
        ButterKnife.unbind(this);
        if (memberCall != null && memberCall.isExecuted()) {
            memberCall.cancel();
        }
        if (productCall != null && productCall.isExecuted()) {
            productCall.cancel();
        }
        if (markDownCall != null && markDownCall.isExecuted()) {
            markDownCall.cancel();
        }
        if (orderCall != null && !orderCall.isCanceled()) {
            orderCall.cancel();
        }
        super.onDestroyView();
    }
}

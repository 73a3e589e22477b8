/*
 * Shows a paged grid of crowdfunding products, filtered by a city and district chosen from a
 * drop-down anchored on the host activity's menu text. Pull-down refresh, bottom load-more and a
 * change of city all go through loadFinanceList. It requests 10 items starting at pageIndex, then
 * passes the result and its refresh flag to showList, which hands them to the adapter. The city
 * list is fetched only when the menu text is clicked and no cities are cached yet; until it loads,
 * the city and district ids sent are both "0". The adapter reports whether it is empty through
 * emptyStateListener, which shows or hides the empty container.
 */
package orange.com.manage.activity.crowd.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog2.DropDownCityPopup;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.crowd.CrowdDetailMessageActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CrowdCityModel;
import orange.com.orangesports_library.model.CrowdFinanceListModel;
import orange.com.orangesports_library.utils.ChineseNumeral;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrowdIndexFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    private Context context;
    private HolderListAdapter<CrowdFinanceListModel.DataBean> hotProductAdapter;
    /**
     * Its visibility also works as the load-more flag: INVISIBLE means no load-more request is in
     * flight.
     */
    private View loadingMoreView;
    // 当前页
    private int pageIndex = 0;
    private DropDownCityPopup cityPicker;
    /**
     * Stays null until loadCityData succeeds; loadFinanceList and the menu click handler check it
     * with ListUtils.isEmpty.
     */
    private List<CrowdCityModel.DataBean> cityList;
    private Drawable arrowDrawable;
    //当前地区
    private int selectedCityIndex;
    /**
     * Both indexes are set by the picker. selectedCityIndex indexes cityList, and
     * selectedDistrictIndex indexes that city's district list.
     */
    private int selectedDistrictIndex;
    /**
     * The adapter calls this with true when it holds no items, which makes the empty container
     * visible.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(emptyContainer, empty);
        }
    };

    public static CrowdIndexFragment newInstance() {
        return new CrowdIndexFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the inflaters, colors and the adapter used in onViewCreated and the click
        // handlers.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_crowd_index_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Paging is done by the grid's bottom load-more, so the refresh view's own pull-up loading
        // is turned off.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        //加载更多布局
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // Starts INVISIBLE so the first onLoadMore passes its guard.
        loadingMoreView.setVisibility(View.INVISIBLE);

        View gridHeaderView = LayoutInflater.from(context).inflate(R.layout.header_hot_product_layout, null);

        mHeaderGridView.addHeaderView(gridHeaderView);
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        TextView loadingText = (TextView) loadingMoreView.findViewById(R.id.loading_text);
        int grayColor = ContextCompat.getColor(context, R.color.black_80);
        loadingText.setTextColor(grayColor);
        int blackColor = ContextCompat.getColor(context, R.color.black_65);
        mainPullRefreshView.setHeaderFooterTextColor(blackColor);
        arrowDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_open_more_tab);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        // The menu text belongs to the host activity's layout, not this fragment's, so the host
        // must contain R.id.menuText.
        final TextView menuText = (TextView) getActivity().findViewById(R.id.menuText);
        menuText.setText("全国");
        menuText.setVisibility(View.VISIBLE);
        menuText.setCompoundDrawables(null, null, arrowDrawable, null);
        // A selection stores both indexes, shows the city name and resets to offset 0. It then
        // reloads with refresh set, so the grid is replaced by results for the new area.
        cityPicker = new DropDownCityPopup(context, menuText, new DropDownCityPopup.OnCitySelectedListener() {
            @Override
            public void onCitySelected(int city, int district) {
                selectedCityIndex = city;
                selectedDistrictIndex = district;
                menuText.setText(cityList.get(city).getCity_name());
                pageIndex = 0;
                showDefaultLoading();
                loadFinanceList(true);

            }
        }).build();
        menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If cities are cached, they are pushed to the picker. Otherwise the fetch starts
                // and the picker is toggled straight away, so on the first click it opens before
                // the city data has arrived.
                if (!ListUtils.isEmpty(cityList)) {
                    cityPicker.setData(cityList);
                } else {
                    loadCityData();
                }
                if (cityPicker.isShowing()) {
                    cityPicker.dismiss();
                } else {
                    cityPicker.show();
                }
            }
        });

        // The adapter starts with no items; convert fills one grid cell from one bean.
        hotProductAdapter = new HolderListAdapter<CrowdFinanceListModel.DataBean>(context, R.layout.adapter_crowd_hot_product_item, null) {
            @Override
            public void convert(ItemHolder holder, final CrowdFinanceListModel.DataBean bean) {
                holder.setText(R.id.text_percent, bean.getCrowdfunding_gains());
                holder.setText(R.id.project_name, getString(R.string.crowd_title_string
                        , bean.getCrowdfunding_title()));
                // The initial amount and the term are both shown as Chinese numerals inside the
                // content string resource.
                holder.setText(R.id.project_content, getString(R.string.crowd_content_string
                        , ChineseNumeral.toChineseNumber(bean.getInitial_amount())
                        , ChineseNumeral.toChineseNumber(bean.getIndate())));
                ImageView hotImageView = holder.getView(R.id.hot_tag);
                // Only the string "1" shows the hot tag; any other value, including null, hides
                // it.
                if ("1".equals(bean.getStick())) {
                    hotImageView.setVisibility(View.VISIBLE);
                } else {
                    hotImageView.setVisibility(View.GONE);
                }
                // Each bind sets a new listener that captures this bean, so a tap opens the detail
                // page for the item currently bound.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrowdDetailMessageActivity.start(context, bean.getCrowdfunding_id());
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(hotProductAdapter);
        hotProductAdapter.setListener(emptyStateListener);
        // The first load starts at offset 0 with refresh set.
        showDefaultLoading();
        loadFinanceList(true);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Refresh restarts at offset 0 and turns bottom load-more back on, because showList turns
        // it off after an empty page.
        pageIndex = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        loadFinanceList(true);
    }


    @Override
    public void onLoadMore() {
        // Load-more runs only when no earlier load-more is pending (footer INVISIBLE) and the grid
        // already has items. An empty list therefore never pages.
        if (loadingMoreView.getVisibility() == View.INVISIBLE && hotProductAdapter.getCount() > 0) {
            loadingMoreView.setVisibility(View.VISIBLE);
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageIndex becomes an item offset, not a page number. Example: with 20 items
                    // shown, the request sends "20" as the start with "10" as the size.
                    pageIndex = hotProductAdapter.getCount();
                    loadFinanceList(false);
                }
            }, 150);

        }
    }

    private void loadCityData() {
        showDefaultLoading();
        // On success the city list is cached and given to the picker. An unsuccessful response or
        // a failure both end in checkNetwork, and cityList stays as it was.
        CacheApiClient.getApiService().getCrowdCityModel().enqueue(new Callback<CrowdCityModel>() {
            @Override
            public void onResponse(Call<CrowdCityModel> call, Response<CrowdCityModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    cityList = response.body().getData();
                    cityPicker.setData(cityList);
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<CrowdCityModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    private void loadFinanceList(final boolean refresh) {
        // Sends the start offset, a fixed size of "10", and the city and district ids. Example:
        // before any city is loaded, offset 0 sends ("0", "10", "0", "0").
        CacheApiClient.getApiService().getCrowdFinanceListData("" + pageIndex, "10"
                , ListUtils.isEmpty(cityList) ? "0" : cityList.get(selectedCityIndex).getCity_id()
                , ListUtils.isEmpty(cityList) ? "0" : cityList.get(selectedCityIndex).getDistrict().get(selectedDistrictIndex).getDistrict_id())
                .enqueue(new Callback<CrowdFinanceListModel>() {
                    @Override
                    public void onResponse(Call<CrowdFinanceListModel> call, Response<CrowdFinanceListModel> response) {
                        hideLoading();
                        // A missing body becomes a null list, which showList handles the same way
                        // as a failed request.
                        List<CrowdFinanceListModel.DataBean> data = response.body() != null ? response.body().getData() : null;
                        showList(data, refresh);
                    }

                    @Override
                    public void onFailure(Call<CrowdFinanceListModel> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                        // A failed request still goes through showList, so the refresh header or
                        // the load-more footer is reset.
                        showList(null, refresh);
                    }
                });
    }

    /**
     * Returns early when ButterKnife.unbind has already nulled the views, so callbacks that arrive
     * after onDestroyView change nothing.
     */
    private void showList(List<CrowdFinanceListModel.DataBean> list, boolean refresh) {
        if (mainPullRefreshView == null)
            return;
        // A refresh ends the header animation. A load-more hides the footer, which also lets
        // onLoadMore run again.
        if (refresh)
            mainPullRefreshView.onHeaderRefreshComplete();
        else
            loadingMoreView.setVisibility(View.INVISIBLE);
        if (null == list)
            hotProductAdapter.setItems(null, refresh);
        else {
            // An empty page turns bottom load-more off until the next header refresh turns it back
            // on.
            if (list.size() == 0)
                mHeaderGridView.setEnableBottomLoadMore(false);
            hotProductAdapter.setItems(list, refresh);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; showList checks for this.
        ButterKnife.unbind(this);
    }
}

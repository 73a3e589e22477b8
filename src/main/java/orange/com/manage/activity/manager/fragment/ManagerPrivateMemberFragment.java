/*
 * Lists private-coaching purchases for the user's shop, fetched page by page with the token, shop
 * id, search text, an offset and a page size of 10. Each row shows the member, product, shop,
 * coach, session counts and dates. loadMode records whether a request came from first load or
 * search, pull to refresh, or load more. The shared callback in loadData reads it to decide which
 * indicator to stop, whether the list or the no-data text is visible and whether the list starts
 * over. The search bar stays visible, and the search button triggers a fresh load.
 */
package orange.com.manage.activity.manager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.text.ClearEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.model.MPrivateMemberModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 私教片段
 */
public class ManagerPrivateMemberFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;
    @Bind(R.id.mSearch)
    TextView mSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;

    private Context context;
    private CommonAdapter<MPrivateMemberModel.DataBean> adapter;
    /**
     * Only the most recent request is kept, so that onDestroyView can cancel it before the views
     * go away.
     */
    private Call<MPrivateMemberModel> memberCall;
    // 0: first load or search, 1: pull to refresh, 2: load more
    private int loadMode;

    public static ManagerPrivateMemberFragment newInstance() {
        return new ManagerPrivateMemberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_manager_private_member, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once onCreateView has bound the views, which initRecyclerView needs along with this
        // context.
        context = getContext();
        initRecyclerView();

        loadMode = 0;
        loadData(0);
    }

    /**
     * Unlike the experience screen, the search bar is left visible, so the search box text filters
     * the list.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setRefreshProgressStyle(23);
        xrecyclerview.setLaodingMoreProgressStyle(7);
        xrecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        xrecyclerview.setLoadingListener(this);
        xrecyclerview.setEnableLoadMore(false);

        // The adapter starts without a list; data enters only through updateData in loadData's
        // callback.
        adapter = new CommonAdapter<MPrivateMemberModel.DataBean>(context, R.layout.item_manager_private_member, null) {
            @Override
            public void convert(ViewHolder holder, MPrivateMemberModel.DataBean bean) {
                // Some fields are set through TextViews taken from the holder and others through
                // holder.setText; both reach views in item_manager_private_member.
                TextView member_name = holder.getView(R.id.member_name);
                TextView member_price = holder.getView(R.id.member_price);
                TextView rest_number = holder.getView(R.id.rest_number);
                TextView teacher = holder.getView(R.id.teacher);
                TextView useful_date = holder.getView(R.id.useful_date);

                member_name.setText(bean.getMember_name());
                // getString is the fragment's, so rows must be bound while the fragment is
                // attached. Each value is a format argument, e.g. total_price receives the product
                // price.
                member_price.setText(getString(R.string.total_price, bean.getProduct_price()));
                rest_number.setText(getString(R.string.member_product_useful_number, bean.getSurplus_times()));
                teacher.setText(getString(R.string.teacher, bean.getCoach_name()));
                useful_date.setText(getString(R.string.member_product_useful_date, bean.getIndate()));

                holder.setText(R.id.member_mobile, bean.getMember_mobiel());
                holder.setText(R.id.product_name, getString(R.string.member_product_name, bean.getProduct_name()));
                holder.setText(R.id.product_shop, getString(R.string.member_product_shop, bean.getShop_name()));
                holder.setText(R.id.total_number, getString(R.string.member_product_total_number, bean.getTotal_times()));
                holder.setText(R.id.buy_date, getString(R.string.member_product_buy_date, bean.getAdd_time()));
            }
        };
        xrecyclerview.setAdapter(adapter);
    }

    private void loadData(int offset) {
        // Only a first load or search shows the default loading view; refresh and load-more rely
        // on the list's own indicators, which the callback stops.
        if (loadMode == 0) {
            showDefaultLoading();
        }

        // Offset and page size go as strings: after 30 rows a load-more sends offset "30" and size
        // "10". The search text is read at this point, so later edits do not affect this request.
        memberCall = CacheApiClient.getInstance().getApiServiceInstance().getMPrivateMemberList(
                AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id(), textOrEmpty(mClearEditText.getText()),
                offset + "", "10");
        memberCall.enqueue(new Callback<MPrivateMemberModel>() {
            @Override
            public void onResponse(Call<MPrivateMemberModel> call, Response<MPrivateMemberModel> response) {
                // An empty or missing data list counts as a failure, so a search that matches
                // nothing shows the no-data text.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    showContent(true);
                    // The branch uses loadMode as it is when the reply arrives, not as it was when
                    // the request went out.
                    if (loadMode == 0) {
                        hideLoading();
                    } else if (loadMode == 1) {
                        xrecyclerview.refreshComplete();
                    } else if (loadMode == 2) {
                        xrecyclerview.loadMoreComplete();
                    }
                    // The flag is true for modes 0 and 1, whose requests start at offset 0, and
                    // false for load-more pages.
                    adapter.updateData(response.body().getData(), loadMode == 0 || loadMode == 1);
                } else {
                    handleLoadFailure();
                }
            }

            @Override
            public void onFailure(Call<MPrivateMemberModel> call, Throwable t) {
                // Cancellation happens in onDestroyView, after which unbind has nulled the views,
                // so a cancelled call returns before touching them.
                if (call.isCanceled()) {
                    return;
                }
                handleLoadFailure();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Stops whichever indicator loadMode started. Modes 0 and 1 replace the list with the no-data
     * text, while a failed load-more leaves the rows already shown.
     */
    private void handleLoadFailure() {
        if (loadMode == 0) {
            hideLoading();
            showContent(false);
        } else if (loadMode == 1) {
            xrecyclerview.refreshComplete();
            showContent(false);
        } else if (loadMode == 2) {
            xrecyclerview.loadMoreComplete();
        }
    }

    private void showContent(boolean boo) {
        if (boo) {
            xrecyclerview.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
        } else {
            xrecyclerview.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text becomes "", so a blank search box sends an empty keyword.
     */
    private String textOrEmpty(CharSequence charSequence) {
        return TextUtils.isEmpty(charSequence) ? "" : charSequence.toString();
    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        // The offset is the number of rows already held: with 10 loaded, the next request asks for
        // rows from 10 onward.
        loadData(adapter.getItemCount());
    }

    @Override
    public void onDestroyView() {
        // Cancelling before unbind lets onFailure's isCanceled check skip the view work once the
        // fields are null.
        if (memberCall != null && memberCall.isExecuted()) {
            memberCall.cancel();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.mSearch)
    public void onViewClicked() {
        // Search restarts from offset 0 with the full loading view, sending whatever text the
        // search box holds at that moment.
        loadMode = 0;
        loadData(0);
    }
}

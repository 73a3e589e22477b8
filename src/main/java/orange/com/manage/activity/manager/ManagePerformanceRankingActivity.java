/*
 * Shows a top-15 performance ranking, of teachers or of shops depending on the manage_type extra,
 * with two tabs choosing the weekly or monthly period. initView builds the tabs, list and adapter,
 * and initData then starts the first load. Every load goes through loadRankData, which cancels any
 * call still in flight and asks for 15 rows from pageOffset. Its callback passes the rows to
 * showRankList, which stops the refresh or load-more indicator and hands the rows to the adapter
 * with the refresh flag. manageType, tabPosition and pageOffset are shared by the tab listener,
 * the refresh callbacks and the item binding.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.model.PerformanceRankModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.TabLayoutUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述: 业绩排行榜
 */
public class ManagePerformanceRankingActivity extends BaseActivity implements
        XRecyclerView.LoadingListener {

    /**
     *  1: 老师   2: 店长
     * */
    private int manageType;
    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    /**
     * Index of the selected period tab. 0 sends "1" to the server; any other position sends "2".
     */
    private int tabPosition = 0;
    /**
     * Row offset sent with each request. Refresh and tab changes reset it to 0; load-more sets it
     * to the adapter's item count.
     */
    private int pageOffset = 0;

    @Bind(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    private CommonAdapter<PerformanceRankModel.DataBean> rankAdapter;

    /**
     * Keeps the latest request so that a new load can cancel it before replacing it.
     */
    private Call<PerformanceRankModel> rankCall;

    /**
     * Any value other than 1 shows the shop ranking, and initView falls back to 1 when the extra
     * is absent.
     */
    public static void start(Context context, int manageType) {
        Intent i = new Intent(context, ManagePerformanceRankingActivity.class);
        i.putExtra("manage_type", manageType);
        context.startActivity(i);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_performance_ranking_layout;
    }


    @Override
    protected void initView() {
        manageType = getIntent().getIntExtra("manage_type", 1);
        if (manageType == 1) {
        }
        setTitle("top15业绩排行");
        mTabLayout.addTab(mTabLayout.newTab().setText("本周"));
        mTabLayout.addTab(mTabLayout.newTab().setText("本月"));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutUtils.setTabSpacing(context, mTabLayout, 50, 50);
        mTabLayout.setOnTabSelectedListener(tabListener);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLaodingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setEnableLoadMore(false);
        // The adapter must exist before initData starts the first load, because showRankList
        // writes into rankAdapter.
        setupAdapter();
    }


    @Override
    protected void initData() {
        showDefaultLoading();
        loadRankData(true);
    }

    /** 构建Adapter */
    private void setupAdapter() {
        rankAdapter = new CommonAdapter<PerformanceRankModel.DataBean>(context, R.layout.adapter_performance_ranking_item, null) {

            @Override
            public void convert(ViewHolder holder, PerformanceRankModel.DataBean item) {
                ImageView rankImage = holder.getView(R.id.rank_image);
                TextView rankNumber = holder.getView(R.id.id_number);
                RoundedImageView rankImageView = holder.getView(R.id.manage_avatar);
                TextView rankName = holder.getView(R.id.shopManger_name);
                TextView rankCompleteCard = holder.getView(R.id.complete_number);
                TextView rankPerformance = holder.getView(R.id.performance_number);
                // Adapter position 1 shows the medal image in place of a number. Every other row
                // shows its adapter position as its rank text, so position 3 reads "3".
                ViewUtils.setVisible(rankImage, holder.getAdapterPosition() == 1);
                ViewUtils.setVisible(rankNumber, holder.getAdapterPosition() != 1);
                // The avatar and the sold-card count appear only in the teacher ranking. Shop rows
                // show only the name and the account fee.
                ViewUtils.setVisible(rankImageView, manageType == 1);
                ViewUtils.setVisible(rankCompleteCard, manageType == 1);
                rankNumber.setText(holder.getAdapterPosition() + "");
                rankImage.setImageResource(R.mipmap.icon_performance_one);
                if (manageType == 1) {
                    ImageUtils.displayAvatar(item.getAvatar(), rankImageView);
                    rankName.setText(item.getCoach_name());
                    rankCompleteCard.setText(getString(R.string.complete_number, item.getCard_amount()));
                    rankPerformance.setText(getString(R.string.performance_number, item.getCard_fee() + ""));
                } else {
                    rankName.setText(item.getShop_name());
                    rankPerformance.setText(getString(R.string.performance_number, item.getAccount_fee() + ""));
                }
            }
        };
        mRecyclerView.setAdapter(rankAdapter);

    }


    @Override
    public void onRefresh() {
        pageOffset = 0;
        loadRankData(true);
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset equals the rows already shown, so after 15 rows the next request asks
                // from offset 15. This work runs 100 ms after the callback, posted on the list
                // view.
                pageOffset = rankAdapter.getItemCount();
                loadRankData(false);

            }
        }, 100);
    }


    private void loadRankData(final boolean refresh) {
        if (rankCall != null) {
            rankCall.cancel();
        }
        // Both endpoints get the same token, period, offset and page size of 15; only the ranking
        // kind differs.
        if (manageType == 1) {//获取老师排序
            rankCall = CacheApiClient.getApiService().getTeacherPerformanceRankData(AppPreferences.getInstance().getToken(), tabPosition == 0 ? "1" : "2", "" + pageOffset,"15");
        } else {
            rankCall = CacheApiClient.getApiService().getShopPerformanceRankData(AppPreferences.getInstance().getToken(), tabPosition == 0 ? "1" : "2", "" + pageOffset, "15");
        }
        rankCall.enqueue(new Callback<PerformanceRankModel>() {
            @Override
            public void onResponse(Call<PerformanceRankModel> call, Response<PerformanceRankModel> response) {
                // An older call that a newer one replaced returns here, so it neither hides the
                // loading view nor overwrites the list.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                // A null body becomes a null list, which showRankList handles the same way as a
                // failure.
                List<PerformanceRankModel.DataBean> models = response.body() != null ? response.body().getData() : null;
                showRankList(models, refresh);
            }

            @Override
            public void onFailure(Call<PerformanceRankModel> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                checkNetwork();
                // A null list is still passed on so that the refresh or load-more indicator stops.
                showRankList(null, refresh);
            }
        });

    }

    private void showRankList(List<PerformanceRankModel.DataBean> models, boolean refresh) {
        if (refresh) {
            // The indicator to stop depends on which kind of load started this request.
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
        rankAdapter.updateData(models, refresh);
    }

    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A period change restarts from offset 0 and loads as a refresh, so the rows of the
            // previous period are passed with refresh set.
            tabPosition = tab.getPosition();
            pageOffset = 0;
            showDefaultLoading();
            loadRankData(true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * The activity itself, used by the adapter, the layout manager and the tab spacing helper.
     */
    private Context context = this;


}

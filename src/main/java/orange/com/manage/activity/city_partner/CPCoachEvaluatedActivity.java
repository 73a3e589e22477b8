/*
 * Lists reviews in a pull-to-refresh grid. Each row shows the reviewer's avatar and name, the
 * course type, a star rating, the text and time, and a line joining shop, course, course time and
 * coach. initView wires the pull listeners and the adapter, and initData starts the first load.
 * Every load goes through loadData with type 0 (first load with dialog), 1 (pull-down) or 2
 * (pull-up). pageIndex is the offset shared by these calls: reset to 0 for fresh loads and
 * advanced by the size of each page.
 */
package orange.com.manage.activity.city_partner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.CPEvaluatedModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.widget.RatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师点评
 */
public class CPCoachEvaluatedActivity extends BaseActivity implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;

    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    @Bind(R.id.nodata_container)
    LinearLayout nodataContainer;

    /**
     * Offset of the next page in reviews; for example, after pages of 10 and 4 it is 14.
     */
    private int pageIndex;
    private HolderListAdapter<CPEvaluatedModel.DataBean> adapter;
    /**
     * Null until the first response. Fresh loads make it the response's own list and pull-ups add
     * to it, so a type 2 result needs an earlier type 0 or 1 result to have set it.
     */
    private List<CPEvaluatedModel.DataBean> items;

    private RestApiService apiService;
    /**
     * Latest call, overwritten by each loadData and cancelled in onDestroy.
     */
    private Call<CPEvaluatedModel> request;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpcoach_evaluated;
    }

    @Override
    protected void initView() {
        setTitle("老师点评");
        context = this;

        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setOnFooterRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(true);
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context,R.color.color_666666));

        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new HolderListAdapter<CPEvaluatedModel.DataBean>(context, R.layout.item_cpcoach_evaluated, null) {
            @Override
            public void convert(ItemHolder holder, CPEvaluatedModel.DataBean item) {
                RoundedImageView iv_avatar = holder.getView(R.id.item_teacher_iv_avatar);
                TextView tv_name = holder.getView(R.id.item_teacher_name);
                TextView tv_type = holder.getView(R.id.item_teacher_type);
                RatingBar rating = holder.getView(R.id.evaluate_rating);
                TextView tv_content = holder.getView(R.id.item_teacher_content);
                TextView tv_date = holder.getView(R.id.item_teacher_date);
                TextView tv_address = holder.getView(R.id.item_teacher_address);

                ImageUtils.displayAvatar(item.getAvatar(), iv_avatar);
                tv_name.setText(item.getMember_name());
                tv_type.setText(item.getCourse_type());
                // An empty level shows 0 stars; otherwise the text is parsed, so "4.5" gives 4.5
                // stars.
                rating.setStar(TextUtils.isEmpty(item.getAppraise_level())?0.0f: Float.parseFloat(item.getAppraise_level()));
                tv_content.setText(item.getAppraise_content());
                tv_date.setText(item.getAppraise_time());
                // Joins the four fields with single spaces into one line.
                tv_address.setText(item.getShop_name() + " "
                        + item.getCourse_name() + " "
                        + item.getCourse_time() + " "
                        + item.getCoach_name());
            }
        };
        mHeaderGridView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        pageIndex = 0;
        loadData(0);
    }

    private void loadData(final int type) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        if (type == 0) {
            showDefaultLoading();
        }

        // Asks for 10 reviews starting at pageIndex, using the saved token. The service instance
        // is fetched on first use and then reused.
        request = apiService.getCPEvaluateList(AppPreferences.getInstance().getToken(),
                pageIndex + "", 10 + "");
        request.enqueue(new Callback<CPEvaluatedModel>() {
            @Override
            public void onResponse(Call<CPEvaluatedModel> call, Response<CPEvaluatedModel> response) {
                // Ends this type's indicator first, so it stops on data and on no data alike.
                finishRefresh(type);
                if (response.isSuccess() &&
                        response.body() != null &&
                        response.body().getData() != null &&
                        response.body().getData().size() > 0) {

                    setDataVisible(true);
                    List<CPEvaluatedModel.DataBean> reviews = response.body().getData();
                    appendData(reviews, type);

                } else {
                    //是刷新操作，清空数据
                    if (type == 0 || type == 1) {
                        // Only fresh loads clear the list and show the no-data view; an empty
                        // pull-up keeps the current rows.
                        items = new ArrayList<>();
                        adapter.setItems(items,true);
                        setDataVisible(false);
                    }
                }

            }

            @Override
            public void onFailure(Call<CPEvaluatedModel> call, Throwable t) {
                finishRefresh(type);
                // Shown for every type, before the rows are cleared on fresh loads.
                ToastUtils.showNoNetworkToast();
                //网络异常，刷新操作时清空数据
                if (type == 0 || type == 1) {
                    items = new ArrayList<>();
                    adapter.setItems(items,true);
                    setDataVisible(false);
                }
            }
        });

    }

    private void appendData(List<CPEvaluatedModel.DataBean> reviews, int type) {
        // Example: pageIndex 10 plus 4 reviews gives 14.
        pageIndex += reviews.size();
        if (type == 0 || type == 1) {
            // The response's list becomes the field itself, so later pull-ups add to that same
            // list.
            items = reviews;
        } else {
            items.addAll(reviews);
        }
        adapter.setItems(items,true);
    }

    //刷新完成
    private void finishRefresh(int type) {
        // Type 0 hides the dialog from loadData, 1 ends the header animation and 2 ends the
        // footer; any other value does nothing.
        if (type == 0) {
            hideLoading();
        } else if (type == 1) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else if (type == 2) {
            mainPullRefreshView.onFooterRefreshComplete();
        }
    }

    private void setDataVisible(boolean isDataVisiable) {
        // After each call exactly one of the pull view and the no-data container is visible.
        if (isDataVisiable) {
            mainPullRefreshView.setVisibility(View.VISIBLE);
            nodataContainer.setVisibility(View.GONE);
        } else {
            mainPullRefreshView.setVisibility(View.GONE);
            nodataContainer.setVisibility(View.VISIBLE);
        }
    }

    //滑动监听
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting before loadData makes the pull-down request start from the first review.
        pageIndex = 0;
        loadData(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Keeps pageIndex, so the request continues after the reviews already received.
        loadData(2);
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest call only when it has been executed, so its callback does not update
        // the views of a destroyed activity.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
        super.onDestroy();
    }


}

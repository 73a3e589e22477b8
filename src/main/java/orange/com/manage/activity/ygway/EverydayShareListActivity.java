/*
 * Lists daily share posts in a paged grid, each showing an image, its weekday and date, a like
 * count, and like and share buttons. initData, pull-down refresh, the empty-state refresh text and
 * a successful like all reset pageOffset and call loadShareList as a refresh. Reaching the grid's
 * bottom loads the next five, starting from the adapter's current count. Results go through
 * showShareList, which settles the pull header and footer and feeds shareAdapter.
 * emptyStateListener swaps the grid for the empty container when the adapter reports it has no
 * items.
 */
package orange.com.manage.activity.ygway;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog2.ShareDialogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ShareListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.imageview.RecyclerImageView;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EverydayShareListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_refresh_text)
    TextView emptyRefreshText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    /**
     * Offset for the next request: 0 on any reload, or the adapter's item count when paging.
     */
    private int pageOffset = 0;
    private View loadMoreView;
    private View loadingStateView;
    private View noMoreStateView;
    private TextView noMoreStateText;
    private Context context = this;
    private HolderListAdapter<ShareListModel.DataBean> shareAdapter;
    /**
     * Built in initView and reused by every row's share button.
     */
    private ShareDialogHelper shareDialogHelper;
    /**
     * Latest list request, kept so onDestroy can cancel it.
     */
    private Call<ShareListModel> shareListCall;
    /**
     * Shared by praiseShare, which creates it only if missing, and loadShareList, which fetches it
     * again on every call.
     */
    private RestApiService apiService;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EverydayShareListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_everyday_share;
    }

    @Override
    protected void initView() {
        shareDialogHelper = new ShareDialogHelper(context);
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        noMoreStateText = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        noMoreStateText.setText("已加载全部");
        // Text for the empty container that emptyStateListener reveals when the adapter has no
        // items.
        emptyText.setText("暂无微分享数据");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Paging is driven by the grid's load-more listener; the pull view only handles pull-down
        // refresh.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        initAdapter();
    }

    private void initAdapter() {
        shareAdapter = new HolderListAdapter<ShareListModel.DataBean>(context, R.layout.adapter_everyday_share_item,
                null) {
            @Override
            public void convert(ItemHolder holder, final ShareListModel.DataBean item) {
                RecyclerImageView imageView = holder.getView(R.id.image_test_pic);
                ImageUtils.displayShareImage(item.getShare_image(), imageView);
                // show_time is in seconds. The 1000L literal makes the millisecond product a long,
                // so a value such as 1500000000 seconds does not overflow int.
                holder.setText(R.id.week_text, DateTimeUtil.getEnglishWeekday(new Date(item.getShow_time() * 1000L)));
                holder.setText(R.id.month_week_text,
                        DateTimeUtil.getChineseWeekday(new Date(item.getShow_time() * 1000L)) + " " + DateTimeUtil
                                .formatMonthDay(item.getShow_time() * 1000L));
                holder.setText(R.id.like_number, item.getPraise_amount());
                ImageView likeButton = holder.getView(R.id.like_button);
                // A praise_status of 1 marks a post this user already liked and picks the liked
                // icon.
                likeButton.setImageResource(item.getPraise_status() == 1 ? R.mipmap.yoga_way_liked : R.mipmap
                        .yoga_way_like);
                // The adapter position is stored on the image so its click handler can find the
                // tapped item.
                imageView.setTag(holder.getPosition());
                likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user only gets a login toast. An already liked post only
                        // gets a toast, so no second praise request is sent.
                        if (checkLogin()) {
                            if (item.getPraise_status() == 1) {
                                ToastUtils.showToastRes(R.string.share_praiseed);
                            } else {
                                praiseShare(item);
                            }
                        }
                    }
                });
                holder.getView(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialogHelper.share(item.getShare_image(), item.getShare_content(), false);
                    }
                });

                // Opens a preview of all distinct share images, starting at the tapped position
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        ArrayList<String> data = new ArrayList<String>();
                        List<ShareListModel.DataBean> dataBeanList = getItems();
                        // Each image URL is collected once, in list order, so a repeated image
                        // appears once in the preview.
                        for (ShareListModel.DataBean bean : dataBeanList) {
                            if (!data.contains(bean.getShare_image())) {
                                data.add(bean.getShare_image());
                            }
                        }
                        // The tapped position is mapped into the deduplicated list. For example,
                        // images A, B, A, C with position 2 tapped gives data [A, B, C] and pos 0.
                        pos = data.indexOf(dataBeanList.get(pos).getShare_image());
                        BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class,
                                BasePhotoSwapActivity.toPreviewModels(data), pos);
                    }
                });
            }

        };
        mHeaderGridView.setAdapter(shareAdapter);
        // The adapter reports empty-state changes to emptyStateListener, which toggles the empty
        // container and the grid.
        shareAdapter.setListener(emptyStateListener);
    }

    private void praiseShare(final ShareListModel.DataBean item) {
        // The loading dialog is hidden in both callbacks below.
        showDefaultLoading();
        // Reuses the service that loadShareList stored, creating one only if none exists yet.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        apiService.sharePraise(AppPreferences.getInstance().getToken(), item.getShare_id()).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Only status 0 counts as liked; another status, a failed HTTP response or an
                // empty body all show the same failure toast.
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToastRes(R.string.share_praise_sucess);
                        // Reloads the first page with isRefresh true, replacing the
                        // shown items.
                        pageOffset = 0;
                        loadShareList(true);
                    } else {
                        ToastUtils.showToastRes(R.string.share_praise_fail);
                    }
                } else {
                    ToastUtils.showToastRes(R.string.share_praise_fail);
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToastRes(R.string.share_praise_fail);
            }
        });

    }

    @Override
    protected void initData() {
        // The first load shows the default loading dialog, which the list callbacks hide.
        showDefaultLoading();
        pageOffset = 0;
        loadShareList(true);
    }

    private void loadShareList(final boolean isRefresh) {
        // apiService is fetched again from CacheApiClient on each load, and the new call replaces
        // shareListCall.
        apiService = CacheApiClient.getInstance().getApiServiceInstance();
        shareListCall = apiService.getShareInfoList(AppPreferences.getInstance().getToken(),
                pageOffset + "", "5");
        shareListCall.enqueue(new Callback<ShareListModel>() {
            @Override
            public void onResponse(Call<ShareListModel> call, Response<ShareListModel> response) {
                hideLoading();
                // A non-success HTTP response or a missing body is handled like an empty page,
                // which turns paging off.
                if (response.isSuccess() && response.body() != null) {
                    showShareList(response.body().getData(), isRefresh);
                } else {
                    showShareList(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<ShareListModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                // A failed refresh is shown as empty so the pull header ends. A failed page load
                // only hides the footer spinner and leaves paging on, so scrolling again can
                // retry.
                if (isRefresh) {
                    showShareList(null, isRefresh);
                } else {
                    loadingStateView.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.empty_refresh_text)
    public void onClick() {
        // Same reload as initData, started from the empty-state refresh text.
        showDefaultLoading();
        pageOffset = 0;
        loadShareList(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull refresh relies on the pull header instead of the loading dialog.
        pageOffset = 0;
        loadShareList(true);
    }

    @Override
    public void onLoadMore() {
        // The footer switches to the loading state right away, and the request follows 80 ms later
        // on the grid.
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Paging continues from the current item count; for example, 5 shown items gives
                // offset 5.
                pageOffset = shareAdapter.getCount();
                loadShareList(false);
            }
        }, 80);

    }


    private void showShareList(List<ShareListModel.DataBean> datas, boolean isRefresh) {
        // A refresh ends the pull header and re-enables bottom paging, which an earlier empty page
        // may have switched off. A page load only hides the footer spinner.
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // An empty or null page means the end of the data: paging stops, the footer shows the
        // no-more text, and the adapter keeps its current items.
        if (ListUtils.isEmpty(datas)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            shareAdapter.setItems(datas, isRefresh);
        }
        shareAdapter.notifyDataSetChanged();
    }

    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            // Exactly one of the empty container and the pull view is visible at a time.
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    protected void onDestroy() {
        // Only the latest list request is held and cancelled; like requests are not tracked.
        if (shareListCall != null) {
            shareListCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns false and shows a login prompt toast when no user is logged in; otherwise returns
     * true with no side effect.
     */
    public boolean checkLogin() {
        boolean logined = true;
        if (!AppPreferences.getInstance().isLoggedIn()) {
            logined = false;
            ToastUtils.showToastRes(R.string.please_login_alert);
        }
        return logined;
    }
}

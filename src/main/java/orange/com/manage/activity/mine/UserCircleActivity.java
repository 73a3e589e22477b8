/*
 * Lists the user's own circle broadcasts in a pull-to-refresh grid with a load-more footer.
 * initView wires the footer and the listeners. initData builds the adapter and either shows the
 * held items or starts a header refresh. A header refresh resets pageIndex to 0 and onLoadMore
 * sets it to the adapter's count; both then go through loadBroadcastList. Its reply or failure
 * ends in showBroadcastList, which closes the refresh or footer state and hands non-empty lists to
 * the adapter. Tapping a row opens its detail screen, and a long press offers a choice that can
 * lead to a confirmed delete.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.ViewUtils;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.emojicon.text.LinkEnableTextView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.circle.CircleBroadcastRepository;
import orange.com.manage.activity.circle.CircleMessageDetailActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.UserBroadcastListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCircleActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView singleRowGrid;

    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    /**
     * Holds the most recent page returned by the server; initData also reads it to choose between
     * filling the adapter and starting a refresh.
     */
    private List<UserBroadcastListModel.DataBean> broadcastList;

    private HolderListAdapter<UserBroadcastListModel.DataBean> adapter;
    /**
     * loadingFooter is the footer added to the grid; loadingState and noMoreState are two of its
     * children, switched between loading and no-more.
     */
    private View loadingFooter, loadingState, noMoreState;
    /**
     * Offset sent as the request's first paging value: 0 on refresh, and the number of loaded
     * items on load-more.
     */
    private int pageIndex = 0;
    private CircleBroadcastRepository circleHelper;
    private Call<UserBroadcastListModel> listCall;
    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_circle;
    }

    @Override
    protected void initView() {
        circleHelper = new CircleBroadcastRepository(context);
        // The footer is inflated without a parent and is added to the grid at the end of initView.
        loadingFooter = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingState = loadingFooter.findViewById(R.id.loading_state);
        noMoreState = loadingFooter.findViewById(R.id.nomore_state);
        ((TextView)loadingFooter.findViewById(R.id.nomore_state_text)).setText("");
        // Both footer states begin invisible, so the footer takes up space but shows nothing until
        // onLoadMore or showBroadcastList turns one on.
        loadingState.setVisibility(View.INVISIBLE);
        noMoreState.setVisibility(View.INVISIBLE);
        // Load-more is triggered from the grid's bottom, while the pull view's own pull-up loading
        // is turned off. Only the header gesture and the grid therefore start requests.
        singleRowGrid.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        singleRowGrid.setLoadMoreListener(this);
        singleRowGrid.addFooterView(loadingFooter);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarting from offset 0 and passing true marks this load as a refresh all the way
        // through to the adapter.
        pageIndex = 0;
        loadBroadcastList(true);
    }

    private void loadBroadcastList(final boolean pullToRefresh) {
        // Requests 10 items starting at pageIndex, using the saved token. pullToRefresh is carried
        // through to showBroadcastList so that the reply ends the right indicator.
        listCall = ServiceGenerator.createService(RestApiService.class)
                .getUserBroadcastList(AppPreferences.getInstance().getToken(), pageIndex, 10);
        listCall.enqueue(new Callback<UserBroadcastListModel>() {
            @Override
            public void onResponse(Call<UserBroadcastListModel> call, Response<UserBroadcastListModel> response) {
                // A successful response with a body replaces broadcastList with its data, which
                // may be empty; anything else is handled like an empty page.
                if (response.isSuccess() && response.body() != null) {
                    broadcastList = response.body().getData();
                    showBroadcastList(broadcastList, pullToRefresh);

                } else {
                    showBroadcastList(null, pullToRefresh);
                }
            }

            @Override
            public void onFailure(Call<UserBroadcastListModel> call, Throwable t) {
                // A failure also hides any loading dialog and runs the network check before ending
                // the refresh or footer state.
                hideLoading();
                checkNetwork();
                showBroadcastList(null, pullToRefresh);
            }
        });
    }

    private void showBroadcastList(List<UserBroadcastListModel.DataBean> list, boolean pullToRefresh) {
        // A refresh ends the header animation; a load-more hides the footer's loading view
        // instead.
        if (pullToRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            //footer操作
            loadingState.setVisibility(View.GONE);
        }

        // An empty or null page switches the footer to no-more and leaves the adapter's items
        // untouched, so a failed refresh keeps the old list.
        if (ListUtils.isEmpty(list)) {
            noMoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        } else {
            // Only non-empty pages reach the adapter, with the refresh flag passed through.
            adapter.setItems(list, pullToRefresh);
        }
    }

    @Override
    protected void initData() {

        // The adapter is built with the current value of broadcastList, which is read again just
        // below to decide on a refresh.
        adapter = new HolderListAdapter<UserBroadcastListModel.DataBean>(context, R.layout.adapter_user_circle_item, broadcastList) {

            @Override
            public void convert(ItemHolder holder, final UserBroadcastListModel.DataBean item) {
                ImageView mageView = holder.getView(R.id.circle_img);
                // Visibility is set on both paths: a row with an image shows the view and loads
                // the picture, and a row without one hides it.
                if (!ListUtils.isEmpty(item.getBroadcast_image())) {
                    mageView.setVisibility(View.VISIBLE);
                    ImageUtils.displayAvatar(item.getBroadcast_image(), mageView);
                } else {
                    mageView.setVisibility(View.GONE);
                }

                ViewUtils.setLinkText((LinkEnableTextView) holder.getView(R.id.broadCast_content), item.getContent());
                holder.setText(R.id.preview_number, item.getPage_view());
                holder.setText(R.id.comment_num, item.getReply_count());
                holder.setText(R.id.like_count, item.getPraise_count());
                // A tap opens the detail screen for a result with request code 110, keyed by this
                // row's broadcast id.
                holder.getView(R.id.convert_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleMessageDetailActivity.startForResult(UserCircleActivity.this, item.getBroadcast_id(), 110);
                    }
                });
                holder.getView(R.id.convert_click).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only choice 1 of the dialog leads to confirmDelete; the other choices do
                        // nothing. Returning true consumes the long press, so it does not also
                        // fire the tap.
                        String [] dialogContent = {"",""};
                        new ChoiceDialog(context, dialogContent, new ChoiceDialog.OnChoiceListener() {
                            @Override
                            public void onItemSelected(int which) {
                                switch (which) {
                                    case 1:
                                        confirmDelete(item);
                                        break;
                                }
                            }
                        }, null);
                        return true;
                    }
                });
            }
        };

        singleRowGrid.setAdapter(adapter);
        // With no items held, the header refresh state is started; otherwise the held items are
        // set right away.
        if (ListUtils.isEmpty(broadcastList)) {
            mainPullRefreshView.setHeaderRefreshing();
        } else {
            adapter.setItems(broadcastList, true);
        }
    }

    @Override
    public void onLoadMore() {
        // The footer is made visible with its loading view on, and the request runs 150 ms later
        // from the grid's message queue.
        loadingFooter.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);
        singleRowGrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageIndex is read when the delayed task runs, not when load-more fires. With an
                // adapter count of 10, the next request asks from offset 10.
                pageIndex = adapter.getCount();
                loadBroadcastList(false);
            }
        }, 150L);
    }

    private void confirmDelete(final UserBroadcastListModel.DataBean item) {
        // The delete request is sent only after the user confirms in the prompt.
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                showLoading("");
                ServiceGenerator.createService(RestApiService.class)
                        .postDeleteBroadCastItem(AppPreferences.getInstance().getToken(), item.getBroadcast_id()).enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        hideLoading();
                        if (response.isSuccess() && response.body() != null) {
                            // Status 0 removes this same item object from the adapter's list and
                            // refreshes the grid; any other status, or a failed response, only
                            // shows a toast.
                            if (response.body().getStatus()==0) {
                                adapter.getItems().remove(item);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast("");
                            }
                        } else {
                            ToastUtils.showToast("");
                        }
                    }
                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {
                        hideLoading();
                        ToastUtils.showToast("");
                    }

                });
            }
        }, "", "");
    }
}

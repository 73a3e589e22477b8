/*
 * Lists the signed-in user's own broadcast posts in a grid with pull-to-refresh, a load-more
 * footer and long-press deletion. Pages of ten come from getUserBroadcastList at pageOffset.
 * loadData hands each page to showResult, which appends or replaces rows and shows the end marker
 * on an empty or failed page. loadData runs only from onHeaderRefresh and onLoadMore;
 * onViewCreated fetches nothing itself and calls setHeaderRefreshing on the pull view. Deleting
 * goes through a choice dialog, a confirm prompt and postDeleteBroadCastItem, and on status 0
 * removes the row locally.
 */
package orange.com.manage.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.ViewUtils;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.emojicon.text.LinkEnableTextView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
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

public class Fragment_Mine_Circle extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView singleRowGrid;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    private CircleBroadcastRepository circleHelper;
    //列表底部加载更多的View
    private View loadingMoreView;
    /**
     * loadingStateView is shown while a load-more request runs, and noMoreStateView marks the end
     * of the list; both start invisible.
     */
    private View loadingStateView;
    private View noMoreStateView;
    /**
     * Holds only the most recent page, because each successful response overwrites it.
     * setupAdapter seeds the adapter from it, so a rebuilt view shows that last page rather than
     * every page loaded.
     */
    private List<UserBroadcastListModel.DataBean> broadcastList;
    //圈子列表适配器
    private HolderListAdapter<UserBroadcastListModel.DataBean> adapter;
    private Call<UserBroadcastListModel> broadcastCall;

    public static Fragment_Mine_Circle newInstance() {
        Fragment_Mine_Circle fragment = new Fragment_Mine_Circle();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_user_circle, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        circleHelper = new CircleBroadcastRepository(getActivity());

        // Inflated without a parent because addFooterView attaches it below the rows.
        loadingMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout, null);

        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);

        TextView endFlagText = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        endFlagText.setText("");

        loadingStateView.setVisibility(View.INVISIBLE);
        noMoreStateView.setVisibility(View.INVISIBLE);

        // Left enabled for the life of the view; the end of the data is shown only by the footer.
        singleRowGrid.setEnableBottomLoadMore(true);

        /* 设置下拉刷新 */
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading in the refresh view is off; paging comes from the grid's load-more
        // listener.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);


        singleRowGrid.setLoadMoreListener(this);
        singleRowGrid.addFooterView(loadingMoreView);


        setupAdapter();
        // setupAdapter has already made this call when broadcastList was empty. The first page
        // depends on this header refresh reaching onHeaderRefresh.
        mainPullRefreshView.setHeaderRefreshing();
    }

    /**
     * Start index of the next request: 0 on refresh, the adapter's row count on load-more.
     */
    private int pageOffset = 0;
    private int limit = 10;//默认每次请求十条数据

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageOffset = 0;
        loadData(true);
    }


    /**
     * Ends the indicator that started the load before looking at the data.
     */
    private void showResult(List<UserBroadcastListModel.DataBean> broadcastList, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        // A null page (an unsuccessful response) and an empty page both show the end marker and
        // leave the rows untouched, so a refresh that returns nothing keeps the old rows.
        if (ListUtils.isEmpty(broadcastList)) {
            //<加载完所有数据>  清除加载指示板.显示全部加载完成字样
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(broadcastList, isRefresh);
        }
    }

    private void loadData(final boolean isRefresh) {

        broadcastCall = ServiceGenerator.createService(RestApiService.class).getUserBroadcastList(
                AppPreferences.getInstance().getToken(), pageOffset, limit);
        broadcastCall.enqueue(new Callback<UserBroadcastListModel>() {
            @Override
            public void onResponse(Call<UserBroadcastListModel> call, Response<UserBroadcastListModel> response) {
                // Non-2xx replies fail isSuccess and reach showResult as null, which shows the end
                // marker.
                if (response.isSuccess() && response.body() != null) {
                    broadcastList = response.body().getData();
                    showResult(broadcastList, isRefresh);
                } else {
                    showResult(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<UserBroadcastListModel> call, Throwable t) {
                // A transport failure only clears the indicators. Unlike showResult it shows no
                // end marker, so load-more can try again.
                hideLoading();
                if (isRefresh) {
                    mainPullRefreshView.onHeaderRefreshComplete();
                } else {
                    loadingStateView.setVisibility(View.GONE);
                }
            }
        });
    }

    //处理圈子发布信息列表信息
    protected void setupAdapter() {
        // The adapter starts with broadcastList, which is null when the fragment is first created.
        adapter = new HolderListAdapter<UserBroadcastListModel.DataBean>(getActivity(),
                R.layout.adapter_user_circle_item, broadcastList) {
            @Override
            public void convert(ItemHolder itemHolder, final UserBroadcastListModel.DataBean item) {
                ImageView ivBroadContent = itemHolder.getView(R.id.circle_img);
                // The image is hidden when the post has none, so a reused row does not keep an
                // earlier post's picture.
                if (!ListUtils.isEmpty(item.getBroadcast_image())) {
                    ivBroadContent.setVisibility(View.VISIBLE);
                    ImageUtils.displayProfileImage(item.getBroadcast_image(), ivBroadContent);
                } else {
                    ivBroadContent.setVisibility(View.GONE);
                }

                //发布的圈子文字信息
                LinkEnableTextView tv = itemHolder.getView(R.id.broadCast_content);
                ViewUtils.setLinkText(tv, item.getContent());

                //圈子的热度-->浏览次数
                itemHolder.setText(R.id.preview_number, item.getPage_view());
                //圈子回复次数
                itemHolder.setText(R.id.comment_num, item.getReply_count());
                //圈子的点赞次数
                itemHolder.setText(R.id.like_count, item.getPraise_count());

                // A tap opens the post's detail screen for a result, keyed by its broadcast id.
                itemHolder.getView(R.id.convert_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleMessageDetailActivity.startForResult(getActivity(), item.getBroadcast_id(), 110);
                    }
                });

                // Returning true consumes the long press, so the tap listener on the same view
                // does not also fire.
                itemHolder.getView(R.id.convert_click).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //弹出提示 是否删除这条广播
                        String[] items = {"", ""};
                        new ChoiceDialog(context, items, new ChoiceDialog.OnChoiceListener() {
                            @Override
                            public void onItemSelected(int position) {
                                //选择第二项时确认删除广播
                                if (position == 1) {
                                    confirmDelete(item);
                                }
                            }
                        }, null);
                        return true;
                    }
                });
            }
        };
        singleRowGrid.setAdapter(adapter);

        // Rows kept from an earlier view are shown at once as a refresh; otherwise the header
        // refresh is started.
        if (ListUtils.isEmpty(broadcastList)) {
            mainPullRefreshView.setHeaderRefreshing();
        } else {
            adapter.setItems(broadcastList, true);
        }

    }

    @Override
    public void onLoadMore() {
        //加载圈子的广播
        loadingMoreView.setVisibility(View.VISIBLE);
        // Each call shows the loading footer and schedules a fetch 150 ms later. There is no
        // in-flight check, so repeated calls each schedule one.
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        singleRowGrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the runnable runs: with 10 rows shown, the request asks for offset 10
                // and limit 10.
                pageOffset = adapter.getCount();
                loadData(false);
            }
        }, 150);
    }

    /**
     * The delete request is sent only from onConfirm, after the user accepts the prompt.
     */
    private void confirmDelete(final UserBroadcastListModel.DataBean broadcast) {
        PromptDialogFragment.showConfirm(getActivity().getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                showLoading("");
                ServiceGenerator.createService(RestApiService.class).postDeleteBroadCastItem(
                        AppPreferences.getInstance().getToken(), broadcast.getBroadcast_id()).enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        hideLoading();
                        if (response.isSuccess() && response.body() != null) {
                            // Status 0 counts as success: that same object is removed from the
                            // adapter's list and the grid is redrawn, with no reload from the
                            // server. Any other status, an unsuccessful reply or a failure only
                            // shows a toast and keeps the row.
                            if (response.body().getStatus() == 0) {
                                //删除成功
                                adapter.getItems().remove(broadcast);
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

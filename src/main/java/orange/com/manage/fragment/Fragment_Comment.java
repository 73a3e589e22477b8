/*
 * Lists either replies to the user's posts or praises the user received, chosen by
 * "fragment_status": 1 selects replies and any other value selects praises. onViewCreated reads
 * the status, adds the paging footer and builds only the matching adapter, and later steps branch
 * on status the same way. loadData requests ten items from offset with the stored token, and its
 * callbacks go to showReplyList or showPraiseList on success, or to onLoadFinished otherwise.
 * onStart arms notifyPending, so the next successful reply load clears the notify preference and
 * broadcasts "comment_notification".
 */
package orange.com.manage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.circle.CircleMessageDetailActivity;
import orange.com.manage.activity.mine.UserReplyActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.UserPraiseList;
import orange.com.orangesports_library.model.UserReplyModelList;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：评论
 */
public class Fragment_Comment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener,PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    private int offset = 0;
    /**
     * 1 for replies, any other value for praises; it is assigned only in onViewCreated.
     */
    private  int status;

    private View loadMoreView;
    private View loadingStateView;
    private View noMoreStateView;

    /**
     * Only the call for the current status is ever created; onDestroyView cancels whichever one is
     * set.
     */
    private Call<UserReplyModelList> replyCall;
    private Call<UserPraiseList> praiseCall;

    /**
     * Most recent page returned for each mode, kept on the fragment across view recreation.
     */
    private List<UserReplyModelList.DataBean> replyList = null;
    private List<UserPraiseList.DataBean> praiseList = null;

    /**
     * Only the adapter for the current status is built; the other stays null, so each use sits
     * behind a status check.
     */
    private HolderListAdapter<UserReplyModelList.DataBean> replyAdapter ;
    private HolderListAdapter<UserPraiseList.DataBean> praiseAdapter ;

    /**
     * Set in onStart and cleared after the first successful reply response, so the broadcast is
     * sent at most once for each start.
     */
    private boolean notifyPending = false;

    /**
     * Puts the mode into the arguments, where onViewCreated reads it back; pass 1 for replies.
     */
    public static Fragment_Comment newInstance(int status) {
        Fragment_Comment f = new Fragment_Comment();
        Bundle bd = new Bundle();
        bd.putInt("fragment_status",status);
        f.setArguments(bd);
        return f;
    }

    public Fragment_Comment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state holding the status takes precedence over the arguments.
        final Bundle bundle = savedInstanceState != null && savedInstanceState.containsKey("fragment_status") ? savedInstanceState : getArguments();
        if (bundle != null) {
            status = bundle.getInt("fragment_status");
        }
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout,null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        TextView emptyText = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        emptyText.setText("已经到底了");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        // The footer starts INVISIBLE with both indicators hidden until the first bottom load
        // shows it.
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        // setupAdapter picks its adapter by status, so it has to run after the bundle is read
        // above.
        setupAdapter();

        // Cached rows are redrawn only when both lists are non-empty; otherwise the refresh view
        // is put into its refreshing state.
        if(!ListUtils.isEmpty(replyList) && !ListUtils.isEmpty(praiseList)){
            if(!ListUtils.isEmpty(replyList)) replyAdapter.setItems(replyList,true);
            if(!ListUtils.isEmpty(praiseList)) praiseAdapter.setItems(praiseList,true);
        } else{
            mainPullRefreshView.setHeaderRefreshing();
        }
    }

    /**
     * Builds one adapter for the current mode; both bind into the same row layout, and praise rows
     * replace the reply text with a fixed label and hide the reply button.
     */
    private void setupAdapter() {
        if(status == 1){
            replyAdapter = new HolderListAdapter<UserReplyModelList.DataBean>(getActivity(),R.layout.adapter_comment_item,replyList) {
                @Override
                public void convert(ItemHolder holder, final UserReplyModelList.DataBean item) {
                    RoundedImageView reply_profile = holder.getView(R.id.reply_profile);
                    if(!ListUtils.isEmpty(item.getMember_avatar())){
                        ImageUtils.displayAvatar(item.getMember_avatar(),reply_profile);
                    }
                    holder.setText(R.id.reply_name,item.getMember_name());
                    // add_time is in seconds, and multiplying by 1000 gives the milliseconds Date
                    // expects, so "60" becomes 60000; a non-numeric value throws
                    // NumberFormatException.
                    holder.setText(R.id.reply_time,DateTimeUtil.dateTimeFormat.format(new Date(Long.parseLong(item.getAdd_time())*1000)));
                    holder.setText(R.id.broadcast_content,item.getBroadcast_content());
                    holder.setText(R.id.publish_name,item.getBroadcast_member_name());
                    holder.setText(R.id.reply_content,item.getReply_content());
                    ImageView broadcast_img = holder.getView(R.id.broadcast_img);
                    if(!ListUtils.isEmpty( item.getBroadcast_image())){
                        ImageUtils.displayProfileImage(item.getBroadcast_image(),broadcast_img);
                    }else{
                        broadcast_img.setVisibility(View.GONE);
                    }
                    Button reply_btn = holder.getView(R.id.reply_btn);
                    holder.getView(R.id.detail_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CircleMessageDetailActivity.start(getActivity(),item.getBroadcast_id());
                        }
                    });
                    reply_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),UserReplyActivity.class);
                            // The whole item goes in as an extra, so its type is one that putExtra
                            // accepts, such as Serializable or Parcelable.
                            intent.putExtra("reply_data",item);
                            startActivity(intent);
                        }
                    });
                }
            };
        }else{
            praiseAdapter = new HolderListAdapter<UserPraiseList.DataBean>(getActivity(),R.layout.adapter_comment_item,praiseList) {
                @Override
                public void convert(ItemHolder holder, final UserPraiseList.DataBean item) {
                    RoundedImageView reply_profile = holder.getView(R.id.reply_profile);
                    if(!ListUtils.isEmpty(item.getMember_avatar())){
                        ImageUtils.displayAvatar(item.getMember_avatar(),reply_profile);
                    }
                    holder.setText(R.id.reply_name,item.getMember_name());
                    holder.setText(R.id.reply_time,DateTimeUtil.dateTimeFormat.format(new Date(Long.parseLong(item.getAdd_time())*1000)));
                    holder.setText(R.id.broadcast_content,item.getBroadcast_content());
                    holder.setText(R.id.reply_content,"赞了我");
                    holder.setText(R.id.publish_name,item.getBroadcast_member_name());
                    ImageView broadcast_img = holder.getView(R.id.broadcast_img);
                    Button reply_btn = holder.getView(R.id.reply_btn);
                    reply_btn.setVisibility(View.GONE);
                    if(!ListUtils.isEmpty( item.getBroadcast_image())){
                        ImageUtils.displayProfileImage(item.getBroadcast_image(),broadcast_img);
                    }else{
                        broadcast_img.setVisibility(View.GONE);
                    }
                    holder.getView(R.id.detail_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CircleMessageDetailActivity.start(getActivity(),item.getBroadcast_id());
                        }
                    });
                }
            };
        }
        // The grid gets the adapter that matches status, so the getCount call in onLoadMore reads
        // an adapter that is not null.
        mHeaderGridView.setAdapter(status == 1?replyAdapter:praiseAdapter);
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Offset 0 asks for the first page again.
        offset = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Continues after the rows already shown: with 20 reply rows the next request
                // starts at offset 20.
                offset = status ==1?replyAdapter.getCount():praiseAdapter.getCount();
                loadData(false);
            }
        }, 150);
    }

    private void loadData(final boolean refresh) {
        final RestApiService messageService = ServiceGenerator.createService(RestApiService.class);
        if(status == 1){
            // Ten items per page, sent with the token from AppPreferences.
            replyCall = messageService.getUserReplyList(AppPreferences.getInstance().getToken(),offset,10);
            replyCall.enqueue(new Callback<UserReplyModelList>() {
                @Override
                public void onResponse(Call<UserReplyModelList> call, Response<UserReplyModelList> response) {
                    if(response.isSuccess() && response.body() != null){
                        // Runs only on the first successful reply response after onStart; clearing
                        // the flag stops later pages and refreshes from broadcasting again.
                        if(notifyPending){
                            final AppPreferences appPreferences = AppPreferences.getInstance();
                            appPreferences.setNotify(false);
                            notifyPending = false;
                            final Intent intent = new Intent("comment_notification");
                            getActivity().sendBroadcast(intent);
                        }
                        replyList = response.body().getData();
                        showReplyList(replyList,refresh);
                    }else {
                        // A failed status or an empty body keeps the current rows and only stops
                        // the active indicator.
                        onLoadFinished(refresh);
                    }
                }

                @Override
                public void onFailure(Call<UserReplyModelList> call, Throwable t) {
                    ToastUtils.showToastRes(R.string.no_network_toast);
                    onLoadFinished(refresh);
                }
            });
        }else{
            praiseCall = messageService.getUserPriseList(AppPreferences.getInstance().getToken(),offset,10);
            praiseCall.enqueue(new Callback<UserPraiseList>() {
                @Override
                public void onResponse(Call<UserPraiseList> call, Response<UserPraiseList> response) {
                    if(response.isSuccess() && response.body() != null){
                        praiseList = response.body().getData();
                        showPraiseList(praiseList,refresh);
                    }else {
                        onLoadFinished(refresh);
                    }
                }

                @Override
                public void onFailure(Call<UserPraiseList> call, Throwable t) {
                    ToastUtils.showToastRes(R.string.no_network_toast);
                    onLoadFinished(refresh);
                }


            });
        }
    }

    /**
     * On refresh, ends the header animation and turns bottom loading back on, since an earlier
     * empty page may have turned it off; on a later page, hides the footer spinner. An empty or
     * null page then turns bottom loading off and shows the no-more footer; otherwise the rows go
     * to the reply adapter along with the refresh flag.
     */
    private void showReplyList(List<UserReplyModelList.DataBean> list, boolean refresh){
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
            noMoreStateView.setVisibility(View.GONE);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        if (ListUtils.isEmpty(list)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            replyAdapter.setItems(list, refresh);
        }
    }

    /**
     * Same steps as showReplyList, applied to the praise adapter.
     */
    private void showPraiseList(List<UserPraiseList.DataBean> list, boolean refresh){
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
            noMoreStateView.setVisibility(View.GONE);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        if (ListUtils.isEmpty(list)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            praiseAdapter.setItems(list, refresh);
        }
    }

    /**
     * Stops the indicator this request started and leaves the rows as they are; a first-page load
     * also turns bottom loading back on.
     */
    private void onLoadFinished(boolean refresh) {
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, a fresh broadcast is armed for the next successful reply
        // load.
        notifyPending = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels whichever request is still pending once the view is gone.
        if(replyCall != null) replyCall.cancel();
        if(praiseCall != null) praiseCall.cancel();
    }
}

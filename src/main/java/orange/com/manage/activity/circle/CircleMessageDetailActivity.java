/*
 * Shows one circle broadcast with its praise avatars and a paged list of replies, and lets the
 * user like, share, report and reply to it. initView builds the grid's footer and header views,
 * the emoji panel and the touch handling; initData then requests the broadcast by the id passed in
 * the intent. When the detail arrives, bindDetail creates the reply adapter, fills the header, and
 * starts both the praise request and the first reply page. Reply paging shares offset, pageSize
 * and isLoading across onLoadMore, loadReplies and showReplies, while comments and likes go
 * through CircleBroadcastRepository and report back through ResultCallback. The three network
 * calls held in fields are cancelled in onDestroy.
 */
package orange.com.manage.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.ViewUtils;
import com.android.helper.dialog2.ShareDialogHelper;
import com.emojicon.EmojiconGridFragment;
import com.emojicon.EmojiconsFragment;
import com.emojicon.text.LinkEnableTextView;
import com.emojicon.text.PrefixEditText;
import com.makeramen.roundedimageview.RoundedImageView;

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
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.BroacastPriaseListModel;
import orange.com.orangesports_library.model.BroadCastDetialModel;
import orange.com.orangesports_library.model.BrocastListModel;
import orange.com.orangesports_library.model.ReplyModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.imageview.ResizableImageView;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @module 圈子消息
 */
public class CircleMessageDetailActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, HeaderFooterGridView.OnLoadMoreListener {

    /**
     * Footer states of the reply grid: loadingState is visible while a page request runs, and
     * noMoreState after a page comes back empty or fails; onLoadMore and showReplies switch them.
     */
    private View loadingState, noMoreState;

    /**
     * Both containers are cleared with removeAllViews before they are refilled. visitorContainer
     * holds the praise count, the avatars and a more cell; pictureContainer holds one image view
     * per broadcast image.
     */
    private LinearLayout visitorContainer, pictureContainer;
    private RoundedImageView avatarView;
    private TextView circleName, memberStatus, publishTime, commentNum;
    private LinkEnableTextView contentView;


    private Animation likeAnimation;

    /**
     * Read from the extra key_broadcast_id in initView; when it is null, initData closes the
     * screen before any request.
     */
    private String broadcastId;


    /**
     * Stays null until the detail request succeeds, so the menu and the click handlers check it
     * first; toggleLike changes its praise status and count in place after a successful like.
     */
    private BroadCastDetialModel.DataBean detail;
    /**
     * Holds the most recently received reply page. Its value when bindDetail runs is passed to the
     * adapter constructor as the starting items.
     */
    private List<ReplyModel.DataBean> replies;
    private HolderListAdapter<ReplyModel.DataBean> replyAdapter;
    /**
     * Guards against overlapping page requests: onLoadMore sets it, and showReplies clears it
     * whether the page succeeded, failed or was empty.
     */
    private boolean isLoading;
    private com.emojicon.EmojiconsHelper emojiconHelper;

    private CircleBroadcastRepository actionHelper;


    @Bind(R.id.ll_parent)
    LinearLayout llParent;

    @Bind(R.id.face_layout)
    RelativeLayout face_layout;

    @Bind(R.id.mGridView)
    HeaderFooterGridView mGridView;
    @Bind(R.id.top_like_btn)
    ImageView topLikeBtn;
    @Bind(R.id.reply_content_edit)
    PrefixEditText replyContentEdit;
    @Bind(R.id.share_layout)
    LinearLayout share_layout;

    /**
     * @param broadcastId 广播id
     */
    public static void start(Context context, String broadcastId) {
        // The id goes into the extra key_broadcast_id, the same key initView reads back.
        Intent intent = new Intent(context, CircleMessageDetailActivity.class);
        intent.putExtra("key_broadcast_id", broadcastId);
        context.startActivity(intent);
    }

    /**
     * Same launch as start, but through startActivityForResult, so the calling activity later gets
     * onActivityResult with requestCode.
     */
    public static void startForResult(Activity activity, String broadcastId, int requestCode) {
        Intent intent = new Intent(activity, CircleMessageDetailActivity.class);
        intent.putExtra("key_broadcast_id", broadcastId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Index of the first reply to request. onLoadMore sets it to the adapter's row count, and
     * sendComment resets it to 0. For example, after two full pages of 10 the count is 20, so the
     * next request asks for rows from offset 20 with pageSize 10.
     */
    private int offset = 0;
    private int pageSize = 10;

    /**
     * Kept so onDestroy can cancel pending requests. Each new reply or praise request replaces the
     * stored call, so only the latest one of each kind is cancelled.
     */
    private Call<BroadCastDetialModel> detailCall;
    private Call<ReplyModel> replyCall;
    private Call<BroacastPriaseListModel> praiseCall;
    private RestApiService api;

    /**
     * Field initializers run when the instance is constructed, so this refers to the activity
     * itself; it is used as the Context for the adapter, the repository and the views created
     * here.
     */
    private Context context = this;
    /**
     * Set to the reply row the user tapped to answer, just before reply mode opens.
     */
    private ReplyModel.DataBean replyTarget = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_detial;
    }

    @Override
    protected void initView() {
        setTitle("");
        // A missing intent is replaced by an empty one, so getStringExtra yields null and initData
        // closes the screen instead of throwing here.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        actionHelper = new CircleBroadcastRepository(context);
        broadcastId = intent.getStringExtra("key_broadcast_id");
        likeAnimation = AnimationUtils.loadAnimation(this, R.anim.send_chan);
        // The footer is inflated without a parent and holds the loading and no-more states; both
        // start hidden until a page request runs.
        View footerView = LayoutInflater.from(this).inflate(R.layout.loading_more_layout, null);
        loadingState = footerView.findViewById(R.id.loading_state);
        noMoreState = footerView.findViewById(R.id.nomore_state);
        TextView noMoreStateText = (TextView) footerView.findViewById(R.id.nomore_state_text);
        TextView progressText = (TextView) footerView.findViewById(R.id.loading_text);
        progressText.setTextColor(getResources().getColor(R.color.black_80));
        noMoreStateText.setTextColor(getResources().getColor(R.color.black_80));
        // Sets the text shown by the no-more state; the other footer text keeps its layout value
        // and only gets a new color.
        noMoreStateText.setText("\u6ca1\u6709\u66f4\u591a\u56de\u590d\u4e86");
        mGridView.addFooterView(footerView);
        loadingState.setVisibility(View.INVISIBLE);
        noMoreState.setVisibility(View.INVISIBLE);
        // With bottom load-more enabled, HeaderFooterGridView calls onLoadMore on this activity
        // through the listener set next.
        mGridView.setEnableBottomLoadMore(true);
        mGridView.setLoadMoreListener(this);
        // The broadcast itself is shown as a grid header, so it scrolls together with the replies;
        // its views are kept in fields for bindHeader and the praise methods.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_circle_detail, null);
        pictureContainer = (LinearLayout) headerView.findViewById(R.id.topic_post_header_picture_container);
        visitorContainer = (LinearLayout) headerView.findViewById(R.id.show_record_visitor);
        publishTime = (TextView) headerView.findViewById(R.id.publish_time);
        contentView = (LinkEnableTextView) headerView.findViewById(R.id.publish_content);

        circleName = (TextView) headerView.findViewById(R.id.circle_name);
        commentNum = (TextView) headerView.findViewById(R.id.comment_num);

        memberStatus = (TextView) headerView.findViewById(R.id.circle_member_status);
        avatarView = (RoundedImageView) headerView.findViewById(R.id.circle_avatar);
        mGridView.addHeaderView(headerView);

        // Links the emoji panel container and the face button to replyContentEdit; emoji taps and
        // backspace come back to this activity through the two listener interfaces it implements.
        emojiconHelper = new com.emojicon.EmojiconsHelper(getSupportFragmentManager(), R.id.emojicons, findViewById(R.id.emojicons), findViewById(R.id.face_btn), replyContentEdit, this);

        // Any touch on the grid closes the emoji panel and the keyboard and collapses the reply
        // bar. Returning false leaves the event to the grid, so scrolling and row clicks still
        // work.
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emojiconHelper.hideEmojicons(true);
                emojiconHelper.hideSoftKeyboard(true);
                setReplyMode(false);
                return false;
            }
        });

        // Tapping the input expands it into reply mode, showing the emoji bar in place of the
        // share bar.
        replyContentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setReplyMode(true);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Starts a page only when none is running. The offset is the number of rows already shown,
        // so the next page begins after the last visible reply. bindDetail also calls this
        // directly to load the first page.
        if (!isLoading) {
            offset = replyAdapter.getCount();
            isLoading = true;
            // Hides a no-more state left from an earlier empty page while the new request is
            // running.
            noMoreState.setVisibility(View.INVISIBLE);
            loadingState.setVisibility(View.VISIBLE);
            loadReplies(false);
        }
    }

    @Override
    protected void initData() {
        // Without an id there is nothing to load, so the screen shows a toast and closes before
        // creating the API service.
        if (broadcastId == null) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
            return;
        }
        showDefaultLoading();
        api = ServiceGenerator.createService(RestApiService.class);
        // The detail request sends the stored login token together with the broadcast id.
        detailCall = api.getBroadCastDetial(AppPreferences.getInstance().getToken(), broadcastId);
        detailCall.enqueue(new Callback<BroadCastDetialModel>() {

            @Override
            public void onResponse(Call<BroadCastDetialModel> call, Response<BroadCastDetialModel> response) {
                hideLoading();
                // An unsuccessful HTTP response or an empty body closes the screen. A body whose
                // data is null only hides the loading indicator, and nothing gets bound.
                if (!response.isSuccess() || response.body() == null) {
                    ToastUtils.showToastRes(R.string.bs_data_not_found);
                    finish();
                    return;
                }
                BroadCastDetialModel.DataBean detail = response.body().getData();
                if (detail != null) {
                    bindDetail(detail);
                }
            }

            @Override
            public void onFailure(Call<BroadCastDetialModel> call, Throwable t) {
                hideLoading();
                ToastUtils.showToastRes(R.string.bs_data_not_found);
                finish();
            }

        });

    }


    private void bindDetail(final BroadCastDetialModel.DataBean detail) {
        // Stored first so the menu and the click handlers see it. invalidateOptionsMenu then
        // rebuilds the menu, which adds the report item once the detail is present.
        this.detail = detail;
        invalidateOptionsMenu();
        // Each grid row is filled in convert from one reply. The adapter must exist before
        // onLoadMore runs below, because onLoadMore reads its row count and showReplies writes to
        // it.
        replyAdapter = new HolderListAdapter<ReplyModel.DataBean>(context, R.layout.adapter_circle_comment_item, replies) {

            @Override
            public void convert(ItemHolder holder, final ReplyModel.DataBean item) {
                RoundedImageView replyAvatar = holder.getView(R.id.reply_avatar);
                // Loading is skipped when the reply has an empty avatar url.
                if (!ListUtils.isEmpty(item.getMember_avatar())) {
                    ImageUtils.displayAvatar(item.getMember_avatar(), replyAvatar);
                }
                holder.setText(R.id.reply_user_name, item.getMember_name());
                TextView mDiv = holder.getView(R.id.circle_member_status);
                TextView memberTv = holder.getView(R.id.reply_user_name);
                // Level 0 hides the badge; levels 1 to 4 show it with a color for that level; any
                // other value leaves the badge view unchanged.
                switch (item.getMember_level()) {
                    case 0://普通会员
                        mDiv.setTextColor(getResources().getColor(R.color.circle_name_common));
                        mDiv.setVisibility(View.GONE);
                        break;
                    case 1:
                        mDiv.setTextColor(getResources().getColor(R.color.circle_name_member));
                        mDiv.setVisibility(View.VISIBLE);
                        mDiv.setText("");
                        break;
                    case 2:
                        mDiv.setTextColor(getResources().getColor(R.color.circle_name_teacher));
                        mDiv.setVisibility(View.VISIBLE);
                        mDiv.setText("");
                        break;
                    case 3://店铺管理
                        mDiv.setTextColor(getResources().getColor(R.color.circle_name_shop_manager));
                        mDiv.setVisibility(View.VISIBLE);
                        mDiv.setText("");
                        break;
                    case 4://合作商家
                        mDiv.setTextColor(getResources().getColor(R.color.circle_name_shop_partner));
                        mDiv.setVisibility(View.VISIBLE);
                        mDiv.setText("");
                        break;
                    default:
                        break;
                }

                // add_time is a string of seconds since the epoch, multiplied by 1000 to get the
                // milliseconds Date expects. For example, "1500000000" becomes 1500000000000 ms. A
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                holder.setText(R.id.reply_time, DateTimeUtil.dateTimeFormat.format(new Date(Long.parseLong(item.getAdd_time()) * 1000)));
                LinkEnableTextView contentView = holder.getView(R.id.reply_content);
                // Type 1 is shown as an answer to another member, formatted from reply_to_name and
                // the content through circle_reply_formatted; any other type shows only the
                // content.
                if (Integer.parseInt((item.getType())) == 1) {
                    ViewUtils.setLinkText(contentView, String.format(getString(R.string.circle_reply_formatted), item.getReply_to_name(), item.getContent()));
                } else {
                    ViewUtils.setLinkText(contentView, item.getContent());
                }
                LinearLayout clickReply = holder.getView(R.id.click_reply);
                // The member ids are compared as integers. A reply by the current user is not
                // clickable and gets a transparent background; tapping any other reply makes it
                // the reply target. When the current user's id is empty, neither branch runs.
                if (!ListUtils.isEmpty(AppPreferences.getInstance().getUser().getMember_id())) {
                    if (Integer.parseInt(item.getMember_id()) == Integer.parseInt(AppPreferences.getInstance().getUser().getMember_id())) {
                        clickReply.setClickable(false);
                        clickReply.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        clickReply.setClickable(true);
                        clickReply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                replyTarget = item;
                                setReplyMode(true);
                                // The repository is given the input field and the chosen reply,
                                // and prepares the input for answering that reply.
                                actionHelper.setReplyTarget(replyContentEdit, item);
                            }
                        });
                    }
                }

            }
        };
        // Order matters: the adapter is attached first, then the header is filled, praises are
        // requested, and the first reply page starts through onLoadMore.
        mGridView.setAdapter(replyAdapter);
        bindHeader();
        loadPraises();
        onLoadMore();
    }

    private void loadReplies(final boolean init) {
        // The service is created here if initData has not created it yet.
        if (api == null) {
            api = ServiceGenerator.createService(RestApiService.class);
        }
        // Requests pageSize replies starting at the current offset.
        replyCall = api.getCircleReplyList(AppPreferences.getInstance().getToken(), broadcastId, offset, pageSize);
        replyCall.enqueue(new Callback<ReplyModel>() {


            @Override
            public void onResponse(Call<ReplyModel> call, Response<ReplyModel> response) {
                // Unsuccessful responses, empty bodies and failures all pass null on, which ends
                // loading and shows the no-more state.
                if (!response.isSuccess() || response.body() == null) {
                    showReplies(null, init);
                    return;
                }
                // Overwrites the field with just this page and not the full list.
                replies = response.body().getData();
                showReplies(replies, init);
            }

            @Override
            public void onFailure(Call<ReplyModel> call, Throwable t) {
                showReplies(null, init);
            }
        });
    }


    /**
     * Always clears isLoading and hides the spinner first, so a new page can start even after a
     * failure. A null or empty page shows the no-more state and leaves the adapter alone;
     * otherwise the page and the init flag go to setItems.
     */
    private void showReplies(List<ReplyModel.DataBean> replies, boolean init) {
        isLoading = false;
        loadingState.setVisibility(View.INVISIBLE);
        if (ListUtils.isEmpty(replies)) {
            noMoreState.setVisibility(View.VISIBLE);
        } else {
            replyAdapter.setItems(replies, init);
        }
        // The comment count shows how many replies the adapter holds, so it grows as pages are
        // loaded rather than showing a server total.
        commentNum.setText(String.format(getString(R.string.circle_comment_num_format), replyAdapter.getCount()));
    }

    private void bindHeader() {
        // praise_status 0 shows the not-liked icon, and any other value shows the liked icon.
        topLikeBtn.setImageResource(detail.getPraise_status() == 0 ? R.mipmap.icon_circle_detail_not_like : R.mipmap.icon_circle_detail_like);
        // Clearing first keeps a repeated bind from adding the images twice.
        pictureContainer.removeAllViews();
        if (!ListUtils.isEmpty(detail.getBroadcast_image())) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every image fills the width and has an 8 dp gap below it.
            params.setMargins(0, 0, 0, BitmapUtil.dipToPx(this, 8));
            for (BroadCastDetialModel.DataBean.BroadcastImageBean item : detail.getBroadcast_image()) {
                ResizableImageView image = new ResizableImageView(this);
                // The tag holds the large image url; imageClickListener reads it back to find
                // where the preview should start.
                image.setTag(item.getBig_image());
                image.setOnClickListener(imageClickListener);
                pictureContainer.addView(image, params);
                ImageUtils.displayShareImage(BitmapUtil.normalizeEmpty(item.getBig_image()), image);
            }
        }
        // Same seconds-to-milliseconds conversion as the reply rows.
        publishTime.setText(DateTimeUtil.dateTimeFormat.format(new Date(Long.parseLong(detail.getAdd_time()) * 1000)));

        ViewUtils.setLinkText(contentView, detail.getContent());
        circleName.setText(detail.getMember_name());

        // Same level-to-badge mapping as the reply rows, applied to the author's badge in the
        // header.
        switch (detail.getMember_level()) {
            case 0://普通会员
                memberStatus.setTextColor(getResources().getColor(R.color.circle_name_common));
                memberStatus.setVisibility(View.GONE);
                break;
            case 1:
                memberStatus.setTextColor(getResources().getColor(R.color.circle_name_member));
                memberStatus.setVisibility(View.VISIBLE);
                memberStatus.setText("");
                break;
            case 2:
                memberStatus.setTextColor(getResources().getColor(R.color.circle_name_teacher));
                memberStatus.setVisibility(View.VISIBLE);
                memberStatus.setText("");
                break;
            case 3://店铺管理
                memberStatus.setTextColor(getResources().getColor(R.color.circle_name_shop_manager));
                memberStatus.setVisibility(View.VISIBLE);
                memberStatus.setText("");
                break;
            case 4://合作商家
                memberStatus.setTextColor(getResources().getColor(R.color.circle_name_shop_partner));
                memberStatus.setVisibility(View.VISIBLE);
                memberStatus.setText("");
                break;
            default:
                break;
        }

        // The author's avatar is loaded only when the url is non-empty.
        if (!ListUtils.isEmpty(detail.getMember_avatar())) {
            ImageUtils.displayAvatar(detail.getMember_avatar(), avatarView);
        }
    }

    /**
     * Called from bindDetail and again after each successful like toggle, so the avatar row
     * follows the new praise state.
     */
    private void loadPraises() {
        if (api == null) {
            api = ServiceGenerator.createService(RestApiService.class);
        }
        praiseCall = api.getPriaiseList(AppPreferences.getInstance().getToken(), broadcastId);
        praiseCall.enqueue(new Callback<BroacastPriaseListModel>() {


            @Override
            public void onResponse(Call<BroacastPriaseListModel> call, Response<BroacastPriaseListModel> response) {
                // Unsuccessful responses, empty bodies and failures all lead to the empty-visitors
                // message.
                if (!response.isSuccess() || response.body() == null) {
                    showPraises(null);
                    return;
                }
                List<BroacastPriaseListModel.DataBean> praises = response.body().getData();
                showPraises(praises);
            }

            @Override
            public void onFailure(Call<BroacastPriaseListModel> call, Throwable t) {
                showPraises(null);
            }
        });
    }

    private void showPraises(List<BroacastPriaseListModel.DataBean> praises) {
        // A null or empty list shows a text message in place of the avatar row.
        if (!ListUtils.isEmpty(praises)) {
            showVisitors(praises);
        } else {
            showEmptyVisitors();
        }
    }


    /**
     * The message is 12 sp with wrap-content size, and it replaces whatever the container held.
     */
    private void showEmptyVisitors() {
        TextView emptyView = new TextView(context);
        emptyView.setText(R.string.load_visitors_empty);
        emptyView.setTextSize(12);
        emptyView.setTextColor(getResources().getColor(R.color.black_50));
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        visitorContainer.removeAllViews();
        visitorContainer.addView(emptyView);
    }

    private void showVisitors(List<BroacastPriaseListModel.DataBean> visitors) {
        visitorContainer.removeAllViews();
        // The row is split into ten equal cells: one for the count, up to eight avatars and one
        // more cell. For example, a container 1000 px wide gives cells of 100 px.
        int itemSize = visitorContainer.getWidth() / 10;
        TextView countView = createCountView(visitors == null ? 0 : visitors.size(), itemSize);
        visitorContainer.addView(countView);
        // At most eight avatars are drawn, while the count cell shows the full total. For example,
        // 12 praises show "12", the first eight avatars, and the more cell.
        if (visitors.size() < 8) {
            for (int i = 0; i < visitors.size(); i++) {
                visitorContainer.addView(createVisitorAvatar(visitors.get(i), itemSize));
            }
        } else {
            for (int i = 0; i < 8; i++) {
                visitorContainer.addView(createVisitorAvatar(visitors.get(i), itemSize));
            }
        }

        TextView moreView = createMoreView(itemSize);
        visitorContainer.addView(moreView);
    }


    /**
     * The count cell wraps its width, is itemSize tall, and has a 5 dp right margin before the
     * first avatar.
     */
    private TextView createCountView(int count, int itemSize) {
        TextView countView = new TextView(context);
        countView.setText(count + "");
        countView.setTextSize(8);
        countView.setGravity(Gravity.CENTER);
        int margin = BitmapUtil.dipToPx(context, 5);
        countView.setTextColor(getResources().getColor(R.color.black));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemSize);
        params.setMargins(0, 0, margin, 0);
        countView.setLayoutParams(params);
        return countView;
    }

    /**
     * The more cell is an itemSize square; tapping it opens RecentVisitorActivity for this
     * broadcast id.
     */
    private TextView createMoreView(int itemSize) {
        TextView moreView = new TextView(context);
        moreView.setText(R.string.text_more);
        moreView.setTextSize(21);
        moreView.setTypeface(Typeface.DEFAULT_BOLD);
        moreView.setGravity(Gravity.CENTER);
        moreView.setTextColor(getResources().getColor(R.color.black_50));
        moreView.setBackgroundResource(R.drawable.bg_layout_clickable);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        moreView.setClickable(true);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(RecentVisitorActivity.createIntent(context, broadcastId));
            }
        });
        return moreView;
    }

    /**
     * Each avatar is a circle of itemSize minus a 5 dp margin, with that margin on the top, right
     * and bottom. Its horizontal space therefore stays one itemSize: with itemSize 100 and a 10 px
     * margin, the view is 90 by 90 and takes 100 px of width.
     */
    private RoundedImageView createVisitorAvatar(BroacastPriaseListModel.DataBean visitor, int itemSize) {
        RoundedImageView avatarView = new RoundedImageView(context, null);
        avatarView.setOval(true);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (!ListUtils.isEmpty(visitor.getAvatar()) && visitor.getAvatar() != null) {
            ImageUtils.displayAvatar(visitor.getAvatar(), avatarView);
        }
        int margin = BitmapUtil.dipToPx(context, 5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize - margin, itemSize - margin);
        params.setMargins(0, margin, margin, margin);
        avatarView.setLayoutParams(params);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });
        return avatarView;
    }

    /**
     * One listener is shared by every header image; it finds the tapped image through the url
     * stored in the view's tag.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            previewImage(String.valueOf(view.getTag()));
        }
    };

    private void previewImage(String currentImageUrl) {
        // The url list follows the order of the header images, and indexOf gives the tapped
        // image's position. For example, tapping the second of three images starts the preview at
        // index 1; when two urls are equal, the first match wins. A null url starts the preview at
        // 0.
        if (!ListUtils.isEmpty(detail.getBroadcast_image())) {
            ArrayList<String> urls = new ArrayList<>();
            for (BroadCastDetialModel.DataBean.BroadcastImageBean item : detail.getBroadcast_image()) {
                urls.add(item.getBig_image());
            }
            int currentPosition = currentImageUrl == null ? 0 : urls.indexOf(currentImageUrl);
            BasePhotoSwapActivity.startPreview(this, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels(urls), currentPosition);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each prepare. A report submenu with item id 1 is added only after
        // the detail has loaded and when its author's id differs from the current user's.
        menu.clear();
        if (detail == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        if (Integer.parseInt(detail.getMember_id()) != Integer.parseInt(AppPreferences.getInstance().getUser().getMember_id())) {
            SubMenu subMenu = menu.addSubMenu(R.string.circle_more_menu);
            subMenu.add(0, 1, 0, getString(R.string.report));
            MenuItem item = subMenu.getItem();
            item.setIcon(R.mipmap.icon_more_menu);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 is the report entry added in onPrepareOptionsMenu. It copies the id, content
        // and author name into a list model, takes the first image as the thumbnail, and opens the
        // report screen. Nothing opens while detail is null.
        if (item.getItemId() == 1) {
            BrocastListModel.DataBean bro = new BrocastListModel.DataBean();
            if (detail != null) {
                bro.setBroadcast_id(detail.getBroadcast_id());
                bro.setContent(detail.getContent());
                bro.setMember_name(detail.getMember_name());
                String image = null;
                if (detail.getBroadcast_image() != null && detail.getBroadcast_image().size() > 0) {
                    image = detail.getBroadcast_image().get(0).getBig_image();
                }
                CircleReportActivity.startReportWithImage(context, bro, image);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.top_like_btn,R.id.btnSendComment,R.id.share_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.top_like_btn://点赞
                // Liking, sharing and commenting need the detail, which may not have loaded yet.
                if (detail == null) break;
                toggleLike();
                break;
            case R.id.share_btn://分享
                if (detail == null) break;
                String image = null;
                // The first broadcast image, if any, is the share thumbnail; otherwise null is
                // passed.
                if (detail.getBroadcast_image() != null && detail.getBroadcast_image().size() > 0) {
                    image = detail.getBroadcast_image().get(0).getBig_image();
                }
                ShareDialogHelper helper = new ShareDialogHelper(context);
                helper.share(detail.getBroadcast_id(), image, detail.getContent(), detail.getMember_name(), true);
                break;
            case R.id.btnSendComment://发送评论
                if (detail == null) break;
                sendComment();
                break;
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Emoji panel backspace deletes from the reply input.
        EmojiconsFragment.backspace(replyContentEdit);
    }

    @Override
    public void onEmojiconClicked(com.emojicon.emoji.Emojicon emojicon) {
        // A tapped emoji is inserted into the reply input.
        EmojiconsFragment.input(replyContentEdit, emojicon);

    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // The panel and keyboard close before validation. Blank or whitespace-only text stops here
        // with a toast and makes no request.
        emojiconHelper.hideEmojicons(true);
        emojiconHelper.hideSoftKeyboard(true);
        if (ListUtils.isEmpty(replyContentEdit.getText().toString().trim())) {
            ToastUtils.showToast("");
            return;
        }
        // The repository reads the text from the input field itself and receives the author's
        // member id along with the broadcast id.
        actionHelper.sendComment(replyContentEdit, broadcastId, detail.getMember_id(), new CircleBroadcastRepository.ResultCallback() {
            @Override
            public void onResult(boolean success, boolean praise) {
                if (success) {
                    hideLoading();
                    // After a successful send, the offset returns to 0 and the first page is
                    // requested again with init true. The input is then cleared and the list
                    // scrolls to the top.
                    offset = 0;
                    loadReplies(true);
                    replyContentEdit.setText("");
                    mGridView.smoothScrollToPosition(0);
                } else {
                    // The typed comment stays, so it can be sent again.
                    hideLoading();
                    ToastUtils.showToast("");
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void toggleLike() {
        // On success, the branch depends on praise_status before the change. Status 0 becomes
        // liked with the count raised by one, and any other status becomes not-liked with the
        // count lowered by one. For example, count "5" with status 0 becomes "6" with status 1.
        // The count is kept as a string and parsed each time.
        actionHelper.likeBroadcast(broadcastId, detail.getMember_id(), new CircleBroadcastRepository.ResultCallback() {
            @Override
            public void onResult(boolean success, boolean praise) {
                if (success) {
                    topLikeBtn.startAnimation(likeAnimation);
                    if (detail.getPraise_status() == 0) {
                        ToastUtils.showToast("");
                        topLikeBtn.setImageResource(R.mipmap.icon_circle_detail_like);
                        detail.setPraise_count((Integer.parseInt(detail.getPraise_count()) + 1) + "");
                        detail.setPraise_status(1);
                        // Sends the system broadcast refresh_item with the broadcast id and the
                        // new like state, so any registered receiver can update its copy of this
                        // item.
                        sendPraiseBroadcast(broadcastId, true);
                    } else {
                        ToastUtils.showToast("");
                        topLikeBtn.setImageResource(R.mipmap.icon_circle_detail_not_like);
                        detail.setPraise_count((Integer.parseInt(detail.getPraise_count()) - 1) + "");
                        detail.setPraise_status(0);
                        sendPraiseBroadcast(broadcastId, false);
                    }
                    // The avatar row is reloaded so it shows the changed set of likers.
                    loadPraises();
                } else {
                    // On failure the icon, count and status stay as they were; only a toast is
                    // shown, chosen by the current status.
                    if (detail.getPraise_status() == 0) {
                        ToastUtils.showToast("");
                    } else {
                        ToastUtils.showToast("");
                    }

                }
            }
        });
    }

    private void sendPraiseBroadcast(String broadcastId, boolean isPraiseSucceed) {
        Intent intent = new Intent("refresh_item");
        intent.putExtra("isPraiseSucceed", isPraiseSucceed);
        intent.putExtra("broadcast_id", broadcastId);
        sendBroadcast(intent);
    }


    private void setReplyMode(boolean show) {
        // Reply mode swaps the share bar for the emoji bar and raises the input's minimum height
        // to 130; leaving it restores the share bar and a minimum of 35. setMinHeight takes
        // pixels.
        if (show) {
            share_layout.setVisibility(View.GONE);
            face_layout.setVisibility(View.VISIBLE);
            replyContentEdit.setMinHeight(130);
        } else {
            share_layout.setVisibility(View.VISIBLE);
            face_layout.setVisibility(View.GONE);
            replyContentEdit.setMinHeight(35);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any requests still pending, so their callbacks no longer reach this screen after
        // it is destroyed, then hides a loading indicator that may still be showing.
        if (detailCall != null) {
            detailCall.cancel();
        }
        if (replyCall != null) {
            replyCall.cancel();
        }
        if (praiseCall != null) {
            praiseCall.cancel();
        }
        hideLoading();
    }
}

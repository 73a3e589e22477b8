/*
 * Runs the third step of a daily statement. It shows a list of class entries (course type, lesson
 * count and shop), five toggleable schedule tags, a remarks box and, optionally, a reply thread.
 * initViews reads the arguments and sets editability from intentType; onActivityCreated then
 * builds the list adapter and fetches the day's info, which fills the remarks, list, tag flags and
 * replies. The tag flags are shared by the fetch, the click handler and the send path, which
 * encodes them as a pipe-joined index string for the create request. A successful reply post
 * refetches the info so the thread reloads.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.TDInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 第三步，工作安排，其他反馈
 */
public class Fragment_TD_Third extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    private Context context;
    private RestApiService apiService;
    private Call<TDInfoModel> infoCall;
    private HolderListAdapter<TDInfoModel.DataBean.TomorrowBean> tomorrowAdapter;
    /**
     * Mode read from the arguments. 1 makes the form read-only and 0 makes it editable; other
     * values leave the layout's defaults and still let onClick toggle tags and send.
     */
    private int intentType;
    /**
     * Milliseconds of the day to show, formatted to a date string for the info request; defaults
     * to the current time.
     */
    private long dateTime;
    private String coachId;
    /**
     * When true the reply section is shown and replyAdapter is created; otherwise replyAdapter
     * stays null, so every use of it is guarded by this flag.
     */
    private boolean interactAble;
    private TextView noDataText;
    private TextView otherOneView;
    /**
     * Each checked flag pairs with the tag view just above it and with schedule index 0 to 4, in
     * the order one to five. The flags start false and are set by applySchedule or toggled by
     * onClick.
     */
    private boolean otherOneChecked;
    private TextView otherTwoView;
    private boolean otherTwoChecked;
    private TextView otherThreeView;
    private boolean otherThreeChecked;
    private TextView otherFourView;
    private boolean otherFourChecked;
    private TextView otherFiveView;
    private boolean otherFiveChecked;
    private EditText remarksEdit;
    private Button sendButton;
    private Call<AppointmentResult> createCall;
    private Call<AppointmentResult> replyCall;
    private LinearLayout replyLayout;
    private EditText replyEdit;
    private ExpandListView replyList;
    private Button replyButton;
    /**
     * Id that replies are posted against; null if the arguments did not supply it.
     */
    private String statementId;
    private ReplyAdapter replyAdapter;

    /**
     * Packs every parameter into the argument bundle so the values survive fragment recreation;
     * initViews reads them back under the same keys.
     */
    public static Fragment_TD_Third newInstance(int type, long dateTime, String coachId, String statementId, boolean interactAble) {
        Fragment_TD_Third td_third = new Fragment_TD_Third();
        Bundle args = new Bundle();
        args.putInt("intent_type", type);
        args.putLong("date_time", dateTime);
        args.putString("coach_id", coachId);
        args.putString("statement_id", statementId);
        args.putBoolean("interactAble", interactAble);
        td_third.setArguments(args);
        return td_third;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_td_third, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Reads the arguments with defaults (intentType 1, dateTime now, interactAble false) and binds
     * the views. Click listeners are attached in every mode, because onClick itself ignores clicks
     * when intentType is 1.
     */
    private void initViews(View view) {
        Bundle args = getArguments();
        intentType = args.getInt("intent_type", 1);
        dateTime = args.getLong("date_time", System.currentTimeMillis());
        coachId = args.getString("coach_id");
        statementId = args.getString("statement_id");
        interactAble = args.getBoolean("interactAble", false);
        listView = (ListView) view.findViewById(R.id.td_listview);
        noDataText = (TextView) view.findViewById(R.id.noData_plan);
        otherOneView = (TextView) view.findViewById(R.id.td_tv_other_one);
        otherTwoView = (TextView) view.findViewById(R.id.td_tv_other_two);
        otherThreeView = (TextView) view.findViewById(R.id.td_tv_other_three);
        otherFourView = (TextView) view.findViewById(R.id.td_tv_other_four);
        otherFiveView = (TextView) view.findViewById(R.id.td_tv_other_five);
        remarksEdit = (EditText) view.findViewById(R.id.td_edittext);
        sendButton = (Button) view.findViewById(R.id.td_btn_send);
        replyLayout = (LinearLayout) view.findViewById(R.id.md_ll_reply);
        replyEdit = (EditText) view.findViewById(R.id.md_interaction_edittext);
        replyList = (ExpandListView) view.findViewById(R.id.md_lv_reply);
        replyButton = (Button) view.findViewById(R.id.md_btn_reply);

        otherOneView.setOnClickListener(this);
        otherTwoView.setOnClickListener(this);
        otherThreeView.setOnClickListener(this);
        otherFourView.setOnClickListener(this);
        otherFiveView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Mode 1 locks the tags and remarks and hides send; mode 0 unlocks them.
        if (intentType == 1) {
            otherOneView.setEnabled(false);
            otherTwoView.setEnabled(false);
            otherThreeView.setEnabled(false);
            otherFourView.setEnabled(false);
            otherFiveView.setEnabled(false);
            remarksEdit.setEnabled(false);
            remarksEdit.setFocusable(false);
            sendButton.setVisibility(View.GONE);
        } else {
            if (intentType == 0) {
                otherOneView.setEnabled(true);
                otherTwoView.setEnabled(true);
                otherThreeView.setEnabled(true);
                otherFourView.setEnabled(true);
                otherFiveView.setEnabled(true);
                remarksEdit.setEnabled(true);
                remarksEdit.setFocusable(true);
                sendButton.setVisibility(View.VISIBLE);
            }
        }
        // The adapter starts with no replies, so its count is zero until loadTdInfo calls
        // setReplies.
        if (interactAble) {
            replyLayout.setVisibility(View.VISIBLE);
            replyAdapter = new ReplyAdapter(getContext(), null);
            replyList.setAdapter(replyAdapter);
        } else
            replyLayout.setVisibility(View.GONE);

        // Wired even when the reply layout is hidden. Empty input only shows a toast and sends
        // nothing.
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (TextUtils.isEmpty(replyEdit.getText()))
                    ToastUtils.showToast("请输入您的建议...");
                else
                    sendReply();
            }
        });
    }

    /**
     * context is set before loadData because both the list adapter and setTagStyle need it; the
     * views already exist because onViewCreated has run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        loadData();
    }

    private void loadData() {
        initTomorrowList();
        loadTdInfo();
    }

    /**
     * Creates the adapter with no items; loadTdInfo fills it later. refreshOtherTags then paints
     * the tags from the current flags, which are all false on first load.
     */
    private void initTomorrowList() {
        tomorrowAdapter = new HolderListAdapter<TDInfoModel.DataBean.TomorrowBean>(context,
                R.layout.item_td_fragment_third, null) {
            @Override
            public void convert(ItemHolder holder, TDInfoModel.DataBean.TomorrowBean item) {
                TextView className = holder.getView(R.id.item_td_classname);
                TextView shopName = holder.getView(R.id.item_td_shopname);
                TextView num = holder.getView(R.id.item_td_num);
                className.setText(item.getCourse_type());
                // Appends the lesson unit to the amount, so an amount of 3 shows as 3节.
                num.setText(item.getAmount() + "节");
                shopName.setText(item.getShop());
            }
        };
        listView.setAdapter(tomorrowAdapter);
        refreshOtherTags();
    }

    private void refreshOtherTags() {
        setTagStyle(otherOneView, otherOneChecked);
        setTagStyle(otherTwoView, otherTwoChecked);
        setTagStyle(otherThreeView, otherThreeChecked);
        setTagStyle(otherFourView, otherFourChecked);
        setTagStyle(otherFiveView, otherFiveChecked);
    }

    /**
     * Gets the api service lazily; all three request methods reuse it. Each call overwrites
     * infoCall, so onDestroy only reaches the latest fetch. This runs again after each successful
     * reply.
     */
    private void loadTdInfo() {
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        infoCall = apiService.getTDInfo(AppPreferences.getInstance().getToken(),
                DateTimeUtil.formatDate(dateTime), coachId);

        infoCall.enqueue(new Callback<TDInfoModel>() {
            @Override
            public void onResponse(Call<TDInfoModel> call, Response<TDInfoModel> response) {
                // A failed or empty response changes nothing on screen and shows no message; only
                // a transport failure reaches onFailure.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    TDInfoModel.DataBean data = response.body().getData();
                    // Remarks from the server replace anything typed in the box, including on the
                    // reload that follows a reply.
                    remarksEdit.setText(data.getRemarks());
                    if (ListUtils.isEmpty(data.getTomorrow())) {
                        noDataText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        tomorrowAdapter.setItems(data.getTomorrow(), true);
                    }
                    // Indexes map to tags by position: [0, 3] checks the first and fourth tags.
                    List<Integer> list = data.getOther_schedule();
                    applySchedule(list);
                    if (interactAble)
                        replyAdapter.setReplies(data.getReply());
                }
            }

            @Override
            public void onFailure(Call<TDInfoModel> call, Throwable t) {
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Only sets flags to true and never clears them. A reload can therefore add checked tags but
     * cannot uncheck tags the user has already toggled on. Values outside 0 to 4 fall through the
     * switch and are ignored. A null or empty list leaves the tags unrepainted.
     */
    private void applySchedule(List<Integer> list) {
        if (list != null && list.size() > 0) {
            for (int index : list) {
                switch (index) {
                    case 0:
                        otherOneChecked = true;
                        break;
                    case 1:
                        otherTwoChecked = true;
                        break;
                    case 2:
                        otherThreeChecked = true;
                        break;
                    case 3:
                        otherFourChecked = true;
                        break;
                    case 4:
                        otherFiveChecked = true;
                        break;
                }
            }
            refreshOtherTags();
        }
    }

    /**
     * Checked tags get the orange background and title colour; unchecked tags get a grey
     * background and grey text. Needs context, so it cannot run before onActivityCreated.
     */
    private void setTagStyle(TextView view, boolean checked) {
        if (checked) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
            view.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_sloid_999999));
            view.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        }
    }

    @Override
    public void onClick(View v) {
        // In mode 1 every click, including send, is ignored.
        if (intentType != 1)
            switch (v.getId()) {
                case R.id.td_tv_other_one:
                    otherOneChecked = !otherOneChecked;
                    setTagStyle(otherOneView, otherOneChecked);
                    break;
                case R.id.td_tv_other_two:
                    otherTwoChecked = !otherTwoChecked;
                    setTagStyle(otherTwoView, otherTwoChecked);
                    break;
                case R.id.td_tv_other_three:
                    otherThreeChecked = !otherThreeChecked;
                    setTagStyle(otherThreeView, otherThreeChecked);
                    break;
                case R.id.td_tv_other_four:
                    otherFourChecked = !otherFourChecked;
                    setTagStyle(otherFourView, otherFourChecked);
                    break;
                case R.id.td_tv_other_five:
                    otherFiveChecked = !otherFiveChecked;
                    setTagStyle(otherFiveView, otherFiveChecked);
                    break;
                case R.id.td_btn_send:
                    if (TextUtils.isEmpty(remarksEdit.getText()))
                        ToastUtils.showToast("请输入今日工作问题建议反馈");
                    else {
                        // Lists the indexes of checked tags in ascending order, each followed by a
                        // pipe. With tags one, three and five checked, the builder becomes 0|2|4|
                        // and the trailing pipe is then removed, giving 0|2|4. With none checked
                        // the result is an empty string.
                        StringBuilder builder = new StringBuilder();
                        if (otherOneChecked)
                            builder.append("0|");
                        if (otherTwoChecked)
                            builder.append("1|");
                        if (otherThreeChecked)
                            builder.append("2|");
                        if (otherFourChecked)
                            builder.append("3|");
                        if (otherFiveChecked)
                            builder.append("4|");
                        // A trailing separator exists only when at least one tag is checked, so
                        // the same condition guards the delete; deleteCharAt on an empty builder
                        // would throw.
                        if (otherOneChecked || otherTwoChecked || otherThreeChecked || otherFourChecked || otherFiveChecked)
                            builder.deleteCharAt(builder.length() - 1);
                        createStatement(builder.toString(), remarksEdit.getText().toString());
                    }
                    break;
            }
    }

    /**
     * Makes the send button unclickable while the request runs, and both callbacks restore it. The
     * request carries only the token, the schedule string and the remarks, not dateTime or
     * coachId.
     */
    private void createStatement(String schedule, String remarks) {
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        sendButton.setClickable(false);
        createCall = apiService.postTDCreate(AppPreferences.getInstance().getToken(),
                schedule, remarks);
        createCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                sendButton.setClickable(true);
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    // On status 0 it broadcasts a badge refresh on the teacher_action action, sets
                    // result code 5 and finishes the activity. The getActivity check avoids a null
                    // dereference if the fragment was detached while the request ran.
                    if (response.body().getStatus() == 0 && getActivity() != null) {
                        Intent intent = new Intent("teacher_action");
                        intent.putExtra("broadcast_data", "refreshBadge");
                        getActivity().sendBroadcast(intent);
                        getActivity().setResult(5);
                        getActivity().finish();
                    }
                } else
                    ToastUtils.showToast("创建失败...");
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                sendButton.setClickable(true);
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Shows the base fragment's loading indicator, posts the reply text against statementId, and
     * hides the indicator in both callbacks.
     */
    private void sendReply() {
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        replyCall = apiService.postCPTeacherReply(AppPreferences.getInstance().getToken(),
                statementId, replyEdit.getText().toString());
        replyCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    // On status 0 it clears the input and reruns loadTdInfo, which reloads the
                    // reply list along with the rest of the form.
                    if (response.body().getStatus() == 0) {
                        replyEdit.setText("");
                        loadTdInfo();
                    }
                } else
                    ToastUtils.showToast("回复失败，请重试...");
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Cancels the latest info request if it has been enqueued; isExecuted turns true once enqueue
     * is called.
     */
    @Override
    public void onDestroy() {
        if (infoCall != null && infoCall.isExecuted())
            infoCall.cancel();
        super.onDestroy();
    }

    /**
     * Reply thread adapter with two row kinds. Replies whose type is "1" use the coach layout with
     * avatar and date, and all others use a single text line. No row is clickable.
     */
    static class ReplyAdapter extends BaseAdapter implements ListAdapter {
        private Context context;
        private List<TDInfoModel.DataBean.ReplyBean> replies;
        private final LayoutInflater inflater;
        private final static int TEXT_TYPE = 0;
        private final static int HOLDER_TYPE = 1;

        ReplyAdapter(Context context, List<TDInfoModel.DataBean.ReplyBean> replies) {
            this.context = context;
            this.replies = replies;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getView is never called before setReplies supplies
            // data.
            return replies == null ? 0 : replies.size();
        }

        public TDInfoModel.DataBean.ReplyBean getReply(int position) {
            return replies == null ? null : replies.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getReply(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type "1" selects the coach row. Any other value, including null, selects the text
            // row, because "1".equals(null) is false.
            return "1".equals(getReply(position).getType()) ? HOLDER_TYPE : TEXT_TYPE;
        }

        /**
         * Must match the number of distinct values getItemViewType returns, so ListView keeps a
         * separate recycle pool for each row kind.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Disables every row, so taps and selection have no effect.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Stores the given list reference and redraws; passing null empties the thread.
         */
        public void setReplies(List<TDInfoModel.DataBean.ReplyBean> replies) {
            this.replies = replies;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Fragment_CPDaily_Third.ReplyViewHolder holder;
            TDInfoModel.DataBean.ReplyBean item = getReply(position);
            switch (getItemViewType(position)) {
                case TEXT_TYPE:
                    // Text rows inflate a fresh view every time and ignore convertView. The string
                    // resource combines the reply name and the content.
                    convertView = inflater.inflate(R.layout.item_textview, parent, false);
                    TextView textView = (TextView) convertView.findViewById(R.id.item_text);
                    textView.setText(context.getString(R.string.cp_reply_name, item.getReply_name(), item.getReply_content()));
                    break;
                case HOLDER_TYPE:
                    // Coach rows reuse convertView through its tagged holder; the per-type recycle
                    // pools mean a recycled view here was built by this branch.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_td_reply_coach, parent, false);
                        holder = new Fragment_CPDaily_Third.ReplyViewHolder();
                        holder.replyText = (TextView) convertView.findViewById(R.id.item_tdreply_tv_reply);
                        holder.avatarView = (ImageView) convertView.findViewById(R.id.item_tdreply_iv_avatar);
                        holder.dateText = (TextView) convertView.findViewById(R.id.item_tdreply_tv_date);
                        convertView.setTag(holder);
                    } else
                        holder = (Fragment_CPDaily_Third.ReplyViewHolder) convertView.getTag();
                    holder.dateText.setVisibility(View.VISIBLE);
                    holder.dateText.setText(item.getReply_time());
                    // Fills the reply content into the template, then colours characters 0 and 1
                    // of the result in the darker colour.
                    String formattedReply = String.format(context.getString(R.string.daily_reply_you), item.getReply_content());
                    highlightText(holder.replyText, formattedReply, 0, 2, ContextCompat.getColor(context, R.color.color_222222));
                    ImageUtils.displayAvatar(item.getManager_avatar(), holder.avatarView);
                    break;
            }
            return convertView;
        }

        /**
         * Applies one foreground colour span over the range start (inclusive) to end (exclusive);
         * end must not exceed the text length or setSpan throws.
         */
        private void highlightText(TextView textView, String text, int start, int end, int color) {
            SpannableString spanStr = new SpannableString(text);
            spanStr.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spanStr);
        }
    }
}

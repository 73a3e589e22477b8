/*
 * Shows one daily report's remarks for today and the plan for tomorrow, lists the replies posted
 * on it, and lets the user add a reply. newInstance stores the date, shop id and statement id as
 * arguments, and onViewCreated reads them back, attaches an empty ReplyAdapter and calls
 * loadDailyInfo. That fetch uses Retrofit and, on status 0, fills the two text views and replaces
 * the adapter's list. The reply button checks the input and calls submitReply, which posts the
 * text and, on status 0, clears the input and fetches the report again so the new reply shows up.
 * The callbacks write to view fields, so those fields must already be bound when a fetch starts.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ShopManagerDailyInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_CPDaily_Third extends BaseFragment {

    /**
     * Read in onViewCreated and sent with both requests; they stay null if neither bundle is
     * present.
     */
    private String dateTime, shopId, statementId;
    /**
     * Taken from CacheApiClient on the first request and reused after that.
     */
    private RestApiService restApiService;
    /**
     * Kept so that onDestroyView can cancel a fetch that is still in flight.
     */
    private Call<ShopManagerDailyInfoModel> dailyInfoCall;
    private Call<AppointmentResult> replyCall;
    private ReplyAdapter replyAdapter;

    /**
     * ButterKnife fills these fields through the generated binder; after onDestroyView unbinds,
     * they are null.
     */
    @Bind(R.id.md_today_edittext)
    TextView mdTodayEdittext;
    @Bind(R.id.md_tomorrow_edittext)
    TextView mdTomorrowEdittext;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.md_interaction_edittext)
    EditText mdInteractionEdittext;
    @Bind(R.id.md_lv_reply)
    ExpandListView mdLvReply;
    @Bind(R.id.md_ll_reply)
    LinearLayout mdLlReply;

    /**
     * The keys must match the ones read in onViewCreated.
     */
    public static Fragment_CPDaily_Third newInstance(String dateTime, String shopId, String statementId) {
        Fragment_CPDaily_Third fragment = new Fragment_CPDaily_Third();
        Bundle args = new Bundle();
        args.putString("date_time", dateTime);
        args.putString("shop_id", shopId);
        args.putString("statement_id", statementId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_cpdaily_third, container, false);
        // Binding here makes mdLvReply available when onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A saved-state bundle holding "date_time" is read first, falling back to the arguments
        // from newInstance. Both use the same three keys, and a null bundle leaves all three
        // fields null.
        Bundle bundle = savedInstanceState != null && savedInstanceState.containsKey("date_time") ? savedInstanceState : getArguments();
        if (bundle != null) {
            dateTime = bundle.getString("date_time");
            shopId = bundle.getString("shop_id");
            statementId = bundle.getString("statement_id");
        }

        Log.i("tag", "statement_id = " + statementId);

        // Starts with a null list, so getCount returns 0 until the first response arrives.
        replyAdapter = new ReplyAdapter(getContext(), null);
        mdLvReply.setAdapter(replyAdapter);

        // Runs each time the view is created, so returning from the back stack fetches the report
        // again.
        loadDailyInfo();
    }

    private void loadDailyInfo() {
        restApiService = restApiService != null ? restApiService : CacheApiClient.getInstance().getApiServiceInstance();
        dailyInfoCall = restApiService.getManagerDailyInfo(AppPreferences.getInstance().getToken(), shopId, dateTime, statementId);
        dailyInfoCall.enqueue(new Callback<ShopManagerDailyInfoModel>() {
            @Override
            public void onResponse(Call<ShopManagerDailyInfoModel> call, Response<ShopManagerDailyInfoModel> response) {
                // Only status 0 updates the views; an HTTP error, a null body or any other status
                // leaves them unchanged, and onFailure ignores network errors.
                if (response.isSuccess() && response.body() != null && response.body().getStatus() == 0) {
                    // onDestroyView cancels this call before unbinding, so a pending result goes
                    // to the empty onFailure instead of these now-null views.
                    mdTodayEdittext.setText(response.body().getData().getRemarks());
                    mdTomorrowEdittext.setText(response.body().getData().getOther_schedule());
                    // Replaces the whole list; setReplies triggers notifyDataSetChanged.
                    replyAdapter.setReplies(response.body().getData().getReply());
                }
            }

            @Override
            public void onFailure(Call<ShopManagerDailyInfoModel> call, Throwable t) {

            }
        });
    }


    @OnClick({R.id.md_btn_reply})
    public void onViewClicked() {
        // TextUtils.isEmpty is false for text that is only whitespace, so such text is still sent.
        if (TextUtils.isEmpty(mdInteractionEdittext.getText())) {
            ToastUtils.showToast("请输入您的建议...");
        } else {
            submitReply();
        }
    }

    private void submitReply() {
        restApiService = restApiService != null ? restApiService : CacheApiClient.getInstance().getApiServiceInstance();
        // Both callbacks hide this loading indicator.
        showDefaultLoading();
        // The text is read at send time; statementId ties the reply to this report.
        replyCall = restApiService.postCityPartnerReply(AppPreferences.getInstance().getToken(), statementId, mdInteractionEdittext.getText().toString());
        replyCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // The server's info message is shown for any body, even one with a non-zero
                    // status.
                    ToastUtils.showToast(response.body().getInfo());
                    // The null check covers a response that arrives after the view has been
                    // unbound; the reload shows the new reply.
                    if (response.body().getStatus() == 0 && mdInteractionEdittext != null) {
                        mdInteractionEdittext.setText("");
                        loadDailyInfo();
                    }
                } else {
                    ToastUtils.showToast("回复失败，请重试...");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                // Every transport failure shows the same no-network toast.
                ToastUtils.showNoNetworkToast();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the fetch is cancelled here; replyCall is not.
        if (dailyInfoCall != null) {
            dailyInfoCall.cancel();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Turns the reply list into rows of two kinds: type "1" gets an avatar, a date and a styled
     * line, and every other type gets a plain text line.
     */
    static class ReplyAdapter extends BaseAdapter implements ListAdapter {
        private List<ShopManagerDailyInfoModel.DataBean.ReplyBean> replies;
        private Context context;
        private final LayoutInflater inflater;

        ReplyAdapter(Context context, List<ShopManagerDailyInfoModel.DataBean.ReplyBean> replies) {
            this.context = context;
            this.replies = replies;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list stays blank before data arrives.
            return replies == null ? 0 : replies.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Together with isEnabled returning false, this makes every row non-selectable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public Object getItem(int position) {
            return getReplyAt(position);
        }

        public ShopManagerDailyInfoModel.DataBean.ReplyBean getReplyAt(int pos) {
            // Returns null only when there is no list; an index out of range still throws from
            // List.get.
            return replies == null ? null : replies.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Calling equals on the literal gives type 0 for a null type without throwing.
            return "1".equals(getReplyAt(position).getType()) ? 1 : 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover both values returned by getItemViewType so that ListView recycles rows
            // only within the same type.
            return 2;
        }

        public void setReplies(List<ShopManagerDailyInfoModel.DataBean.ReplyBean> replies) {
            this.replies = replies;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShopManagerDailyInfoModel.DataBean.ReplyBean replyBean = getReplyAt(position);
            ReplyViewHolder viewHolder;
            switch (getItemViewType(position)) {
                case 0:
                    // This type builds a new row on every call; cp_reply_name is formatted with
                    // the reply name and the reply content.
                    convertView = inflater.inflate(R.layout.item_textview, parent, false);
                    TextView text = (TextView) convertView.findViewById(R.id.item_text);
                    text.setText(context.getString(R.string.cp_reply_name, replyBean.getReply_name(), replyBean.getReply_content()));
                    break;
                case 1:
                    // ListView only passes back a convertView of the same view type, so a recycled
                    // row here always carries a ReplyViewHolder tag.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_td_reply_coach, parent, false);
                        viewHolder = new ReplyViewHolder();
                        viewHolder.replyText = (TextView) convertView.findViewById(R.id.item_tdreply_tv_reply);
                        viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.item_tdreply_iv_avatar);
                        viewHolder.dateText = (TextView) convertView.findViewById(R.id.item_tdreply_tv_date);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ReplyViewHolder) convertView.getTag();
                    }
                    // Set on every bind because the row may be recycled.
                    viewHolder.dateText.setVisibility(View.VISIBLE);
                    viewHolder.dateText.setText(replyBean.getReply_time());

                    // Colors indices 0 and 1 of the formatted daily_reply_you text with
                    // color_222222, whatever the reply content is.
                    applySpan(viewHolder.replyText, String.format(context.getString(R.string.daily_reply_you), replyBean.getReply_content()), 0, 2, ContextCompat.getColor(context, R.color.color_222222));
                    ImageUtils.displayAvatar(replyBean.getManager_avatar(), viewHolder.avatarView);

                    break;
            }
            return convertView;
        }

        // Colors the characters from start to end of the text
        private void applySpan(TextView textView, String src, int start, int end, int color) {
            SpannableString spannableString = new SpannableString(src);
            // With start 0 and end 2, "abcd" colors "ab"; INCLUSIVE_EXCLUSIVE extends the span to
            // text inserted at the start but not at the end.
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * Caches the child views of a type-1 row in its tag, so a recycled row skips findViewById.
     */
    static class ReplyViewHolder {
        public TextView replyText, dateText;
        public ImageView avatarView;
    }

}

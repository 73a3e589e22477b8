/*
 * Shows the replies under one entry, taken either from a TD list or from a manager daily list,
 * with listType choosing which list is read. Each reply's type string picks its row: "1" gives a
 * coach row with the coach avatar and a highlighted prefix, "2" gives a company row with a longer
 * highlighted prefix, and any other value gives an empty view. Coach rows reuse a ReplyHolder,
 * while company rows are inflated again on every bind. No row is enabled, so the list only
 * displays text and images.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.ManagerDailyListModel;
import orange.com.orangesports_library.model.TDListModel;
import orange.com.orangesports_library.utils.ImageUtils;

public class ReplyAdapter extends BaseAdapter implements ListAdapter {
    private Context context;
    private List<TDListModel.DataBean.ReplyBean> tdReplies;
    /**
     * Only one of the two lists is set, depending on which constructor built the adapter.
     */
    private List<ManagerDailyListModel.DataBean.ReplyBean> dailyReplies;

    private LayoutInflater inflater;

    private String avatarUrl; // 如果是教练回复，需要教练头像
    /**
     * 1 means the daily list; the TD constructor leaves it at 0, so the TD list is read.
     */
    private int listType;

    public ReplyAdapter(Context context, List<TDListModel.DataBean.ReplyBean> tdReplies, String avatarUrl) {
        this.context = context;
        this.tdReplies = tdReplies;
        this.avatarUrl = avatarUrl;
    }

    public ReplyAdapter(Context context, List<ManagerDailyListModel.DataBean.ReplyBean> dailyReplies, String avatarUrl, int listType) {
        this.context = context;
        this.dailyReplies = dailyReplies;
        this.listType = listType;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public int getCount() {
        // Matches isDaily: listType 1 counts daily replies and any other value counts TD replies.
        if (listType == 1) {
            return dailyReplies == null ? 0 : dailyReplies.size();
        } else {
            return tdReplies == null ? 0 : tdReplies.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // When the selected list is null this returns null, but getCount is then 0, so no position
        // is asked for.
        Object object = null;
        if (isDaily()) {
            object = dailyReplies == null ? null : dailyReplies.get(i);
        } else {
            object = tdReplies == null ? null : tdReplies.get(i);
        }

        return object;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Reply type "1" maps to 0, "2" maps to 1, anything else to 2, for which getView returns
        // the recycled view as it is, or an empty view when there is none.
        int viewType;
        // 根据类型确定显示布局
        // 0 : 教练回复
        // 1 : 公司回复
        if (isDaily()) {
            // The cast must match the list chosen by isDaily; reading the other list's bean type
            // would throw ClassCastException.
            if ("1".equals(((ManagerDailyListModel.DataBean.ReplyBean) getItem(position)).getType())) {
                viewType = 0;
            } else if ("2".equals(((ManagerDailyListModel.DataBean.ReplyBean) getItem(position)).getType())) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        } else {
            if ("1".equals(((TDListModel.DataBean.ReplyBean) getItem(position)).getType())) {
                viewType = 0;
            } else if ("2".equals(((TDListModel.DataBean.ReplyBean) getItem(position)).getType())) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to lie between 0 and this count minus
        // one; the three types 0, 1 and 2 fit.
        return 3;
    }

    @Override
    public boolean isEmpty() {
        // Empty exactly when getCount is below 1, so a null list also counts as empty.
        if (getCount() < 1) {
            return true;
        } else {
            return false;
        }
    }

    class ReplyHolder {
        public TextView replyText;
        public ImageView avatar;
    }

    // 将 start 到 end 之间的文字高亮显示
    private void highlightText(TextView view, String replyString, int start, int end, int color) {
        // INCLUSIVE_EXCLUSIVE colours characters start through end minus one, so (0, 2) colours
        // the first two; an end past the string length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableString string = new SpannableString(replyString);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        string.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(string);
    }

    // 是否为 daily 回复列表
    private boolean isDaily() {
        if (listType == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created on first use and kept for later binds.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Logs every bind, so a scrolling list writes one log line per row shown.
        Log.i("tag", "position = " + position);
        int viewType = getItemViewType(position);
        ReplyHolder holder;
        switch (viewType) {
            case 0:
                // ListView only hands back a recycled view of the same type, so a non-null view
                // here is a coach row tagged with a ReplyHolder.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_td_reply_coach, null, false);
                    holder = new ReplyHolder();
                    holder.replyText = (TextView) convertView.findViewById(R.id.item_tdreply_tv_reply);
                    holder.avatar = (ImageView) convertView.findViewById(R.id.item_tdreply_iv_avatar);
                    convertView.setTag(holder);
                } else {
                    holder = (ReplyHolder) convertView.getTag();
                }
                // The reply content is placed into the coach format string, and the first two
                // characters of the result are coloured with title_color.
                String replyText = String.format(context.getString(R.string.daily_reply_coach),
                        isDaily() ? ((ManagerDailyListModel.DataBean.ReplyBean) getItem(position)).getReply_content() :
                                ((TDListModel.DataBean.ReplyBean) getItem(position)).getReply_content());
                highlightText(holder.replyText, replyText, 0, 2, ContextCompat.getColor(context, R.color.title_color));
                // Every coach row shows the same avatarUrl given to the constructor, not one taken
                // from the reply.
                ImageUtils.displayAvatar(avatarUrl, holder.avatar);

                break;
            case 1:
                // The passed convertView is ignored and a new layout is inflated, so company rows
                // keep no holder and the first four characters of the formatted text are coloured.
                convertView = inflater.inflate(R.layout.item_td_reply_company, null, false);
                highlightText((TextView) convertView.findViewById(R.id.item_tdcompany_tv_reply),
                        String.format(context.getString(R.string.daily_reply_company),
                                isDaily() ? ((ManagerDailyListModel.DataBean.ReplyBean) getItem(position)).getReply_content() :
                                        ((TDListModel.DataBean.ReplyBean) getItem(position)).getReply_content()), 0, 4,
                        ContextCompat.getColor(context, R.color.title_color));

                break;
            default:
                if (convertView == null) {
                    // An unknown reply type gets a bare View with no content; a recycled one is
                    // returned unchanged.
                    convertView = new View(context);
                }
                break;
        }

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled returning false, rows cannot be clicked or selected.
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return false;
    }
}

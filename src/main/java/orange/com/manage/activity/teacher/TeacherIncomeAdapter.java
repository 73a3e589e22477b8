/*
 * Shows teacher income grouped into pinned sections. Each TeacherInComeModel passed to
 * setIncomeModel becomes one section. Its header shows the month and the month total, and each
 * entry of its data list becomes one row with course, shop and category, time and amount. The
 * count, size, item and view methods all index incomeList by section, then the model's data list
 * by position, so list order is display order. setIncomeModel either replaces everything with one
 * model or appends one, then refreshes the view.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.TeacherInComeModel;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pinnedHeader.PinnedSectionAdapter;

/**
 * 教练收入格式
 *
 */

public class TeacherIncomeAdapter extends PinnedSectionAdapter {

    /**
     * One entry per section, in display order; appending models adds sections at the end.
     */
    private List<TeacherInComeModel> incomeList = new ArrayList<TeacherInComeModel>();
    private Context context;
    /**
     * Fixed for the adapter's life, so every row, recycled or new, gets the same treatment and no
     * color reset is needed.
     */
    private boolean useTypeColor;

    public TeacherIncomeAdapter(Context context,boolean useTypeColor) {
        this.context = context;
        this.useTypeColor = useTypeColor;
    }


    public void setIncomeModel(TeacherInComeModel teacherInComeModel, boolean isClear) {
        if (incomeList == null) {
            incomeList = new ArrayList<>();
        }

        // Clearing makes the given model the only section; appending skips a null model so no
        // empty slot is added.
        if (isClear) {
            incomeList.clear();
            incomeList.add(teacherInComeModel);
        } else {
            if (teacherInComeModel != null) {
                incomeList.add(teacherInComeModel);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public Object getItemAt(int section, int position) {
        // The Integer 0 fallback only applies if incomeList is null, which the field initializer
        // and setIncomeModel keep from happening.
        return this.incomeList == null ? Integer.valueOf(0) : incomeList.get(section).getData().get(position);
    }

    @Override
    public long getItemIdAt(int section, int position) {
        // Ids are the position inside the section, so rows at the same position in different
        // sections share an id.
        return (long) position;
    }

    @Override
    public int computeSectionCount() {
        return incomeList == null ? 0 : incomeList.size();
    }

    @Override
    public int computeSectionSize(int section) {
        return incomeList == null ? 0 : incomeList.get(section).getData().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        LinearLayout itemView;

        // Inflates a fresh row only when there is no recycled view; otherwise the recycled
        // LinearLayout is refilled below.
        if (convertView == null) {
            LayoutInflater i = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = (LinearLayout) i.inflate(R.layout.adapter_pined_head_list_item,
                    null);
        } else {
            itemView = (LinearLayout) convertView;
        }

        TextView typeName = (TextView) itemView.findViewById(R.id.type_name);
        TextView typeDecroption = (TextView) itemView.findViewById(R.id.type_decroption);
        TextView exportDate = (TextView) itemView.findViewById(R.id.export_time);
        TextView itemMoney = (TextView) itemView.findViewById(R.id.pclass_item_tv_money);
        TextView receiptBtn = (TextView) itemView.findViewById(R.id.receipt_btn);
        LinearLayout clickConvert = (LinearLayout) itemView.findViewById(R.id.click_convert);


        // The receipt button keeps its space in the row but is hidden for every income row.
        receiptBtn.setVisibility(View.INVISIBLE);
        if (useTypeColor) {
            typeDecroption.setTextColor(context.getResources().getColor(R.color.teacher_in_come_type_colr));
        }
        if (incomeList != null) {
            List<TeacherInComeModel.DataBean> list = incomeList.get(section).getData();
            TeacherInComeModel.DataBean teacherInComeItem = list.get(position);
            if (!ListUtils.isEmpty(list)){
                typeName.setText(teacherInComeItem.getCourse_name() + "");
                typeDecroption.setVisibility(View.VISIBLE);
                typeDecroption.setText(teacherInComeItem.getShop_name() +
                        context.getResources().getString(R.string.notice_space) + teacherInComeItem.getCategory());
                // add_time holds seconds as a string and is scaled to milliseconds, so
                // "1500000000" becomes 1500000000000; a non-numeric value throws
                // NumberFormatException.
                exportDate.setText(DateTimeUtil.formatDateMinute(Long.parseLong(teacherInComeItem.getAdd_time()) * 1000));
                // The amount is inserted into the partner_in_come_format resource string as given,
                // without number formatting here.
                itemMoney.setText(String.format(context.getString(R.string.partner_in_come_format), teacherInComeItem.getTotal_amount()));
            }

        }
        return itemView;
    }


    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout;

        // A header emptied by removeAllViews for an empty section has no child views to fill, so
        // it is replaced by a freshly inflated header.
        if (convertView == null || ((LinearLayout) convertView).getChildCount() == 0) {
            LayoutInflater i = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) i.inflate(R.layout.adater_pined_head_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView itemTitle = (TextView) layout.findViewById(R.id.item_header_title);
        TextView itemMoneyHeader = (TextView) layout.findViewById(R.id.item_header_money);


        if (incomeList != null) {
            TeacherInComeModel item = incomeList.get(section);
            if (item.getData().size() > 0){
                if (item != null) {
                    // date_time is also in seconds; the 1000L factor keeps the product in long
                    // arithmetic before formatting year and month.
                    itemTitle.setText(DateTimeUtil.formatYearMonth(item.getDate_time() * 1000L));
                    itemMoneyHeader.setText(String.format(context.getString(R.string.partner_in_come_format), ""+item.getMonth_amount()));
                }
            }else {
                // An empty section shows no header at all. The layout is emptied rather than
                // hidden, which is why reuse checks the child count.
                layout.removeAllViews();
            }
        }
        return layout;
    }
}

/*
 * Builds a sectioned list with pinned headers, where each PartnerPayModel in payModels is one
 * section and the entries of its data list are that section's rows. The section header shows the
 * model's date_time as a year and month, plus its month_amount through a format string. A section
 * with no entries gets a header with all its children removed, so it takes no space. payModels
 * starts as an empty list, so until it holds models the list shows no sections.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.PartnerPayModel;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.pinnedHeader.PinnedSectionAdapter;

public class PinnedPartnerPayAdapter extends PinnedSectionAdapter {

    private Context context;
    private List<PartnerPayModel> payModels = new ArrayList<>();
    private String title = null;

    public PinnedPartnerPayAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public Object getItemAt(int section, int position) {
        // The section indexes payModels and the position indexes that model's data list, so either
        // index out of range throws IndexOutOfBoundsException.
        return payModels.get(section).getData().get(position);
    }

    @Override
    public long getItemIdAt(int section, int position) {
        // The id is only the position within its section, so rows in different sections share ids:
        // the first row of every section has id 0.
        return position;
    }

    @Override
    public int computeSectionCount() {
        // The field is set at construction, so this returns the list size, and 0 while the list is
        // empty.
        return payModels == null ? 0 : payModels.size();
    }

    @Override
    public int computeSectionSize(int section) {
        // The row count of a section is the size of its model's data list.
        return payModels == null ? 0 : payModels.get(section).getData().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        LinearLayout layout;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the inflater does not apply the layout's root layout params.
            layout = (LinearLayout) inflater.inflate(R.layout.adapter_pined_head_list_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView typeName = (TextView) layout.findViewById(R.id.type_name);
        TextView typeDescription = (TextView) layout.findViewById(R.id.type_decroption);
        TextView exportTime = (TextView) layout.findViewById(R.id.export_time);
        TextView moneyText = (TextView) layout.findViewById(R.id.pclass_item_tv_money);

        TextView receiptButton = (TextView) layout.findViewById(R.id.receipt_btn);
        TextView remark = (TextView) layout.findViewById(R.id.remark);
        TextView remarkTag = (TextView) layout.findViewById(R.id.remark_tag);


        return layout;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {

        LinearLayout layout;
        // A header emptied by removeAllViews below has no children, so it is inflated fresh;
        // otherwise findViewById would return null and setText would fail on the recycled view.
        if (convertView == null || ((LinearLayout) convertView).getChildCount() == 0) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflater.inflate(R.layout.adater_pined_head_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView sectionText = (TextView) layout.findViewById(R.id.item_header_title);
        TextView moneyText = (TextView) layout.findViewById(R.id.item_header_money);
        if (payModels != null) {
            PartnerPayModel model = payModels.get(section);

            if (model.getData().size() > 0) {
                // date_time holds seconds and is multiplied by 1000L as a long to give
                // milliseconds, so 1500000000 becomes 1500000000000 without int overflow.
                sectionText.setText("" + DateTimeUtil.formatYearMonth(model.getDate_time() * 1000L));
                // The amount is turned into a String before formatting, so the format string
                // receives text, not a number.
                moneyText.setText(String.format(context.getString(R.string.partner_in_come_format), model.getMonth_amount() + ""));
            } else {
                // An empty section keeps an empty LinearLayout as its header, so no title or
                // amount is shown.
                layout.removeAllViews();
            }
        }
        return layout;
    }
}

/*
 * Shows a partner's income records as a pinned-header list. Each PartnerActualBean is one section,
 * and the entries of its getData list are that section's rows. updateData fills the items list,
 * either replacing it on a refresh or appending one more section, and then notifies the list so it
 * asks again for counts and views. computeSectionCount and computeSectionSize report sizes from
 * items. getSectionView draws each month header with its date and month total, and getItemView
 * fills a row for one entry through a view holder kept in the row's tag.
 */
package orange.com.manage.activity.partner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.PartnerActualBean;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pinnedHeader.PinnedSectionAdapter;

public class PartnerIncomeAdapter extends PinnedSectionAdapter  {

    /**
     * One entry per section, in display order; the section index passed to every other method
     * indexes straight into this list.
     */
    private List<PartnerActualBean> items = new ArrayList<>();
    private Context context;

    public PartnerIncomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isRefresh true the list is emptied and content becomes the only section; otherwise a
     * non-null content is appended as the new last section, so later pages add months in the order
     * they arrive.
     */
    public void updateData(PartnerActualBean content, boolean isRefresh) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (isRefresh) {
            items.clear();
            items.add(content);
        } else {
            if (content != null) {
                items.add(content);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItemAt(int section, int position) {
        // Rows are looked up as items[section].getData()[position], so position counts within its
        // own section, not across the whole list.
        return items.get(section).getData().get(position);
    }

    @Override
    public long getItemIdAt(int section, int position) {
        // The id is only the position inside the section, so rows in different sections share the
        // same ids.
        return position;
    }

    @Override
    public int computeSectionCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int computeSectionSize(int section) {
        return items == null ? 0 : items.get(section).getData().size();
    }

    /**
     * Caches the row's text views so a recycled row can be refilled without searching its view
     * tree again.
     */
    private class IncomeItemHolder {
        private TextView typeName;
        private TextView typeDescription;
        private TextView exportTime;
        private TextView moneyText;
        private TextView receiptButton;
        private TextView remark;
        private TextView remarkTag;

        IncomeItemHolder(View view) {
            typeName = (TextView) view.findViewById(R.id.type_name);
            typeDescription = (TextView) view.findViewById(R.id.type_decroption);
            exportTime = (TextView) view.findViewById(R.id.export_time);
            moneyText = (TextView) view.findViewById(R.id.pclass_item_tv_money);
            receiptButton = (TextView) view.findViewById(R.id.receipt_btn);
            remark = (TextView) view.findViewById(R.id.remark);
            remarkTag = (TextView) view.findViewById(R.id.remark_tag);
        }
    }


    @Override
    public View getItemView(int section, int position, View view, ViewGroup parent) {
        IncomeItemHolder holder;
        // A new row is inflated only when no recycled view is offered; the holder is stored in the
        // tag so later calls can take it back out.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_pined_head_list_item, null);
            holder = new IncomeItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (IncomeItemHolder) view.getTag();
        }

        List<PartnerActualBean.DataBean> data = items.get(section).getData();
        PartnerActualBean.DataBean item = data.get(position);

        if (!ListUtils.isEmpty(data)) {
            holder.typeName.setText(item.getProduct_name());
            holder.typeDescription.setVisibility(View.VISIBLE);
            holder.typeDescription.setText(String.format(context.getString(R.string.partner_member_name_string_formatted)
                    , item.getProduct_type(), item.getMember_name()));
            // create_time holds seconds as a decimal string; multiplying by 1000 gives the
            // milliseconds the formatter takes, e.g. "1500000000" becomes 1500000000000.
            holder.exportTime.setText(DateTimeUtil.formatDateMinute(Long.parseLong(item.getCreate_time()) * 1000));

            holder.moneyText.setText(String.format(context.getString(R.string.partner_in_come_format), item.getTotal_amount()));
            // The remark line is hidden when the remark is empty, so rows without one take less
            // height.
            holder.remark.setVisibility(ListUtils.isEmpty(item.getRemark()) ? View.GONE : View.VISIBLE);
            holder.remark.setText(item.getRemark());
            // Only this one product type shows the extra tag; every other type hides it, which
            // also clears a tag left visible on a recycled row.
            if ("余额购买".equals(item.getProduct_type())) {
                holder.remarkTag.setVisibility(View.VISIBLE);
                holder.remarkTag.setText("单节课收入");
            } else {
                holder.remarkTag.setVisibility(View.GONE);
            }
        }
        return view;
    }


    @Override
    public View getSectionView(int section, View view, ViewGroup parent) {
        LinearLayout layout;
        // A recycled header with no children was emptied below for a section without data, so a
        // fresh header is inflated instead of reusing the empty one.
        if (view == null || ((LinearLayout) view).getChildCount() == 0) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.adater_pined_head_header, null);
        } else {
            layout = (LinearLayout) view;
        }
        TextView textView = (TextView) layout.findViewById(R.id.item_header_title);
        TextView mMoneyText = (TextView) layout.findViewById(R.id.item_header_money);
        if (items != null) {
            PartnerActualBean partnerActualBean = items.get(section);
            // A section with no entries keeps an emptied header layout, so no title or total shows
            // for that month.
            if (partnerActualBean.getData().size() > 0) {
                // date_time is in seconds; the 1000L factor turns it into milliseconds in long
                // arithmetic before it is formatted as year and month.
                textView.setText("" + DateTimeUtil.formatYearMonth(partnerActualBean.getDate_time() * 1000L));
                mMoneyText.setText("" + String.format(context.getString(R.string.partner_in_come_format), partnerActualBean.getMonth_amount() + ""));
            } else {
                layout.removeAllViews();
            }
        }
        return layout;
    }

}

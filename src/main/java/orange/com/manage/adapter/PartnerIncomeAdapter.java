/*
 * Pinned-section adapter for partner income grouped by month. Each PartnerPayModel is a section:
 * its header shows the month and its total, and its data beans are rows showing product name,
 * type, time and amount. addGroup fills the section list and sets whether rows are clickable, and
 * the PinnedSectionAdapter base lays sections out through computeSectionCount, computeSectionSize,
 * getSectionView and getItemView. highlightType is fixed at construction and colours the type
 * text; row clicks go to the PartnerItemClickListener.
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
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pinnedHeader.PinnedSectionAdapter;

public class PartnerIncomeAdapter extends PinnedSectionAdapter {

    private List<PartnerPayModel> groups = new ArrayList<>();
    private Context context;
    private boolean showClick, highlightType;
    private PartnerItemClickListener listener;

    public PartnerIncomeAdapter(Context context, boolean highlightType) {
        this.context = context;
        this.highlightType = highlightType;
    }

    public void setListener(PartnerItemClickListener listener) {
        this.listener = listener;
    }

    public void addGroup(PartnerPayModel group, boolean isFresh, boolean model) {
        // The clickable flag is shared by all rows and takes effect on the next redraw.
        showClick = model;
        if (this.groups == null) {
            groups = new ArrayList<>();
        }
        // A fresh call empties the list first, so a fresh null leaves no sections; an appending
        // call skips null.
        if (isFresh) {
            this.groups.clear();
            if (group != null) {
                this.groups.add(group);
            }
        } else {
            if (group != null) {
                this.groups.add(group);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItemAt(int section, int position) {
        // Returns the boxed 0 only when groups is null; otherwise it returns the indexed bean,
        // with no range check.
        Object item = 0;
        if (groups != null) {
            PartnerPayModel sectionModel = groups.get(section);
            item = sectionModel.getData().get(position);
        }
        return item;
    }

    @Override
    public long getItemIdAt(int section, int position) {
        return position;
    }

    @Override
    public int computeSectionCount() {
        int count = 0;
        if (groups != null) {
            count = groups.size();
        }
        return count;
    }

    @Override
    public int computeSectionSize(int section) {
        int count = 0;
        if (groups != null) {
            // Counts the section's data, which must not be null.
            count = groups.get(section).getData().size();
        }
        return count;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout) inflator.inflate(R.layout.adapter_pined_head_list_item, null);
        } else {
            view = (LinearLayout) convertView;
        }
        TextView typeName = (TextView) view.findViewById(R.id.type_name);
        TextView typeDescription = (TextView) view.findViewById(R.id.type_decroption);
        TextView exportTime = (TextView) view.findViewById(R.id.export_time);
        TextView mTvMoney = (TextView) view.findViewById(R.id.pclass_item_tv_money);
        TextView button = (TextView) view.findViewById(R.id.receipt_btn);
        LinearLayout convert = (LinearLayout) view.findViewById(R.id.click_convert);

        // The receipt button from the shared row layout is hidden, and INVISIBLE still keeps its
        // space in the layout.
        button.setVisibility(View.INVISIBLE);

        // highlightType is fixed for the adapter, so every row gets the same colour choice.
        if (highlightType) {
            typeDescription.setTextColor(context.getResources().getColor(R.color.teacher_in_come_type_colr));
        }

        if (groups != null) {
            List<PartnerPayModel.DataBean> dataBeans = groups.get(section).getData();
            final PartnerPayModel.DataBean dataBean = dataBeans.get(position);
            if (!ListUtils.isEmpty(dataBeans)) {
                typeName.setText(dataBean.getProduct_name());
                typeDescription.setVisibility(View.VISIBLE);
                typeDescription.setText(dataBean.getProduct_type());
                // create_time is in seconds and the formatter takes milliseconds, so 60 becomes
                // 60000.
                exportTime.setText(DateTimeUtil.formatDateMinute(Long.parseLong(dataBean.getCreate_time()) * 1000));
                // The amount is shown through the partner_in_come_format string.
                mTvMoney.setText(String.format(context.getString(R.string.partner_in_come_format), dataBean.getTotal_amount()));
            }
            // Clickable rows get the clickable background and a listener that captures this row's
            // section and bean. Otherwise clicks are turned off and the background is made
            // transparent.
            if (showClick) {
                convert.setClickable(true);
                convert.requestFocus();
                convert.setBackground(context.getResources().getDrawable(R.drawable.bg_layout_clickable));
                convert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onChildClick(section, dataBean);
                        }
                    }
                });
            } else {
                convert.setClickable(false);
                convert.setBackground(context.getResources().getDrawable(R.color.transparent));
            }
        }
        return view;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        LinearLayout view = null;
        // A header emptied below no longer has its title views, so it is inflated afresh rather
        // than reused.
        if (convertView == null || ((ViewGroup) convertView).getChildCount() == 0) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout) inflator.inflate(R.layout.adater_pined_head_header, null);
        } else {
            view = (LinearLayout) convertView;
        }
        TextView titleView = (TextView) view.findViewById(R.id.item_header_title);
        TextView moneyView = (TextView) view.findViewById(R.id.item_header_money);

        if (groups != null) {
            PartnerPayModel sectionModel = groups.get(section);
            if (sectionModel.getData().size() > 0) {
                if (sectionModel != null) {
                    // date_time is in seconds and is scaled to milliseconds for the year-month
                    // title.
                    titleView.setText(DateTimeUtil.formatYearMonth(sectionModel.getDate_time() * 1000L));
                    moneyView.setText(String.format(context.getString(R.string.partner_in_come_format), sectionModel.getMonth_amount() + ""));
                }
            } else {
                // A month without rows has its header emptied so it shows nothing.
                view.removeAllViews();
            }
        }
        return view;
    }

    /**
     * Returns the section list itself; changes to it affect the adapter.
     */
    public List<PartnerPayModel> getGroups() {
        return groups;
    }

    public interface PartnerItemClickListener {
        /**
         * 子项的监听
         *
         * @param section
         * @param data
         */
        void onChildClick(int section, PartnerPayModel.DataBean data);
    }
}

/*
 * Pinned-section adapter for expense records grouped by month. Each ExpendModel is one section:
 * its header shows the month and its amount, and its data beans are the rows. addGroup builds the
 * section list and sets whether rows are clickable, and the PinnedSectionAdapter base calls
 * computeSectionCount, computeSectionSize, getSectionView and getItemView to lay them out. Row
 * clicks go to the ExpendItemClickListener, and the receipt button opens the invoice image in
 * ImageActivity.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.ImageActivity;
import orange.com.orangesports_library.model.ExpendModel;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pinnedHeader.PinnedSectionAdapter;

public class ExpendAdapter extends PinnedSectionAdapter {
    private List<ExpendModel> groups = new ArrayList<>();
    private Context context;
    private boolean showClick;
    private ExpendItemClickListener listener;

    public ExpendAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ExpendItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * 添加
     *
     * @param groupModels
     * @param isFresh
     */
    public void addGroup(ExpendModel groupModels, boolean isFresh, boolean model) {
        // The clickable flag applies to every row, including rows of sections added earlier, once
        // the list redraws.
        showClick = model;
        if (this.groups == null) {
            groups = new ArrayList<>();
        }
        // A fresh call leaves exactly this one section, even when it is null; an appending call
        // skips null.
        if (isFresh) {
            this.groups.clear();
            this.groups.add(groupModels);
        } else {
            if (groupModels != null) {
                this.groups.add(groupModels);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItemAt(int section, int position) {
        ExpendModel sectionModel = groups.get(section);
        // There is no range check, so section and position must lie within the current groups and
        // their data.
        return sectionModel.getData().get(position);
    }

    @Override
    public long getItemIdAt(int section, int position) {
        return position;
    }

    @Override
    public int computeSectionCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int computeSectionSize(int section) {
        // The section's data list must not be null.
        return groups == null ? 0 : groups.get(section).getData().size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        View view = null;

        // A recycled row is reused and its text views are filled again below; the root of the
        // layout must be a LinearLayout for the cast.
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
        View convert = view.findViewById(R.id.click_convert);

        if (groups != null) {
            final ExpendModel.DataBean dataBean = groups.get(section).getData().get(position);

            typeName.setText(dataBean.getExpend_name());

            // Status is parsed as an integer, so it must be numeric. 0 shows the pending-review
            // text, and any other value shows the verifier's name through the reimurse_verify_name
            // format.
            if (Integer.parseInt(dataBean.getStatus()) == 0) {
                typeDescription.setText("待审核");
            } else {
                typeDescription.setText(String.format(context.getString(R.string.reimurse_verify_name),dataBean.getVerify_name()));
            }
            // add_time is in seconds and the formatter takes milliseconds, so 60 becomes 60000.
            exportTime.setText(DateTimeUtil.formatDateMinute(Long.parseLong(dataBean.getAdd_time()) * 1000));

            mTvMoney.setText(dataBean.getPrice());
            // With no invoice image the button's listener is cleared, so a recycled row cannot
            // open an earlier row's image.
            if (ListUtils.isEmpty(dataBean.getInvoice_image())) {
                button.setText("暂无收据");
                button.setOnClickListener(null);
            } else {
                button.setText("收据");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImage(dataBean.getInvoice_image());
                    }
                });
            }
            // The listener captures this row's section and bean. When rows are not clickable, the
            // background is made transparent.
            if (showClick) {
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
                convert.setBackground(context.getResources().getDrawable(R.color.transparent));
            }
        }
        return view;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        LinearLayout view = null;
        // A header emptied by removeAllViews below no longer has its title views, so it is
        // inflated afresh instead of being reused.
        if (convertView == null || ((ViewGroup) convertView).getChildCount() == 0) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout) inflator.inflate(R.layout.adater_pined_head_header, null);
        } else {
            view = (LinearLayout) convertView;
        }
        TextView titleView = (TextView) view.findViewById(R.id.item_header_title);
        TextView mTvMoney = (TextView) view.findViewById(R.id.item_header_money);

        if (groups != null) {
            ExpendModel sectionModel = groups.get(section);
            if (sectionModel.getData().size() > 0) {
                // date_time is in seconds and is scaled to milliseconds for the year-month text.
                titleView.setText(DateTimeUtil.formatYearMonth(sectionModel.getDate_time() * 1000L));
                mTvMoney.setText(String.format(context.getString(R.string.partner_in_come_format), sectionModel.getMonth_amount() + ""));
            } else {
                // An empty section's header has its children removed so it shows nothing.
                view.removeAllViews();
            }
        }
        return view;
    }

    /**
     * Returns the section list itself.
     */
    public List<ExpendModel> getGroups() {
        return groups;
    }

    private void openImage(String image) {
        // The image is passed to ImageActivity through its EXTRA_URL extra, and the adapter's
        // context starts the activity.
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(ImageActivity.EXTRA_URL, image);
        context.startActivity(intent);
    }

    public interface ExpendItemClickListener {
        /**
         * 子项的监听
         *
         * @param section
         * @param data
         */
        void onChildClick(int section, ExpendModel.DataBean data);
    }
}

/*
 * Shows a centred dialog that cannot be cancelled, listing coupons with checkboxes, and passes the
 * ids of the checked ones to a CouponSelectListener. showWithListener stores the list and the
 * listener and calls showDialog. showDialog drops any earlier dialog, inflates a fresh layout, and
 * calls bindViews to build the adapter before sizing the window from the adapter's count. The
 * checked state lives only in selectedIds, which rows read when drawn and update when toggled.
 */
package com.android.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.VolumeDialogModel;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;

public class SendVolumeDialog {
    private Context context;
    private Dialog dialog;
    private HolderListAdapter<VolumeDialogModel> adapter;
    private CouponSelectListener listener;

    private int selectedCount = 0;
    private List<VolumeDialogModel> volumes = new ArrayList<>();
    /**
     * Ids of the checked coupons. The list is cleared on each bindViews and by Cancel, and is
     * passed to the listener as this same list object.
     */
    private List<String> selectedIds = new ArrayList<>();

    public SendVolumeDialog(Context context){
        this.context = context;
    }

    /**
     * Sets both fields that bindViews and the OK button read, then builds and shows the dialog.
     */
    public void showWithListener(CouponSelectListener listener, List<VolumeDialogModel> volumes){
        this.volumes = volumes;
        this.listener = listener;
        showDialog(volumes);
    }

    public void showDialog(List<VolumeDialogModel> volumes) {
        // Each call replaces the previous dialog instead of reusing it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_send_volume_layout, null);
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bindViews(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        View   decorView = window.getDecorView();
        decorView.setPadding(30,30,30,30);
        //设置宽度全屏
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // More than four coupons fix the window height at 376 dp, converted to pixels, so the list
        // scrolls; four or fewer let the window wrap its content.
        if (adapter.getCount() > 4){
            params.height = BitmapUtil.dipToPx(context,376);
        }else{
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        dialog.onWindowAttributesChanged(params);
        // Neither outside touches nor Back close the dialog, so Cancel and OK are the only exits.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void bindViews(View view) {
        ListView listView = (ListView) view.findViewById(R.id.mListView);
        TextView title = (TextView) view.findViewById(R.id.title);

        // 设置overScroll
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each showing starts with nothing checked.
        if (!ListUtils.isEmpty(selectedIds) && selectedIds != null) {
            selectedIds.clear();
        }
        adapter = new HolderListAdapter<VolumeDialogModel>(context, R.layout.dialog_send_volume_item_layout, volumes) {
            @Override
            public void convert(ItemHolder holder, final VolumeDialogModel model) {
                holder.setText(R.id.mVolumeType, model.getCoupon_name());
                final CheckBox checkBox = holder.getView(R.id.mCheckBox);
                LinearLayout clickLayout = holder.getView(R.id.click_layout);
                TextView tvUsefulTime = holder.getView(R.id.tvUsefulTime);
                View usefulTimeLayout = holder.getView(R.id.usefulTime_layout);
                // The checkbox ignores touches itself; taps go to the row layout, which toggles
                // it.
                checkBox.setClickable(false);
                checkBox.setEnabled(false);
                // The previous listener is removed before the state is restored from selectedIds.
                // Otherwise, when a recycled row view is reused for another coupon, the old
                // coupon's listener would add or remove ids.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(selectedIds.contains(model.getCoupon_id()));
                if (!ListUtils.isEmpty(model.getStart_time()) && !ListUtils.isEmpty(model.getEnd_time())) {
                    // The times are Unix seconds, multiplied by 1000 for the milliseconds Date
                    // expects. For example, "1500000000" becomes 1500000000000 ms. A non-numeric
                    // value makes parseLong throw NumberFormatException.
                    holder.setText(R.id.mStartTime,  DateTimeUtil.dotDateFormat.format(new Date(Long.parseLong(model.getStart_time()) * 1000)));
                    holder.setText(R.id.mEndTime,  DateTimeUtil.dotDateFormat.format(new Date(Long.parseLong(model.getEnd_time()) * 1000)));
                }
                // Type "D" hides the start-end range and shows a validity text built from
                // getIndate. Other types show the range, joined by the literal 至.
                if ("D".equals(model.getCoupon_type())){
                    usefulTimeLayout.setVisibility(View.GONE);
                    tvUsefulTime.setText(context.getString(R.string.member_product_useful_date,model.getIndate()));
                }else{
                    usefulTimeLayout.setVisibility(View.VISIBLE);
                    tvUsefulTime.setText("至");
                }

                clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // This runs only when the checked state actually changes, so each tick
                        // adds the id once and each untick removes it.
                        if (checked) {
                            // 将选择的优惠券ID保存起来
                            selectedIds.add(model.getCoupon_id());

                        } else {
                            if (selectedIds.contains(model.getCoupon_id())) {
                                selectedIds.remove(model.getCoupon_id());
                            }
                        }

                    }
                });


            }

        };
        listView.setAdapter(adapter);
        View cancelBtn = view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.isEmpty(selectedIds) && selectedIds != null) {
                    selectedIds.clear();
                }
                dismiss();
            }
        });

        View okBtn = view.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, OK shows a toast and keeps the dialog open. Otherwise the
                // listener, if set, receives selectedIds and the dialog closes.
                if (!ListUtils.isEmpty(selectedIds)){
                    if (listener != null){
                        listener.onCouponsSelected(selectedIds);
                    }
                    dismiss();
                }else{
                    Toast.makeText(context,"请选择要派送的优惠券",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Nulling the reference makes repeated dismiss calls do nothing and lets showDialog build a
     * fresh dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface CouponSelectListener{
        void onCouponsSelected(List<String> couponIds);
    }
}

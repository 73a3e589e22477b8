/*
 * Shows a dialog listing coupons for one purchase and lets the user pick a single coupon. It
 * displays the amount to pay after the member discount rate and the coupon. The constructor builds
 * the dialog and binds the views. The adapter's convert method draws each row and, for the row at
 * selectedIndex, writes the coupon value and payable amount into the summary views. Tapping a row
 * changes selectedIndex and refreshes the list, which recomputes the summary. The caller supplies
 * the OK handler through setOkClickListener, and getSelectedCoupon returns the chosen coupon.
 */
package com.android.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentTypeInfo;
import orange.com.orangesports_library.utils.ListUtils;

public class SelectDiscountDialog {

    private Context context;
    private Dialog dialog;
    private List<AppointmentTypeInfo.DataBean.CouponBean> coupons;
    private TextView titleView;
    private View.OnClickListener okClickListener;
    /**
     * Gives at least one integer digit and exactly two decimals, with DecimalFormat's default
     * half-even rounding: 65 formats as 65.00 and 0.5 as 0.50.
     */
    public static DecimalFormat priceFormat = new DecimalFormat("######0.00");

    private double originalPrice; //原价
    /**
     * Only a rate strictly between 0 and 1 counts as a discount; 0, 1 and anything outside that
     * range mean no discount.
     */
    private double discountRate = 1; //折扣率

    /**
     * Selection starts on the first row even when the list is empty; getSelectedCoupon returns
     * null in that case.
     */
    private int selectedIndex = 0; //默认选中第一个优惠券
    private HolderListAdapter<AppointmentTypeInfo.DataBean.CouponBean> couponAdapter;
    private TextView okButton;
    private String typeText;


    public SelectDiscountDialog(Context context, List<AppointmentTypeInfo.DataBean.CouponBean> coupons, double originalPrice, String type, double discountRate) {
        this.context = context;
        this.coupons = coupons;
        this.originalPrice = originalPrice;
        this.typeText = type;
        this.discountRate = discountRate;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_select_discount, null);
        setupDialog(view);
    }

    /**
     * Must be called after construction, because okButton is found in bindViews and OK has no
     * handler until then. The dialog does not close itself when OK is pressed.
     */
    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
        this.okButton.setOnClickListener(okClickListener);
    }

    private void setupDialog(View view) {
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(30, 150, 30, 150);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // 绑定view
        bindViews(view);
    }

    private void bindViews(View view) {

        ListView listView = (ListView) view.findViewById(R.id.dialog_lv_usefulcard);
        TextView dialog_btn_cancel = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
        final TextView discountView = (TextView) view.findViewById(R.id.dialog_tv_discount);
        final TextView restView = (TextView) view.findViewById(R.id.dialog_tv_rest);

        TextView dialog_tv_type = (TextView) view.findViewById(R.id.dialog_tv_type);
        LinearLayout dialog_ll_capon = (LinearLayout) view.findViewById(R.id.dialog_ll_capon);
        TextView dialog_tv_capon = (TextView) view.findViewById(R.id.dialog_tv_capon);
        // The discount row appears only for a rate in (0,1); for example, a rate of 0.8 shows
        // ListUtils.formatNumber(8.0).
        if (discountRate >= 1 || discountRate <= 0) {
            dialog_ll_capon.setVisibility(View.GONE);
        } else {
            dialog_ll_capon.setVisibility(View.VISIBLE);
            dialog_tv_capon.setText(ListUtils.formatNumber(discountRate * 10));
        }
        dialog_tv_type.setText(TextUtils.isEmpty(typeText) ? "" : typeText);
        okButton = (TextView) view.findViewById(R.id.dialog_btn_ok);

        // originalPrice is concatenated as a double, so a price of 100 shows as 100.0 in the
        // title.
        titleView.setText(String.format(context.getResources().getString(R.string.discount_title), originalPrice + ""));

        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(okClickListener);

        //设置适配器
        couponAdapter = new HolderListAdapter<AppointmentTypeInfo.DataBean.CouponBean>(context, R.layout.item_select_discount, coupons) {
            @Override
            public void convert(ItemHolder holder, AppointmentTypeInfo.DataBean.CouponBean itemData) {
                TextView name = holder.getView(R.id.item_dialog_cardname);
                TextView type = holder.getView(R.id.item_dialog_cardtype);
                CheckBox checkBox = holder.getView(R.id.item_dialog_checkbox);

                name.setText(itemData.getCoupon_price() == null ? "0" : itemData.getCoupon_price() + "");
                type.setText(itemData.getCoupon_name() == null ? "" : itemData.getCoupon_name());
                // The checkbox only displays the state; the row click below changes the selection.
                checkBox.setClickable(false);
                checkBox.setEnabled(false);
                // The summary views are written only while the selected row is being bound, so
                // with an empty list they keep their layout text.
                if (holder.getPosition() == selectedIndex) {
                    checkBox.setChecked(true);
                    discountView.setText(itemData.getCoupon_price() + "");
                    //1.如果选了优惠券并且有折扣率（折扣率大于0且小于1），实付：原价×折扣-优惠券 2.如果没有折扣率（折扣为1或者0），实付：原价-优惠券
                    if (discountRate >= 1 || discountRate <= 0) {
                        // Coupon prices are strings: a null price counts as 0, and a non-numeric
                        // one makes Double.valueOf throw NumberFormatException.
                        double payable = originalPrice - Double.valueOf(itemData.getCoupon_price() == null ? "0" : itemData.getCoupon_price());
                        restView.setText(priceFormat.format(payable < 0 ? 0 : payable) + "");
                    } else {
                        // Example: original 100, rate 0.8 and coupon 15 give 100 × 0.8 − 15 = 65,
                        // shown as 65.00; a coupon of 90 would give −10, which is clamped to 0.00.
                        double d = originalPrice * discountRate - Double.valueOf(itemData.getCoupon_price() == null ? "0" : itemData.getCoupon_price());
                        restView.setText(priceFormat.format(d < 0 ? 0 : d) + "");
                    }
                } else {
                    checkBox.setChecked(false);
                }
                holder.getItemView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // notifyDataSetChanged rebinds the visible rows, which unchecks the old
                        // row and recomputes the summary for the new one.
                        selectedIndex = holder.getPosition();

                        notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(couponAdapter);
    }


    /**
     * Returns null when there is no adapter or the index falls outside the coupon list, as with an
     * empty list.
     */
    public AppointmentTypeInfo.DataBean.CouponBean getSelectedCoupon() {
        return (couponAdapter != null && selectedIndex >= 0 && couponAdapter.getCount() > selectedIndex) ? couponAdapter.getItem(selectedIndex) : null;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

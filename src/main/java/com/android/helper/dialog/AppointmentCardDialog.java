/*
 * Builds a centered dialog that the user cannot dismiss by pressing back or touching outside it.
 * The dialog lists the ways to pay for an appointment and keeps one row selected. At construction,
 * buildModels turns the AppointmentTypeInfo into a flat list of AppointmentTypeModel rows: one row
 * per card, then a member-balance row, then optional corporate-balance and experience-coupon rows.
 * The adapter renders those rows and writes each tap into selectedIndex. getSelectedModel reads
 * that index back, typically from inside the caller's confirm listener. The confirm listener can
 * be set before or after construction, and show and dismiss simply forward to the dialog.
 */
package com.android.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentTypeInfo;
import orange.com.orangesports_library.model.AppointmentTypeModel;
import orange.com.orangesports_library.utils.DateTimeUtil;

/**
 * 预约选卡
 *
 */
public class AppointmentCardDialog {
    private Context context;

    private Dialog dialog;
    private List<AppointmentTypeModel> models;
    /**
     * Row index shared by three places: the adapter's click handler, the checkbox rendering and
     * getSelectedModel.
     */
    private int selectedIndex = 0;
    private HolderListAdapter<AppointmentTypeModel> cardAdapter;
    /**
     * Scratch values reused while buildModels builds rows; they end up holding the last row built,
     * and nothing reads them outside that method.
     */
    private AppointmentTypeInfo.DataBean.CardBean currentCard;
    private AppointmentTypeModel currentModel;
    private TextView okButton;
    private View.OnClickListener onConfirmClickListener;
    /**
     * Row the caller wants preselected; it is ignored when negative or not less than the row
     * count.
     */
    private int initialIndex = 0;
    private AppointmentTypeInfo info;

    /**
     * The dialog is built right away. When info or its data is null, bindViews binds only the
     * cancel button and returns, so the list and the confirm button stay unbound.
     */
    public AppointmentCardDialog(Context context, AppointmentTypeInfo info, int initialIndex) {

        this.context = context;
        this.info = info;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_select_card, null);
        this.initialIndex = initialIndex;
        setUpDialog(view);
    }

    /**
     * Stores the listener and, when the list was bound, attaches it to the confirm button at once.
     * This matters because bindViews ran in the constructor while this field was still null. When
     * there is no data, okButton stays null and the listener is only stored.
     */
    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        if (okButton != null) {
            okButton.setOnClickListener(onConfirmClickListener);
        }
    }

    /**
     * Back and outside touches are disabled, so the cancel button or a call to dismiss() are the
     * only ways to close the dialog. The window is full width, content height, centered, with
     * fixed padding around the decor view.
     */
    private void setUpDialog(View view) {
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        window.getDecorView().setPadding(30, 150, 30, 150);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        bindViews(view);
    }

    private void bindViews(View view) {
        TextView cancelButton = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no data the method stops here, leaving models, okButton and cardAdapter null, so
        // getSelectedModel returns null.
        if (buildModels()) return;
        // Example: two cards, a corporate balance above zero and no experience coupons give four
        // rows. With that list, initialIndex 3 selects the corporate row, while 4 leaves row 0
        // selected.
        if (initialIndex >= 0 && initialIndex < models.size()) selectedIndex = initialIndex;

        ListView listView = (ListView) view.findViewById(R.id.dialog_lv_usefulcard);
        okButton = (TextView) view.findViewById(R.id.dialog_btn_ok);
        okButton.setOnClickListener(onConfirmClickListener);
        cardAdapter = new HolderListAdapter<AppointmentTypeModel>(context, R.layout.item_select_card, models) {
            @Override
            public void convert(final ItemHolder holder, AppointmentTypeModel model) {
                TextView tvCardName = holder.getView(R.id.item_dialog_cardname);
                TextView tvRemainCount = holder.getView(R.id.item_dialog_cardtype);
                TextView tvCompanyName = holder.getView(R.id.item_dialog_company);
                TextView tvDiscount = holder.getView(R.id.item_dialog_discount);
                CheckBox checkBox = holder.getView(R.id.item_dialog_checkbox);
                tvCardName.setText(model.getProductName() == null ? "" : model.getProductName());
                tvRemainCount.setText(model.getInstraction() == null ? "" : model.getInstraction());
                // The discount label appears only on balance rows (type 2 or 3), and only when the
                // info's coupon amount is above zero. Every branch sets visibility explicitly, so
                // a row never keeps a stale state.
                if (model.getType() == 2 || model.getType() == 3) {
                    // 会员或者提卡，显示折扣
                    if (info.getData().getCoupon_amount() > 0) {
                        tvDiscount.setVisibility(View.VISIBLE);
                    } else {
                        tvDiscount.setVisibility(View.GONE);
                    }
                } else {
                    tvDiscount.setVisibility(View.GONE);
                }
                if (model.getType() == 3) {
                    // 提卡
                    tvCompanyName.setVisibility(View.VISIBLE);
                    tvCompanyName.setText(model.getCompanyName());
                } else {
                    tvCompanyName.setVisibility(View.GONE);
                }
                // The checkbox only mirrors selectedIndex; with it neither clickable nor enabled,
                // the row click below is the way to change the choice.
                checkBox.setClickable(false);
                checkBox.setEnabled(false);

                // selectedIndex starts at initialIndex (0 when out of range), so that row is
                // checked until the user taps another.
                if (holder.getPosition() == selectedIndex) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position at click time, then redraws every row so
                        // only the tapped one is checked.
                        selectedIndex = holder.getPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(cardAdapter);
    }

    /**
     * true表示没有数据
     */
    private boolean buildModels() {
        // Returns true (no data) only when info or its data is null. An empty card list still
        // yields the balance row, so past this point models always has at least one entry.
        if (info == null || info.getData() == null) return true;
        models = new ArrayList<>();
        if (info.getData().getCard() != null && info.getData().getCard().size() > 0) {
            List<AppointmentTypeInfo.DataBean.CardBean> cards = info.getData().getCard();
            for (int i = 0; i < cards.size(); i++) {
                currentCard = cards.get(i);
                currentModel = new AppointmentTypeModel();
                currentModel.setProductName(currentCard.getProduct_name());
                currentModel.setProductId(currentCard.getMp_id());
                // Product type "1" is counted by remaining uses (type 1). Any other value, null
                // included, becomes type 0 and shows either the not-yet-activated prompt (when
                // use_status is "0") or an expiry date.
                if ("1".equals(currentCard.getProduct_type())) {
                    currentModel.setType(1);
                    currentModel.setInstraction("剩余" + currentCard.getUseful_times() + "次");
                } else {
                    currentModel.setType(0);
                    if ("0".equals(currentCard.getUse_status())) {
                        //未开卡
                        currentModel.setInstraction("未开卡，点击确定开通并预约");
                    } else {
                        // indate is parsed as a numeric string of seconds and multiplied by 1000
                        // to give the formatter milliseconds.
                        currentModel.setInstraction("有效时间至:" + DateTimeUtil.formatYearMonthDay(Long.valueOf(currentCard.getIndate())
                                * 1000));
                    }

                }
                models.add(currentModel);
            }
        }

        // 会员选项
        currentModel = new AppointmentTypeModel();
        currentModel.setProductName("余额");
        currentModel.setProductId(null);
        currentModel.setType(2);
        currentModel.setInstraction("剩余" + info.getData().getMember_balance() + "元");
        models.add(currentModel);
        // The corporate row is added only for a positive balance; its name falls back to a default
        // label when corporate_type is null.
        if (info.getData().getCorporate_balance() > 0) {
            // 企业提卡
            currentModel = new AppointmentTypeModel();
            currentModel.setProductName(info.getData().getCorporate_type() == null ? "企业余额" : info.getData().getCorporate_type());
            currentModel.setProductId(null);
            currentModel.setType(3);
            currentModel.setInstraction("剩余" + info.getData().getCorporate_balance() + "元");
            currentModel.setCompanyName(info.getData().getCorporate_name());
            models.add(currentModel);
        }
        if (info.getData().getExperience_coupon_amount() > 0) {
            currentModel = new AppointmentTypeModel();
            currentModel.setProductName("体验券");
            // Uses the first experience coupon as the product id, or null when the list is null or
            // empty.
            currentModel.setProductId(info.getData().getExperience_coupon() != null
                    && info.getData().getExperience_coupon().size() >= 1
                    ? info.getData().getExperience_coupon().get(0) : null);
            currentModel.setType(4);
            currentModel.setInstraction("剩余" + info.getData().getExperience_coupon_amount() + "张");
            models.add(currentModel);
        }
        return false;
    }

    /**
     * Requires info and its data to be non-null, since it dereferences both without checks.
     */
    public double getDiscount() {
        return info.getData().getDiscount();
    }

    /**
     * 返回选择的实体
     */
    public AppointmentTypeModel getSelectedModel() {
        // Returns null when no list was built. selectedIndex starts at 0 or at an in-range
        // initialIndex, and afterwards only takes row positions.
        if (cardAdapter != null && selectedIndex < cardAdapter.getCount()) {
            return cardAdapter.getItem(selectedIndex);
        }
        return null;
    }

    /**
     * 返回优惠券列表
     */
    public List<AppointmentTypeInfo.DataBean.CouponBean> getCoupons() {
        // Returns null when info, its data or the coupon list is null; otherwise returns the list
        // held by info.
        if (info == null || info.getData() == null || info.getData().getCoupon() == null || info.getData().getCoupon().size() < 0)
            return null;
        return info.getData().getCoupon();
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

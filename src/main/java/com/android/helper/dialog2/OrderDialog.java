/*
 * Shows a full-window form dialog for an order request with name, mobile, weixin and shop fields
 * and five purpose checkboxes, and reports submit, close and shop selection through an
 * OrderListener. Each show() drops any earlier dialog, inflates a new layout and rebinds all
 * views, which also resets the selected purposes. Checkbox changes keep selectedPurposes in check
 * order without duplicates, while the shop is supplied from outside through setShop. Submit
 * validates the form and passes a parameter map to onSubmit without closing the dialog.
 */
package com.android.helper.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

public class OrderDialog {

    private EditText nameEdit;
    private EditText mobileEdit;
    private EditText weixinEdit;
    private EditText shopEdit;
    private CheckBox purposeTag1Box;
    private CheckBox purposeTag2Box;
    private CheckBox purposeTag3Box;
    private CheckBox purposeTag4Box;
    /**
     * Set only by setShop and not cleared between shows, so a shop picked earlier still counts on
     * the next submit.
     */
    private CheckBox purposeTag5Box;
    /**
     * 门店ID
     * */
    private String shopId;

    /**
     * Purpose labels in the order their boxes were checked; bindViews recreates the list empty on
     * each show.
     */
    private List<String> selectedPurposes = null;
    /**
     * Created once and cleared before each submit fills it, so the listener receives the same map
     * instance every time.
     */
    private Map<String, String> orderParams = null;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 回调监听
     */
    private OrderListener listener;

    /**
     * 窗口
     */
    private Dialog dialog;
    /**
     * When true, the window gets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS.
     */
    private boolean fullScreen = true;

    public OrderDialog(Context context, OrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OrderDialog(Context context, OrderListener listener, boolean fullScreen) {
        this.context = context;
        this.listener = listener;
        this.fullScreen = fullScreen;
    }

    private void showDialog() {

        // A second show() dismisses the old dialog before building a new one, so this object has
        // at most one open dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // 加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_body_test_layout, null);// 得到加载view

        dialog = new Dialog(context, R.style.noBackgroundDimeEnableStyle);// 创建自定义样式dialog
        // 设置布局
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        // The fullscreen flag is put into lp before setAttributes, so it is applied together with
        // the match-parent size below.
        if (fullScreen) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        dialog.onWindowAttributesChanged(lp);

        // Neither an outside touch nor the back key closes the dialog; only the close button or
        // dismiss() does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);    //点击回退键不消失

        // Views are bound before show(), so their listeners are in place when the dialog appears.
        bindViews(view);

        dialog.show();

    }

    private void bindViews(View view) {
        // A fresh list on each bind, so checks from an earlier dialog do not carry over; the clear
        // below finds it already empty.
        selectedPurposes = new ArrayList<>();
        if (!ListUtils.isEmpty(selectedPurposes)) {
            selectedPurposes.clear();
        }

        nameEdit = view.findViewById(R.id.edit_name);
        mobileEdit = view.findViewById(R.id.edit_mobile);
        weixinEdit = view.findViewById(R.id.edit_weiXin);
        shopEdit = view.findViewById(R.id.edit_shop);

        purposeTag1Box = view.findViewById(R.id.purpose_tag1);
        purposeTag2Box = view.findViewById(R.id.purpose_tag2);
        purposeTag3Box = view.findViewById(R.id.purpose_tag3);
        purposeTag4Box = view.findViewById(R.id.purpose_tag4);
        purposeTag5Box = view.findViewById(R.id.purpose_tag5);

        // All five boxes share purposeListener, which tells them apart by view id.
        purposeTag1Box.setOnCheckedChangeListener(purposeListener);
        purposeTag2Box.setOnCheckedChangeListener(purposeListener);
        purposeTag3Box.setOnCheckedChangeListener(purposeListener);
        purposeTag4Box.setOnCheckedChangeListener(purposeListener);
        purposeTag5Box.setOnCheckedChangeListener(purposeListener);

        view.findViewById(R.id.ll_selectShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectShop();
                }
            }
        });

        // 取消按钮的监听事件
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClose();
                }
                // The listener hears onClose before the dialog is dismissed.
                OrderDialog.this.dismiss();
            }
        });

        // 确定按钮的监听事件
        view.findViewById(R.id.button_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                String mobile = mobileEdit.getText().toString().trim();
                String weixin = weixinEdit.getText().toString().trim();
                // The checks run in order and stop at the first failure: name and mobile present,
                // mobile accepted by ListUtils.isMobile, at least one purpose checked, and a shop
                // chosen.
                if (ListUtils.isEmpty(name) || ListUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("");
                    return;
                }
                if (!ListUtils.isMobile(mobile)) {
                    ToastUtils.showToast("");
                    return;
                }
                if (ListUtils.isEmpty(selectedPurposes)) {
                    ToastUtils.showToast("");
                    return;
                }
                if (ListUtils.isEmpty(selectedPurposes)) {
                    ToastUtils.showToast("");
                    return;
                }
                if (ListUtils.isEmpty(shopId)) {
                    ToastUtils.showToast("");
                    return;
                }

                if (orderParams == null) {
                    orderParams = new HashMap<>();
                }

                if (!orderParams.isEmpty()) {
                    orderParams.clear();
                }

                // The token comes from AppPreferences; wechat is added only when the weixin field
                // is filled.
                orderParams.put("token", AppPreferences.getInstance().getToken());
                orderParams.put("name", name);
                orderParams.put("mobile", mobile);
                if (!ListUtils.isEmpty(weixin)) {
                    orderParams.put("wechat", weixin);
                }

                // Purposes are joined with | and the trailing | is removed, so [A, B] gives A|B.
                // The list is known to be non-empty at this point, so there is always a character
                // to delete.
                StringBuilder builder = new StringBuilder();
                for (String purpose : selectedPurposes) {
                    builder.append(purpose).append("|");
                }
                builder.deleteCharAt(builder.length()-1);
                orderParams.put("need", builder.toString());
                orderParams.put("shop_id", shopId);

                ToastUtils.showToast(shopId);

                // The dialog stays open after a submit; the caller decides when to dismiss it.
                if (listener != null) {
                    listener.onSubmit(orderParams);
                }
            }
        });
    }

    /**
     * Adds a label once when its box is checked and removes it when the box is unchecked, so the
     * list never holds duplicates.
     */
    private void updatePurpose(boolean isChecked, String purpose) {
        if (selectedPurposes == null) {
            selectedPurposes = new ArrayList<>();
        }

        if (isChecked) {
            if (!selectedPurposes.contains(purpose)) {
                selectedPurposes.add(purpose);
            }
        } else {
            if (selectedPurposes.contains(purpose)) {
                selectedPurposes.remove(purpose);
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener purposeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Maps each box id to its string resource label; any other id is ignored.
            switch (buttonView.getId()) {
                case R.id.purpose_tag1:
                    updatePurpose(isChecked, context.getString(R.string.dialog_purpose_tag1));
                    break;
                case R.id.purpose_tag2:
                    updatePurpose(isChecked, context.getString(R.string.dialog_purpose_tag2));
                    break;
                case R.id.purpose_tag3:
                    updatePurpose(isChecked, context.getString(R.string.dialog_purpose_tag3));
                    break;
                case R.id.purpose_tag4:
                    updatePurpose(isChecked, context.getString(R.string.dialog_purpose_tag4));
                    break;
                case R.id.purpose_tag5:
                    updatePurpose(isChecked, context.getString(R.string.dialog_purpose_tag5));
                    break;
                default:
                    break;
            }
        }
    };

    public interface OrderListener {
        void onSubmit(Map<String, String> params);
        void onClose();
        void onSelectShop();
    }

    /**
     * shopEdit is assigned only by bindViews, so this needs a prior show(). String concatenation
     * turns a null name into the text null.
     */
    public void setShop(String shopId, String shopName) {
        shopEdit.setText("" + shopName);
        this.shopId = shopId;
    }

    public void show() {
        showDialog();
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}

/*
 * Runs a two-step dialog for entering a product name and price and then confirming them. The first
 * press of the confirm button checks that both fields are non-empty. If they are, it hides the
 * input layout, shows the confirm layout with the typed values copied into text views, and swaps
 * the button's click handler for the caller's listener. The second press therefore goes to the
 * caller, which can read the values through getProductInfo. Cancel closes the dialog at either
 * step.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.ToastUtils;

public class ProductInputDialog {
    private boolean editing = true;
    private LinearLayout inputLayout;
    private LinearLayout confirmLayout;
    private EditText nameEdit;
    private EditText priceEdit;
    private TextView nameView;
    private TextView priceView;
    private TextView confirmButton;
    private Context context;
    private Dialog dialog;
    private View.OnClickListener confirmListener;

    public ProductInputDialog(Context context, boolean editing, View.OnClickListener onClickListener) {
        this.context = context;
        this.editing = editing;
        this.confirmListener = onClickListener;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_other_swiping, null);
        setupDialog(view);//初始化dialog
    }

    private void setupDialog(View view) {
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Vertical padding of 150 pixels keeps the dialog away from the top and bottom edges, with
        // 30 pixels at the sides.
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
        inputLayout = (LinearLayout) view.findViewById(R.id.dialog_ll_input);
        confirmLayout = (LinearLayout) view.findViewById(R.id.dialog_ll_confirm);
        nameEdit = (EditText) view.findViewById(R.id.dialog_et_name);
        priceEdit = (EditText) view.findViewById(R.id.dialog_et_price);
        nameView = (TextView) view.findViewById(R.id.dialog_tv_name);
        priceView = (TextView) view.findViewById(R.id.dialog_tv_price);
        TextView cancelButton = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        confirmButton = (TextView) view.findViewById(R.id.dialog_btn_ok);


        // Every new dialog starts in the input step with the confirm layout hidden.
        inputLayout.setVisibility(View.VISIBLE);
        confirmLayout.setVisibility(View.GONE);
        confirmButton.setText("");

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and zero-length text as empty, so a field holding
                // only spaces still passes.
                if (TextUtils.isEmpty(nameEdit.getText()) || TextUtils.isEmpty(priceEdit.getText())) {
                    ToastUtils.showToast("");
                } else {
                    editing = false;
                    inputLayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.VISIBLE);
                    nameView.setText(nameEdit.getText().toString());
                    priceView.setText(priceEdit.getText().toString());
                    confirmButton.setText("");
                    // When no listener was given, this validation handler stays in place, so later
                    // presses repeat this step with the same values.
                    if (confirmListener != null) {
                        confirmButton.setOnClickListener(confirmListener);
                    }
                }

            }
        });
    }

    /**
     * Reads the confirm-step text views, so the map reflects the input only after the first
     * successful confirm; before that it holds the layout's initial text. Keys are product_name
     * and product_price.
     */
    public Map<String, String> getProductInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_name", nameView.getText().toString());
        map.put("product_price", priceView.getText().toString());
        return map;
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

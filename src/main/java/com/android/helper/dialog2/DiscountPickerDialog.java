/*
 * Holds one list of discount strings, filled by whichever of the three setters ran last, and shows
 * it as a list to pick from; tapping an entry writes its text into the target EditText and closes
 * the dialog. Each show() builds a new AlertDialog from a snapshot of the list and the target, so
 * setter calls made while a dialog is open do not change it.
 */
package com.android.helper.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.ManagerDiscountModel;

/**
 * Picks one discount out of the list last set and writes it into the target EditText. Call
 * builder() once, then set a list and a target before each show().
 */
public class DiscountPickerDialog {

    private final Context context;
    private final List<String> discounts = new ArrayList<>();
    private EditText targetEditText;
    private AlertDialog dialog;

    public DiscountPickerDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns the same instance and builds nothing.
     */
    public DiscountPickerDialog builder() {
        return this;
    }

    public void setDiscountList(List<ManagerDiscountModel.DataBean.DiscountBean> list) {
        // Each setter replaces the whole list; a null list leaves it empty, and show() then lists
        // no items.
        discounts.clear();
        if (list != null) {
            for (ManagerDiscountModel.DataBean.DiscountBean item : list) {
                discounts.add(item.getDiscount());
            }
        }
    }

    public void setPrivateDiscountList(List<ManagerDiscountModel.DataBean.PrivateDiscountBean> list) {
        discounts.clear();
        if (list != null) {
            for (ManagerDiscountModel.DataBean.PrivateDiscountBean item : list) {
                discounts.add(item.getDiscount());
            }
        }
    }

    public void setFeatureDiscountList(List<ManagerDiscountModel.DataBean.FeatureDiscountBean> list) {
        discounts.clear();
        if (list != null) {
            for (ManagerDiscountModel.DataBean.FeatureDiscountBean item : list) {
                discounts.add(item.getDiscount());
            }
        }
    }

    public void setTargetEditText(EditText editText) {
        this.targetEditText = editText;
    }

    public void show() {
        // Only one picker is open at a time: any earlier one is closed before the new one is
        // built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Copied into finals so the click handler keeps the items and target of this show() even
        // if the setters run again while it is open.
        final String[] items = discounts.toArray(new String[discounts.size()]);
        final EditText target = targetEditText;
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.discount_picker_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (target != null) {
                            // which indexes items, the same array the dialog lists, so the lookup
                            // stays in range.
                            target.setText(items[which]);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }
}

/*
 * Extends the support AlertDialog builder so that each dialog returned by create() restyles its
 * negative and positive buttons when it is shown. Both buttons get the same background drawable.
 * The negative button gets dark text and the positive button gets orange text.
 */
package com.android.helper.loading;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import orange.com.manage.R;

public class AlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Kept so the show listener can look up drawables and colours later, after create() has
     * returned.
     */
    private final Context context;

    public AlertDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();

        // Restyle the negative and positive buttons once the dialog is shown
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface di) {
                Button btnCancelOrNeutral = ((AlertDialog) di).getButton(DialogInterface.BUTTON_NEGATIVE);
                Button btnPositive = ((AlertDialog) di).getButton(DialogInterface.BUTTON_POSITIVE);

                // getButton returns null when no button of that kind was set, so a dialog with
                // only a positive button skips this block.
                if (btnCancelOrNeutral != null) {
                    btnCancelOrNeutral.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_button_background));
                    btnCancelOrNeutral.setTextColor(context.getResources().getColor(R.color.black_80));
                    // Forces a redraw so the new background and colour appear at once.
                    btnCancelOrNeutral.invalidate();
                }

                if (btnPositive != null) {
                    btnPositive.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_button_background));
                    btnPositive.setTextColor(context.getResources().getColor(R.color.orange_color));
                    btnPositive.invalidate();
                }
            }
        });

        return dialog;
    }

}

/*
 * Shows a modal text-input dialog as a DialogFragment and passes the entered text to a listener.
 * The static show method removes any earlier fragment tagged dialog_input and packs the title,
 * prompt, initial text and input type into an arguments Bundle. It then shows the new fragment in
 * that same transaction, and setArguments copies those values into fields. onCreateDialog later
 * builds the AlertDialog from the fields. The positive button reads inputListener when it is
 * clicked, so a listener set just after show still takes effect.
 */
package com.android.helper.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.helper.loading.AlertDialogBuilder;

import orange.com.manage.R;

public class InputDialogFragment extends DialogFragment {

    private int titleResource;
    private int contentResource;
    private String initialText;
    private int inputType;
    private OnInputListener inputListener;

    private EditText inputEdit;
    private TextView promptView;

    /**
     * Removing the old fragment in the same transaction that adds the new one keeps at most one
     * dialog under this tag. titleResource and contentResource must be real string resource ids,
     * because onCreateDialog passes them to setText(int).
     */
    public static DialogFragment show(FragmentManager manager, OnInputListener listener, String initText,
                                      int titleResource, int contentResource,
                                      int inputType) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag("dialog_input");

        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }

        InputDialogFragment dialogFragment = new InputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("titleResource", titleResource);
        bundle.putInt("contentResource", contentResource);
        bundle.putString("initText", initText);
        bundle.putInt("inputType", inputType);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentTransaction, "dialog_input");
        dialogFragment.setInputListener(listener);

        return dialogFragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.titleResource = args.getInt("titleResource");
        this.contentResource = args.getInt("contentResource");
        this.initialText = args.getString("initText");
        this.inputType = args.getInt("inputType");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null);
        ((TextView)view.findViewById(R.id.title_text)).setText(this.titleResource);
        this.inputEdit = (EditText) view.findViewById(R.id.input_dialog_text);
        this.promptView = (TextView) view.findViewById(R.id.input_dialog_prompt_content);
        promptView.setText(contentResource);
        inputEdit.setInputType(inputType);
        inputEdit.setText(initialText);
        AlertDialog.Builder dialogBuilder =
                new AlertDialogBuilder(getActivity())
                        .setView(view)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (inputListener != null) {
                                    inputListener.onInput(inputEdit.getText().toString());
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            // The handler is empty, but AlertDialog still closes on any button
                            // click, so Cancel closes the dialog without calling the listener.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
        Dialog alertDialog = dialogBuilder.create();
        // With back presses and outside touches disabled, only the two buttons close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    public void setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Receives the text as typed when OK is pressed; it may be empty.
     */
    public static interface OnInputListener {
        void onInput(String text);
    }
}

// Stand-in for the emoji panel helper of the emojicon variant the app uses (com.emojicon, not served): the face
// button switches between the soft keyboard and an EmojiconsFragment shown in the container.
package com.emojicon;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EmojiconsHelper {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final View container;
    private final EditText editText;
    private final Activity activity;

    public EmojiconsHelper(FragmentManager fragmentManager, int containerId, View container, View faceButton,
                           EditText editText, Activity activity) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.container = container;
        this.editText = editText;
        this.activity = activity;
        container.setVisibility(View.GONE);
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmojiconsHelper.this.container.getVisibility() == View.VISIBLE) {
                    hideEmojicons(true);
                    showSoftKeyboard();
                } else {
                    hideSoftKeyboard(true);
                    showEmojicons();
                }
            }
        });
    }

    private void showEmojicons() {
        if (fragmentManager.findFragmentById(containerId) == null) {
            fragmentManager.beginTransaction().add(containerId, new EmojiconsFragment()).commitAllowingStateLoss();
        }
        container.setVisibility(View.VISIBLE);
    }

    /** true hides the emoji panel; false leaves it as it is. */
    public void hideEmojicons(boolean hide) {
        if (hide) {
            container.setVisibility(View.GONE);
        }
    }

    /** true hides the soft keyboard; false leaves it as it is. */
    public void hideSoftKeyboard(boolean hide) {
        if (hide) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void showSoftKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}

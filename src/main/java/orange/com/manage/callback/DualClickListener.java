/*
 * Callback pair; each method receives the View that was clicked.
 */
package orange.com.manage.callback;

import android.view.View;

public interface DualClickListener {
    void onPositiveClick(View view);
    void onNegativeClick(View view);
}

/*
 * Shows one indeterminate progress spinner centred over an activity's content view and removes it
 * again, keeping a reference so repeated calls neither add a second spinner nor fail when none is
 * shown.
 */
package orange.com.orangesports_library.utils.loading;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A loading spinner laid over the middle of an activity's content: shown while enabled, removed
 * when disabled.
 */
public class LoadingHelper {

    private final Activity activity;
    private ProgressBar progressBar;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (enabled) {
            // A repeated enable adds nothing more, and without a content view nothing is shown at
            // all.
            if (progressBar == null && content != null) {
                progressBar = new ProgressBar(activity);
                // Added last, so it is drawn over the existing children; the layout params assume
                // the content view is a FrameLayout.
                content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        } else if (progressBar != null) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            // Clearing the field lets a later enable create a fresh spinner.
            progressBar = null;
        }
    }
}

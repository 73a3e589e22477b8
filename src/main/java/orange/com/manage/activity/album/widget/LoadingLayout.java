/*
 * Stacks a progress bar above a message text, both built in code, and switches between them.
 * showLoading toggles the whole layout while keeping the spinner shown. showFailed and showEmpty
 * both go through showMessage and differ only in name.
 */
package orange.com.manage.activity.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading state over a list: a spinner while loading, a message when loading failed or found
 * nothing, and nothing at all once the content is shown.
 */
public class LoadingLayout extends LinearLayout {

    private ProgressBar progressBar;
    private TextView messageText;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The message starts hidden, so a fresh layout shows only the spinner.
        messageText.setVisibility(GONE);
    }

    public void showLoading(boolean loading) {
        progressBar.setVisibility(VISIBLE);
        messageText.setVisibility(GONE);
        // Passing false hides the whole layout. The spinner is still set visible, so the next time
        // the layout is shown it starts in the loading state.
        setVisibility(loading ? VISIBLE : GONE);
    }

    public void showFailed(String message) {
        showMessage(message);
    }

    public void showEmpty(String message) {
        showMessage(message);
    }

    private void showMessage(String message) {
        progressBar.setVisibility(GONE);
        messageText.setText(message);
        messageText.setVisibility(VISIBLE);
        // The layout is made visible here too, so a message appears even after showLoading(false)
        // had hidden it.
        setVisibility(VISIBLE);
    }
}

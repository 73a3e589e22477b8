/*
 * Shows short centred toasts with a custom layout through static calls, reusing one Toast that is
 * built lazily on first use from the Context given to init. init holds the Context only weakly and
 * replaces it only after the previous one has been collected. init has to run before any show
 * call, since those read contextRef directly.
 */
package orange.com.orangesports_library.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import orange.com.orangesports_library.R;

public class ToastUtils {

    private static ToastUtils instance = new ToastUtils();
    private static ToastView toastView;
    private static WeakReference<Context> contextRef = null;

    public static void init(Context context) {
        if (contextRef == null || contextRef.get() == null)
            contextRef = new WeakReference<>(context);
    }

    public static void showNoNetworkToast() {
        showToastRes(R.string.no_network_toast);
    }

    /**
     * Synchronized on the class so two concurrent first calls cannot build the toast view twice.
     */
    public static synchronized void showToastRes(int messageResId) {
        // Built once and then reused, so it keeps the Context it was first built with even if
        // contextRef later changes.
        if (toastView == null && contextRef.get() != null) {
            toastView = instance.new ToastView(contextRef.get());
        }
        toastView.showResId(messageResId);
    }

    public static synchronized void showToast(CharSequence text) {
        if (toastView == null && contextRef.get() != null) {
            toastView = instance.new ToastView(contextRef.get());
        }
        toastView.showText(text);
    }

    /**
     * An inner, non-static class, which is why it is created through instance.new; the layout's
     * title_text view receives each message.
     */
    private class ToastView {
        private final Toast toast;
        private TextView textView;
        private View view;

        public ToastView(Context context) {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Centred, offset by 2 px on each axis.
            toast.setGravity(Gravity.CENTER, 2, 2);
            view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
            textView = (TextView) view.findViewById(R.id.title_text);
            toast.setView(view);
        }

        public void showResId(int resId) {
            textView.setText(resId);
            toast.show();
        }

        public void showText(CharSequence text) {
            textView.setText(text);
            toast.show();
        }
    }
}

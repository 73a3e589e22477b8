/*
 * Base AsyncTask that reports its boolean outcome, key and result object to a ResultListener when
 * it completes.
 */
package orange.com.orangesports_library.utils.task;

import android.os.AsyncTask;

public abstract class ResultTask<T> extends AsyncTask<T, Integer, Boolean> {

    protected String key = "";
    protected boolean cancelled = false;
    protected Object result = null;
    protected ResultListener listener = null;
    protected TaskHandle handle = null;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(Boolean success) {
        // The task's own cancelled field, not AsyncTask's state, suppresses the callback; without
        // a listener the callback is skipped.
        if (!cancelled && listener != null) {
            listener.onResult(success, key, result);
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

}

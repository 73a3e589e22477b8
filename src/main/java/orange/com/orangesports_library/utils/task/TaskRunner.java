/*
 * Starts an AsyncTask on the shared thread pool on Honeycomb and later, so tasks can run in
 * parallel, and with plain execute on older releases.
 */
package orange.com.orangesports_library.utils.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public class TaskRunner {
	
	/**
	 * 运行任务
	 */
	@SuppressLint("NewApi")
	public static <Params, Progress, Result> void executeTask(
			AsyncTask<Params, Progress, Result> task,
			Params... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}

	}
	
}

/*
 * Keeps a process-wide stack of activities so they can be finished one at a time or all at once,
 * and lets the app shut itself down. getInstance must be called before push or any finish method,
 * because it lazily creates both the single instance and the shared static stack they use. exitApp
 * finishes every stacked activity, asks ActivityManager to kill this package's background
 * processes, then ends the process.
 */
package orange.com.manage.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * 保存Activity的管理栈
 */
public class ActivityStack {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile ActivityStack instance;
    /**
     * Static and created lazily in getInstance outside the lock; push and the finish methods rely
     * on it already existing.
     */
    private static Stack<Activity> activities;

    private ActivityStack() {
    }

    /**
     * 获取ActivityStack的单例实体
     * @return ActivityStack实例
     */
    public static ActivityStack getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        if (activities == null) {
            activities = new Stack<>();
        }
        return instance;
    }

    /**
     * 将activity放到栈中
     * @param activity Activity
     */
    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除并结束指定activity
     * @param activity 需要移除的activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing first drops the stack's reference; an activity that was never pushed is
            // still finished, and null is ignored.
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束栈中所有activity并清空该管理栈
     */
    public void finishAll() {
        // Finishes in push order, oldest first, skipping null entries, and only then clears the
        // stack.
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    /**
     * 退出应用程序
     *
     * @param context 上下文
     */
    public void exitApp(Context context) {
        // Any exception is swallowed, so a failure before System.exit makes this return quietly
        // with the process still alive.
        try {
            finishAll();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception ignored) {
        }
    }


}

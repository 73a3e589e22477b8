/*
 * Handles push-service broadcasts by branching on the intent action. Registration ids, rich-push
 * callbacks and connection changes are only logged. An arrived notification goes to
 * onNotificationReceived, which for types 1 and 2 sets the notify preference and sends two
 * broadcasts. An opened notification has its extra JSON parsed for "type" and "shop_id", and
 * startTargetActivity opens the matching screen, or MainActivity when the hasMain preference is
 * false, then clears that notification. bundleToString formats every extra for the first log line.
 */
package com.android.helper.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Iterator;

import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.manager.ManagerClassListActivity;
import orange.com.manage.activity.mine.UserCommendAndPraiseActivity;
import orange.com.manage.activity.mine.UserOrderActivity;
import orange.com.manage.activity.teacher.TeacherClassListActivity;
import orange.com.manage.activity.teacher.TeacherClassUnconfirmActivity;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class OrangeJPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // bundleToString runs for every action before the branching, so it walks all bundle keys
        // even for actions that are only logged.
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // Each action constant is compared with equals on the constant, so a null action reaches
        // the final else branch instead of throwing.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleMessageReceived(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            onNotificationReceived(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                // "type" is required: getInt throws JSONException when it is absent or not a
                // number. shop_id uses optString, which gives "" when absent.
                JSONObject jsonObject = new JSONObject(extra);
                int JPushType = jsonObject.getInt("type");
                String shopId = jsonObject.optString("shop_id");
                startTargetActivity(context, bundle, JPushType, shopId);
            } catch (JSONException e) {
                // After a parse failure no screen is opened and the notification is not cleared,
                // because clearing happens only inside startTargetActivity.
                e.printStackTrace();
            }


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing connection extra reads as false.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 启动目标页面
     *
     * @param context 上下文
     * @param bundle  参数
     * @param type    推送类型
     * @param shopId  门店id
     */
    private void startTargetActivity(Context context, Bundle bundle, int type, String shopId) {
        // 打开自定义的Activity
        boolean hasMain = AppPreferences.getInstance().isHasMain();
        // Bundle.getInt returns 0 when the id key is absent.
        int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        // When hasMain is false, type and shopId are not used; MainActivity gets the full original
        // extras instead.
        if (hasMain) {
            // Only types 1 to 6 open a screen; any other value opens nothing but still falls
            // through to the clear call.
            switch (type) {
                case 1:
                case 2:
                    // 点评点赞
                    Intent intent = new Intent(context, UserCommendAndPraiseActivity.class);
                    intent.putExtras(bundle);
                    // Types 1 and 2 share one screen, and this extra tells it which of the two
                    // arrived.
                    intent.putExtra("jPush_status", type);
                    // NEW_TASK is needed because a receiver context is not an Activity, and
                    // Android refuses such a start without it; CLEAR_TOP reuses an existing
                    // instance and removes activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    break;
                case 3:
                    // 订单
                    Intent intent2 = new Intent(context, UserOrderActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);
                    break;
                case 4:
                    // 老师未确认课程界面
                    Intent intent3 = new Intent(context, TeacherClassUnconfirmActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent3);
                    break;
                case 5:
                    // 老师视图 进入课程列表
                    Intent intent4 = new Intent(context, TeacherClassListActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent4);
                    break;
                case 6:
                    // 管理者视图
                    UserModel user = AppPreferences.getInstance().getUser();
                    user.setShop_id(shopId);
                    String gender = user.getGender();
                    gender = "未选择".equals(gender) ? "0" : ("男".equals(gender) ? "1" : "2");
                    user.setGender(gender);
                    AppPreferences.getInstance().saveUser(user);
                    Intent intent5 = new Intent(context, ManagerClassListActivity.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent5);
                    break;
                default:
                    break;
            }
        } else {
            // 若main未启动，则先启动main
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Runs in both branches, so the opened notification is removed whether or not a screen
        // matched.
        JPushInterface.clearNotificationById(context, notificationId);

    }

    /**
     * Parses the same extra JSON as the opened path; only types 1 and 2 cause any action here, and
     * other types are just logged.
     */
    private void onNotificationReceived(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        Log.d("JPush", " title : " + title);
        Log.d("JPush", "message : " + message);
        Log.d("JPush", "extras : " + extras);

        try {
            JSONObject jsonObject = new JSONObject(extras);
            // A missing or non-numeric "type" throws here and is caught below, so nothing is sent.
            int JPushType = jsonObject.getInt("type");
            switch (JPushType) {
                case 1:
                case 2:
                    notifyCommentReceived(context, bundle);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点评点赞通知
     *
     * @param context 上下文
     * @param bundle  参数
     */
    private void notifyCommentReceived(Context context, Bundle bundle) {
        // The flag is saved before the broadcasts go out, so any receiver that reads the
        // preference on arrival already sees it set.
        AppPreferences.getInstance().setNotify(true);
        Intent intent = new Intent("main_action");
        // The first broadcast carries "comment_notification" as an extra under the "main_action"
        // action; the second uses "comment_notification" itself as the action and has no extras.
        intent.putExtra("main_action", "comment_notification");
        context.sendBroadcast(intent);

        // 发送点评通知广播
        Intent intent2 = new Intent("comment_notification");
        context.sendBroadcast(intent2);

    }


    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds one line per entry, each line starting with a newline.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and connection flag are read with their typed getters because
            // they are not stored as strings.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is skipped with an info log. Otherwise each JSON key
                // becomes its own line under the same outer key, in the order json.keys() gives:
                // {"type":3,"shop_id":"7"} yields "[type - 3]" and "[shop_id - 7]" lines.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // For malformed JSON the extra key adds no lines, an error is logged and the
                    // loop goes on to the next key.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 读取自定义消息内容
    private void handleMessageReceived(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
    }

}

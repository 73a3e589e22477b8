/*
 * Sends all three settings rows through one onClick that switches on the view id. Two rows open
 * other screens. The logout row first asks for confirmation in a dialog. It is shown only when the
 * user is logged in.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.AppPreferences;

/**
 * 设置：意见反馈、关于我们、退出登录。退出登录后以 RESULT_OK 返回，调用方据此刷新登录状态。
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Refers to this activity; used when building intents.
     */
    private Context context = this;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        findViewById(R.id.setting_advice).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        View logoutButton = findViewById(R.id.setting_logout);
        logoutButton.setOnClickListener(this);
        // Hidden when logged out, so the logout path cannot be reached then.
        logoutButton.setVisibility(AppPreferences.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_advice:
                startActivity(new Intent(context, UserAdvicesActivity.class));
                break;
            case R.id.setting_about:
                startActivity(new Intent(context, UserAboutUsActivity.class));
                break;
            case R.id.setting_logout:
                // Nothing happens until the user confirms; cancelling the dialog leaves the
                // session as it is. The dialog uses the framework fragment manager.
                PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                        // 会员首页 (MainActivity) 收到后按未登录刷新
                        Intent intent = new Intent("main_action");
                        // The broadcast action and the extra key are the same string,
                        // "main_action".
                        intent.putExtra("main_action", "login_out_receiver");
                        sendBroadcast(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                }, "提示", "确定退出登录吗?");
                break;
        }
    }
}

/*
 * Shows a screen whose image, title and contact details depend on an int passed at launch, and
 * acts on taps on those details. launch puts the value under "manage_type". initView reads it
 * back, and showRoleContent fills the views for values 1 to 4; other values leave the layout's own
 * content. Taps reach onViewClicked, which either closes the screen, opens a fixed form URL in
 * WebViewActivity, asks before dialling the shown phone number, or offers to copy the shown WeChat
 * text. The dial and copy actions read the text views, so they act on whatever showRoleContent
 * wrote.
 */
package orange.com.manage.activity.manager;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;
import orange.com.manage.activity.WebViewActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.ToastUtils;

public class ManagerIsNotActivity extends BaseActivity {


    /**
     * type chooses the content, and only 1, 2, 3 and 4 have a branch in showRoleContent.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, ManagerIsNotActivity.class);
        intent.putExtra("manage_type", type);
        context.startActivity(intent);
    }

    @Bind(R.id.image_manager)
    ImageView imageManager;
    @Bind(R.id.finishButton)
    ImageView finishButton;
    @Bind(R.id.show_title)
    TextView showTitle;
    @Bind(R.id.mApplyBtn)
    Button mApplyBtn;
    @Bind(R.id.contacts_person)
    TextView contactsPerson;
    @Bind(R.id.contacts_mobile)
    TextView contactsMobile;
    @Bind(R.id.contacts_weixin)
    TextView contactsWeixin;
    @Bind(R.id.bottom_text)
    TextView bottomText;

    /**
     * This is set during construction to the activity itself, so the anonymous dialog listeners
     * and WebViewActivity.launch receive this activity as their Context.
     */
    private Context context = this;
    private int manageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_not_teacher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // A missing extra falls back to 1, the coach content. It must be read before
        // showRoleContent, which switches on it.
        manageType = getIntent().getIntExtra("manage_type", 1);
        showRoleContent();
    }


    /**
     * 调整文本布局内容
     */
    private void showRoleContent() {
        // There is no default branch, so for any other manageType the views keep what the layout
        // declares and the dial and copy actions use that text.
        switch (manageType) {
            case 1://教练
                imageManager.setImageResource(R.mipmap.img_noteacher);
                showTitle.setText("加入星果签约教练或合伙教练");
                contactsPerson.setText("联系人: 星果总部师资总监张三");
                contactsMobile.setText("000-0000-0001");
                contactsWeixin.setText("000-0000-0001");
                break;
            case 2://加盟店

                imageManager.setImageResource(R.mipmap.img_notshopmanager);
                showTitle.setText("投资星果加盟直管店或直营合伙店");
                contactsPerson.setText("联系人: 星果总部招商总监李四");
                contactsMobile.setText("000-0000-0002");
                contactsWeixin.setText("example_wechat");
                break;
            // This case fills the views exactly as case 2 does.
            case 3:

                imageManager.setImageResource(R.mipmap.img_notshopmanager);
                showTitle.setText("投资星果加盟直管店或直营合伙店");
                contactsPerson.setText("联系人: 星果总部招商总监李四");
                contactsMobile.setText("000-0000-0002");
                contactsWeixin.setText("example_wechat");
                break;
            case 4: //城市合伙人
                imageManager.setImageResource(R.mipmap.img_not_citypartner);
                showTitle.setText("申请成为星果城市合伙人");
                contactsPerson.setText("联系人: 星果总部招商总监李四");
                contactsMobile.setText("000-0000-0002");
                contactsWeixin.setText("example_wechat");
                break;
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The ids listed here must match the views the ViewBinder wires to this method. An id that
     * reaches the switch without a case does nothing.
     */
    @OnClick({R.id.finishButton, R.id.mApplyBtn, R.id.contacts_mobile, R.id.contacts_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finishButton: //返回

                finish();
                break;
            case R.id.mApplyBtn: //申请
                // The form URL is the same whatever manageType is.
                WebViewActivity.launch(context,"https://jinshuju.net/f/example");
                break;
            case R.id.contacts_mobile: //电话
                dialMobile();
                break;
            case R.id.contacts_weixin: //微信
                copyWeixin();
                break;
        }
    }


    // 拨打电话
    private void dialMobile() {

        // The prompt text and the tel: URI both read contactsMobile at their own time, so both use
        // the number on screen. For example, type 1 dials "tel:000-0000-0001".
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactsMobile.getText().toString()));//去拨号
                // The call starts only when CALL_PHONE is already granted. If it is not,
                // confirming closes the prompt with no call and no permission request.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(call);
                }
            }

        }, "提现", "是否拨打" + contactsMobile.getText().toString());
    }

    // 复制到剪贴板
    private void copyWeixin() {

        // The listener copies only when clickPos is 1, and any other position does nothing.
        String[] list = {"复制::1", "取消::2"};
        new ChoiceDialog(context, list, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int clickPos) {
                if (clickPos == 1) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // This copies the text currently displayed, for example "example_wechat" for
                    // types 2 to 4, under the clip label "Label".
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", contactsWeixin.getText().toString()));
                    ToastUtils.showToast("已复制到粘贴板");
                }
            }
        }, null);
    }
}

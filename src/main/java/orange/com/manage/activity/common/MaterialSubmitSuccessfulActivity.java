/*
 * Screen titled "submission successful" that shows a phone number from its layout. Tapping the
 * number opens a confirm dialog, and confirming places a call to whatever number the text view
 * holds.
 */
package orange.com.manage.activity.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;

public class MaterialSubmitSuccessfulActivity extends BaseActivity {

    private TextView mobileText;
    private Context context = this;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MaterialSubmitSuccessfulActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_successful_layout;
    }

    @Override
    protected void initView() {
        setTitle("提交成功");
        // This view is looked up directly rather than bound. Its number comes from the layout,
        // because start puts no extras on the intent.
        mobileText = (TextView) findViewById(R.id.text_mobile);
        mobileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallMobile();
            }
        });


    }

    @Override
    protected void initData() {

    }


    private void confirmCallMobile() {
        // The dialog message and the dialed URI both read the text view's current text, the first
        // when the dialog opens and the second on confirm.
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileText.getText().toString()));
                // ACTION_CALL dials directly and needs CALL_PHONE. Without that permission the
                // confirm does nothing, because no permission request is made here.
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }, "提示", "是否拨打" + mobileText.getText().toString());
    }
}

/*
 * Shows the screen that follows a successful crowd application, whose single button can phone a
 * hotline. initView wires that button to confirmCallHotline, which opens a confirm dialog. Only
 * when the user confirms, and only if the CALL_PHONE permission is already granted, is an
 * ACTION_CALL intent started. Otherwise the tap does nothing.
 */
package orange.com.manage.activity.crowd;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;

public class CrowdApplySuccessfulActivity extends BaseActivity {

	/**
	 * Holds the activity so the anonymous dialog listener can reach it, because inside that
	 * listener `this` is the listener.
	 */
	private Context context = this;

	public static void start(Context context) {
		Intent intent = new Intent(context, CrowdApplySuccessfulActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_crowd_apply_successful_layout;
	}

	@Override
	protected void initView() {
		setTitle("");

		findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmCallHotline();
			}
		});
	}

	@Override
	protected void initData() {

	}

	private void confirmCallHotline() {
		//提示框
		PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
			@Override
			public void onConfirm() {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("" + getResources().getString(R.string.orange_call_phone_number)));
				// CALL_PHONE is a runtime permission, and starting ACTION_CALL without it throws a
				// SecurityException. The check is made at confirm time, and no permission request
				// is made here.
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
						== PackageManager.PERMISSION_GRANTED) {
					startActivity(intent);
				}
			}
		}, "", "" + getResources().getString(R.string.manage_mobile_string));
	}
}

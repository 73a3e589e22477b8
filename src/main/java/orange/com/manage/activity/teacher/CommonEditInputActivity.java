/*
 * Lets a user type a text comment for a reservation and post it to the server. start opens the
 * screen for a result with a type id and a reservation id, and initView reads them back. The save
 * menu item calls submitComment, and a response with status 0 returns RESULT_OK to the caller and
 * closes the screen.
 */
package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import com.android.helper.api.CacheApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class:编辑输入框
 */

public class CommonEditInputActivity extends BaseActivity {

    @Bind(R.id.mInput_content)
    EditText mInputContent;
    /**
     * Reservation id from the reverse_id extra, sent unchanged as the comment's target; null when
     * the extra is missing.
     */
    private String reverseId;
    private int typeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_input_layout;
    }

    @Override
    protected void initView() {
        // Defaults to 1 when the extra is absent, so only callers that pass another type skip the
        // input setup below.
        typeId = getIntent().getIntExtra("type_id", 1);
        reverseId = getIntent().getStringExtra("reverse_id");
        if (typeId == 1) {
            setTitle("");
            mInputContent.setInputType(InputType.TYPE_CLASS_TEXT);
            mInputContent.setHint(getString(R.string.test_input_hint, ""));
        }
    }

    /**
     * The caller's onActivityResult gets this requestCode back and sees RESULT_OK only after a
     * successful save.
     */
    public static void start(Activity activity, int typeId, String reverseId, int requestCode) {
        Intent intent = new Intent(activity, CommonEditInputActivity.class);
        intent.putExtra("type_id", typeId);
        intent.putExtra("reverse_id", reverseId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before the save item is added, so preparing it again never stacks
        // duplicate items; item id 2 is matched in onOptionsItemSelected.
        menu.clear();
        menu.add(0, 2, 0, R.string.teacher_menu_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2://save
                submitComment();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitComment() {
        // The emptiness check runs on the trimmed text, while the request below sends the text as
        // typed.
        if (ListUtils.isEmpty(mInputContent.getText().toString().trim()))
            ToastUtils.showToast("");
        else {
            // Every path through both callbacks hides this loading indicator again.
            showDefaultLoading();
            hideKeyboard();
            CacheApiClient.getApiService().postAddReserveComment(AppPreferences.getInstance().getToken(), reverseId, mInputContent.getText().toString())
                    .enqueue(new Callback<AppointmentResult>() {
                        @Override
                        public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                            if (response.isSuccess() && response.body() != null) {
                                hideLoading();
                                // Status 0 marks success; any other status shows the server's info
                                // message and keeps the screen open, so the text can be edited and
                                // sent again.
                                if (response.body().getStatus() == 0) {
                                    ToastUtils.showToast("");
                                    setResult(Activity.RESULT_OK);
                                    CommonEditInputActivity.this.finish();
                                } else
                                    ToastUtils.showToast(response.body().getInfo());
                            } else {
                                // An unsuccessful HTTP response or a missing body is handled the
                                // same way as a network failure.
                                hideLoading();
                                checkNetwork();
                            }
                        }

                        @Override
                        public void onFailure(Call<AppointmentResult> call, Throwable t) {
                            hideLoading();
                            checkNetwork();
                        }
                    });
        }
    }

}

/*
 * Form for adding a manager to the shop whose id is passed in through start. On submit it trims
 * the name and mobile, shows a toast if either is empty, and otherwise posts them with an
 * administrator flag taken from the checkbox. A response with status 0 returns RESULT_OK to the
 * caller and closes the screen. Any other status shows the server's message in a dialog, and a
 * network failure hands over to checkNetwork.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerAddSecondManagerActivity extends BaseActivity  {

    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.mCheckbox)
    CheckBox mCheckbox;
    @Bind(R.id.ll_checkBox)
    LinearLayout llCheckBox;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;

    /**
     * Taken from the shop_id extra that start puts in the intent, and sent unchanged as shop_id.
     */
    private String shopId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_add_second_manager_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        // Hides the keyboard on any touch in the scroll view. Returning false leaves the event
        // unconsumed, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.mAddProduct, R.id.ll_checkBox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAddProduct:
                submitManager();
                break;
            case R.id.ll_checkBox:
                // Toggles the checkbox from its surrounding row, so the whole row acts as the tap
                // target.
                mCheckbox.setChecked(!mCheckbox.isChecked());
                break;
        }
    }

    private void submitManager() {
        // The values are trimmed before the empty check and before being sent.
        String manager_name = editName.getText().toString().trim();
        String manager_mobile = editMobile.getText().toString().trim();
        if (ListUtils.isEmpty(manager_name) || ListUtils.isEmpty(manager_mobile)) {
            ToastUtils.showToast("请输入店长的手机号和姓名");
        } else {
            showDefaultLoading();
            Map<String, String> params = new ArrayMap<>();
            params.put("token", AppPreferences.getInstance().getToken());
            params.put("shop_id", shopId);
            params.put("manager_name", manager_name);
            params.put("manager_mobile", manager_mobile);
            // The flag is sent as the string "1" or "0".
            params.put("administrator", mCheckbox.isChecked() ? "1" : "0");
            CacheApiClient.getApiService().addManager(params).enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    // An HTTP error or an empty body only hides the loading indicator, with no
                    // message, and the form stays open.
                    if (response.isSuccess() && response.body() != null) {
                        if (response.body().getStatus() == 0) {
                            ToastUtils.showToast("添加成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A non-zero status shows the server's info text in a simple dialog
                            // and keeps the form open for correction.
                            PromptDialogFragment.showSimple(getFragmentManager(), response.body().getInfo());
                        }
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

    /**
     * Launches the form for a result under the caller's requestCode. The caller receives RESULT_OK
     * only after the server accepts the manager.
     */
    public static void start(Activity activity, String shopId, int requestCode) {
        Intent intent = new Intent(activity, ManagerAddSecondManagerActivity.class);
        intent.putExtra("shop_id", shopId);
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Collects a coach's name and mobile number, checks them, and posts them to add the coach to the
 * logged-in user's shop. A successful add returns RESULT_OK and finishes, and the list screen
 * reloads on that result. The in-flight request is kept in pendingCall so onDestroy can cancel it.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 添加老师搜索列表
 */
public class ManagerAddTeacherSearchListActivity extends BaseActivity {


    private Context context = this;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    /**
     * Holds the last add request so onDestroy can cancel it if the screen closes before the
     * response arrives.
     */
    private Call<AppointmentResult> pendingCall;

    /**
     * Uses startActivityForResult, so the caller's onActivityResult sees the RESULT_OK set after a
     * successful add.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ManagerAddTeacherSearchListActivity.class);
        activity.startActivityForResult(intent , requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_add_coach_layout;
    }

    @Override
    protected void initView() {
        mAddProduct.setText("添加我的门店老师");

        // Any touch on the scroll area hides the keyboard. Returning false leaves the event
        // unconsumed, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * Nothing is loaded up front; the screen only sends data on submit.
     */
    @Override
    protected void initData() {

    }

    @OnClick(R.id.mAddProduct)
    public void onViewClicked() {
        submitTeacher();
    }

    private void submitTeacher() {
        // Trimming first means whitespace-only input reaches the emptiness check as an empty
        // string.
        String mobileString = editMobile.getText().toString().trim();
        String name = editName.getText().toString().trim();
        if (ListUtils.isEmpty(mobileString) || ListUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写姓名和手机号");
            return;
        }
        // The mobile format check runs only after both fields are known to be non-empty.
        if (!ListUtils.isMobile(mobileString)) {
            PromptDialogFragment.showSimple(getFragmentManager() , "手机格式错误");
            return;
        }

        showDefaultLoading();
        // The shop id comes from the stored user profile, not from an intent extra like on the
        // list screen.
        pendingCall = CacheApiClient.getApiService().managerAddCoach(
                AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getShop_id() ,
                mobileString ,
                name
        );
        pendingCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Only status 0 closes the screen. Other statuses keep the form filled in and
                    // show the server's info text.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("添加成功");
                        //刷新列表
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    // A non-success HTTP response or a missing body is routed to the network check
                    // instead of a server message.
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


    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a late response from running setResult or finish
        // on a destroyed screen.
        if (pendingCall != null && ! pendingCall.isCanceled()) {
            pendingCall.cancel();
        }
        super.onDestroy();
    }
}

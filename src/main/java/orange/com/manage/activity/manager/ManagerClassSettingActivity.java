/*
 * Shows one of two lists, picked by the to_mclass_setting intent extra: a day's scheduled classes
 * for a shop, or the applicants of one course. initView reads the extras into fields, and initData
 * relies on those fields to choose what to load. Each load goes through a lazily created
 * RestApiService, and its callback builds a fresh HolderListAdapter for the shared ListView. Item
 * actions (add, more, delete, cancel, set number) send further requests or open
 * ManagerClassSingelActivity, and call setResult(RESULT_OK) on success. onDestroy cancels the
 * calls held in fields.
 */
package orange.com.manage.activity.manager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog.InputDialogFragment;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.ApplyInfoModel;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ClassInfo;
import orange.com.orangesports_library.model.DayClassInfo;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerClassSettingActivity extends BaseActivity {
    @Bind(R.id.manager_class_setting_tv_nocation)
    TextView managerClassSettingTvNocation;
    @Bind(R.id.manager_class_setting_lv)
    ListView mListView;
    @Bind(R.id.manager_class_setting_ll_add)
    LinearLayout managerClassSettingLlAdd;
    private RestApiService apiService;
    /**
     * Read from the intent: 1 selects the schedule view, 0 (the default) selects the applicant
     * view.
     */
    private int settingMode;
    private String selectedDay;
    private int classType;
    private Context context;
    /**
     * Last loaded schedule. It stays null until loadClassList succeeds, and deletes remove rows
     * from it, so the add limit in onClick counts the rows currently shown.
     */
    private List<ClassInfo.DataBean> classList;
    /**
     * Controls both whether the add row is visible and whether tapping a schedule row opens the
     * action dialog.
     */
    private boolean canHandle;
    /**
     * Kept so onDestroy can cancel it while it is in flight; each new request overwrites the
     * previous reference.
     */
    private Call<DayClassInfo> deleteCall;
    /**
     * Applicant mode title. When it has the form a/b, b is the upper limit for the number entered
     * through the menu, and a is rewritten after a successful update.
     */
    private String title;
    private String courseId;
    private Call<ApplyInfoModel> applyInfoCall;
    private Call<ClassInfo> classInfoCall;
    private Call<AppointmentResult> appointmentCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_class_setting;
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, which selects the applicant view.
        settingMode = getIntent().getIntExtra("to_mclass_setting", 0);
        context = this;
        // Schedule mode reads the day, the class type (default 1) and the handle flag. Types 1 to
        // 3 set a title, and any other type leaves the title as it was.
        if (settingMode == 1) {
            selectedDay = getIntent().getStringExtra("selected_day");
            classType = getIntent().getIntExtra("class_type", 1);
            canHandle = getIntent().getBooleanExtra("handle", false);
            if (canHandle) {
                managerClassSettingLlAdd.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's space in the layout while hiding it
                // from users without handle rights.
                managerClassSettingLlAdd.setVisibility(View.INVISIBLE);
            }
            switch (classType) {
                case 1:
                    setTitle("");
                    break;
                case 2:
                    setTitle("");
                    break;
                case 3:
                    setTitle("");
                    break;

            }
        } else {
            // Applicant mode hides both the add row and the no-data text, and uses the menu text
            // view as its only action.
            managerClassSettingLlAdd.setVisibility(View.GONE);
            managerClassSettingTvNocation.setVisibility(View.GONE);
            courseId = getIntent().getStringExtra("course_id");
            TextView tvAdd=getMenuText();
            title = getIntent().getStringExtra("title");
            setTitle(title == null ? "" : title);
            tvAdd.setText(getResources().getText(R.string.shop_manager_pop_more));
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDialogFragment.show(getFragmentManager(), new InputDialogFragment.OnInputListener() {
                        @Override
                        public void onInput(String result) {
                            // The input is only checked and sent when the title holds a slash with
                            // text after it. For example, title "3/10" splits into ["3","10"]:
                            // input "12" gives 12 > 10 and is rejected, while input "8" is posted
                            // through applyNumber. A title without that form drops the input with
                            // no message.
                            if (null!=title&&title.contains("/")){
                                String[] split = title.split("/");
                                if (null!=split&&split.length>1){
                                    int newNumber = Integer.valueOf(result);
                                    int allNumber = Integer.valueOf(split[1]);
                                    if (newNumber>allNumber){
                                        ToastUtils.showToast("");
                                    }else{
                                        applyNumber(result);
                                    }
                                }
                            }

                        }
                    },null, R.string.shop_manager_pop_more, R.string.shop_manager_input_number, 2);
                }
            });
        }
    }

    /**
     * Posts the entered number for courseId. On status 0 it rewrites the part of the title before
     * the slash, so "3/10" with result "8" becomes "8/10", and later inputs are still checked
     * against the same limit.
     */
    private void applyNumber(final String result) {
        // The service is created on first use and reused for the activity's lifetime; the other
        // request methods follow the same pattern.
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        // The loading indicator is hidden in both onResponse and onFailure, so every outcome
        // clears it.
        showDefaultLoading();
        appointmentCall = apiService.postApplyNumber(
                AppPreferences.getInstance().getToken(),courseId,result);
        appointmentCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // A successful HTTP response with a non-zero status shows nothing and leaves the
                // title unchanged.
                if (response.isSuccess()&&null!=response.body()){
                    AppointmentResult body = response.body();
                    if (null!=body&&body.getStatus()==0){
                        ToastUtils.showToast("");
                        // Marks the result as OK so the starting activity can tell a change was
                        // made, even though this screen stays open.
                        setResult(RESULT_OK);
                        if (null!=title&&title.contains("/")){
                            String[] split = title.split("/");
                            if (null!=split&&split.length>1){
                                title = result+"/"+split[1];
                                setTitle(title);

                            }
                        }

                    }

                }else{
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
            }
        });


    }

    @Override
    protected void initData() {
            // Mode 0 loads applicants for courseId; any other mode loads the schedule for
            // selectedDay and classType.
            if (settingMode == 0) {
                loadApplyList();
            } else {
                // The class type is sent as a string, so 2 becomes "2".
                loadClassList(classType + "");
            }

    }

    /**
     * 获取排课列表
     *
     * @param type
     */
    private void loadClassList(String type) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        // The query combines the stored token, the day from the intent, the class type and the
        // shop id of the logged-in user.
        classInfoCall = apiService.getManagerClassList(AppPreferences.getInstance().getToken(), selectedDay, type, AppPreferences.getInstance().getUser().getShop_id());
        classInfoCall.enqueue(new Callback<ClassInfo>() {
            @Override
            public void onResponse(Call<ClassInfo> call, Response<ClassInfo> response) {
                hideLoading();
                // On an unsuccessful response classList keeps its previous value and the list on
                // screen is left as it was.
                if (response.isSuccess() && response.body() != null) {
                    ClassInfo classInfo = response.body();
                    classList = classInfo.getData();
                    showClassList(classList);
                }
            }

            @Override
            public void onFailure(Call<ClassInfo> call, Throwable t) {
                hideLoading();
            }
        });

    }

    /**
     * 显示排课列表
     *
     * @param dataList
     */
    private void showClassList(List<ClassInfo.DataBean> dataList) {
        // A new adapter is built on every call, so a reload or a local delete replaces the whole
        // list rather than patching rows.
        HolderListAdapter holderListAdapter = new HolderListAdapter<ClassInfo.DataBean>(context, R.layout.adapter_manager_class_setting, dataList) {
            @Override
            public void convert(ItemHolder holder, final ClassInfo.DataBean item) {
                holder.setText(R.id.item_mclass_tv_name, item.getCourse_name());
                holder.setText(R.id.item_mclass_tv_teacher, item.getCoach_name());
                // Start and end times arrive as numeric strings and are multiplied by 1000 before
                // formatting. For example, "1500" becomes 1500000.
                holder.setText(R.id.item_mclass_tv_time, DateTimeUtil.formatTime(Long.valueOf(item.getStart_time()) * 1000) + "-" + DateTimeUtil.formatTime(Long.valueOf(item.getEnd_time()) * 1000));
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is checked at tap time, so users without handle rights can see
                        // classes but tapping does nothing.
                        if (canHandle) {
                            showClassActions(item);
                        }
                    }
                });
            }
        };
        mListView.setAdapter(holderListAdapter);
    }

    private void loadApplyList() {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        applyInfoCall = apiService.postApplyInfo(AppPreferences.getInstance().getToken(), courseId, "0", "100");
        applyInfoCall.enqueue(new Callback<ApplyInfoModel>() {
            @Override
            public void onResponse(Call<ApplyInfoModel> call, Response<ApplyInfoModel> response) {
                hideLoading();
                if (response.isSuccess()&&null!=response.body()){
                    List<ApplyInfoModel.DataBean> data = response.body().getData();
                    showApplyList(data);
                }
            }

            @Override
            public void onFailure(Call<ApplyInfoModel> call, Throwable t) {
                hideLoading();

            }
        });

    }

    private void showApplyList(List<ApplyInfoModel.DataBean> dataList) {
        // Uses a different row layout from the schedule list, one that also holds a status label,
        // a purchase type field and an action button.
        HolderListAdapter holderListAdapter = new HolderListAdapter<ApplyInfoModel.DataBean>(context, R.layout.adapter_manager_class_setting_layout, dataList) {
            @Override
            public void convert(ItemHolder holder, final ApplyInfoModel.DataBean item) {
                holder.setText(R.id.item_mclass_tv_name, item.getNick_name());
                holder.setText(R.id.item_mclass_tv_teacher, item.getMobile());
                holder.setText(R.id.buy_way,item.getApply_type());
                // add_time is scaled by 1000 in the same way as the schedule times before being
                // formatted to minute precision.
                String addTime = DateTimeUtil.formatDateMinute(1000*Long.valueOf(item.getAdd_time()));
                holder.setText(R.id.item_mclass_tv_time,addTime);
                TextView tvStatus = holder.getView(R.id.single_status);
                TextView tvCancel = holder.getView(R.id.action_button);
                tvStatus.setVisibility(View.VISIBLE);

                // Course status 1 hides the cancel button. Any other status shows it and wires it
                // to cancelClass for this applicant. Setting visibility in both branches keeps
                // recycled rows consistent.
                if (item.getCourse_status()==1){
                    tvCancel.setVisibility(View.GONE);
                }else{
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelClass(item);
                        }
                    });

                }
                // sign_status is parsed as an int. 0 keeps the default text colour, and any other
                // value applies member_btn_color.
                if (Integer.parseInt(item.getSign_status()) == 0) {
                    tvStatus.setText("");

                } else {
                    tvStatus.setText("");
                    tvStatus.setTextColor(getResources().getColor(R.color.member_btn_color));
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] array={"",""};
                        new ChoiceDialog(ManagerClassSettingActivity.this, array, new ChoiceDialog.OnChoiceListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // Only index 1 from the choice dialog is handled. It asks for
                                // confirmation and then starts a call to the applicant's mobile
                                // number.
                                if(index == 1) {
                                    PromptDialogFragment.showConfirm(getFragmentManager(),
                                            new PromptDialogFragment.OnPromptClickListener() {
                                                @Override
                                                public void onConfirm() {
                                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + item.getMobile()));
                                                    // The call intent is started only when CALL_PHONE is
                                                    // already granted. Otherwise confirming does
                                                    // nothing, and no permission request is made here.
                                                    if (ActivityCompat.checkSelfPermission(ManagerClassSettingActivity.this,
                                                            Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                                        startActivity(intent);
                                                    }
                                                }
                                            }, "", "" + item.getMobile());

                                }
                            }
                        }, "");

                    }
                });
            }
        };
        mListView.setAdapter(holderListAdapter);
    }

    /**
     * Cancels one applicant by apply id. On status 0 it reloads through initData, which in
     * applicant mode fetches the applicant list again, and reports RESULT_OK. A non-zero status
     * shows the server's info text.
     */
    private void cancelClass(final ApplyInfoModel.DataBean item) {
        if (apiService == null){
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        // This call is a local variable rather than a field, so onDestroy does not cancel it.
        Call<AppointmentResult> call = apiService.postCancelClass(AppPreferences.getInstance().getToken(), item.getApply_id());
        showLoading("");
        call.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
               hideLoading();
                if (response.isSuccess()&&response.body()!=null){
                    if (response.body().getStatus()==0){
                        initData();
                        ToastUtils.showToast("");
                        setResult(RESULT_OK);
                    }else{
                        ToastUtils.showToast(response.body().getInfo());
                    }
                }else{
                    // Both an unsuccessful HTTP response and a transport failure fall back to
                    // checkNetwork.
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

    /**
     * 显示排课操作item
     */
    private void showClassActions(final ClassInfo.DataBean item) {
        // Each label carries a "::n" suffix, and the switch below uses the same numbers, 1 for
        // more and 2 for delete.
        String[] array = new String[]{getResources().getString(R.string.shop_manager_pop_more) + "::" + "1",
                getResources().getString(R.string.shop_manager_pop_del) + "::" + "2"};
        new ChoiceDialog(ManagerClassSettingActivity.this, array, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int index) {
                switch (index) {
                    case 1://更多
                        // Opens the single class screen for this course and day. Request code 1
                        // makes onActivityResult reload the schedule when that screen returns
                        // RESULT_OK.
                        Intent intent = new Intent(context, ManagerClassSingelActivity.class);
                        intent.putExtra("course_id", item.getCourse_id());
                        intent.putExtra("class_singel_type", 1);
                        intent.putExtra("selected_day", selectedDay);
                        startActivityForResult(intent, 1);
                        break;
                    case 2://删除
                        if (apiService == null) {
                            ServiceGenerator.getServiceInstance();
                            apiService = ServiceGenerator.createService(RestApiService.class);
                        }
                        showLoading("");
                        deleteCall = apiService.deleteClassInfo(AppPreferences.getInstance().getToken(), item.getCourse_id());
                        deleteCall.enqueue(new Callback<DayClassInfo>() {
                            @Override
                            public void onResponse(Call<DayClassInfo> call, Response<DayClassInfo> response) {
                                hideLoading();
                                // Success here checks only the HTTP result, not a status field.
                                // The item is removed from classList locally and the list is
                                // rebuilt rather than fetched again.
                                if (response.isSuccess() && response.body() != null) {
                                    ToastUtils.showToast("");
                                    classList.remove(item);
                                    showClassList(classList);
                                    setResult(RESULT_OK);
                                } else {
                                    ToastUtils.showToast("");
                                }
                            }

                            @Override
                            public void onFailure(Call<DayClassInfo> call, Throwable t) {
                                hideLoading();
                                ToastUtils.showToast("");
                            }
                        });
                        break;
                }

            }
        }, getResources().getString(R.string.title_select));
    }

    @Override
    protected void onDestroy() {
        // Each held request that is still in flight is cancelled before the activity goes away;
        // the null checks skip requests that were never started.
        if (applyInfoCall!=null){
            applyInfoCall.cancel();
        }
        if (classInfoCall!=null){
            classInfoCall.cancel();
        }
        if (deleteCall!=null){
            deleteCall.cancel();
        }
        if (appointmentCall!=null){
            appointmentCall.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.manager_class_setting_ll_add)
    public void onClick() {
        // Adding is refused once four or more classes are loaded for the day. A null list, meaning
        // nothing has loaded yet, lets the add go through.
        if (classList != null && classList.size() >= 4) {
            ToastUtils.showToast("");
        } else {
            Intent intent = new Intent(context, ManagerClassSingelActivity.class);
            // Type 0 with no course id opens the single class screen for a new class on
            // selectedDay.
            intent.putExtra("class_singel_type", 0);
            intent.putExtra("selected_day", selectedDay);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used by both the add and the more actions, so either one returning OK
        // reloads the schedule. The result is then passed on to this activity's own caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //刷新排课列表
            loadClassList(classType + "");
            setResult(RESULT_OK);
        }
    }
}

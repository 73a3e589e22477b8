/*
 * Shows a member form in one of three modes chosen by the from_type extra: adding a new member,
 * editing an existing one, or viewing it read-only. In edit and view modes, initData calls
 * loadMemberInfo, which fills the fields from the server. Taps handled in onClick open a
 * text-input screen, a coach picker, or a wheel, date or choice popup; screen results return
 * through onActivityResult, keyed by sourceType used as the request code. submitAdd and submitEdit
 * both collect the form through buildParams, so the view texts plus gender, coachId and memberId
 * are the state they share. onDestroy cancels either request if it has been enqueued.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog.DateSelectorPopup;
import com.android.helper.dialog.WheelSelectPopup;
import com.android.helper.loading.ChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.MTTestInputActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerMemberInfo;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerAddMemberActivity extends BaseActivity {
    @Bind(R.id.mam_tv_name)
    TextView mamTvName;
    @Bind(R.id.mam_tv_nick)
    TextView mamTvNick;
    @Bind(R.id.mam_tv_sex)
    TextView mamTvSex;
    @Bind(R.id.mam_tv_phone)
    TextView mamTvPhone;
    @Bind(R.id.mam_tv_birthday)
    TextView mamTvBirthday;
    @Bind(R.id.mam_tv_counselor)
    TextView mamTvCounselor;
    @Bind(R.id.mam_tv_from)
    TextView mamTvFrom;
    @Bind(R.id.mam_tv_class)
    TextView mamTvClass;
    @Bind(R.id.mam_tv_teacher)
    TextView mamTvTeacher;
    @Bind(R.id.mam_tv_evaluate)
    TextView mamTvEvaluate;
    @Bind(R.id.mam_et_advise)
    EditText mamEtAdvise;
    @Bind(R.id.mam_btn_add)
    Button mamBtnAdd;

    @Bind(R.id.mam_tv_registtime)
    TextView mamTvRegisttime;
    @Bind(R.id.mam_ll_container)
    LinearLayout mamLlContainer;
    @Bind(R.id.mam_tv_shop)
    TextView mamTvShop;
    @Bind(R.id.mam_tv_saller)
    TextView mamTvSaller;
    @Bind(R.id.mam_tv_paynum)
    TextView mamTvPaynum;
    @Bind(R.id.mam_et_classadvise)
    TextView mamTvClassadvise;
    /**
     * Also serves as the request code for every startActivityForResult call, and onActivityResult
     * checks it.
     */
    private int sourceType;//0-注册，1-编辑，2-查看
    private Intent intent;
    private WheelSelectPopup optionPicker;
    private ArrayList<String> evaluateOptions;
    private ArrayList<String> fromWayOptions;
    private Context context;
    private RestApiService apiService;
    private HashMap<String,String> requestParams;
    /**
     * Starts at 2, so a member added without opening the sex picker is sent with gender 2.
     */
    private int gender = 2;//1-男，2-女
    /**
     * Stays null until the coach picker returns or a member is loaded; buildParams sends it as it
     * is.
     */
    private String coachId;//教练id
    /**
     * Holds the 1-based source code. It is derived from the wheel text in buildParams, or taken
     * from the server in loadMemberInfo.
     */
    private String fromWay;
    /**
     * Null in add mode, so buildParams puts member_id with a null value there.
     */
    private String memberId;//会员ID
    /**
     * Both calls are kept in fields so onDestroy can cancel them.
     */
    private Call<AppointmentResult> resultCall;
    private Call<ManagerMemberInfo> memberInfoCall;
    private ManagerMemberInfo.DataBean memberData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_add_member;
    }

    /**
     * Reads the mode first, since initData and onClick depend on it; a missing extra means add
     * mode. Only edit mode wires a menu action to submitEdit. View mode has neither the add button
     * nor a menu action, so nothing in it can submit.
     */
    @Override
    protected void initView() {
        context = this;
        sourceType = getIntent().getIntExtra("from_type", 0);
        if (sourceType == 0) {
            setTitle("添加会员");
            mamLlContainer.setVisibility(View.GONE);
        } else if (sourceType == 1) {
            setTitle("编辑会员");
            mamLlContainer.setVisibility(View.VISIBLE);
            memberId = getIntent().getStringExtra("member_id");
            // In edit mode the add button is hidden and saving goes through the menu text instead.
            mamBtnAdd.setVisibility(View.GONE);
            TextView menuView = getMenuText();
            menuView.setText("编辑");
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitEdit();
                }
            });
        } else if (sourceType == 2) {
            setTitle("查看会员");
            mamLlContainer.setVisibility(View.VISIBLE);
            memberId = getIntent().getStringExtra("member_id");
            mamBtnAdd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The order of this string array defines the source codes: the option at index i is sent
        // as i+1. Reordering the array therefore changes both the codes sent and how loaded codes
        // are displayed.
        String[] from = getResources().getStringArray(R.array.member_from);
        evaluateOptions = new ArrayList<>();
        // The index in this list becomes the appraise value, 0 or 1, in buildParams.
        evaluateOptions.add("未评价");
        evaluateOptions.add("已评价");
        fromWayOptions = new ArrayList<>();
        for (String option : from) {
            fromWayOptions.add(option);
        }
        // Loading starts only after both option lists exist, because loadMemberInfo maps from_way
        // through fromWayOptions.
        if (sourceType == 1 || sourceType == 2) {
            loadMemberInfo();
        }
    }

    @OnClick({R.id.mam_tv_name, R.id.mam_tv_nick, R.id.mam_tv_sex, R.id.mam_tv_phone, R.id.mam_tv_birthday,
            R.id.mam_tv_counselor, R.id.mam_tv_from, R.id.mam_tv_class,
            R.id.mam_tv_teacher, R.id.mam_tv_evaluate, R.id.mam_btn_add, R.id.mam_tv_saller})
    public void onClick(View view) {
        // In view mode every bound tap stops here, before the switch.
        if (sourceType == 2) {
            ToastUtils.showToast("内容不可编辑...");
            return;
        }
        switch (view.getId()) {
            // Text fields open the shared input screen with a title, the current text, an input
            // type (1 for phone, 0 otherwise) and a result code. onActivityResult later uses that
            // code to pick the field to fill; name uses 6.
            case R.id.mam_tv_name:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "姓名");
                intent.putExtra("input_result_code", 6);
                intent.putExtra("input_type", 0);
                intent.putExtra("input_content", textOrEmpty(mamTvName.getText()));
                startActivityForResult(intent, sourceType);
                break;
            case R.id.mam_tv_nick:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "昵称");
                intent.putExtra("input_result_code", 1);
                intent.putExtra("input_type", 0);
                intent.putExtra("input_content", textOrEmpty(mamTvNick.getText()));
                startActivityForResult(intent, sourceType);
                break;
            // The sex choice comes back through the dialog listener, not as an activity result.
            case R.id.mam_tv_sex:
                showSexPicker();
                hideKeyboard();
                break;
            case R.id.mam_tv_phone:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "手机号码");
                intent.putExtra("input_result_code", 2);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", textOrEmpty(mamTvPhone.getText()));
                startActivityForResult(intent, sourceType);
                break;
            case R.id.mam_tv_birthday:
                hideKeyboard();
                // The popup is handed the birthday view, and buildParams later sends whatever text
                // that view shows.
                new DateSelectorPopup(this, mamTvBirthday).build().show();
                break;
            case R.id.mam_tv_counselor:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "会员顾问");
                intent.putExtra("input_result_code", 3);
                intent.putExtra("input_type", 0);
                intent.putExtra("input_content", textOrEmpty(mamTvCounselor.getText()));
                startActivityForResult(intent, sourceType);
                break;
            case R.id.mam_tv_from:
                // buildParams maps the shown text back to its list index, so the text must match
                // an option exactly to produce a nonzero code.
                optionPicker = new WheelSelectPopup(context, mamTvFrom, mamTvFrom,
                        "来源渠道", fromWayOptions);
                optionPicker.show();
                break;
            case R.id.mam_tv_class:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "咨询课程");
                intent.putExtra("input_result_code", 4);
                intent.putExtra("input_type", 0);
                intent.putExtra("input_content", textOrEmpty(mamTvClass.getText()));
                startActivityForResult(intent, sourceType);
                break;
            case R.id.mam_tv_teacher:
                // onActivityResult treats result code 5 as a chosen coach, reading coach_id and
                // nick_name from the returned data.
                startActivityForResult(new Intent(context, ManagerSelectCoachActivity.class), sourceType);
                break;
            case R.id.mam_tv_evaluate:
                optionPicker = new WheelSelectPopup(context, mamTvEvaluate, mamTvEvaluate,
                        "是否评价", evaluateOptions);
                optionPicker.show();
                break;
            case R.id.mam_btn_add:
                submitAdd();
                break;
        }
    }

    /**
     * Only results for the current request code are handled, and the result code chooses the
     * field. Any other code, including a cancelled result of 0, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == sourceType) {
            switch (resultCode) {
                case 1://昵称
                    mamTvNick.setText(data.getStringExtra("input_content"));
                    break;
                case 2://手机
                    mamTvPhone.setText(data.getStringExtra("input_content"));
                    break;
                case 3://顾问
                    mamTvCounselor.setText(data.getStringExtra("input_content"));
                    break;
                case 4://课程
                    mamTvClass.setText(data.getStringExtra("input_content"));
                    break;
                case 5://教练
                    coachId = data.getStringExtra("coach_id");
                    mamTvTeacher.setText(data.getStringExtra("nick_name"));
                    break;
                case 6://名字
                    mamTvName.setText(data.getStringExtra("input_content"));
                    break;
            }
        }
    }

    /**
     * 性别选择对话框
     */
    private void showSexPicker() {
        // The suffixes 1 and 2 after '::' match the gender codes the listener stores. Picking the
        // entry that yields 1 sets gender to 1 and shows 男; anything else shows 女.
        String titles[] = new String[]{
                getResources().getString(R.string.sex_man) + "::1",
                getResources().getString(R.string.sex_women) + "::2"
        };
        new ChoiceDialog(this, titles, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int sex) {
                gender = sex;
                mamTvSex.setText(sex == 1 ? "男" : "女");
            }
        }, getResources().getString(R.string.title_select));
    }

    /**
     * 添加会员
     */
    private void submitAdd() {
        // Adding requires only the phone; name and every other field may be blank.
        if (TextUtils.isEmpty(mamTvPhone.getText())) {
            ToastUtils.showToast("请输入手机号...");
        } else {
            // The service is created lazily and then reused by submitEdit and loadMemberInfo.
            if(apiService==null){
                apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
            }
            requestParams = buildParams();
            showDefaultLoading();
            resultCall = apiService.postAddMember(requestParams);
            resultCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(final Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    // A non-successful reply or an empty body shows a generic failure. Otherwise
                    // the server's info text is shown whatever the status, and only status 0
                    // closes the screen.
                    if(response.isSuccess() && response.body()!=null){
                        ToastUtils.showToast(response.body().getInfo());
                        if(response.body().getStatus()==0){
                            // Before finishing, result code 5 is set with no data.
                            setResult(5,null);
                            finish();
                        }
                    }else{
                        ToastUtils.showToast("添加失败");
                    }
                }
                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    // On network failure the loading view is hidden and the form keeps its
                    // contents for another try.
                    hideLoading();
                    ToastUtils.showNoNetworkToast();
                }
            });
        }
    }

    /**
     * 构建请求参数
     *
     * @return 参数
     */
    private HashMap<String, String> buildParams() {
        // indexOf returns -1 for text not in the list, so an untouched source field sends "0". The
        // second option gives index 1 and sends "2".
        fromWay = "" + (fromWayOptions.indexOf(mamTvFrom.getText().toString()) + 1);
        HashMap<String, String> param = new HashMap<>();
        param.put("token", AppPreferences.getInstance().getToken());
        param.put("member_id", memberId);
        param.put("name", mamTvName.getText().toString());
        param.put("nick_name", mamTvNick.getText().toString());
        param.put("mobile", mamTvPhone.getText().toString());
        param.put("gender", gender + "");
        param.put("birthday", mamTvBirthday.getText().toString());
        param.put("counselor", mamTvCounselor.getText().toString());
        param.put("from_way", fromWay);
        param.put("course", mamTvClass.getText().toString());
        // Sent as null when no coach was picked or loaded.
        param.put("coach_id", coachId);
        param.put("coach_name", mamTvTeacher.getText().toString());
        // Sends 0 for 未评价, 1 for 已评价, and -1 when the view shows neither.
        param.put("appraise", evaluateOptions.indexOf(mamTvEvaluate.getText().toString()) + "");
        param.put("need", mamEtAdvise.getText().toString());
        // shop_id is added only in add mode.
        if (sourceType == 0) {
            param.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
        }
        return param;
    }

    /**
     * 编辑会员信息
     */
    private void submitEdit() {
        // Editing requires both name and phone, which is stricter than adding.
        if (TextUtils.isEmpty(mamTvName.getText()) || TextUtils.isEmpty(mamTvPhone.getText())) {
            ToastUtils.showToast("请输入姓名或手机号...");
        } else {
            if(apiService==null){
                apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
            }
            requestParams = buildParams();
            showDefaultLoading();
            resultCall = apiService.postEditMember(requestParams);
            resultCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(final Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if(response.isSuccess() && response.body()!=null){
                        ToastUtils.showToast(response.body().getInfo());
                        // Unlike adding, a successful edit finishes without setting a result.
                        if(response.body().getStatus()==0){
                            finish();
                        }
                    }else{
                        ToastUtils.showToast("编辑失败");
                    }
                }
                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    ToastUtils.showNoNetworkToast();
                }
            });
        }
    }

    /**
     * 加载会员信息
     */
    private void loadMemberInfo() {
        // Called only from initData in edit or view mode, with memberId taken from the intent.
        if(apiService==null){
            apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
        }
        showDefaultLoading();
        memberInfoCall = apiService.getMemberInfo(memberId,AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id());
        memberInfoCall.enqueue(new Callback<ManagerMemberInfo>() {
            @Override
            public void onResponse(final Call<ManagerMemberInfo> call, Response<ManagerMemberInfo> response) {
                hideLoading();
                if(response.isSuccess() && response.body()!=null){
                    memberData = response.body().getData();
                    if(memberData!=null){
                        // Any gender value other than "1", including null, is treated as 2.
                        gender = "1".equals(memberData.getGender()) ? 1 : 2;
                        // The birthday is parsed as a number and multiplied by 1000 before
                        // formatting, so a stored value of 86400 is passed as 86400000. The sex
                        // text is set on the same line, after gender is known.
                        mamTvBirthday.setText(DateTimeUtil.formatDate(Long.valueOf(memberData.getBirthday()) * 1000));                        mamTvSex.setText(gender == 1 ? "男" : "女");
                        mamTvName.setText(valueOrEmpty(memberData.getName()));
                        mamTvNick.setText(valueOrEmpty(memberData.getNick_name()));
                        mamTvPhone.setText(valueOrEmpty(memberData.getMobile()));
                        mamTvCounselor.setText(valueOrEmpty(memberData.getCounselor()));
                        mamTvClass.setText(valueOrEmpty(memberData.getCourse()));
                        mamTvTeacher.setText(valueOrEmpty(memberData.getCoach_name()));
                        // Only "0" maps to 未评价; any other value, including null, shows 已评价.
                        mamTvEvaluate.setText("0".equals(memberData.getAppraise()) ? "未评价" : "已评价");
                        mamEtAdvise.setText(valueOrEmpty(memberData.getNeed()));
                        mamTvSaller.setText(valueOrEmpty(memberData.getSale()));
                        mamTvShop.setText(valueOrEmpty(memberData.getShop()));
                        mamTvRegisttime.setText(valueOrEmpty(memberData.getRegister_time()));
                        mamTvPaynum.setText(valueOrEmpty(memberData.getCode()));
                        mamTvClassadvise.setText(valueOrEmpty(memberData.getCoach_need()));
                        // coachId and memberId are replaced with the server's values, so a later
                        // edit sends them back unchanged unless the coach is repicked.
                        coachId = memberData.getCoach_id();
                        memberId = memberData.getMember_id();
                        fromWay = memberData.getFrom_way();
                        // from_way is 1-based: "3" shows fromWayOptions.get(2), while an empty
                        // value or "0" leaves the source field untouched.
                        if (!TextUtils.isEmpty(fromWay) && !"0".equals(fromWay))
                            mamTvFrom.setText(fromWayOptions.get(Integer.parseInt(fromWay) - 1));
                    }
                }
            }
            @Override
            public void onFailure(Call<ManagerMemberInfo> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * 空值处理
     * @param value 值
     * @return 有值：value，无值：""
     */
    private String valueOrEmpty(String value) {
        // Only null actually changes here, becoming an empty string for setText.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 空值处理
     * @param charSequence 值
     * @return 有值：value，无值：""
     */
    private String textOrEmpty(CharSequence charSequence) {
        // Converts to a String so the text can go into an Intent extra, with no text becoming an
        // empty string.
        return TextUtils.isEmpty(charSequence) ? "" : charSequence.toString();
    }

    /**
     * 自定义析构
     */
    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run, so a call that was never started is skipped.
        // Either call may still be pending when the screen closes.
        if (resultCall != null && resultCall.isExecuted()) {
            resultCall.cancel();
        }
        if (memberInfoCall != null && memberInfoCall.isExecuted()) {
            memberInfoCall.cancel();
        }
        super.onDestroy();
    }
}

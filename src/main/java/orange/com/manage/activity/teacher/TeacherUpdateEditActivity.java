/*
 * Lets a teacher edit one profile field on a shared screen. The toolbar_name intent extra selects
 * the field by matching one of five resource labels, and the model extra supplies the current
 * value. Saving sends that field, along with the token and coach id, through updateTeacherInfo.
 * initView must call initFieldLabels first, because every branch compares against those labels.
 * While the user types, the save button shows only for non-empty text, and the input is cleared
 * with a toast once it passes the field's length limit.
 */
package orange.com.manage.activity.teacher;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.TeacherModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

/**
 * 教练修改信息的统一界面
 *
 */

public class TeacherUpdateEditActivity extends BaseActivity implements TextWatcher,View.OnClickListener{

    /**
     * Filled from string resources by initFieldLabels and compared with the toolbar title to
     * decide which teacher field this screen edits.
     */
    private String realNameLabel;
    private String nickNameLabel;
    private String idCardLabel;
    private String payLabel;
    private String phoneLabel;


    private EditText editText;
    private TextView saveButton;
    /**
     * Never null: getToolbarName concatenates onto "", so a missing extra becomes the text "null",
     * matches no label and leaves a plain editor that saves only token and coach_id.
     */
    private String editTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_edit;
    }

    @Override
    protected void initView() {
        initFieldLabels();
        editText = (EditText) findViewById(R.id.edit_text);
        // May be null when no model extra was sent; each branch below guards before reading it and
        // then leaves the field empty.
        TeacherModel.DataBean dataBean = getIntent().getParcelableExtra("model");

        saveButton = getMenuText();
        saveButton.setVisibility(View.VISIBLE);
        // The button starts visible even for an empty field; onTextChanged hides it once the text
        // is edited down to nothing.
        saveButton.setText("保存");
        saveButton.setOnClickListener(this);
        
        editTitle = getToolbarName();
        setTitle(editTitle);

        if (realNameLabel.equals(editTitle)){
            editText.setHint(getResources().getString(R.string.user_input_real_name));
            if (dataBean != null)
                editText.setText(dataBean.getReal_name() == null ? "" : "" + dataBean.getReal_name());
        }else if (nickNameLabel.equals(editTitle)){
            editText.setHint(getResources().getString(R.string.user_input_nickname));
            if (dataBean != null)
                editText.setText(dataBean.getNick_name());
        }else if (idCardLabel.equals(editTitle)){
            if (dataBean != null)
                editText.setText(dataBean.getPaper() == null ? "" : "" + dataBean.getPaper());
            // Number input brings up a digits keyboard for the ID card and phone fields.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHint(getResources().getString(R.string.user_input_id_card));
        }else if (payLabel.equals(editTitle)){
            if (dataBean != null)
                editText.setText(dataBean.getAlipay() == null ? "" : "" + dataBean.getAlipay());
            editText.setHint(getResources().getString(R.string.teacher_profile_input_pay));
        }else if (phoneLabel.equals(editTitle)){
            if (dataBean != null)
                editText.setText(dataBean.getMobile() == null ? "" : "" + dataBean.getMobile());
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHint(getResources().getString(R.string.user_profile_telephone));
        }

        // Moves the cursor to the end of the prefilled value.
        editText.setSelection(editText.getText().length());
        // Registered only after the value is prefilled, so filling the field does not trigger the
        // length checks or toasts.
        editText.addTextChangedListener(this);
    }

    private void initFieldLabels() {
        realNameLabel = getResources().getString(R.string.user_profile_real_name);
        nickNameLabel = getResources().getString(R.string.teacher_profile_nick_name);
        idCardLabel = getResources().getString(R.string.user_profile_id_card);
        payLabel  = getResources().getString(R.string.teacher_profile_pay);
        phoneLabel = getResources().getString(R.string.user_profile_telephone);
    }

    private String getToolbarName(){
        String toolbarName = getIntent().getStringExtra("toolbar_name");
        return "" + toolbarName;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        Map<String,String> params = new HashMap<>();
        String newValue = editText.getText().toString().trim();
        params.put("token", AppPreferences.getInstance().getToken());
        // Every update carries token and coach_id; exactly one field-specific key is added below
        // when the title matches a label.
        params.put("coach_id",AppPreferences.getInstance().getUser().getCoach_id());


        if (realNameLabel.equals(editTitle)){
            params.put("real_name",newValue);
        }else if (nickNameLabel.equals(editTitle)){
            params.put("nick_name",newValue);
        }else if (idCardLabel.equals(editTitle)){
            params.put("paper",newValue);
        }else if (payLabel.equals(editTitle)){
            params.put("alipay",newValue);
        }else if (phoneLabel.equals(editTitle)){
            // The phone number is validated before sending; an invalid one shows a toast and
            // returns without any request.
            if(!ListUtils.isMobile(newValue)){
                ToastUtils.showToast("手机号码格式不正确");
                return;
            }
            params.put("mobile",newValue);
        }

        // The request itself is made by the inherited updateTeacherInfo, which receives the
        // assembled map.
        updateTeacherInfo(params,true);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 字符数的限制
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Hides the save button whenever the field is empty, so an empty value cannot be submitted
        // from an edited field.
        if (!ListUtils.isEmpty(s)){
            saveButton.setVisibility(View.VISIBLE);
        }else {
            saveButton.setVisibility(View.GONE);
        }

        // Limits are 10 characters for real and nick names, 18 for ID card and pay account, and 11
        // for phone. For example, typing an 11th character into the real name clears the field.
        // That setText("") re-enters this method with empty text, which hides the save button and
        // passes the check.
        if (realNameLabel.equals(editTitle)){
            if (s.toString().length() > 10){
                ToastUtils.showToast("超出了有效范围");
                editText.setText("");
            }
        }else if (nickNameLabel.equals(editTitle)){
            if (s.toString().length() > 10){
                ToastUtils.showToast("超出了有效范围");
                editText.setText("");
            }
        }else if (idCardLabel.equals(editTitle)){
            if (s.toString().length() > 18){
                ToastUtils.showToast("身份证号码不能高于18位");
                editText.setText("");
            }
        }else if (payLabel.equals(editTitle)){
            if (s.toString().length() > 18){
                ToastUtils.showToast("超出了有效范围");
                editText.setText("");
            }
        }else if (phoneLabel.equals(editTitle)){
            if (s.toString().length() > 11){
                ToastUtils.showToast("超出了有效范围");
                editText.setText("");
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }
}

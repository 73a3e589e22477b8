/*
 * Edits one user profile field, chosen by the toolbar_name extra. The title is compared with the
 * nickname, real-name and ID-card labels from resources to pick the hint, input type, length limit
 * and request parameter. A text watcher shows the save button only while the box has text, and it
 * wipes input that grows past the field's limit. Pressing save sends the trimmed text and the
 * stored token through updateUserInfo. initView calls loadFieldLabels first because every label
 * comparison needs those strings loaded.
 */
package orange.com.manage.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

public class UserEditTextActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    @Bind(R.id.edit_text)
    EditText editText;


    private TextView saveButton;
    private String toolbarTitle;
    private String nickNameLabel; //昵称Label;
    private String realNameLabel; // 真实姓名label;
    private String telephoneLabel; //手机号labels;
    private String idCardLabel; //身份证labels;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_edit_text;
    }


    @Override
    protected void initView() {
        loadFieldLabels();
        // The save button is the TextView returned by getMenuText. It starts hidden and appears
        // only once the watcher sees text.
        saveButton = getMenuText();
        saveButton.setVisibility(View.GONE);
        saveButton.setText("保存");
        saveButton.setOnClickListener(this);
        toolbarTitle = getToolbarName();
        // The labels are compared against the title, so a null or unmatched title keeps the
        // default hint and input type.
        if (nickNameLabel.equals(toolbarTitle))
            editText.setHint(getResources().getString(R.string.user_input_nickname));
        else if (realNameLabel.equals(toolbarTitle))
            editText.setHint(getResources().getString(R.string.user_input_real_name));
        else if (idCardLabel.equals(toolbarTitle)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHint(getResources().getString(R.string.user_input_id_card));
        }
        setTitle(toolbarTitle);
        editText.addTextChangedListener(this);

    }


    private void loadFieldLabels() {
        nickNameLabel = getResources().getString(R.string.user_profile_name);
        realNameLabel = getResources().getString(R.string.user_profile_real_name);
        telephoneLabel = getResources().getString(R.string.user_profile_telephone);
        idCardLabel = getResources().getString(R.string.user_profile_id_card);
    }

    private String getToolbarName() {
        Intent intent = getIntent();
        return intent.getStringExtra("toolbar_name");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!ListUtils.isEmpty(s))
            saveButton.setVisibility(View.VISIBLE);
        else
            saveButton.setVisibility(View.GONE);
        // The limits are 10 characters for nickname and real name and 18 for ID card. For example,
        // an 11-character nickname is cleared with a toast rather than cut down to 10.
        if (nickNameLabel.equals(toolbarTitle)) {
            if (s.toString().length() > 10) {
                ToastUtils.showToast("超出了有效范围");
                // Calling setText here fires this watcher again with an empty string, which hides
                // the save button, and no limit trips on that second pass.
                editText.setText("");
            }
        } else if (realNameLabel.equals(toolbarTitle)) {
            if (s.toString().length() > 10) {
                ToastUtils.showToast("超出了有效范围");
                editText.setText("");
            }
        } else if (idCardLabel.equals(toolbarTitle)) {
            if (s.toString().length() > 18) {
                ToastUtils.showToast("超出了有效范围");
                editText.setText("");
            }
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Loading is shown before the request is sent, and onDestroy hides it so it does not
        // outlive the screen.
        showDefaultLoading();
        Map<String, String> params = new HashMap<>();
        String inputText = editText.getText().toString().trim();
        params.put("token", AppPreferences.getInstance().getToken());
        // Only the three matched labels add a field. For the telephone label or any other title,
        // the request carries just the token.
        if (nickNameLabel.equals(toolbarTitle)) {
            params.put("nick_name", inputText);
        } else if (realNameLabel.equals(toolbarTitle)) {
            params.put("name", inputText);
        } else if (idCardLabel.equals(toolbarTitle)) {
            params.put("paper", inputText);
        }
        updateUserInfo(params, true);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}

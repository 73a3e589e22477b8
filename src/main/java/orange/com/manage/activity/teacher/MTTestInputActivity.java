/*
 * Edits a single value on its own screen. initView reads the title, any earlier content, a result
 * code and an input type from the intent, and sets up a wrapping EditText with a numeric keyboard
 * for type 1. The menu text button returns the entered text as "input_content" under the caller's
 * result code. If the field is empty, it shows a toast and keeps the screen open.
 */
package orange.com.manage.activity.teacher;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.ToastUtils;

/**
 * 单页信息录入
 */

public class MTTestInputActivity extends BaseActivity {
    @Bind(R.id.mtinput_edittext)
    EditText mtinputEdittext;
    private String title;
    private String content = "";
    /**
     * Defaults to -1 when the extra is absent, which is the value of Activity.RESULT_OK.
     */
    private int resultCode;
    /**
     * 0 一般文本
     * 1 数值
     */
    private int inputType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mttest_input;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("input_title");
        content = getIntent().getStringExtra("input_content");
        resultCode = getIntent().getIntExtra("input_result_code", -1);
        inputType = getIntent().getIntExtra("input_type", 0);
        setTitle(title);
        if (inputType == 1) {
            mtinputEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mtinputEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Must follow setInputType, which makes a text field single-line when the multi-line flag
        // is not set; turning single-line and horizontal scrolling off lets long text wrap.
        mtinputEdittext.setSingleLine(false);
        mtinputEdittext.setHorizontallyScrolling(false);
        // The title is formatted into the test_input_hint string resource.
        mtinputEdittext.setHint(String.format(getResources().getString(R.string.test_input_hint),
                title));
        if (!TextUtils.isEmpty(content)) {
            mtinputEdittext.setText(content);
            // Places the cursor after the existing text so typing continues at the end.
            mtinputEdittext.setSelection(content.length());
        }
        TextView done = getMenuText();
        done.setText("");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // Only an empty field is refused; text of spaces alone is returned as is.
                if (TextUtils.isEmpty(mtinputEdittext.getText())) {
                    ToastUtils.showToast("" + title);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("input_content", mtinputEdittext.getText().toString());
                    MTTestInputActivity.this.setResult(resultCode, intent);
                    MTTestInputActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}

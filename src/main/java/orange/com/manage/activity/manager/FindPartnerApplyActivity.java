/*
 * Collects a partnership application for one shop and posts it to the server. The shop id comes in
 * as an intent extra. Three read-only style fields are filled from wheel popups, and each choice
 * also sets a numeric code that is sent with the form. The submit button only becomes clickable
 * once the introduction has non-blank text. Submitting checks that every field is filled and that
 * the mobile number is valid, then posts all values. Server status 0 opens the success screen and
 * closes this one; any other status shows the server's message in a dialog.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.WheelSelectPopup;
import com.android.helper.loading.PromptDialogFragment;

import java.util.ArrayList;
import java.util.List;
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

public class FindPartnerApplyActivity extends BaseActivity {

    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.edit_isTeacher)
    EditText editIsTeacher;
    @Bind(R.id.edit_purpose)
    EditText editPurpose;
    @Bind(R.id.edit_money)
    EditText editMoney;
    @Bind(R.id.edit_introduce)
    EditText editIntroduce;
    @Bind(R.id.button_buy)
    Button buttonBuy;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;

    /**
     * Read from the "shop_id" extra in initView and sent back unchanged as the shop_id form field.
     */
    private String shopId;
    private WheelSelectPopup selectionPicker;
    /**
     * Tags that tell showOptionPicker which field a popup belongs to. Only teacherType and
     * purposeType change a code; a moneyType choice only sets the field text.
     */
    private int teacherType = 1, purposeType = 2,moneyType = 3;
    private Context context = this;

    private int isCoach = 0;//是否是教练（1：是；0：否）
    private int applyType = 1;//申请类型（1:合伙教练；2:合伙店长）
    /**
     * Option lists filled once by fillOptions. Their order matters, because the picker callback
     * maps index 0 to isCoach 1 and to applyType 1.
     */
    private List<String> teacherOptions = new ArrayList<>();
    private List<String> purposeOptions = new ArrayList<>();
    private List<String> moneyOptions = new ArrayList<>();

    /**
     * Any caller must pass the shop id here, since the activity reads it from the extra and never
     * checks it for null.
     */
    public static void start(Context context, String shopId){
        Intent intent = new Intent(context, FindPartnerApplyActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_findpartner_apply_layout;
    }

    @Override
    protected void initView() {
        // Read before any request is made, because submitApply puts this value into the form.
        shopId = getIntent().getStringExtra("shop_id");
        fillOptions();
        buttonBuy.setClickable(false);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP hides the keyboard. Returning false leaves the event unconsumed,
                // so the scroll view still scrolls normally.
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        hideKeyboard();
                        break;
                }
                return false;
            }
        });
        editIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps whitespace-only text from enabling submit; the button also
                // switches between the grey and orange backgrounds.
                if (ListUtils.isEmpty(s.toString().trim())){
                    buttonBuy.setClickable(false);
                    buttonBuy.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_button_rectangle_999999_bg));
                }else {
                    buttonBuy.setClickable(true);
                    buttonBuy.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                }
            }
        });
    }

    /**
     * Appends to the lists without clearing them, so it must run only once, from initView, or the
     * popups would show duplicate options.
     */
    private void fillOptions(){
        teacherOptions.add("是");
        teacherOptions.add("否");

        purposeOptions.add("合伙教练");
        purposeOptions.add("合伙店长");

        moneyOptions.add("5万");
        moneyOptions.add("10万");
        moneyOptions.add("10万以上");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.edit_isTeacher, R.id.edit_purpose, R.id.edit_money, R.id.button_buy})
    public void onViewClicked(View view) {
        // Each picker hides the keyboard first so the wheel popup is not drawn under it. Submit
        // hides it too before validating.
        switch (view.getId()) {
            case R.id.edit_isTeacher:
                hideKeyboard();
                showOptionPicker(editIsTeacher, "请选择", teacherOptions, teacherType);
                break;
            case R.id.edit_purpose:
                hideKeyboard();
                showOptionPicker(editPurpose, "请选择", purposeOptions, purposeType);
                break;
            case R.id.edit_money:
                hideKeyboard();
                showOptionPicker(editMoney, "请选择", moneyOptions, moneyType);
                break;
            case R.id.button_buy:
                hideKeyboard();
                submitApply();
                break;
        }
    }

    /**
     * A new popup is built on every tap and kept in selectionPicker so the confirm listener can
     * read its selection. Example: choosing "否" (index 1) on the teacher picker sets isCoach to 0,
     * and choosing "合伙店长" (index 1) on the purpose picker sets applyType to 2. The chosen label is
     * also written into the field, which is what isFormComplete checks.
     */
    private void showOptionPicker(EditText editText, String title, List<String> list, int optionType) {
        selectionPicker = new WheelSelectPopup(context, editText, editText, title, list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(selectionPicker.getSelectedItem());
                if (optionType == teacherType)
                    isCoach = selectionPicker.getSelectedIndex() == 0 ? 1 : 0;
                else if (optionType == purposeType)
                    applyType = selectionPicker.getSelectedIndex() == 0 ? 1 : 2;
                selectionPicker.dismiss();
            }
        });
        selectionPicker.show();
    }

    /**
     * 判断页面是否输入完整
     */
    boolean isFormComplete(){
        // Stops at the first empty field. The text is not trimmed here, so a field of spaces
        // counts as filled, while submitApply later sends the trimmed value.
        boolean complete = true;
        EditText[] editTexts = {editName,editMobile,editIsTeacher,editPurpose,editMoney,editIntroduce};
        for (EditText editText : editTexts){
            if (ListUtils.isEmpty(editText.getText().toString())){
                complete = false;
                break;
            }
        }
        return complete;
    }

    private void submitApply(){
        // Completeness is checked before the mobile format, so an empty form shows "请输入完整信息" and
        // never the phone-format toast.
        if (!isFormComplete()){
            ToastUtils.showToast("请输入完整信息");
            return;
        }

        if (!ListUtils.isMobile(editMobile.getText().toString())){
            ToastUtils.showToast("电话格式有误");
            return;
        }

        // The loader stays up until one of the two callbacks below hides it.
        showDefaultLoading();

        // The codes are sent as strings, for example is_coach "1" and apply_type "2".
        // investment_amount is the picked label itself, such as "10万", not an index.
        Map<String, String> apply = new ArrayMap<>();
        apply.put("token", AppPreferences.getInstance().getToken());
        apply.put("shop_id", shopId);
        apply.put("name", editName.getText().toString().trim());
        apply.put("mobile", editMobile.getText().toString().trim());
        apply.put("is_coach", ""+isCoach);
        apply.put("apply_type", ""+applyType);
        apply.put("investment_amount", editMoney.getText().toString().trim());
        apply.put("introduction", editIntroduce.getText().toString().trim());

        CacheApiClient.getApiService().postApplyPartner(apply).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // A failed HTTP status or an empty body only hides the loader; the user sees no
                // message in that case.
                if (response.isSuccess() && response.body() != null){
                    // Status 0 means accepted. The screen finishes after opening the success
                    // screen so that Back does not return to the filled form.
                    if (response.body().getStatus() == 0){
                        ToastUtils.showToast(response.body().getInfo());
                        FindPartnerApplySuccessfulActivity.start(context);
                        finish();
                    }else {
                        PromptDialogFragment.showSimple(getFragmentManager(), response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                // A transport failure hides the loader and leaves the form as it was, so the user
                // can submit again.
                hideLoading();
                checkNetwork();
            }
        });
    }
}

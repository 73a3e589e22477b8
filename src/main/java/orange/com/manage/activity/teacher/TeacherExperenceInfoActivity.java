/*
 * Shows a coach-side form for a trial record and either creates a new one, edits an existing one,
 * or shows it read-only, depending on the from_type extra. initView reads the extras and sets up
 * the button, and initData then fetches the existing record to fill the form unless the mode is
 * create. Clicks open text-input screens, wheel pickers or a shop chooser, and each one writes its
 * result back into a field. The submit button validates the fields, has buildParams turn the
 * displayed text into request parameters, and posts them to the create or edit endpoint; a status
 * of 0 ends the screen with result code 5. shopId is shared state: the loaded record or the shop
 * dialog sets it, and both validation and the parameters read it.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.dialog.WheelSelectPopup;
import com.android.helper.loading.ChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ShopPrivateClassBean;
import orange.com.orangesports_library.model.TeacherExperienceInfo;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherExperenceInfoActivity extends BaseActivity {
    @Bind(R.id.teacher_tv_name)
    TextView teacherTvName;
    @Bind(R.id.teacher_tv_phone)
    TextView teacherTvPhone;
    @Bind(R.id.teacher_tv_shop)
    TextView teacherTvShop;
    @Bind(R.id.teacher_tv_from)
    TextView teacherTvFrom;
    @Bind(R.id.teacher_tv_teacher)
    TextView teacherTvTeacher;
    @Bind(R.id.teacher_tv_paynum)
    TextView teacherTvPaynum;
    @Bind(R.id.teacher_tv_evaluate)
    TextView teacherTvEvaluate;
    @Bind(R.id.teacher_et_advise)
    EditText teacherEtAdvise;
    @Bind(R.id.teacher_btn_add)
    Button teacherBtnAdd;
    private Context context;
    private Intent intent;
    private WheelSelectPopup picker;
    private ArrayList<String> fromOptions;
    private ArrayList<String> evaluateOptions;
    /**
     * Mode taken from the from_type extra, default 1: 0 creates, 2 is read-only, and any other
     * value edits. It also serves as the request code for the input screens, so onActivityResult
     * ignores replies to other requests.
     */
    private int fromType;
    /**
     * Sent as experience_id by both create and edit, and used to fetch the record when not
     * creating.
     */
    private String experienceId;
    private String shopId;
    /**
     * One-based position in fromOptions kept as a string; empty or "0" means no source is chosen.
     */
    private String fromWay;
    private String appraise;
    private RestApiService apiService;
    /**
     * The three calls are kept in fields so that onDestroy can cancel any that are still pending.
     */
    private Call<TeacherExperienceInfo> infoCall;
    private Call<AppointmentResult> createCall;
    private Call<AppointmentResult> editCall;
    private ShopPrivateClassBean shopData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_experence_info;
    }

    @Override
    protected void initView() {
        context = this;
        setTitle("");
        String[] fromWayArray = getResources().getStringArray(R.array.member_from);
        evaluateOptions = new ArrayList<>();
        evaluateOptions.add("");
        evaluateOptions.add("");
        fromOptions = new ArrayList<>();
        for (String way : fromWayArray) fromOptions.add(way);

        // With no extra the mode defaults to 1, so the screen loads the record and allows editing.
        fromType = getIntent().getIntExtra("from_type", 1);
        experienceId = getIntent().getStringExtra("experience_id");

        if (fromType == 2) {
            teacherBtnAdd.setVisibility(View.GONE);
        } else {
            teacherBtnAdd.setVisibility(View.VISIBLE);
            if (fromType == 0) teacherBtnAdd.setText("");
            else teacherBtnAdd.setText("");
        }
        teacherTvTeacher.setText(AppPreferences.getInstance().getUser().getNick_name());//当前登录的教练
    }

    @Override
    protected void initData() {
        // Create mode starts with an empty form, so only view and edit modes fetch the stored
        // record.
        if (fromType != 0) loadExperienceInfo();
    }

    private String nullToEmpty(String input) {
        return TextUtils.isEmpty(input) ? "" : input;
    }

    /**
     * Fetches the record for experienceId with the stored token and copies its fields into the
     * views. It also stores shop_id and from_way so that a later submit sends them unchanged
     * unless the user picks new ones. On failure or an empty body it only hides the loading
     * indicator, which leaves the form as it was.
     */
    private void loadExperienceInfo() {
        apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        infoCall = apiService.getTeacherExperienceInfo(AppPreferences.getInstance().getToken(), experienceId);
        infoCall.enqueue(new Callback<TeacherExperienceInfo>() {
            @Override
            public void onResponse(Call<TeacherExperienceInfo> call, Response<TeacherExperienceInfo> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    TeacherExperienceInfo.DataBean data = response.body().getData();
                    teacherTvName.setText(nullToEmpty(data.getNick_name()));
                    teacherTvPhone.setText(nullToEmpty(data.getMobile()));
                    teacherTvShop.setText(nullToEmpty(data.getShop_name()));
                    shopId = data.getShop_id();
                    teacherTvPaynum.setText(nullToEmpty(data.getCode()));
                    teacherTvEvaluate.setText("0".equals(data.getAppraise()) ? "" : "");
                    teacherEtAdvise.setText(nullToEmpty(data.getNeed()));
                    fromWay = data.getFrom_way();
                    // from_way is one-based: "3" shows fromOptions.get(2), while empty or "0"
                    // leaves the field untouched.
                    if (!TextUtils.isEmpty(fromWay) && !"0".equals(fromWay))
                        teacherTvFrom.setText(fromOptions.get(Integer.parseInt(fromWay)-1));
                }
            }

            @Override
            public void onFailure(Call<TeacherExperienceInfo> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Posts a new record. Any HTTP success with a body shows the server's info text, but only
     * status 0 sets result 5 and closes the screen; any other status leaves the form open for
     * correction. A transport failure shows the no-network toast.
     */
    private void submitCreate(final Map<String, String> params) {
        apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        createCall = apiService.postExperienceCreate(params);
        createCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        setResult(5);
                        finish();
                    }
                } else ToastUtils.showToast("");
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Same flow as submitCreate but posts to the edit endpoint; both use the parameters from
     * buildParams, including experience_id.
     */
    private void submitEdit(final Map<String, String> params) {
        apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        editCall = apiService.postExperienceEdit(params);
        editCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        setResult(5);
                        finish();
                    }
                } else ToastUtils.showToast("");
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Requests the shops available to the logged-in coach. The reply reaches shopCallback through
     * NetworkCallback, which is given this context and the flag true.
     */
    private void chooseShop() {
        NetworkCallback<ShopPrivateClassBean> shopCallback = new NetworkCallback<>(this.shopCallback, context, true);
        ApiClient.getInstance().getShopInfoByTeacher(shopCallback, AppPreferences.getInstance().getToken(), "", "");

    }

    /**
     * A null response only shows a toast. Otherwise the list is stored in shopData before
     * showShopDialog reads it, so the dialog always shows the latest reply.
     */
    private ResponseListener<ShopPrivateClassBean> shopCallback = new ResponseListener<ShopPrivateClassBean>() {
        @Override
        public void onSuccess(ShopPrivateClassBean response) {
            if (response == null) ToastUtils.showToast("");
            else {
                shopData = response;
                showShopDialog();
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast("");
        }
    };

    private ShopPrivateClassBean.ShopBean selectedShop = null;

    /**
     * Labels are built with ChoiceDialog.toKey using each shop's list position, so the index the
     * dialog returns maps straight back into shops. Choosing a shop sets both shopId, which
     * validation needs, and the visible shop name.
     */
    private void showShopDialog() {
        final List<ShopPrivateClassBean.ShopBean> shops = shopData.getShop();
        if (ListUtils.isEmpty(shops)) ToastUtils.showToast("");
        else {
            String[] results = new String[shops.size()];
            for (int i = 0; i < shops.size(); i++)
                results[i] = ChoiceDialog.toKey(shops.get(i).getShop_name(), i);
            new ChoiceDialog(context, results, new ChoiceDialog.OnChoiceListener() {
                @Override
                public void onItemSelected(int index) {
                    selectedShop = shops.get(index);
                    shopId = selectedShop.getShop_id();
                    teacherTvShop.setText(selectedShop.getShop_name());
                }
            }, null);
        }
    }

    /**
     * Turns null or empty text into "" so the input screen always receives a non-null initial
     * value.
     */
    private String textOf(CharSequence text) {
        return TextUtils.isEmpty(text) ? "" : text.toString();
    }

    /**
     * Rebuilds fromWay and appraise from the text on screen, because the pickers work on the views
     * rather than on these fields. For example, text equal to fromOptions.get(1) gives from_way
     * "2", and text not in the list (such as an empty field) gives -1 + 1 = "0". An empty evaluate
     * field sends appraise "0".
     */
    private Map<String, String> buildParams() {
        fromWay = (fromOptions.indexOf(teacherTvFrom.getText().toString())+1) +"";
        appraise = TextUtils.isEmpty(teacherTvEvaluate.getText()) ? "0"
                : evaluateOptions.indexOf(teacherTvEvaluate.getText().toString()) + "";

        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("coach_id", AppPreferences.getInstance().getUser().getCoach_id());
        params.put("nick_name", TextUtils.isEmpty(teacherTvName.getText()) ? "" : teacherTvName.getText().toString());
        params.put("mobile", teacherTvPhone.getText().toString());
        params.put("shop_id", shopId);
        params.put("shop_name", teacherTvShop.getText().toString());
        params.put("from_way", fromWay);
        params.put("code", teacherTvPaynum.getText().toString());
        params.put("appraise", appraise);
        params.put("need", teacherEtAdvise.getText().toString());
        // The same map serves both create and edit; create mode sends whatever experience_id the
        // intent carried.
        params.put("experience_id", experienceId);
        return params;
    }

    /**
     * In read-only mode every click just shows a toast. Otherwise the text fields open
     * MTTestInputActivity with fromType as the request code and an input_result_code of 1, 2 or 3,
     * which onActivityResult uses to pick the field to update.
     */
    @OnClick({R.id.teacher_tv_name, R.id.teacher_tv_phone, R.id.teacher_tv_shop, R.id.teacher_tv_from, R.id.teacher_tv_paynum, R.id.teacher_tv_evaluate, R.id.teacher_btn_add})
    public void onClick(View view) {
        if (fromType == 2) ToastUtils.showToast("");
        else switch (view.getId()) {
            case R.id.teacher_tv_name:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "");
                intent.putExtra("input_result_code", 1);
                intent.putExtra("input_type", 0);
                intent.putExtra("input_content", textOf(teacherTvName.getText()));
                startActivityForResult(intent, fromType);
                break;
            case R.id.teacher_tv_phone:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "");
                intent.putExtra("input_result_code", 2);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", textOf(teacherTvPhone.getText()));
                startActivityForResult(intent, fromType);
                break;
            case R.id.teacher_tv_shop:
                chooseShop();
                break;
            case R.id.teacher_tv_from:
                // The picker gets teacherTvFrom as its view; buildParams later maps that field's
                // text back to an index in fromOptions.
                picker = new WheelSelectPopup(context, teacherTvFrom, teacherTvFrom, "", fromOptions);
                picker.show();
                break;
            case R.id.teacher_tv_paynum:
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "");
                intent.putExtra("input_result_code", 3);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", textOf(teacherTvPaynum.getText()));
                startActivityForResult(intent, fromType);
                break;
            case R.id.teacher_tv_evaluate:
                picker = new WheelSelectPopup(context, teacherTvEvaluate, teacherTvEvaluate, "", evaluateOptions);
                picker.show();
                break;
            case R.id.teacher_btn_add:
                // Phone, shop and payment number are checked first, then the advice text, so the
                // first missing group decides which toast appears. Only after both checks pass
                // does the mode choose between create (0) and edit.
                if (TextUtils.isEmpty(teacherTvPhone.getText()) || TextUtils.isEmpty(shopId) || TextUtils.isEmpty(teacherTvPaynum.getText()))
                    ToastUtils.showToast("");
                else if (TextUtils.isEmpty(teacherEtAdvise.getText())) ToastUtils.showToast("");
                else if (fromType == 0) submitCreate(buildParams());
                else submitEdit(buildParams());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies to this screen's own request code are handled. Result codes 1, 2 and 3 fill
        // name, phone and payment number; any other code, including a cancelled screen's 0,
        // changes nothing.
        if (requestCode == fromType) switch (resultCode) {
            case 1:
                teacherTvName.setText(data.getStringExtra("input_content"));
                break;
            case 2:
                teacherTvPhone.setText(data.getStringExtra("input_content"));
                break;
            case 3:
                teacherTvPaynum.setText(data.getStringExtra("input_content"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling calls that have started keeps their callbacks from touching views or calling
        // finish after the activity is gone.
        if (infoCall != null && infoCall.isExecuted()) infoCall.cancel();
        if (createCall != null && createCall.isExecuted()) createCall.cancel();
        if (editCall != null && editCall.isExecuted()) editCall.cancel();
        super.onDestroy();
    }
}

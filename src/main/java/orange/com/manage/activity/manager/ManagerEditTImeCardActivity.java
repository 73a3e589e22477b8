/*
 * Edits an existing shop card of one of two kinds, time card or not, chosen by a launch extra.
 * initData fetches the card by product id, and bindCardInfo fills the form, usefulType and the
 * three course lists. The class picker opened from onViewClicked sends new lists back through
 * onActivityResult. The single menu item runs submitCard, which validates and builds parameters
 * through buildParams and posts them, returning RESULT_OK when the server status is 0. usefulType
 * and the three course lists are the state shared between loading, editing and saving.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.ManagerEditableContainerClassActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.CourseModel;
import orange.com.orangesports_library.model.ManagerTimeCardInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerEditTImeCardActivity extends BaseActivity {
    @Bind(R.id.edit_card_name)
    EditText editCardName;
    @Bind(R.id.edit_card_price)
    EditText editCardPrice;
    @Bind(R.id.edit_card_goods)
    EditText editCardGoods;
    @Bind(R.id.edit_use_time)
    EditText editUseTime;
    @Bind(R.id.edit_shop_name)
    EditText editShopName;
    @Bind(R.id.edit_contains_class)
    EditText editContainsClass;
    @Bind(R.id.edit_date_type)
    EditText editDateType;
    @Bind(R.id.edit_time)
    EditText editTime;
    @Bind(R.id.ll_use_time)
    LinearLayout llUseTime;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    private String shopId;
    private String shopName;
    private Context context = this;

    /**
     * Opens the editor for a result; the caller sees RESULT_OK for requestCode only after a
     * successful save.
     */
    public static void start(Activity context, String shopId, String shopName, String productId, int requestCode, boolean isTimeCard) {
        Intent intent = new Intent(context, ManagerEditTImeCardActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("isTimeCard", isTimeCard);
        context.startActivityForResult(intent, requestCode);
    }

    private boolean isTimeCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_timecard_layout;
    }

    private String productId;
    private ManagerTimeCardInfoModel.DataBean dataBean;

    @Override
    protected void initView() {
        this.productId = getIntent().getStringExtra("product_id");
        this.shopId = getIntent().getStringExtra("shop_id");
        this.shopName = getIntent().getStringExtra("shop_name");
        // Defaults to false, so a launch without the flag shows the editUseTime row and requires
        // it.
        this.isTimeCard = getIntent().getBooleanExtra("isTimeCard", false);
        setTitle(isTimeCard ? "编辑门店时间卡" : "编辑门店次卡");
        // Hiding this row for time cards matches validateInput, which then skips editUseTime, and
        // buildParams, which then sends an empty useful_times.
        llUseTime.setVisibility(isTimeCard ? View.GONE : View.VISIBLE);
        // An empty product id closes the screen with a not-found message, since the card fetch
        // cannot work without it.
        if (ListUtils.isEmpty(productId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared each time it is prepared so exactly one item with id 2 exists, the
        // id onOptionsItemSelected checks for.
        menu.clear();
        menu.add(0, 2, 0, R.string.user_setting_advices_menu_sava)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            submitCard();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        fetchCardInfo();
    }

    /**
     * An unsuccessful response, a null body or a transport failure runs checkNetwork and closes
     * the screen, so the form is never left open without card data.
     */
    private void fetchCardInfo() {
        showDefaultLoading();
        Call<ManagerTimeCardInfoModel> call = CacheApiClient.getApiService().getManagerCardTimeInfo(AppPreferences.getInstance().getToken(), productId);
        call.enqueue(new Callback<ManagerTimeCardInfoModel>() {
            @Override
            public void onResponse(Call<ManagerTimeCardInfoModel> call, Response<ManagerTimeCardInfoModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    dataBean = response.body().getData();
                    bindCardInfo();
                } else {
                    checkNetwork();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ManagerTimeCardInfoModel> call, Throwable throwable) {
                hideLoading();
                checkNetwork();
                finish();
            }
        });
    }

    private void bindCardInfo() {
        // usefulType comes from the server so a save without reopening the date dialog sends the
        // stored type.
        usefulType = dataBean.getUseful_type();
        // Expects at least three course groups, read by position: index 0 fills groupCourses, 1
        // fills featureCourses and 2 fills privateCourses.
        groupCourses = dataBean.getCourse().get(0).getCourse();
        featureCourses = dataBean.getCourse().get(1).getCourse();
        privateCourses = dataBean.getCourse().get(2).getCourse();
        editCardName.setText(dataBean.getProduct_name());
        editCardPrice.setText(dataBean.getProduct_price());
        editCardGoods.setText(dataBean.getStock());
        editUseTime.setText(dataBean.getUseful_times());
        editShopName.setText(dataBean.getShop_name());
        // "year" and "month" get their own labels; any other value, including null, shows the day
        // label.
        editDateType.setText(
                "year".equals(dataBean.getUseful_type()) ?
                        "年" :
                        ("month".equals(dataBean.getUseful_type()) ? "月" : "日")
        );
        editTime.setText(dataBean.getUseful_amount());
        updateContainsClassText();

    }

    /**
     * Stays empty until bindCardInfo or the date dialog sets it, and is sent unchanged as
     * useful_type.
     */
    private String usefulType = "";
    private int selectedDateIndex = 0;

    @OnClick({R.id.edit_contains_class, R.id.edit_date_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_contains_class:
                hideKeyboard();
                // The casts need each list to be an ArrayList, which holds for the initial empty
                // lists and for lists returned through onActivityResult.
                ManagerEditableContainerClassActivity.start(this, (ArrayList<CourseModel.CourseBean>) groupCourses, (ArrayList<CourseModel.CourseBean>) featureCourses, (ArrayList<CourseModel.CourseBean>) privateCourses, 119);
                break;
            case R.id.edit_date_type:
                hideKeyboard();
                String[] items = new String[]{"年::1", "月::2", "日::3"};
                new ChoiceDialog(context, items, new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onItemSelected(int which) {
                        if (which == 1) {
                            editDateType.setText("年");
                            usefulType = "year";
                        } else if (which == 2) {
                            editDateType.setText("月");
                            usefulType = "month";
                        } else {
                            usefulType = "day";
                            editDateType.setText("日");
                        }
                    }
                }, "选择时间类型");
                break;
        }
    }

    private void submitCard() {
        Map<String, String> map = buildParams();
        // A null map means validation failed and its message was already shown, so nothing is
        // sent.
        if (map == null) {
            return;
        }
        showDefaultLoading();
        Call<AppointmentResult> call = CacheApiClient.getApiService().postEditTimeCard(map);
        call.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Only status 0 is success: the caller gets RESULT_OK and the screen closes.
                    // Any other status shows the server's info and keeps the form. An unsuccessful
                    // HTTP response or null body only hides the loader.
                    if (response.body().getStatus() == 0) {
                        setResult(RESULT_OK);
                        ToastUtils.showToast(response.body().getInfo());
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    /**
     * Returns null when validateInput fails. Otherwise it sends the token, ids, trimmed form
     * fields and usefulType. Each course group becomes a comma-separated list of cat_id values
     * whose select_status is "1"; for example, selected ids 4 and 9 give "4,9" once the trailing
     * comma is removed. A group with nothing selected leaves its key out.
     */
    public Map<String, String> buildParams() {
        if (!validateInput()) {
            return null;
        }
        showDefaultLoading();
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("token", AppPreferences.getInstance().getToken());
        map.put("shop_id", shopId);
        map.put("product_id", productId);
        map.put("product_name", editCardName.getText().toString().trim());
        map.put("product_price", editCardPrice.getText().toString().trim());
        map.put("stock", editCardGoods.getText().toString().trim());
        map.put("useful_times", isTimeCard ? "" :
                editUseTime.getText().toString().trim());
        map.put("useful_amount", editTime.getText().toString().trim());
        map.put("useful_type", usefulType);
        StringBuilder group = new StringBuilder();
        for (CourseModel.CourseBean course : groupCourses) {
            if ("1".equals(course.getSelect_status())) {
                group.append(course.getCat_id());
                group.append(",");
            }
        }
        // The last character is deleted only when something was appended, so an empty builder is
        // never trimmed.
        if (!ListUtils.isEmpty(group.toString())) {
            group.deleteCharAt(group.length() - 1);
            map.put("group_course", group.toString());
        }

        StringBuilder feature = new StringBuilder();
        for (CourseModel.CourseBean course : featureCourses) {
            if ("1".equals(course.getSelect_status())) {
                feature.append(course.getCat_id());
                feature.append(",");
            }
        }
        if (!ListUtils.isEmpty(feature.toString())) {
            feature.deleteCharAt(feature.length() - 1);
            map.put("feature_course", feature.toString());
        }

        StringBuilder privateBuilder = new StringBuilder();
        for (CourseModel.CourseBean course : privateCourses) {
            if ("1".equals(course.getSelect_status())) {
                privateBuilder.append(course.getCat_id());
                privateBuilder.append(",");
            }
        }
        if (!ListUtils.isEmpty(privateBuilder.toString())) {
            privateBuilder.deleteCharAt(privateBuilder.length() - 1);
            map.put("private_course", privateBuilder.toString());
        }
        hideLoading();
        return map;
    }

    /**
     * Checks the fields in order and stops at the first empty one, showing that field's hint as
     * the message; time cards skip editUseTime because its row is hidden.
     */
    boolean validateInput() {
        EditText[] editTexts;
        if (isTimeCard) {
            editTexts = new EditText[]{
                    editCardName, editCardPrice, editCardGoods, editShopName, editDateType, editTime
            };
        } else {
            editTexts = new EditText[]{
                    editCardName, editCardPrice, editCardGoods, editUseTime, editShopName, editDateType, editTime
            };
        }
        for (EditText editText : editTexts) {
            if (ListUtils.isEmpty(editText.getText())) {
                ToastUtils.showToast(editText.getHint());
                return false;
            }
        }
        return true;
    }

    /**
     * They start empty so buildParams and updateContainsClassText can iterate before card data
     * arrive.
     */
    private List<CourseModel.CourseBean> groupCourses = new ArrayList<>();
    private List<CourseModel.CourseBean> featureCourses = new ArrayList<>();
    private List<CourseModel.CourseBean> privateCourses = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            groupCourses = data.getParcelableArrayListExtra("key_group_data");
            featureCourses = data.getParcelableArrayListExtra("key_feature_data");
            privateCourses = data.getParcelableArrayListExtra("key_private_data");
            updateContainsClassText();
        }
    }

    /**
     * Shows the add prompt when all three lists are empty. Otherwise it counts courses whose
     * select_status is not "0", so a null status counts, and shows that count, or the prompt when
     * the count is 0. For example, two group courses and one private course give 3. buildParams,
     * by contrast, sends only status "1".
     */
    private void updateContainsClassText() {
        if (ListUtils.isEmpty(groupCourses) &&
                ListUtils.isEmpty(featureCourses) &&
                ListUtils.isEmpty(privateCourses)) {
            editContainsClass.setText("点击添加");
        } else {
            int selectedCount = 0;
            for (CourseModel.CourseBean course : groupCourses) {
                if ("0".equals(course.getSelect_status())) {
                    continue;
                }
                selectedCount++;
            }
            for (CourseModel.CourseBean course : featureCourses) {
                if ("0".equals(course.getSelect_status())) {
                    continue;
                }
                selectedCount++;
            }
            for (CourseModel.CourseBean course : privateCourses) {
                if ("0".equals(course.getSelect_status())) {
                    continue;
                }
                selectedCount++;
            }
            editContainsClass.setText("已选择" + selectedCount + "项");
            editContainsClass.setText(selectedCount == 0 ? "点击添加" : ("已选择" + selectedCount + "项"));
        }
    }

}

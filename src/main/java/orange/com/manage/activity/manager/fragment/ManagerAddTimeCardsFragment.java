/*
 * Shows a form for a shop's card in one of two variants and builds request parameters from it.
 * fragmentType from newInstance picks the variant. Type 0 hides the use-times row and leaves it
 * out of validation, then sends product_type 2 and an empty useful_times. Any other value shows
 * and requires that row and sends product_type 1. Courses are chosen in
 * ManagerContainerClassActivity; its result replaces the three course lists and refreshes the
 * count shown in editContainsClass. A ChoiceDialog sets dateType, and buildParams, called from
 * outside, validates the form and joins the checked course ids per category.
 */
package orange.com.manage.activity.manager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.loading.ChoiceDialog;

import java.util.ArrayList;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.manager.ManagerContainerClassActivity;
import orange.com.orangesports_library.model.CourseModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

public class ManagerAddTimeCardsFragment extends BaseFragment {

    /**
     * The context is captured in onCreateView and used to build the date-type dialog.
     */
    private Context activity;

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
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;

    @Bind(R.id.ll_use_time)
    LinearLayout llUseTime;

    /**
     * Read from saved state or arguments, and stays 0 when the key is absent.
     */
    private int fragmentType = 0;
    /**
     * Holds year, month or day once a date type is picked. It stays empty until then and is sent
     * as useful_type.
     */
    private String dateType = "";

    private String shopId;
    private String shopName;

    /**
     * The tab index returned by the course screen, or 0 when the result lacks it.
     */
    private int tabPosition = 0;

    private ArrayList<CourseModel.CourseBean> courses = new ArrayList<>();
    /**
     * The three category lists start empty and are replaced as a whole by the lists returned from
     * the course screen. Each bean's checked flag marks a chosen course.
     */
    private ArrayList<CourseModel.CourseBean> groupCourses = new ArrayList<>();
    private ArrayList<CourseModel.CourseBean> featureCourses = new ArrayList<>();
    private ArrayList<CourseModel.CourseBean> privateCourses = new ArrayList<>();

    /**
     * Stores the type and the shop under the keys that onViewCreated reads back.
     */
    public static ManagerAddTimeCardsFragment newInstance(int type, String shopId,
                                                          String shop_name) {
        ManagerAddTimeCardsFragment fragment = new ManagerAddTimeCardsFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_type", type);
        args.putString("shop_id", shopId);
        args.putString("shop_name", shop_name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(
                R.layout.fragment_manager_addtime_card_layout, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state is used only when it carries fragment_type. Otherwise the creation arguments
        // apply.
        if (savedInstanceState == null || !savedInstanceState.containsKey("fragment_type")) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            fragmentType = savedInstanceState.getInt("fragment_type", 0);
            shopId = savedInstanceState.getString("shop_id");
            shopName = savedInstanceState.getString("shop_name");
        }

        editShopName.setText(shopName);
        // The row is hidden for type 0. This matches checkInputs skipping editUseTime for that
        // type and buildParams sending useful_times empty.
        llUseTime.setVisibility(fragmentType == 0 ? View.GONE : View.VISIBLE);

        // Hides the keyboard on any touch of the scroll area. Returning false lets the scroll view
        // still handle the scroll.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

    }

    @OnClick({R.id.edit_contains_class, R.id.edit_date_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_contains_class:
                hideKeyboard();
                // Passes the current lists so the course screen starts from them. The result
                // returns through onActivityResult with request code 119.
                startActivityForResult(ManagerContainerClassActivity.createIntent(getActivity(), groupCourses, featureCourses, privateCourses),
                        119);
                break;
            case R.id.edit_date_type:
                hideKeyboard();
                showDateTypePicker();
                break;
        }
    }

    private void showDateTypePicker() {
        // Offers three choices keyed 1 to 3 through ChoiceDialog.toKey. onItemSelected maps 1 to
        // year, 2 to month and any other position to day, setting both the text field and
        // dateType.
        new ChoiceDialog(activity, new String[]{ChoiceDialog.toKey("", 1), ChoiceDialog.toKey("", 2), ChoiceDialog.toKey("", 3)},
                new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onItemSelected(int position) {
                        if (position == 1) {
                            editDateType.setText("");
                            dateType = "year";
                        } else if (position == 2) {
                            editDateType.setText("");
                            dateType = "month";
                        } else {
                            dateType = "day";
                            editDateType.setText("");
                        }
                    }
                }, "\u9009\u62e9\u65f6\u95f4\u7c7b\u578b");
    }

    /**
     * Returns null after a toast in three cases: a required field is empty, all three course lists
     * are empty, or no course is checked. Otherwise it returns the form values plus the checked
     * course ids of each category, joined with commas.
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = null;
        if (checkInputs()) {
            if (ListUtils.isEmpty(groupCourses)
                    && ListUtils.isEmpty(featureCourses) && ListUtils.isEmpty(privateCourses)) {
                ToastUtils.showToast("");
            } else if (!hasCheckedCourse()) {
                ToastUtils.showToast("");
            } else {
                showDefaultLoading();
                params = new ArrayMap<>();
                params.put("token", AppPreferences.getInstance().getToken());
                params.put("shop_id", shopId);
                params.put("shop_name", shopName);
                params.put("product_name", editCardName.getText().toString().trim());
                // Type 0 is sent as product_type 2 and any other type as 1. For type 0,
                // useful_times is sent empty.
                params.put("product_type", fragmentType == 0 ? "2" : "1");
                params.put("product_price", editCardPrice.getText().toString().trim());
                params.put("stock", editCardGoods.getText().toString().trim());
                params.put("useful_times", fragmentType == 0 ? "" : editUseTime.getText().toString().trim());
                params.put("useful_amount", editTime.getText().toString().trim());
                params.put("useful_type", dateType);

                // Each checked id is appended with a trailing comma, and the last comma is then
                // removed, so checked ids 3 and 7 give 3,7. A category with nothing checked leaves
                // its key out.
                StringBuilder sb = new StringBuilder();
                for (CourseModel.CourseBean group : groupCourses) {
                    if (group.isChecked()) {
                        sb.append(group.getCat_id());
                        sb.append(",");
                    }
                }
                String temp = sb.toString();
                // A non-empty temp means at least one id and its trailing comma were appended, so
                // deleting the last character is safe from running on an empty builder.
                if (!ListUtils.isEmpty(temp)) {
                    sb.deleteCharAt(sb.length() - 1);
                    String str = sb.toString();
                    params.put("group_course", str);
                }

                sb = new StringBuilder();
                for (CourseModel.CourseBean feature : featureCourses) {
                    if (feature.isChecked()) {
                        sb.append(feature.getCat_id());
                        sb.append(",");
                    }
                }

                temp = sb.toString();
                if (!ListUtils.isEmpty(temp)) {
                    sb.deleteCharAt(sb.length() - 1);
                    String str = sb.toString();
                    params.put("feature_course", str);
                }

                sb = new StringBuilder();
                for (CourseModel.CourseBean privateCourse : privateCourses) {
                    if (privateCourse.isChecked()) {
                        sb.append(privateCourse.getCat_id());
                        sb.append(",");
                    }
                }

                temp = sb.toString();
                if (!ListUtils.isEmpty(temp)) {
                    sb.deleteCharAt(sb.length() - 1);
                    String str = sb.toString();
                    params.put("private_course", str);
                }
                hideLoading();
            }
        }
        return params;
    }

    /**
     * Type 0 leaves editUseTime out of the required list. The loop stops at the first empty field
     * in order and shows that field's hint as the message.
     */
    boolean checkInputs() {
        EditText[] texts;
        if (fragmentType == 0) {
            texts = new EditText[]{editCardName, editCardPrice, editCardGoods,
                    editShopName, editDateType, editTime};
        } else {
            texts = new EditText[]{editCardName, editCardPrice, editCardGoods,
                    editUseTime, editShopName, editDateType, editTime};

        }
        for (EditText editText : texts) {
            if (ListUtils.isEmpty(editText.getText())) {
                ToastUtils.showToast(editText.getHint());
                return false;
            }
        }
        return true;
    }

    /**
     * A RESULT_OK result replaces the three course lists and the tab index with the returned
     * extras, then refreshes the count in editContainsClass.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                groupCourses = data.getParcelableArrayListExtra("key_group_data");
                featureCourses = data.getParcelableArrayListExtra("key_feature_data");
                privateCourses = data.getParcelableArrayListExtra("key_private_data");
                tabPosition = data.getIntExtra("tab_position", 0);
                updateCourseCount();
                break;

        }
        // A request code of 0 also refreshes the count, whatever the result code.
        switch (requestCode) {
            case 0:
                updateCourseCount();
                break;
        }
    }

    /**
     * Counts checked courses across all three lists. If every list is empty or nothing is checked,
     * the field's text and hint are reset; otherwise the text shows the count. For example, two
     * checked group courses and one checked private course give 3.
     */
    private void updateCourseCount() {
        if (ListUtils.isEmpty(groupCourses) && ListUtils.isEmpty(featureCourses) && ListUtils.isEmpty(privateCourses)) {
            editContainsClass.setHint("");
            editContainsClass.setText("");
        } else {
            int count = 0;
            for (CourseModel.CourseBean course : groupCourses) {
                if (course.isChecked())
                    count++;
            }

            for (CourseModel.CourseBean course : featureCourses) {
                if (course.isChecked())
                    count++;
            }

            for (CourseModel.CourseBean course : privateCourses) {
                if (course.isChecked())
                    count++;
            }

            if (count == 0) {
                editContainsClass.setText("");
                editContainsClass.setHint("");
            } else
                editContainsClass.setText(
                        String.format("%1$s", count) + "");
        }
    }

    /**
     * Runs the same tally as updateCourseCount without touching the view. Returns true when at
     * least one course in any category is checked.
     */
    private boolean hasCheckedCourse() {
        int count = 0;
        for (CourseModel.CourseBean course : groupCourses) {
            if (course.isChecked())
                count++;
        }


        for (CourseModel.CourseBean course : featureCourses) {
            if (course.isChecked())
                count++;
        }

        for (CourseModel.CourseBean course : privateCourses) {
            if (course.isChecked())
                count++;
        }

        return count != 0;
    }

    /**
     * Unbinding nulls the view fields, so buildParams must not be called after this point because
     * it reads them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

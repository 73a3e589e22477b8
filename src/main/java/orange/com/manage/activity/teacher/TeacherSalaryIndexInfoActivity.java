/*
 * Shows the current month's salary breakdown for either a teacher or a manager, chosen by the
 * from_type extra given to launch (TYPE_TEACHER by default). initView hides the class-fee row and
 * its divider for managers. initData calls the matching endpoint and, when the status is 0, fills
 * in the total and four component amounts and keeps the data in salaryData. Setting salaryData and
 * calling invalidateOptionsMenu makes onPrepareOptionsMenu add the "see more" item. The row click
 * handler opens detail screens only once salaryData is set. Any other status shows the server's
 * info text in a prompt, and confirming it closes the screen.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.common.ClassFeeDetailActivity;
import orange.com.manage.activity.common.MoreSalaryListActivity;
import orange.com.manage.activity.common.WageBasicDetailActivity;
import orange.com.manage.activity.common.WageBoundsDetailActivity;
import orange.com.manage.activity.common.WageCommissionDetailActivity;
import orange.com.orangesports_library.model.TeacherSalaryInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherSalaryIndexInfoActivity extends BaseActivity {
    @Bind(R.id.salary_text)
    TextView salaryText;
    @Bind(R.id.basic_salary_text)
    TextView basicSalaryText;
    @Bind(R.id.confirm_income_text)
    TextView confirmIncomeText;
    @Bind(R.id.class_fee_text)
    TextView classFeeText;
    @Bind(R.id.class_fee_layout)
    LinearLayout classFeeLayout;
    @Bind(R.id.class_fee_line)
    View class_fee_line;
    @Bind(R.id.royalties_fee_text)
    TextView royaltiesFeeText;
    @Bind(R.id.royalties_fee_layout)
    LinearLayout royaltiesFeeLayout;
    @Bind(R.id.profit_fee_text)
    TextView profitFeeText;
    @Bind(R.id.profit_fee_layout)
    LinearLayout profitFeeLayout;
    /**
     * These values are passed as from_type, compared with fromType, and forwarded to the detail
     * and more-salary screens.
     */
    public static int TYPE_TEACHER = 0;
    public static int TYPE_MANAGER = 1;

    public static void launch(Context context, int fromType) {
        Intent intent = new Intent(context, TeacherSalaryIndexInfoActivity.class);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    private int fromType;
    private Context context = this;
    private Call<TeacherSalaryInfoModel> call;
    /**
     * Stays null until a response with status 0 arrives. It controls the menu item and every row
     * click.
     */
    private TeacherSalaryInfoModel.DataBean salaryData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_salary_index_layout;
    }

    @Override
    protected void initView() {
        fromType = getIntent().getIntExtra("from_type", TYPE_TEACHER);
        ViewUtils.setVisible(class_fee_line, fromType == TYPE_TEACHER);
        ViewUtils.setVisible(classFeeLayout, fromType == TYPE_TEACHER);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        if (fromType == TYPE_TEACHER) {
            call = CacheApiClient.getApiService().getTeacherCurrentSalaryData(AppPreferences.getInstance().getToken());
        } else {
            call = CacheApiClient.getApiService().getManagerCurrentSalaryData(AppPreferences.getInstance().getToken());
        }
        call.enqueue(new Callback<TeacherSalaryInfoModel>() {
            @Override
            public void onResponse(Call<TeacherSalaryInfoModel> call, Response<TeacherSalaryInfoModel> response) {
                hideLoading();
                // A non-successful HTTP response or a null body only hides the loading indicator;
                // nothing else is shown.
                if (response.isSuccess() && null != response.body()) {
                    if (response.body().getStatus() == 0) {
                        salaryData = response.body().getData();
                        setTitle(salaryData.getMonth() + "工资");
                        salaryText.setText(salaryData.getTotal_fee() + "元");
                        // Each component amount is formatted through the total_price string
                        // resource, while the total uses plain concatenation with 元.
                        basicSalaryText.setText(getString(R.string.total_price, salaryData.getBasic_fee()));
                        classFeeText.setText(getString(R.string.total_price, salaryData.getCourse_fee()));
                        royaltiesFeeText.setText(getString(R.string.total_price, salaryData.getCommission_fee()));
                        profitFeeText.setText(getString(R.string.total_price, salaryData.getBonus_fee()));
                        // Rebuilds the options menu now that salaryData is set, so the "see more"
                        // item appears.
                        invalidateOptionsMenu();
                    } else {
                        // The prompt shows the server's info text, and confirming it finishes the
                        // activity because there is no salary data to display.
                        PromptDialogFragment.showWithOkListener(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        }, "提示", response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<TeacherSalaryInfoModel> call, Throwable throwable) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on every prepare, so the item is added at most once. Its id 2 is the
        // one matched in onOptionsItemSelected.
        menu.clear();
        if (null != salaryData) {
            menu.add(0, 2, 0, R.string.teacher_see_more_menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            // fromType is passed on to the more-salary list unchanged.
            MoreSalaryListActivity.start(context, fromType);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves all four rows and is wired by the view binder with debounced listeners.
     * Each case opens a detail screen with the month and, where one is passed, the amount turned
     * into a string. Nothing happens while salaryData is still null. The class-fee detail is the
     * only one started without fromType, and its row is visible only for teachers.
     */
    @OnClick({R.id.class_fee_layout, R.id.royalties_fee_layout, R.id.profit_fee_layout, R.id.basic_salary_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.class_fee_layout:
                if (null != salaryData) {
                    ClassFeeDetailActivity.start(context, salaryData.getMonth(), salaryData.getCourse_fee() + "");
                }
                break;
            case R.id.royalties_fee_layout:
                if (null != salaryData) {
                    WageCommissionDetailActivity.start(context, fromType, salaryData.getMonth(), salaryData.getCommission_fee() + "");
                }
                break;
            case R.id.profit_fee_layout:
                if (null != salaryData) {
                    WageBoundsDetailActivity.start(context, fromType, salaryData.getMonth(), salaryData.getBonus_fee() + "");
                }
                break;
            case R.id.basic_salary_layout:
                if (null != salaryData) {
                    WageBasicDetailActivity.start(context, fromType, salaryData.getMonth());
                }
                break;
        }
    }
}

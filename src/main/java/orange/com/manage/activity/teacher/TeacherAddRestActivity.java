/*
 * Lets a coach pick one of the next seven days, starting today, and submit it as a rest day.
 * initView builds the date labels and a wheel popup that writes the chosen label into date_text;
 * tapping the date row opens the popup. The Save menu item checks that a date was chosen, then
 * posts the token, the coach id from stored preferences and that label. Status 0 closes the screen
 * with RESULT_OK.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.WheelSelectPopup;
import com.android.helper.loading.PromptDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherAddRestActivity extends BaseActivity {

    @Bind(R.id.mDateLayout)
    LinearLayout parentView;
    @Bind(R.id.date_text)
    TextView date_text;

    /**
     * Formatted labels for today and the six following days; they are shown in the picker and sent
     * unchanged as the rest date.
     */
    private List<String> dateLabels = new ArrayList<>();
    private Context activityContext = this;

    private Call<AppointmentResult> pendingCall;

    private WheelSelectPopup datePicker;//日期选择
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_rest;
    }

    @Override
    protected void initView() {
        // The labels are fixed when the screen opens, so a screen left open past midnight still
        // offers the earlier week.
        fillDateLabels(new Date(System.currentTimeMillis()));

        datePicker = new WheelSelectPopup(activityContext, parentView,
                date_text, "请选择休息日", dateLabels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button copies the wheel's current item into the label and closes the
                // popup; this is the only place date_text is set.
                date_text.setText(datePicker.getSelectedItem());
                datePicker.dismiss();
            }
        });

        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.show();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.clear();
        // Menu.FIRST + 1 is the id that onOptionsItemSelected matches to start the save.
        menu.add(Menu.NONE, Menu.FIRST + 1, 0, R.string.user_setting_advices_menu_sava)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.FIRST + 1) {

            submitRestDay();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 网络请求
     */
    private void submitRestDay(){

        // An empty label means no date has been picked yet.
        if(ListUtils.isEmpty(date_text.getText().toString())){
            ToastUtils.showToast("请选择要添加的休息日");
            return;
        }
        //提交添加休息日

        showDefaultLoading();

        pendingCall = CacheApiClient.getInstance().getApiServiceInstance().postAddRestDay(AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getCoach_id(),date_text.getText().toString());

        pendingCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Status 0 means the rest day was saved. Other statuses show the server's message,
                // and an unsuccessful response or a missing body falls back to checkNetwork.
                if(response.isSuccess() && response.body() != null){
                    if(response.body().getStatus() == 0){
                        ToastUtils.showToast("" + response.body().getInfo());
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        PromptDialogFragment.showSimple(getFragmentManager(),
                                response.body().getInfo());
                    }
                }else{
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                checkNetwork();
                hideLoading();
            }
        });

    }

    private void fillDateLabels(Date date) {
        // Offsets 0 through 6 give seven consecutive days, beginning with date itself.
        for (int i = 0, j = 7; i < j; ++i) {
            dateLabels.add(DateTimeUtil.formatDate(getDayMillis(date, i)));
        }
    }

    public long getDayMillis(Date curDate, int daysToAdd) {
        // Negative offsets are clamped to 0, so the result is never earlier than curDate.
        if (daysToAdd < 0) {
            daysToAdd = 0;
        }

        Calendar curCal = Calendar.getInstance();
        curCal.setTime(curDate);
        // Calendar.add rolls across month and year ends, so the last day of a month plus one gives
        // the first day of the next month; the time of day from curDate is kept.
        curCal.add(Calendar.DATE, daysToAdd);
        return curCal.getTimeInMillis();
    }

    @Override
    protected void onDestroy() {
        // Runs for any save request not already cancelled, so a pending request is stopped when
        // the screen is destroyed.
        if(pendingCall != null && !pendingCall.isCanceled())
            pendingCall.cancel();
        super.onDestroy();
    }
}

/*
 * Shows one class's details from the launching intent, lists the members who booked it, and lets
 * the manager cancel a booking, reserve a seat for a named person, or switch between agreeing to
 * and refusing the coach's sign-in. initView fills the header and builds the list adapter;
 * initData then loads the members. Every network action lazily creates the shared apiService,
 * shows loading, and keeps its Call in a field so onDestroy can cancel it. A successful change
 * reloads the list or relabels the toggle button, and sets RESULT_OK so the opening screen can
 * tell something changed.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.TeacherPlanDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.text.CourseTypeHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.model.ManagerClassMember;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 课程详情
 */

public class ManagerClassDetailActivity extends BaseActivity {
    @Bind(R.id.mcd_tvname)
    TextView mcdTvname;
    @Bind(R.id.mcd_tvtype)
    TextView mcdTvtype;
    @Bind(R.id.mcd_tvtimeday)
    TextView mcdTvtimeday;
    @Bind(R.id.mcd_tvtimehour)
    TextView mcdTvtimehour;
    @Bind(R.id.mcd_tvappointment)
    TextView mcdTvappointment;
    @Bind(R.id.mcd_tvteacher)
    TextView mcdTvteacher;
    @Bind(R.id.mcd_listview)
    ExpandListView mcdListview;
    @Bind(R.id.mcd_line)
    View mcdLine;
    private RestApiService apiService;
    /**
     * Each request method stores its latest call here, overwriting any earlier one, so onDestroy
     * can only cancel the most recent call of each kind.
     */
    private Call<ManagerClassMember> memberCall;
    private Call<AppointmentResult> pendingCall;
    private Call<AppointmentResult> reserveCall;
    private Call<AppointmentResult> cancelCall;
    private Call<AppointmentResult> signYesCall;
    private Call<AppointmentResult> signNoCall;
    private List<ManagerClassMember.DataBean> members;
    /**
     * Day string from the intent; it must be present, because initView calls replace on it without
     * a check.
     */
    private String selectedDay;
    private HolderListAdapter<ManagerClassMember.DataBean> adapter;
    private String memberNumText;
    private TeacherPlanDialog inputDialog;
    private ManagerClassList.DataBean classData;
    /**
     * The coach sign-in decision this screen currently shows; the toggle button always sends the
     * opposite. It defaults to true and is changed only by initView's status check or by a
     * successful sign request.
     */
    private boolean managerAgreed = true;
    @Bind(R.id.mcd_tv_num)
    TextView mcdTvNum;
    @Bind(R.id.mcd_btn_cancel)
    Button mcdBtnCancel;

    /**
     * 获取布局layoutId
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_detail;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        setTitle("课程详情");
        // Both extras are required: "selected_day" and the parcelable "data" are dereferenced
        // immediately below, so an intent without them fails here.
        selectedDay = getIntent().getStringExtra("selected_day");
        classData = getIntent().getParcelableExtra("data");

        mcdTvname.setText(classData.getCourse_name());
        mcdTvteacher.setText(classData.getCoach_name());
        // Shows the day with dots in place of dashes, so "a-b-c" becomes "a.b.c".
        mcdTvtimeday.setText(selectedDay.replace("-", "."));
        //添加时间段
        mcdTvtimehour.setText(classData.getStart_time() + "-" + classData.getEnd_time());
        mcdTvtype.setText(CourseTypeHelper.getInstance().getTypeName(classData.getCourse_type()));
        mcdTvappointment.setText(String.format(getResources().getString(R.string.mcd_appointmentable), classData.getTotal_quantity()));
        // Starts as applied/total, for example "3/20"; loadMembers later replaces the left number
        // with the member count from the server.
        mcdTvNum.setText(classData.getApply_quantity() + "/" + classData.getTotal_quantity());

        // The toggle button appears only for coach_type "1", pay_status "0", coach_status "1" and
        // a manager_status other than "0". Status "1" means agreed and "2" means refused; any
        // other non-zero status shows the button with its layout label and leaves managerAgreed
        // true.
        if (classData != null
                && "1".equals(classData.getCoach_type())
                && "0".equals(classData.getPay_status())
                && "1".equals(classData.getCoach_status())
                && !"0".equals(classData.getManager_status())
                ) {
            mcdBtnCancel.setVisibility(View.VISIBLE);
            if("1".equals(classData.getManager_status())) {
                mcdBtnCancel.setText("取消同意");
                managerAgreed = true;
            } else if("2".equals(classData.getManager_status())) {
                mcdBtnCancel.setText("取消拒绝");
                managerAgreed = false;
            }
        } else {
            mcdBtnCancel.setVisibility(View.GONE);
        }

        // Created with no items; loadMembers supplies the rows once the request returns.
        adapter = new HolderListAdapter<ManagerClassMember.DataBean>(this, R.layout.item_manager_class_detail, null) {
            @Override
            public void convert(final ItemHolder itemHolder, final ManagerClassMember.DataBean item) {
                RoundedImageView mcdOwnerImg = itemHolder.getView(R.id.item_mcd_owner);
                TextView mcdName = itemHolder.getView(R.id.item_mcd_name);
                TextView mcdPhone = itemHolder.getView(R.id.item_mcd_phone);
                TextView mcdDetail = itemHolder.getView(R.id.item_mcd_detail);
                final Button mcdStatus = itemHolder.getView(R.id.item_mcd_status);

                ImageUtils.displayAvatar(item.getMember_avatar(),mcdOwnerImg);

                mcdName.setText(TextUtils.isEmpty(item.getMember_name()) ? "" : item.getMember_name());
                mcdPhone.setText(TextUtils.isEmpty(item.getMember_mobile()) ? "" : item.getMember_mobile());
                mcdDetail.setText(item.getApply_detail());

                // Maps each status code to a button style and label. Only status 4 is clickable
                // and gets a listener that cancels that booking; a status outside 0–6 leaves the
                // button as it was last set.
                if (item.getStatus() == 0) {
                    mcdStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_rectangle_nomal));
                    mcdStatus.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    mcdStatus.setClickable(false);
                    mcdStatus.setText("会员取消");
                } else if (item.getStatus() == 1) {
                    mcdStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_rectangle_nomal));
                    mcdStatus.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    mcdStatus.setClickable(false);
                    mcdStatus.setText("未签到");
                } else if (item.getStatus() == 2) {
                    mcdStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    mcdStatus.setTextColor(ContextCompat.getColor(context, R.color.white_70));
                    mcdStatus.setClickable(false);
                    mcdStatus.setText("已签到");
                } else if (item.getStatus() == 3) {
                    mcdStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_rectangle_nomal));
                    mcdStatus.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    mcdStatus.setClickable(false);
                    mcdStatus.setText("店长取消");
                } else if (item.getStatus() == 4) {
                    mcdStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_rectangle_nomal));
                    mcdStatus.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                    mcdStatus.setClickable(true);
                    mcdStatus.setText("取消");
                    //取消预约
                    mcdStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes this row's button so that a successful cancel can gray it out
                            // at once, before the list reloads.
                            cancelApply(item.getApply_id(), mcdStatus);
                        }
                    });
                } else if(item.getStatus() == 5) {
                    mcdStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    mcdStatus.setTextColor(ContextCompat.getColor(context, R.color.white_70));
                    mcdStatus.setClickable(false);
                    mcdStatus.setText("已评价");
                } else if(item.getStatus() == 6) {
                    mcdStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_rectangle_nomal));
                    mcdStatus.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    mcdStatus.setClickable(false);
                    mcdStatus.setText("系统取消");
                }
            }
        };


        mcdListview.setAdapter(adapter);
    }

    /**
     * 基类调用,子类覆盖处理
     */
    @Override
    protected void initData() {
        loadMembers();
    }

    /**
     * Needs classData from initView. It fetches the booked members and refreshes both the list and
     * the count label.
     */
    private void loadMembers() {
        if(apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        memberCall = apiService.getClassAppointmentMember(AppPreferences.getInstance().getUser().getShop_id(), AppPreferences.getInstance().getToken(), classData.getCourse_id(), "0", "100");
        memberCall.enqueue(new retrofit2.Callback<ManagerClassMember>() {
            @Override
            public void onResponse(Call<ManagerClassMember> call, Response<ManagerClassMember> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Keeps the total from the current label and swaps in the member count from
                    // the server, so "3/20" with a member count of 5 becomes "5/20". A label
                    // without "/" is left unchanged.
                    memberNumText = mcdTvNum.getText().toString();
                    if (memberNumText != null && memberNumText.contains("/")) {
                        String[] nums = memberNumText.split("/");
                        if (nums != null && nums.length > 1) {
                            memberNumText = response.body().getMember() + "/" + nums[1];
                            mcdTvNum.setText(memberNumText);
                        }
                    }

                    members = response.body().getData();
                    adapter.setItems(members, true);
                    // The divider line is shown only when at least one member came back.
                    if (members != null && members.size() > 0)
                        mcdLine.setVisibility(View.VISIBLE);
                    else
                        mcdLine.setVisibility(View.GONE);
                } else {
                    // An unsuccessful response or empty body clears the list rather than keeping
                    // stale rows.
                    adapter.setItems(null, true);
                    mcdLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ManagerClassMember> call, Throwable e) {
                ToastUtils.showNoNetworkToast();
                hideLoading();
                mcdLine.setVisibility(View.GONE);
            }
        });
    }

    //取消会员预约
    private void cancelApply(String applyId, final Button button) {
        if(apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        cancelCall = apiService.postCancelClass(AppPreferences.getInstance().getToken(), applyId);
        cancelCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        // The button is restyled straight away, and loadMembers then refreshes the
                        // whole list and the count.
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_rectangle_nomal));
                        button.setClickable(false);
                        button.setText("已取消");
                        ToastUtils.showToast("取消成功");
                        loadMembers();
                        setResult(Activity.RESULT_OK);
                    } else ToastUtils.showToast(response.body().getInfo());
                } else {
                    ToastUtils.showToast("取消失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable e) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    //预留位置接口
    private void reserveSeat(String name, String mobile) {
        if(apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        reserveCall = apiService.postClassReappointment(AppPreferences.getInstance().getToken(), classData.getCourse_id(), name, mobile);
        reserveCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) loadMembers();
                } else
                    ToastUtils.showToast("预留位置失败...");
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable e) {
                ToastUtils.showNoNetworkToast();
                hideLoading();
            }
        });
    }

    /**
     *
     * @param signYes
     * true同意老师签到，false拒绝老师签到
     */
    private void setManagerSign(ManagerClassList.DataBean data, boolean signYes) {
        if(apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        if(signYes) {
            signYesCall = apiService.postManagerSignYes(AppPreferences.getInstance().getToken(), data.getCoach_id(), data.getCourse_id());
            signYesCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        if(response.body().getStatus() == 0) {
                            ToastUtils.showToast("操作成功");
                            // After agreeing, the button offers to withdraw that agreement.
                            mcdBtnCancel.setText("取消同意");
                            managerAgreed = true;
                            setResult(Activity.RESULT_OK);
                        } else ToastUtils.showToast(response.body().getInfo());
                    } else
                        ToastUtils.showToast("操作失败，请稍后再试...");
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable e) {
                    hideLoading();
                    ToastUtils.showNoNetworkToast();
                }
            });
        } else {
            signNoCall = apiService.postManagerSignNo(AppPreferences.getInstance().getToken(), data.getCoach_id(), data.getCourse_id());
            signNoCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        if(response.body().getStatus() == 0) {
                            ToastUtils.showToast("操作成功...");
                            // After refusing, the button offers to withdraw the refusal.
                            mcdBtnCancel.setText("取消拒绝");
                            managerAgreed = false;
                            setResult(Activity.RESULT_OK);
                        } else ToastUtils.showToast(response.body().getInfo());
                    } else
                        ToastUtils.showToast("操作失败，请稍后再试...");
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable e) {
                    hideLoading();
                    ToastUtils.showNoNetworkToast();
                }
            });
        }
    }

    @OnClick({R.id.mcd_btn_cancel, R.id.mcd_tv_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mcd_tv_update:
                // The dialog's two fields are used for the reserver's name and mobile number, read
                // back through getTitle and getContent.
                inputDialog = new TeacherPlanDialog(this, "预约", "姓名", "手机号", null, null);
                inputDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = inputDialog.getTitle();
                        String mobile = inputDialog.getContent();
                        // The dialog closes only when both fields are filled in and the mobile
                        // passes ListUtils.isMobile; otherwise it stays open and shows a hint.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile) && ListUtils.isMobile(mobile)) {
                            reserveSeat(name, mobile);
                            inputDialog.dismiss();
                        } else
                            ToastUtils.showToast("请输入正确的预约人信息");
                    }
                });
                inputDialog.show();
                break;
            case R.id.mcd_btn_cancel:
                // Asks for confirmation first. While agreed the prompt offers to refuse, and
                // confirming sends the opposite of managerAgreed.
                PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                    @Override
                    public void onConfirm() {
                        setManagerSign(classData, !managerAgreed);
                    }
                }, "提示", "是否" + (managerAgreed ? "拒绝" : "同意") + "老师签到?");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels calls still in flight so their callbacks do not touch views of a destroyed
        // activity. The member, cancel and reserve calls are cancelled only if they were executed;
        // the two sign calls are cancelled whenever they exist.
        if (memberCall != null && memberCall.isExecuted())
            memberCall.cancel();
        if (cancelCall != null && cancelCall.isExecuted())
            cancelCall.cancel();
        if (pendingCall != null && pendingCall.isExecuted())
            pendingCall.cancel();
        if (reserveCall != null && reserveCall.isExecuted())
            reserveCall.cancel();
        if(signYesCall != null) signYesCall.cancel();
        if(signNoCall != null) signNoCall.cancel();

        super.onDestroy();
    }
}

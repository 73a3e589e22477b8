/*
 * Shows one class session and the members booked into it. initView reads the "selected_day" and
 * parcelable "data" intent extras, fills the header text views, and attaches a list adapter that
 * starts empty. initData then calls loadBookedMembers, which reads courseData from initView,
 * requests the booked members asynchronously, rewrites the booked count and fills the list.
 * Tapping a row opens TeacherMemberInfoActivity with that member's fields. onDestroy cancels a
 * running request, and the failure callback returns early for cancelled calls so no views are
 * touched after teardown.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;
import com.android.helper.text.CourseTypeHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.model.ManagerClassMember;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherClassDetailActivity extends BaseActivity {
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
    @Bind(R.id.mcd_tv_num)
    TextView mcdTvNum;
    /**
     * The session passed in the "data" extra; it feeds both the header and the course id of the
     * member request.
     */
    private ManagerClassList.DataBean courseData;
    private RestApiService apiService;
    private HolderListAdapter<ManagerClassMember.DataBean> memberAdapter;
    private List<ManagerClassMember.DataBean> members;
    /**
     * Kept in a field so onDestroy can cancel the request if it is still running.
     */
    private Call<ManagerClassMember> appointmentCall;
    private Context context;
    private String selectedDay;
    private String numText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_class_detail;
    }

    @Override
    protected void initView() {
        setTitle("课程详情");
        context = this;
        // Both extras must be present: selectedDay and courseData are dereferenced right away with
        // no null check.
        selectedDay = getIntent().getStringExtra("selected_day");
        courseData = getIntent().getParcelableExtra("data");
        mcdTvname.setText(courseData.getCourse_name());
        mcdTvteacher.setText(courseData.getCoach_name());
        // Every "-" in the day string becomes ".", so "a-b-c" is shown as "a.b.c".
        mcdTvtimeday.setText(selectedDay.replace("-", "."));
        mcdTvtimehour.setText(courseData.getStart_time() + "-" + courseData.getEnd_time());
        mcdTvtype.setText(CourseTypeHelper.getInstance().getTypeName(courseData.getCourse_type()));
        // The resource string is a format pattern whose placeholder receives the total quantity.
        mcdTvappointment.setText(String.format(getResources().getString(R.string.mcd_appointmentable),
                courseData.getTotal_quantity()));
        // With 3 applied of 20 this shows "3/20"; a successful response later replaces the part
        // before the slash.
        mcdTvNum.setText(courseData.getApply_quantity()+"/"+courseData.getTotal_quantity());
        // The adapter starts with no items; the request in loadBookedMembers fills it.
        memberAdapter = new HolderListAdapter<ManagerClassMember.DataBean>(context, R.layout.item_manager_class_detail, null) {
            @Override
            public void convert(ItemHolder item, final ManagerClassMember.DataBean member) {
                RoundedImageView ownerIv = item.getView(R.id.item_mcd_owner);
                TextView nameTv = item.getView(R.id.item_mcd_name);
                TextView phoneTv = item.getView(R.id.item_mcd_phone);
                TextView detailTv = item.getView(R.id.item_mcd_detail);
                Button status = item.getView(R.id.item_mcd_status);
                ImageUtils.displayAvatar(member.getMember_avatar(), ownerIv);
                // A null or empty name or phone is shown as an empty string.
                nameTv.setText(TextUtils.isEmpty(member.getMember_name()) ? "" : member.getMember_name());
                phoneTv.setText(TextUtils.isEmpty(member.getMember_mobile()) ? "" : member.getMember_mobile());
                detailTv.setText(member.getApply_detail());
                item.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, TeacherMemberInfoActivity.class);
                        intent.putExtra("avatar", member.getMember_avatar());
                        intent.putExtra("member_id", member.getMember_id());
                        intent.putExtra("nick", member.getMember_name());
                        intent.putExtra("phone", member.getMember_mobile());
                        startActivity(intent);
                    }
                });
                // Status codes 0 to 6 each set a label and background: 2, 4 and 5 get the orange
                // background, 0, 1, 3 and 6 the grey one. Any other value leaves the button as it
                // was. Every branch makes the button non-clickable.
                if (member.getStatus()==0){
                    status.setBackground(ContextCompat.getDrawable(context,R.drawable.grey_rectangle_nomal));
                    status.setClickable(false);
                    status.setText("会员取消");
                }else if (member.getStatus()==1){
                    status.setBackground(ContextCompat.getDrawable(context,R.drawable.grey_rectangle_nomal));
                    status.setClickable(false);
                    status.setText("未签到");
                }else if (member.getStatus()==2){
                    status.setBackground(ContextCompat.getDrawable(context,R.drawable.orange_rectangle_normal));
                    status.setClickable(false);
                    status.setText("已签到");
                }else if (member.getStatus()==3){
                    status.setBackground(ContextCompat.getDrawable(context,R.drawable.grey_rectangle_nomal));
                    status.setClickable(false);
                    status.setText("店长取消");
                }else if (member.getStatus()==4){
                    status.setBackground(ContextCompat.getDrawable(context,R.drawable.orange_rectangle_normal));
                    status.setClickable(false);
                    status.setText("已预约");
                }else if (member.getStatus()==5){
                    status.setBackground(ContextCompat.getDrawable(context,R.drawable.orange_rectangle_normal));
                    status.setClickable(false);
                    status.setText("已评价");
                }else if (member.getStatus()==6){
                    status.setBackground(ContextCompat.getDrawable(context,R.drawable.grey_rectangle_nomal));
                    status.setClickable(false);
                    status.setText("系统取消");
                }

            }
        };
        mcdListview.setAdapter(memberAdapter);

    }

    @Override
    protected void initData() {
        loadBookedMembers();
    }



    /**
     * The API service is fetched once and reused on later calls.
     */
    private void loadBookedMembers() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // The loading indicator is hidden in both callbacks, except when the call was cancelled.
        showDefaultLoading();
        // Sends the user's shop id, token and this session's course id, with fixed "0" and "100"
        // arguments.
        appointmentCall = apiService.getClassAppointmentMember(
                AppPreferences.getInstance().getUser().getShop_id(),
                AppPreferences.getInstance().getToken(),
                courseData.getCourse_id(),
                "0",
                "100");
        appointmentCall.enqueue(new Callback<ManagerClassMember>() {
            @Override
            public void onResponse(Call<ManagerClassMember> call, Response<ManagerClassMember> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {

                    // replace the applied count with the member count from the server, keep the total
                    numText=mcdTvNum.getText().toString();
                    // Example: shown text "3/20" with getMember() returning 5 becomes "5/20". Text
                    // without a slash stays unchanged.
                    if (numText!=null&&numText.contains("/")){
                        String num[]=numText.split("/");
                        if (num!=null&&num.length>1){
                            numText=response.body().getMember()+"/"+num[1];
                            mcdTvNum.setText(numText);
                        }

                    }
                    // data may be null. The adapter receives it as is, and the size check below
                    // covers the null case.
                    members = response.body().getData();
                    memberAdapter.setItems(members, true);
                    // The divider shows only when at least one member came back.
                    if (members != null && members.size() > 0) {
                        mcdLine.setVisibility(View.VISIBLE);
                    } else {
                        mcdLine.setVisibility(View.GONE);
                    }
                } else {
                    // An unsuccessful response or an empty body clears the list and hides the
                    // divider.
                    memberAdapter.setItems(null, true);
                    mcdLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ManagerClassMember> call, Throwable t) {
                // A cancel from onDestroy lands here. Returning first skips the toast and any view
                // updates on a destroyed activity.
                if (call.isCanceled()) {
                    return;
                }
                ToastUtils.showNoNetworkToast();
                hideLoading();
                mcdLine.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run, so cancel is only called on a call that was
        // actually started.
        if (appointmentCall != null && appointmentCall.isExecuted()) {
            appointmentCall.cancel();
        }
        super.onDestroy();
    }


}

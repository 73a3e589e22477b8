/*
 * Shows one member to a teacher: avatar, name and phone from the launching intent, plus the newest
 * body test and up to three revisit notes loaded from two services. initView fills the header and
 * hides both sections behind their no-data images. initData then starts both requests, and each
 * callback either binds its data and reveals its section or leaves the placeholder shown.
 * memberTestCall is shared between loadMemberTest and onDestroy, so a response that arrives after
 * the screen is destroyed is ignored. Three header buttons open the revisit, member-test and
 * class-record screens, each passing memberId.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.longya.alertdialoglibrary.SweetAlertDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.ManagerCallBackActivity;
import orange.com.manage.activity.manager.ManagerMemberNotesActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.MTMemberTestModel;
import orange.com.orangesports_library.model.ManagerCallBackModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherMemberInfoActivity extends BaseActivity {

    /**
     * All three are read from intent extras in initView. A missing extra leaves the value null,
     * and that null is then passed on to the requests and the started activities.
     */
    private String memberId, phone, nick;
    /**
     * This field doubles as an "activity alive" flag: onDestroy nulls it, and both callbacks
     * return early when it is null.
     */
    private Call<MTMemberTestModel> memberTestCall;
    private HolderListAdapter<ManagerCallBackModel> revisitAdapter;
    private List<ManagerCallBackModel> revisitList;
    private Context context;
    /**
     * This map is created once and reused. Each loadRevisits call overwrites the same four keys.
     */
    private Map<String, String> params;
    /**
     * The client is created lazily on the first loadMemberTest call and then kept.
     */
    private RestApiService api;
    @Bind(R.id.mmi_iv_avatar)
    RoundedImageView mmiIvAvatar;
    @Bind(R.id.mmi_tv_name)
    TextView mmiTvName;
    @Bind(R.id.mmi_tv_status)
    TextView mmiTvStatus;
    @Bind(R.id.mmi_tv_phone)
    TextView mmiTvPhone;
    @Bind(R.id.mmi_iv_call_phone)
    ImageView mmiIvCallPhone;
    @Bind(R.id.mmi_tv_revisite)
    TextView mmiTvRevisite;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.ta_iv_revisite_nodata)
    ImageView taIvRevisiteNodata;
    @Bind(R.id.ta_lv_resivite)
    ExpandListView mmiLvResivite;
    @Bind(R.id.mmi_tv_membertest)
    TextView mmiTvMembertest;
    @Bind(R.id.ta_iv_membertest_nodata)
    ImageView taIvMembertestNodata;
    @Bind(R.id.mmi_tv_classinfo)
    TextView mmiTvClassinfo;
    @Bind(R.id.mmi_ll_test)
    LinearLayout mmiLlTest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_member_info;
    }

    @Override
    protected void initView() {
        setTitle("会员信息");
        context = this;
        memberId = getIntent().getStringExtra("member_id");
        nick = getIntent().getStringExtra("nick");
        phone = getIntent().getStringExtra("phone");
        String avatar = getIntent().getStringExtra("avatar");
        // Both sections start hidden with their no-data images showing, so a failed or empty load
        // needs no extra work to look right.
        setRevisitVisible(false);
        setMemberTestVisible(false);
        ImageUtils.displayAvatar(avatar, mmiIvAvatar);
        mmiTvName.setText(nick);
        mmiTvPhone.setText(phone);
        // The adapter starts with no items. bindRevisits fills it later through setItems.
        revisitAdapter = new HolderListAdapter<ManagerCallBackModel>(context, R.layout.item_manager_member_revisite, null) {
            @Override
            public void convert(ItemHolder holder, ManagerCallBackModel dataModel) {

                TextView tv_content, tv_time, tv_revisiter;
                tv_content = holder.getView(R.id.tv_revisite);
                tv_time = holder.getView(R.id.tv_time);
                tv_revisiter = holder.getView(R.id.tv_revisiter);
                tv_content.setText("回访信息:" + dataModel.getReturn_content());
                // add_time is taken to be whole seconds, so it is scaled to milliseconds:
                // "1500000000" becomes 1500000000000L. Text that is not a number makes parseLong
                // throw.
                tv_time.setText(DateTimeUtil.formatDateMinute(Long.parseLong(dataModel.getAdd_time()) * 1000L));
                tv_revisiter.setText(dataModel.getAdmin_name());

            }
        };
        mmiLvResivite.setAdapter(revisitAdapter);

    }

    /**
     * The test card views are looked up inside mmiLlTest, so that layout must contain every one of
     * these ids. The method is called only from loadMemberTest's success path, after the card has
     * been made visible.
     */
    private void bindMemberTest(final MTMemberTestModel.DataBean bean) {

        TextView mttmt_item_tv_sex, mttmt_item_tv_age, mttmt_item_tv_weight, mttmt_item_tv_height, mttmt_item_tv_advise, mttmt_item_tv_bmi_title, mttmt_item_tv_bmi_content, mttmt_item_tv_fat_title,
                mttmt_item_tv_fat_content, mttmt_item_tv_num, mttmt_item_tv_bodyfat_title, mttmt_item_tv_bodyfat_content, mttmt_item_tv_teacher, mttmt_item_tv_time;
        mttmt_item_tv_sex = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_sex);
        mttmt_item_tv_age = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_age);
        mttmt_item_tv_weight = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_weight);
        ProgressBar mttmt_item_pb_weight = (ProgressBar) mmiLlTest.findViewById(R.id.mttmt_item_pb_weight);
        mttmt_item_tv_height = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_height);
        ProgressBar mttmt_item_pb_height = (ProgressBar) mmiLlTest.findViewById(R.id.mttmt_item_pb_height);
        mttmt_item_tv_bmi_title = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_bmi_title);
        mttmt_item_tv_bmi_content = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_bmi_content);
        mttmt_item_tv_fat_title = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_fat_title);
        mttmt_item_tv_fat_content = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_fat_content);
        mttmt_item_tv_bodyfat_title = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_bodyfat_title);
        mttmt_item_tv_bodyfat_content = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_bodyfat_content);
        mttmt_item_tv_teacher = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_teacher);
        mttmt_item_tv_time = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_time);
        mttmt_item_tv_num = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_num);
        mttmt_item_tv_advise = (TextView) mmiLlTest.findViewById(R.id.mttmt_item_tv_advise);
        String weight = bean.getWeight();
        // Weights under 40 give 0; otherwise the value is the weight minus 40. The next line
        // scales it by 5/3 in integer arithmetic, so a weight of 70 gives 30*5/3 = 50 and 41 gives
        // 5/3 = 1. Weight text that is not an integer makes parseInt throw.
        int progress_w = ((Integer.parseInt(weight) < 40) ? 0 : (Integer.parseInt(weight) - 40));
        mttmt_item_pb_weight.setProgress(progress_w * 5 / 3);
        String height = bean.getHeight();
        // Heights under 150 give 0, and the offset is doubled: a height of 175 gives 25*2 = 50.
        int progress_h = ((Integer.parseInt(height) < 150) ? 0 : (Integer.parseInt(height) - 150));
        mttmt_item_pb_height.setProgress(progress_h * 2);
        mttmt_item_tv_time.setText(bean.getAdd_time());
        mttmt_item_tv_bmi_content.setText(bean.getBMI());
        mttmt_item_tv_fat_content.setText(bean.getVF());
        mttmt_item_tv_bodyfat_content.setText(bean.getBFP());
        // Each label fills its format string resource with one field of the bean.
        mttmt_item_tv_num.setText(String.format(getString(R.string.test_id_format), bean.getTest_id()));
        mttmt_item_tv_sex.setText(String.format(getString(R.string.member_sex), bean.getGender()));
        mttmt_item_tv_age.setText(String.format(getString(R.string.member_age), bean.getAge()));
        mttmt_item_tv_weight.setText(String.format(getString(R.string.weight_format), weight));
        mttmt_item_tv_height.setText(String.format(getString(R.string.height_format), height));
        mttmt_item_tv_teacher.setText(String.format(getString(R.string.user_teacher_name), bean.getCoach_name()));
        mttmt_item_tv_advise.setText(String.format(getString(R.string.teacher_advise), bean.getCoach_advise()));


        /**
         * 点击查看图片
         */
        mttmt_item_tv_bmi_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog(R.mipmap.image_alert_bmi);
            }
        });
        mttmt_item_tv_fat_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog(R.mipmap.image_alert_viscus);
            }
        });
        mttmt_item_tv_bodyfat_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog(R.mipmap.image_alert_body_fat);
            }
        });
    }

    /**
     * The list and the no-data image are shown in turn, never both. The divider line follows the
     * no-data image.
     */
    private void setRevisitVisible(boolean visible) {
        if (visible) {
            mmiLvResivite.setVisibility(View.VISIBLE);
            taIvRevisiteNodata.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            mmiLvResivite.setVisibility(View.GONE);
            taIvRevisiteNodata.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same either/or toggle as setRevisitVisible, applied to the test card and its no-data
     * image.
     */
    private void setMemberTestVisible(boolean visible) {
        if (visible) {
            mmiLlTest.setVisibility(View.VISIBLE);
            taIvMembertestNodata.setVisibility(View.GONE);
        } else {
            mmiLlTest.setVisibility(View.GONE);
            taIvMembertestNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife routes these three ids here through the view binder. The switch picks the target
     * screen by view id.
     */
    @OnClick({R.id.mmi_tv_revisite, R.id.mmi_tv_membertest, R.id.mmi_tv_classinfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mmi_tv_revisite:
                // The phone number is read back from the header TextView, which holds the intent's
                // "phone" extra.
                ManagerCallBackActivity.start(context, 1, memberId, mmiTvPhone.getText().toString());
                break;
            case R.id.mmi_tv_membertest:
                Intent intent = new Intent(context, MTTestMemberTestActivity.class);//跳入测试页面
                intent.putExtra("from_type", 1);
                intent.putExtra("member_id", memberId);
                // The nick is taken from the displayed name rather than from the nick field. Both
                // start as the same intent extra.
                intent.putExtra("nick_name", mmiTvName.getText().toString());
                startActivity(intent);
                break;
            case R.id.mmi_tv_classinfo:
                Intent intent2 = new Intent(context, ManagerMemberNotesActivity.class);//跳入课程记录
                intent2.putExtra("extra_type", 2);
                intent2.putExtra("member_id", memberId);
                startActivity(intent2);
                break;

        }
    }


    /**
     * 弹窗显示图片
     */
    private void showImageDialog(int id) {
        // A fresh view and dialog are built on every call. The close button dismisses only the
        // dialog it belongs to.
        View view = LayoutInflater.from(context).inflate(R.layout.alert_sweet_bmi_layout, null);
        final SweetAlertDialog dialog = new SweetAlertDialog(context, 5)
                .showOkButton(true)
                .setCustomView(view);
        ImageView alert_image = (ImageView) view.findViewById(R.id.alert_image);
        alert_image.setImageResource(id);
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both requests start at once, and their results can come back in either order. loadRevisits
     * relies on initView having already created revisitAdapter.
     */
    @Override
    protected void initData() {
        loadMemberTest();
        loadRevisits();
    }

    private void loadMemberTest() {
        if (api == null) {
            api = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // The loading indicator is hidden in both callbacks, but only while memberTestCall is
        // still set.
        showDefaultLoading();
        // Only element 0 of the returned list is bound below.
        memberTestCall = api.getMemberTestList(AppPreferences.getInstance().getToken(),"", "", memberId, "0", "1");
        memberTestCall.enqueue(new Callback<MTMemberTestModel>() {
            @Override
            public void onResponse(Call<MTMemberTestModel> call, Response<MTMemberTestModel> response) {
                // A null here means onDestroy has already run, so the views are not touched.
                if (memberTestCall == null) {
                    return;
                }
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    List<MTMemberTestModel.DataBean> testList = response.body().getData();
                    // An empty or null list is handled the same as a failed response: the no-data
                    // image stays up.
                    if (testList != null && testList.size() >= 1) {
                        setMemberTestVisible(true);
                        MTMemberTestModel.DataBean bean = testList.get(0);
                        bindMemberTest(bean);
                    } else {
                        setMemberTestVisible(false);
                    }
                } else {
                    setMemberTestVisible(false);
                }
            }

            @Override
            public void onFailure(Call<MTMemberTestModel> call, Throwable t) {
                if (memberTestCall == null) {
                    return;
                }
                hideLoading();
                setMemberTestVisible(false);
            }
        });
    }

    /**
     * The call is cancelled and nulled before super.onDestroy. The null is what makes a callback
     * that still fires return early.
     */
    @Override
    protected void onDestroy() {
        if (memberTestCall != null) {
            memberTestCall.cancel();
            memberTestCall = null;
        }
        super.onDestroy();
    }

    private void loadRevisits() {
        if (params == null) {
            params = new HashMap<>();
        }
        // The token is read again on every call, so the current stored value is always the one
        // sent.
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("member_id", memberId);
        params.put("offset", "0");
        // Offset "0" with size "3" asks for at most the first three revisit entries.
        params.put("size", "3");
        ApiClient.getInstance().getCallBackList(new NetworkCallback<List<ManagerCallBackModel>>(revisitCallback, context, false), params);
    }

    /**
     * Unlike loadMemberTest, this listener has no destroyed-activity check. It binds whatever list
     * it receives.
     */
    private ResponseListener<List<ManagerCallBackModel>> revisitCallback = new ResponseListener<List<ManagerCallBackModel>>() {

        @Override
        public void onSuccess(List<ManagerCallBackModel> model) {
            revisitList = model;
            bindRevisits(model);
        }

        @Override
        public void onError(String error) {
            // On error the revisit section stays as set in initView, hidden with its no-data image
            // shown.
            checkNetwork();
        }
    };

    /**
     * A null or empty list keeps the placeholder. Otherwise the list is shown and the adapter
     * receives the whole list.
     */
    private void bindRevisits(List<ManagerCallBackModel> list) {
        if (list != null && list.size() >= 1) {
            setRevisitVisible(true);
            revisitAdapter.setItems(list, true);
        } else {
            setRevisitVisible(false);
        }
    }
}

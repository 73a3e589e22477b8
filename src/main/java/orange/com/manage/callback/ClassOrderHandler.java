/*
 * Drives a course booking from a click, chaining three requests. A click fetches teacher details
 * and shows a booking dialog; when queueFlag is "1", the user must first confirm queuing.
 * Confirming the booking dialog while logged in loads the payment types and coupons. The payment
 * type chosen there sends either a private-lesson submission or a group-class submission. Each
 * request calls showLoading, and its callbacks call hideLoading, so the subclass supplies the
 * loading UI, the login prompt and the success action. The Retrofit service is created lazily and
 * shared by all steps, and coursePrice carries the parsed cost from the first step into payment
 * loading.
 */
package orange.com.manage.callback;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.helper.dialog.AppointmentCardDialog;
import com.android.helper.dialog.OrderClassDialog;
import com.android.helper.dialog.SelectDiscountDialog;
import com.android.helper.loading.PromptDialogFragment;

import java.util.List;

import orange.com.manage.activity.mine.RechargeActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.AppointmentTypeInfo;
import orange.com.orangesports_library.model.AppointmentTypeModel;
import orange.com.orangesports_library.model.OrderClassDialogModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 次类处理课程预约,要求在Activity中实现Loading
 */

public abstract class ClassOrderHandler implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private Context context;
    private SelectDiscountDialog couponDialog;
    private AppointmentCardDialog payDialog;
    private RestApiService apiService;
    private Call<AppointmentTypeInfo> payTypeCall;
    private Call<AppointmentResult> classCall;
    private Call<AppointmentResult> privateCall;
    /**
     * Set from the course cost in the teacher-info response; a null cost leaves it unchanged, so
     * it keeps the value from an earlier click or 0.
     */
    private double coursePrice;
    /**
     * Rebuilt for each private-lesson payment choice: a discount phrase when the discount is below
     * 1, then a queue phrase when queueFlag is "1".
     */
    private StringBuilder priceHint;
    /**
     * "1" switches on queuing: the confirmation before the first request, the value sent with each
     * submission and the success and failure toasts.
     */
    private String queueFlag = "0";
    /**
     * Passed unchanged to AppointmentCardDialog, which decides its meaning.
     */
    private int payMode = 0;
    private Call<OrderClassDialogModel> dialogCall;

    // 课程id
    private String courseId;
    // 老师id
    private String teacherId;

    /**
     * Only stores the booking parameters; no request starts until onClick.
     */
    public ClassOrderHandler(Context context, FragmentManager fm, String courseId, String teacherId,
                             String queueFlag, int payMode) {
        this.context = context;
        this.teacherId = teacherId;
        this.courseId = courseId;
        this.fragmentManager = fm;
        this.queueFlag = queueFlag;
        this.payMode = payMode;
    }

    /**
     * Same as the full constructor with payMode 0.
     */
    public ClassOrderHandler(Context context, FragmentManager fm, String courseId, String teacherId
            , String queueFlag) {
        this(context, fm, courseId, teacherId, queueFlag, 0);
    }

    @Override
    public void onClick(View v) {
        // A queued booking needs explicit consent before any request; otherwise the teacher
        // request starts at once.
        if ("1".equals(queueFlag)) {
            PromptDialogFragment.showConfirm(fragmentManager, new PromptDialogFragment
                    .OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    requestTeacherInfo();
                }
            }, "是否排队", "如果有会员取消,约课系统将自动帮您预约该节课程,是否排队等候?");
        } else {
            requestTeacherInfo();
        }
    }

    /**
     * Fetches the teacher and course details for the booking dialog; the service is created here
     * only if no earlier step has created it.
     */
    private void requestTeacherInfo() {
        if (apiService == null) {
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        dialogCall = apiService.getDialogTeacherInfo(teacherId);
        showLoading();
        dialogCall.enqueue(new Callback<OrderClassDialogModel>() {
            @Override
            public void onResponse(Call<OrderClassDialogModel> call, Response<OrderClassDialogModel> response) {
                hideLoading();
                // A missing body, a failed status or null data all end in the same failure toast,
                // and nothing further is requested.
                if (response.body() != null && response.isSuccess()) {
                    final OrderClassDialogModel.DataBean data = response.body().getData();
                    if (data != null) {
                        OrderClassDialog classDialog = new OrderClassDialog(context, data,
                                new OrderClassDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Login is checked only when the booking dialog is
                                        // confirmed, so course details can be viewed without
                                        // logging in.
                                        if (AppPreferences.getInstance().isLoggedIn() && !TextUtils
                                                .isEmpty(AppPreferences.getInstance().getToken())) {
                                            if (data.getCourse_cost() != null) {
                                                // Parses the cost string, for example "120.00"
                                                // becomes 120.0, which later drives the price shown
                                                // in the payment prompts.
                                                coursePrice = Double.valueOf(data.getCourse_cost());
                                            }
                                            loadPayType(courseId, teacherId, coursePrice);
                                        } else {
                                            onLoginRequired();
                                        }
                                    }
                                }, false);
                        classDialog.show();
                    } else {
                        ToastUtils.showToast("课程信息获取失败");
                    }
                } else {
                    ToastUtils.showToast("课程信息获取失败");
                }
            }

            @Override
            public void onFailure(Call<OrderClassDialogModel> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("连接不到服务器，请检查您的手机网络");
            }
        });
    }

    /**
     * 加载支持的预约方式和优惠券
     *
     * @param course_id  课程id
     * @param teacher_id 老师id
     */
    private void loadPayType(final String course_id, final String teacher_id,
                             final double price) {
        // Checked again because the token is sent with the payment-type request and with every
        // submission.
        if (!AppPreferences.getInstance().isLoggedIn() || TextUtils
                .isEmpty(AppPreferences.getInstance().getToken())) {
            onLoginRequired();
            return;
        }

        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        showLoading();
        payTypeCall = apiService.getPayType(course_id, AppPreferences.getInstance()
                .getToken(), teacher_id);
        payTypeCall.enqueue(new Callback<AppointmentTypeInfo>() {
            @Override
            public void onResponse(
                    Call<AppointmentTypeInfo> call, Response<AppointmentTypeInfo> response) {
                hideLoading();
                // A failed or empty response only hides the loading UI, with no toast, unlike
                // onFailure.
                if (!response.isSuccess() || response.body() == null) {
                    return;
                }
                // Kept in a field because the confirm listener reads the selected model, the
                // coupons and the discount back from this dialog.
                payDialog = new AppointmentCardDialog(context,
                        response.body(), payMode);
                payDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog.dismiss();
                        final AppointmentTypeModel model = payDialog.getSelectedModel();
                        // 2、3 提交私教预约; 0、1 按产品提交团体课程预约; 4 按会员卡提交团体课程预约
                        if (model.getType() == 3 ||
                                model.getType() == 2) {
                            List<AppointmentTypeInfo.DataBean.CouponBean> coupons =
                                    payDialog.getCoupons();
                            // The discount is a multiplier: 0.8 becomes "8" in the hint (0.8 ×
                            // 10), and 1 or more adds no discount text.
                            final double couponDiscount = payDialog.getDiscount();
                            priceHint = new StringBuilder();
                            if (couponDiscount >= 1) {
                                priceHint.append("");
                            } else {
                                priceHint.append("您是本店" + ListUtils.formatNumber(couponDiscount * 10)
                                        + "折用户,");
                            }
                            if ("1".equals(queueFlag)) {
                                priceHint.append("若排队成功,");
                            }
                            // Without coupons a plain prompt confirms the charge: with price 100
                            // and discount 0.8, type 2 asks for 80 after the hint, while type 3
                            // asks for 100 with neither the discount nor the queue hint.
                            if (coupons == null || coupons.size() < 1) {
                                PromptDialogFragment.showConfirm(fragmentManager,
                                        new PromptDialogFragment.OnPromptClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Type 2 is sent as pay type "1" and type 3 as "3",
                                                // with no coupon id.
                                                submitPrivateAppointment(teacher_id,
                                                        model.getType() == 2 ? "1" : "3",
                                                        null);
                                            }
                                        }, "提示", (model.getType() == 2 ?
                                                priceHint.toString() : "")
                                                + "将使用" + model.getProductName() + "支付"
                                                + SelectDiscountDialog.priceFormat.format(model
                                                .getType() == 2 ?
                                                price * couponDiscount : price) + "元？");
                            } else {
                                // Only type 2 gets the member discount; type 3 passes 1, so the
                                // coupon dialog starts from the full price.
                                couponDialog = new SelectDiscountDialog(context, coupons, price,
                                        model.getProductName(), model.getType() ==
                                        2 ?
                                        couponDiscount : 1);
                                couponDialog.setOkClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        couponDialog.dismiss();
                                        AppointmentTypeInfo.DataBean.CouponBean couponBean =
                                                couponDialog.getSelectedCoupon();
                                        // The chosen coupon's id goes with the same
                                        // type-to-pay-type mapping as the no-coupon path.
                                        submitPrivateAppointment(teacher_id,
                                                model.getType() == 2 ? "1" : "3", couponBean
                                                        .getCoupon_id());
                                    }
                                });
                                couponDialog.show();
                            }
                        } else if (model.getType() == 1 ||
                                model.getType() == 0) {
                            submitClassAppointment(course_id, teacher_id, model.getProductId(), null);

                        } else if (model.getType() == 4) {
                            submitClassAppointment(course_id, teacher_id, null, model.getProductId());
                        }
                    }
                });
                payDialog.show();
            }

            @Override
            public void onFailure(Call<AppointmentTypeInfo> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("连接不到服务器，请检查您的手机网络");
            }
        });
    }

    /**
     * 提交团体课程预约
     */
    private void submitClassAppointment(String course_id, String teacher_id,
                                        String product,
                                        String member_card) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        classCall = apiService.postClassAppointment(AppPreferences.getInstance()
                .getToken(), course_id, teacher_id, product, member_card, queueFlag);

        showLoading();
        classCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // A failed or empty response gets a toast worded for queuing or for booking,
                // depending on queueFlag.
                if (!response.isSuccess() || response.body() == null) {
                    if ("1".equals(queueFlag)) {
                        ToastUtils.showToast("排队失败...");
                    } else {
                        ToastUtils.showToast("预约失败...");
                    }
                    return;
                }
                AppointmentResult result = response.body();
                // Status 0 is success; any other status shows the server's info text unchanged.
                switch (result.getStatus()) {
                    case 0:
                        if ("1".equals(queueFlag)) {
                            ToastUtils.showToast("排队成功...");
                        } else {
                            ToastUtils.showToast("预约成功," + "恭喜您获得2积分");
                        }
                        // The subclass hook runs only on status 0.
                        onOrderSuccess();
                        break;
                    default:
                        ToastUtils.showToast(result.getInfo());
                        break;
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                ToastUtils.showToast("连接不到服务器，请检查您的手机网络");
                hideLoading();
            }
        });
    }

    /**
     * 提交私教课程预约
     *
     * @param teacherId 老师id
     * @param payType   支付方式 {@link AppointmentTypeModel}
     */
    private void submitPrivateAppointment(String teacherId, String payType, String couponId) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showLoading();
        privateCall = apiService.postPrivateAppointment(AppPreferences.getInstance()
                .getToken(), teacherId, payType, couponId, queueFlag);
        privateCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Unlike the group submission, a failed or empty response here ends silently after
                // hiding the loading UI.
                if (!response.isSuccess() || response.body() == null) {
                    return;
                }
                switch (response.body().getStatus()) {
                    case 0:
                        if ("1".equals(queueFlag)) {
                            ToastUtils.showToast("排队成功...");
                        } else {
                            ToastUtils.showToast("预约成功," + "恭喜您获得2积分");
                        }
                        onOrderSuccess();
                        break;
                    case 5://余额不足
                        // Confirming opens RechargeActivity from the stored context; the booking
                        // is not retried afterwards.
                        PromptDialogFragment.showConfirm(fragmentManager, new PromptDialogFragment
                                .OnPromptClickListener
                                () {
                            @Override
                            public void onConfirm() {
                                Intent i = new Intent(context, RechargeActivity.class);
                                context.startActivity(i);
                            }
                        }, "提示", "余额不足，是否充值?");
                        break;
                    default:
                        // Other statuses show the server's info, and nullToEmpty turns a null into
                        // an empty message.
                        ToastUtils.showToast(nullToEmpty(response.body().getInfo()));
                        break;
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("网络错误，请稍后再试");
            }
        });
    }

    /**
     * Returns the text unchanged, or "" for null, so the toast never gets null.
     */
    private String nullToEmpty(String info) {
        return info == null ? "" : info;
    }

    /**
     * Called before each of the four requests starts.
     */
    public abstract void showLoading();

    /**
     * Called first in every response and failure callback, except group onFailure, which calls it
     * after its toast.
     */
    public abstract void hideLoading();

    /**
     * Called when the user is not logged in or has no token, both at booking confirm and before
     * loading payment types.
     */
    public abstract void onLoginRequired();

    /**
     * Called only after a status-0 result from either submission.
     */
    public abstract void onOrderSuccess();
}

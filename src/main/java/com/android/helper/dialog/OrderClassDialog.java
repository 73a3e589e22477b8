/*
 * Builds a non-cancelable booking confirmation dialog for a class from one
 * OrderClassDialogModel.DataBean. The constructor creates the Dialog at once: createDialog sizes
 * the window, bindViews looks up the views, fillData copies the bean into them, and then the click
 * handlers are attached. Confirm calls the OnConfirmListener and then closes. The coach button
 * opens the coach's profile and closes, and cancel only closes. Views are filled once during
 * construction, so later changes to the bean are not shown.
 */
package com.android.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.manage.activity.teacher.TeacherInstractionActivity;
import orange.com.orangesports_library.model.OrderClassDialogModel;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;

public class OrderClassDialog {
    private Context context;
    private Dialog dialog;
    private OrderClassDialogModel.DataBean bean;
    private RoundedImageView teacherAvatar;//教练头像
    private TextView teacherNameView;//教练名
    private TextView classTimeView;//上课时间
    private TextView shopNameView;//健身房名
    private TextView priceView;//课程价格
    private TextView introView;//教练简介
    private Button teacherButton;//教练资料按钮
    private boolean cancelable;

    private OnConfirmListener listener;

    /**
     * All building happens here, so context must already be able to inflate layouts and, for the
     * coach button, start activities.
     */
    public OrderClassDialog(Context context, OrderClassDialogModel.DataBean bean, OnConfirmListener listener, boolean cancelable) {
        this.context = context;
        this.bean = bean;
        this.listener = listener;
        this.cancelable = cancelable;
        this.dialog = createDialog();
    }

    private Dialog createDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_order_class_layout, null);
        Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Padding on the decor view keeps 30 pixels between the full-width content and the screen
        // edges.
        window.getDecorView().setPadding(30, 30, 30, 30);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches cannot close it; only the three buttons or dismiss()
        // do.
        dialog.setCancelable(false);
        // 绑定view
        bindViews(view);

        return dialog;
    }

    private void bindViews(View view) {
        teacherAvatar = (RoundedImageView) view.findViewById(R.id.teacher_pic);
        teacherNameView = (TextView) view.findViewById(R.id.teacher_name_and_class_name);
        classTimeView = (TextView) view.findViewById(R.id.classTime);
        shopNameView = (TextView) view.findViewById(R.id.shop_name);
        priceView = (TextView) view.findViewById(R.id.class_price);
        introView = (TextView) view.findViewById(R.id.teacherData_tv);
        teacherButton = (Button) view.findViewById(R.id.teacherProfileBtn);
        fillData();
        teacherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到教练主页
                Intent intent = new Intent(context, TeacherInstractionActivity.class);
                // The coach id is passed under the extra key map_coachid, and the dialog closes
                // right after the activity is started.
                intent.putExtra("map_coachid",bean.getCoach_id());
                context.startActivity(intent);
                dismiss();
            }
        });

        view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if(listener!=null){
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void fillData() {
        // With a null bean every view keeps the text and image from the layout.
        if (bean != null) {
            // The avatar is loaded only when ListUtils.isEmpty reports the URL as non-empty;
            // otherwise the layout's default picture stays.
            if (!ListUtils.isEmpty(bean.getCoach_avatar())) {
                ImageUtils.displayAvatar(bean.getCoach_avatar(), teacherAvatar);
            }
            // Both format strings take two arguments in order: coach name then course name, and
            // course day then course time.
            teacherNameView.setText(String.format(context.getString(R.string.dialog_order_class_class_name_formatted), bean.getCoach_name(), bean.getCourse_name()));
            classTimeView.setText(String.format(context.getString(R.string.dialog_order_class_class_time_formatted), bean.getCourse_day(), bean.getCourse_time()));
            shopNameView.setText(bean.getShop_name());
            // String concatenation turns the cost into text, so setText shows it instead of
            // treating a number as a resource id.
            priceView.setText(bean.getCourse_cost() + "");
            introView.setText(bean.getIntroduction());
        }
    }


    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        // dialog is assigned in the constructor; dismissing a Dialog that is already closed has no
        // effect.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public interface OnConfirmListener {
        public void onConfirm();
    }
}

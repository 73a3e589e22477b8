/*
 * Binds a teacher's schedule list as a vertical timeline with five row kinds: course, headquarters
 * arrangement, leave, punch-card and daily report. getItemViewType turns each DataBean's numeric
 * course_type string into a row kind. getView then inflates a new layout or reuses a recycled one,
 * keeping the matching holder as the view's tag, and fills that holder from the item. Every row
 * kind hides its top connector on the first position and its bottom connector on the last. Clicks
 * on course rows and on the daily-report action go to the OnItemActionListener given to the
 * constructor.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.helper.text.CourseTypeHelper;
import orange.com.manage.R;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.utils.DateTimeUtil;

public class TeacherClassAdapter extends SimpleListAdapter<ManagerClassList.DataBean> {
    /**
     * Holder fields are shared by all getView calls and overwritten on each one, so each holder is
     * only valid for the row being bound in the current call; getView assigns the one for its type
     * before using it.
     */
    private DailyHolder dailyHolder;
    private CourseHolder courseHolder;
    private PunchHolder punchHolder;
    private RestHolder restHolder;
    private PlanHolder planHolder;
    /**
     * May be null; each click handler checks it before calling, so a null listener just makes
     * clicks do nothing.
     */
    private OnItemActionListener listener;

    /**
     * 将字符串的前 n 个字符染成指定颜色
     *
     * @param textView      目标 TextView
     * @param text          完整文本
     * @param prefixLen     前缀长度
     * @param prefixColorId 要设置的颜色值
     */
    private void highlightPrefix(TextView textView, String text, int prefixLen, int prefixColorId) {
        // prefixColorId is used directly as a color value, so callers pass a resolved color from
        // ContextCompat.getColor, not a resource id. prefixLen must not exceed text.length(), or
        // setSpan throws IndexOutOfBoundsException. For example, prefixLen 2 colors characters 0
        // and 1 only. SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the start of the range would
        // take the color, but text added at its end would not.
        SpannableString spannable = new SpannableString(text);

        // 对前 prefixLen 个字符设置前景色
        spannable.setSpan(
                new ForegroundColorSpan(prefixColorId),
                0,
                prefixLen,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        textView.setText(spannable);
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 to 4), because ListView
     * recycles views per type and expects every type to fall in [0, count).
     */
    @Override
    public int getViewTypeCount() {
        // 共五种item类型——课程、总部安排、休假、打卡、日报
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // parseInt throws NumberFormatException if course_type is null or not numeric. Mapping: 11
        // gives 4 (daily report), 9 gives 2 (leave), 10 gives 3 (punch card), 7 gives 1
        // (arrangement), and any other value, such as 6 or 8, gives 0 (course). For example, "9"
        // maps to 2 and the leave layout.
        int type = Integer.parseInt(items.get(position).getCourse_type());
        if (type == 11) {
            return 4;
        }
        if (type == 9) {
            return 2;
        }
        if (type == 10) {
            return 3;
        }
        if (type == 7) {
            return 1;
        }
        return 0;
    }

    /**
     * The listener may be null; every click path checks for that.
     */
    public TeacherClassAdapter(Context context, OnItemActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is worked out before the holder is chosen. ListView only passes back a
        // convertView that was created for the same view type, so the tag cast in the reuse branch
        // matches the holder class created in the inflate branch.
        int type = getItemViewType(position);
        final ManagerClassList.DataBean item = items.get(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    // Inflating with the parent and false takes layout params from the ListView
                    // without attaching the row, which the adapter contract requires.
                    convertView = inflater.inflate(R.layout.item_teacher_class_confirm, parent, false);
                    courseHolder = new CourseHolder(convertView);
                    convertView.setTag(courseHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.adapter_teacher_company_plan_item, parent, false);
                    planHolder = new PlanHolder(convertView);
                    convertView.setTag(planHolder);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.adapter_teacher_rest_item, parent, false);
                    restHolder = new RestHolder(convertView);
                    convertView.setTag(restHolder);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.adapter_teacher_punch_card_item, parent, false);
                    punchHolder = new PunchHolder(convertView);
                    convertView.setTag(punchHolder);
                    break;
                case 4:
                    convertView = inflater.inflate(R.layout.adapter_teacher_daily_unsubmit_item, parent, false);
                    dailyHolder = new DailyHolder(convertView);
                    convertView.setTag(dailyHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    courseHolder = (CourseHolder) convertView.getTag();
                    break;
                case 1:
                    planHolder = (PlanHolder) convertView.getTag();
                    break;
                case 2:
                    restHolder = (RestHolder) convertView.getTag();
                    break;
                case 3:
                    punchHolder = (PunchHolder) convertView.getTag();
                    break;
                case 4:
                    dailyHolder = (DailyHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                // Both visibility states are set on every bind because recycled rows keep whatever
                // visibility they had before; the first row has no upward connector and the last
                // row has no downward one.
                if (position == 0) {
                    courseHolder.lineTop.setVisibility(View.INVISIBLE);
                } else {
                    courseHolder.lineTop.setVisibility(View.VISIBLE);
                }
                if (position == getCount() - 1) {
                    courseHolder.lineBottom.setVisibility(View.INVISIBLE);
                } else {
                    courseHolder.lineBottom.setVisibility(View.VISIBLE);
                }
                // course_time is in seconds and is scaled by 1000L to compare with the millisecond
                // clock. For example, course_time 3600 becomes 3,600,000 ms. Once the current time
                // reaches that value, isEnded is true and the row takes the dark colors. The long
                // multiplier keeps the product from overflowing int.
                applyStatusColors(System.currentTimeMillis() >= item.getCourse_time() * 1000L,
                        courseHolder.startTime, courseHolder.endTime, courseHolder.courseName,
                        courseHolder.appointment, courseHolder.coachName, courseHolder.container);
                courseHolder.shopName.setText(item.getShop_name());
                courseHolder.startTime.setText(item.getStart_time());
                courseHolder.endTime.setText(item.getEnd_time());
                courseHolder.courseName.setText(item.getCourse_name());
                // Reset to visible on each bind, because the type "8" branch below hides it and a
                // recycled row would otherwise keep it hidden.
                courseHolder.statusButton.setVisibility(View.VISIBLE);
                //课程类型
                courseHolder.courseType.setText(CourseTypeHelper.getTypeName(item.getCourse_type()));
                // Type "8" hides the button and shows only the applied count. Type "6" shows the
                // member's name when one is set, or otherwise the total/applied template. Every
                // other type uses the total/applied template.
                if ("8".equals(item.getCourse_type())) {
                    courseHolder.statusButton.setVisibility(View.GONE);
                    courseHolder.appointment.setText("已预约" + item.getApply_quantity() + "人");
                } else if ("6".equals(item.getCourse_type())) {
                    if (TextUtils.isEmpty(item.getMember_name())) {
                        courseHolder.appointment.setText(String.format(context.getResources().getString(R.string.mcl_appointment), item.getTotal_quantity(), item.getApply_quantity()));
                    } else {
                        String text = String.format(context.getResources().getString(R.string.member_appointmented), item.getMember_name());
                        // prefixLen is the member name's length, so exactly that many leading
                        // characters of the formatted text get title_color.
                        highlightPrefix(courseHolder.appointment, text,
                                TextUtils.isEmpty(item.getMember_name()) ? 0 : item.getMember_name().length(),
                                ContextCompat.getColor(context, R.color.title_color)
                        );
                    }
                } else {
                    courseHolder.appointment.setText(String.format(context.getResources().getString(R.string.mcl_appointment), item.getTotal_quantity(), item.getApply_quantity()));
                }
                courseHolder.coachName.setText(item.getCoach_name());
                // A new listener is made on each bind and captures this position's final item, so
                // a recycled row reports the item it currently shows, not an earlier one.
                courseHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCourseClick(item);
                        }
                    }
                });
                break;
            case 1:
                if (position == 0) {
                    planHolder.lineTop.setVisibility(View.INVISIBLE);
                } else {
                    planHolder.lineTop.setVisibility(View.VISIBLE);
                }
                if (position == getCount() - 1) {
                    planHolder.lineBottom.setVisibility(View.INVISIBLE);
                } else {
                    planHolder.lineBottom.setVisibility(View.VISIBLE);
                }
                planHolder.startTime.setText(item.getStart_time() + "");
                planHolder.endTime.setText(item.getEnd_time() + "");
                // The arrangement row always shows the fixed headquarters-arrangement tag and
                // clears planContent; the course name goes into the shop-name field.
                planHolder.planTag.setText("总部安排");
                planHolder.planContent.setText("");
                planHolder.shopNameText.setText(item.getCourse_name());
                break;
            case 2:
                if (position == 0) {
                    restHolder.lineTop.setVisibility(View.INVISIBLE);
                } else {
                    restHolder.lineTop.setVisibility(View.VISIBLE);
                }
                if (position == getCount() - 1) {
                    restHolder.lineBottom.setVisibility(View.INVISIBLE);
                } else {
                    restHolder.lineBottom.setVisibility(View.VISIBLE);
                }
                restHolder.startTime.setText(item.getStart_time());
                restHolder.endTime.setText(item.getEnd_time());
                restHolder.restName.setText(item.getCourse_name());
                // "0" shows pending review, "1" shows reviewed, and any other value, including
                // null, falls through to the refused label.
                if ("0".equals(item.getRest_status())) {
                    restHolder.restStatus.setText("待审核");
                } else if ("1".equals(item.getRest_status())) {
                    restHolder.restStatus.setText("已审核");
                } else {
                    restHolder.restStatus.setText("被拒绝");
                }
                break;
            case 3:
                if (position == 0) {
                    punchHolder.lineTop.setVisibility(View.INVISIBLE);
                } else {
                    punchHolder.lineTop.setVisibility(View.VISIBLE);
                }
                if (position == getCount() - 1) {
                    punchHolder.lineBottom.setVisibility(View.INVISIBLE);
                } else {
                    punchHolder.lineBottom.setVisibility(View.VISIBLE);
                }
                // Punch rows show a single time: the start time goes into the endTime view and the
                // startTime view is hidden.
                punchHolder.endTime.setText(item.getStart_time());
                punchHolder.startTime.setVisibility(View.GONE);
                punchHolder.punchType.setText(item.getCourse_name());
                punchHolder.punchAddress.setText(item.getShop_name());
                break;
            case 4:
                if (position == 0) {
                    dailyHolder.lineTop.setVisibility(View.INVISIBLE);
                } else {
                    dailyHolder.lineTop.setVisibility(View.VISIBLE);
                }
                if (position == getCount() - 1) {
                    dailyHolder.lineBottom.setVisibility(View.INVISIBLE);
                } else {
                    dailyHolder.lineBottom.setVisibility(View.VISIBLE);
                }
                // Daily rows show a single time in startTime, with endTime hidden.
                dailyHolder.endTime.setVisibility(View.GONE);
                dailyHolder.startTime.setText(item.getStart_time());
                // Status "0" means not submitted: the unsubmitted layout shows, and the action
                // link is visible only for today's entry. INVISIBLE keeps its space so the row
                // layout does not shift.
                if ("0".equals(item.getStatement_status())) {//未提交日报
                    dailyHolder.unSubmitLayout.setVisibility(View.VISIBLE);
                    dailyHolder.submitLayout.setVisibility(View.GONE);
                    dailyHolder.unSubmitContent.setText(item.getCourse_name());
                    // Plain string equality, so this is true only when date_time uses exactly the
                    // format DateTimeUtil.formatDate produces for the current time.
                    if (DateTimeUtil.formatDate(System.currentTimeMillis()).equals(item.getDate_time())) {
                        dailyHolder.actionCourse.setVisibility(View.VISIBLE);
                    } else {
                        dailyHolder.actionCourse.setVisibility(View.INVISIBLE);
                    }
                    // onActionClick carries no item, so the listener cannot tell which daily row
                    // was tapped.
                    dailyHolder.actionCourse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onActionClick();
                            }                        }
                    });
                } else if ("1".equals(item.getStatement_status())) {
                    dailyHolder.unSubmitLayout.setVisibility(View.GONE);
                    dailyHolder.submitLayout.setVisibility(View.VISIBLE);
                    dailyHolder.submitContent.setText(item.getCourse_name());
                    dailyHolder.submitTime.setText("时间" + item.getDate_time());
                } else {
                    // Any other status also uses the unsubmitted layout, but the action is always
                    // hidden whatever the date.
                    dailyHolder.unSubmitLayout.setVisibility(View.VISIBLE);
                    dailyHolder.submitLayout.setVisibility(View.GONE);
                    dailyHolder.unSubmitContent.setText(item.getCourse_name());
                    dailyHolder.actionCourse.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * @param isEnded     当前时间是否已到上课时间
     * @param startTime   上课时间
     * @param endTime     下课时间
     * @param courseName  课程名称
     * @param appointment 预约信息
     * @param coachName   教练名字
     * @param container   课程外层容器
     */
    private void applyStatusColors(boolean isEnded,
                                   TextView startTime,
                                   TextView endTime,
                                   TextView courseName,
                                   TextView appointment,
                                   TextView coachName,
                                   LinearLayout container) {

        // When isEnded is true the times use color_343b42, the name, appointment and coach use
        // refuse_color, and the background is bg_coner_282f38. When false, all five texts use
        // white_80 on bg_coner_grey.
        int primary = isEnded ? R.color.color_343b42 : R.color.white_80;
        int sub = isEnded ? R.color.refuse_color : R.color.white_80;
        int bgRes = isEnded ? R.drawable.bg_coner_282f38 : R.drawable.bg_coner_grey;

        /* ---- 文本颜色 ---- */
        startTime.setTextColor(ContextCompat.getColor(context, primary));
        // Start and end times share the primary color; the three lines below take the secondary
        // one.
        endTime.setTextColor(ContextCompat.getColor(context, primary));
        // The color is set on every bind, so a recycled course row never keeps the colors of the
        // item it showed before.
        courseName.setTextColor(ContextCompat.getColor(context, sub));
        appointment.setTextColor(ContextCompat.getColor(context, sub));
        coachName.setTextColor(ContextCompat.getColor(context, sub));

        /* ---- 背景 ---- */
        container.setBackground(ContextCompat.getDrawable(context, bgRes));
    }

    /**
     * Callback for row interaction. onCourseClick receives the bound item of a course row;
     * onActionClick is fired by the daily-report action of today's unsubmitted entry.
     */
    public interface OnItemActionListener {
        void onActionClick();
        void onCourseClick(ManagerClassList.DataBean item);
    }

    /**
     * Caches the views of item_teacher_class_confirm once per inflated row, so rebinding does not
     * repeat findViewById.
     */
    private class CourseHolder {
        private Button statusButton;
        private TextView coachName;
        private TextView appointment;
        private TextView shopName;
        private LinearLayout infoLayout;
        private TextView courseType;
        private TextView courseName;
        private LinearLayout container;
        private View lineBottom;
        private TextView endTime;
        private TextView startTime;
        private View lineTop;

        /**
         * The connector views are kept as plain View because getView only changes their
         * visibility.
         */
        CourseHolder(View view) {
            this.lineTop = view.findViewById(R.id.item_mcl_lineup);
            this.startTime = (TextView) view.findViewById(R.id.item_mcl_tv_starttime);
            this.endTime = (TextView) view.findViewById(R.id.item_mcl_tv_endtime);
            this.lineBottom = view.findViewById(R.id.item_mcl_linedown);
            this.container = (LinearLayout) view.findViewById(R.id.mcl_ll_container);
            this.courseName = (TextView) view.findViewById(R.id.item_mcl_tvname);
            this.courseType = (TextView) view.findViewById(R.id.item_mcl_tvtype);
            this.infoLayout = (LinearLayout) view.findViewById(R.id.ll_info);
            this.shopName = (TextView) view.findViewById(R.id.item_mcl_shop);
            this.appointment = (TextView) view.findViewById(R.id.item_mcl_tvappointment);
            this.coachName = (TextView) view.findViewById(R.id.item_mcl_tvteacher);
            this.statusButton = (Button) view.findViewById(R.id.item_mcl_btn_status);
        }
    }

    /**
     * Views of the headquarters-arrangement row; it reuses the same timeline ids as the course
     * layout.
     */
    private class PlanHolder {
        private TextView planContent;
        private TextView planTag;
        private TextView shopNameText;
        private View lineBottom;
        private TextView endTime;
        private TextView startTime;
        private View lineTop;

        PlanHolder(View view) {
            this.lineTop = view.findViewById(R.id.item_mcl_lineup);
            this.startTime = (TextView) view.findViewById(R.id.item_mcl_tv_starttime);
            this.endTime = (TextView) view.findViewById(R.id.item_mcl_tv_endtime);
            this.lineBottom = view.findViewById(R.id.item_mcl_linedown);
            this.shopNameText = (TextView) view.findViewById(R.id.shop_name_text);
            this.planTag = (TextView) view.findViewById(R.id.plan_tag_name);
            this.planContent = (TextView) view.findViewById(R.id.plan_content);
        }
    }

    /**
     * Views of the punch-card row. startTime is found here but hidden on every bind.
     */
    private class PunchHolder {
        private TextView punchAddress;
        private TextView punchType;
        private View lineBottom;
        private TextView endTime;
        private TextView startTime;
        private View lineTop;

        PunchHolder(View view) {
            this.lineTop = view.findViewById(R.id.item_mcl_lineup);
            this.startTime = (TextView) view.findViewById(R.id.item_mcl_tv_starttime);
            this.endTime = (TextView) view.findViewById(R.id.item_mcl_tv_endtime);
            this.lineBottom = view.findViewById(R.id.item_mcl_linedown);
            this.punchType = (TextView) view.findViewById(R.id.punch_type);
            this.punchAddress = (TextView) view.findViewById(R.id.punch_address);
        }
    }

    /**
     * Views of the daily-report row. The submitted and unsubmitted layouts are switched on
     * statement_status, and getView keeps one of the two visible.
     */
    private class DailyHolder {
        private TextView unSubmitContent;
        private TextView submitContent;
        private LinearLayout submitLayout;
        private TextView actionCourse;
        private LinearLayout unSubmitLayout;
        private View lineBottom;
        private TextView endTime;
        private TextView startTime;
        private View lineTop;
        private TextView submitTime;

        /**
         * endTime is looked up here because getView hides it on every bind.
         */
        DailyHolder(View view) {
            this.lineTop = view.findViewById(R.id.item_mcl_lineup);
            this.startTime = (TextView) view.findViewById(R.id.item_mcl_tv_starttime);
            this.endTime = (TextView) view.findViewById(R.id.item_mcl_tv_endtime);
            this.lineBottom = view.findViewById(R.id.item_mcl_linedown);
            this.unSubmitLayout = (LinearLayout) view.findViewById(R.id.unSubmit_daily_layout);
            this.actionCourse = (TextView) view.findViewById(R.id.action_course);
            this.submitLayout = (LinearLayout) view.findViewById(R.id.submit_daily_layout);
            this.submitTime = (TextView) view.findViewById(R.id.submit_time);
            this.submitContent = (TextView) view.findViewById(R.id.submitContent);
            this.unSubmitContent = (TextView) view.findViewById(R.id.unSubmitContent);
        }
    }

    /**
     * Views of the leave row. Its layout uses its own ids for the timeline parts (line_top,
     * startTime_text and the like), unlike the other row layouts.
     */
    private class RestHolder {
        private TextView restName;
        private TextView restStatus;
        private LinearLayout unSubmitLayout;
        private View lineBottom;
        private TextView endTime;
        private TextView startTime;
        private View lineTop;

        RestHolder(View view) {
            this.lineTop = view.findViewById(R.id.line_top);
            this.startTime = (TextView) view.findViewById(R.id.startTime_text);
            this.endTime = (TextView) view.findViewById(R.id.endTime_text);
            this.lineBottom = view.findViewById(R.id.line_bottom);
            this.unSubmitLayout = (LinearLayout) view.findViewById(R.id.unSubmit_daily_layout);
            this.restStatus = (TextView) view.findViewById(R.id.rest_statue);
            this.restName = (TextView) view.findViewById(R.id.rest_name);
        }
    }
}

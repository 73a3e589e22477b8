/*
 * Shows a student's teaching dashboard: a greeting, a certificate card, and lists of videos,
 * current-term courses, refresher, workshop and drill courses, each list paired with a no-data
 * image. initData fires six independent Retrofit requests with the stored token. Each callback
 * either fills its HolderListAdapter and shows the list, or hides the list behind its image.
 * Status buttons in course rows route through three listener classes to sign-up, booking,
 * cancellation, payment or evaluation. Successful replies and RESULT_OK returns reload only the
 * affected lists, and onDestroy cancels the tracked calls that were enqueued.
 */
package orange.com.manage.activity.mine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.TimeUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.model.TADrillModel;
import orange.com.orangesports_library.model.TeachAccompanyCertificateModel;
import orange.com.orangesports_library.model.TeachAccompanyRefresherModel;
import orange.com.orangesports_library.model.TeachAccompanyTrainingMoedl;
import orange.com.orangesports_library.model.TeachAccompanyVedioModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeachAccompanyActivity extends BaseActivity {
    /**
     * These request codes are shared by the evaluation screen and the list screens opened from the
     * header links. onActivityResult maps each code back to the one list it reloads, so the four
     * values must stay distinct.
     */
    private static final int REQUEST_CODE_TRAINING = 5;
    private static final int REQUEST_CODE_REFRESHER = 6;
    private static final int REQUEST_CODE_WORKSHOP = 7;
    private static final int REQUEST_CODE_DRILL = 8;
    /**
     * The bound fields are package-private rather than private because the binder class in this
     * package assigns them directly.
     */
    @Bind(R.id.ta_tv_goodnight)
    TextView taTvGoodnight;
    @Bind(R.id.ta_tv_student)
    TextView taTvStudent;
    @Bind(R.id.ta_iv_training_nodata)
    ImageView taIvTrainingNodata;
    @Bind(R.id.ta_lv_training)
    ExpandListView taLvTraining;
    @Bind(R.id.ta_iv_certificate_nodata)
    ImageView taIvCertificateNodata;
    @Bind(R.id.item_ta_iv_certificate)
    RoundedImageView itemTaIvCertificate;
    @Bind(R.id.item_ta_tv_school)
    TextView itemTaTvSchool;
    @Bind(R.id.item_ta_tv_card)
    TextView itemTaTvCard;
    @Bind(R.id.item_ta_tv_graduate)
    TextView itemTaTvGraduate;
    @Bind(R.id.ta_iv_refresher_nodata)
    ImageView taIvRefresherNodata;
    @Bind(R.id.ta_lv_refresher)
    ExpandListView taLvRefresher;
    @Bind(R.id.ta_iv_vedio_nodata)
    ImageView taIvVedioNodata;
    @Bind(R.id.ta_lv_vedio)
    ExpandListView taLvVedio;
    @Bind(R.id.ta_iv_workshop_nodata)
    ImageView taIvWorkshopNodata;
    @Bind(R.id.ta_lv_workshop)
    ExpandListView taLvWorkshop;
    @Bind(R.id.ta_iv_drill_nodata)
    ImageView taIvDrillNodata;
    @Bind(R.id.ta_lv_drill)
    ExpandListView taLvDrill;
    /**
     * Obtained lazily from CacheApiClient by whichever request method runs first. Every request
     * method repeats the null check, so they can be called in any order.
     */
    private RestApiService apiService;
    /**
     * Each Call field holds the most recent request of its kind so that onDestroy can cancel it.
     * Starting the same load again replaces the reference.
     */
    private Call<TeachAccompanyVedioModel> vedioCall;
    private Call<TeachAccompanyTrainingMoedl> trainingCall;
    private Call<TeachAccompanyCertificateModel> certificateCall;
    private Call<TeachAccompanyRefresherModel> refresherCall;

    private Context context;
    private HolderListAdapter<TeachAccompanyVedioModel.DataBean> vedioAdapter;
    private HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean.CourseBean> trainingAdapter;
    private HolderListAdapter<TeachAccompanyRefresherModel.DataBean.CourseBean> refresherAdapter;
    private Call<AppointmentResult> signCall;
    private Call<AppointmentResult> refresherAppointmentCall;
    private Call<AppointmentResult> refresherCancelCall;
    private HolderListAdapter workshopAdapter;
    private Call<TADrillModel> workshopCall;
    private Call<TADrillModel> drillCall;
    private HolderListAdapter drillAdapter;
    /**
     * The certificate card container is looked up by id in initView rather than bound.
     * setCertificateVisible swaps it with the certificate no-data image.
     */
    private View certificateLayout;
    /**
     * Holds at most one URL, the image of the latest loaded certificate, and feeds the photo
     * preview. It stays empty until loadCertificate succeeds.
     */
    private ArrayList<String> certificateUrls = new ArrayList<>();
    /**
     * The term id from the launching intent. loadTraining sends it, and the training header link
     * passes it on. It is null when the caller supplied none.
     */
    private String termId;

    /**
     * The extra keys written here must match the ones initView reads back. studentType is shown
     * as-is in the student label, and name goes into the greeting.
     */
    public static void start(Context context, String studentType, String termId, String name) {
        Intent intent = new Intent(context, TeachAccompanyActivity.class);
        intent.putExtra("student_style", studentType);
        intent.putExtra("term_id", termId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_accompany;
    }

    /**
     * Reads the launch extras and builds the greeting from R.string.yoga_welcome_title with the
     * name and the current day period. It then creates all five adapters. The adapters start with
     * null items and must exist before any load callback runs, because those callbacks call
     * setItems on them.
     */
    @Override
    protected void initView() {
        // Stored so the inner listener classes and the adapters can start activities and resolve
        // colours without writing TeachAccompanyActivity.this.
        context = this;
        setLogo(R.mipmap.teach_accompany_title);
        certificateLayout = findViewById(R.id.ta_ll_certificate);
        // A missing student_style extra gives null, which TextView shows as empty text.
        taTvStudent.setText(getIntent().getStringExtra("student_style"));
        termId = getIntent().getStringExtra("term_id");
        String name = getIntent().getStringExtra("name");
        taTvGoodnight.setText(getString(R.string.yoga_welcome_title, name, DateTimeUtil.getDayPeriod()));
        initAdapters();
    }

    private void initAdapters() {
        vedioAdapter = new HolderListAdapter<TeachAccompanyVedioModel.DataBean>(context, R.layout.item_ta_vedio, null) {
            @Override
            public void convert(ItemHolder itemHolder, TeachAccompanyVedioModel.DataBean dataBean) {
                ImageView imageView = itemHolder.getView(R.id.ivedio_iv_vedio);
                TextView classNameText = itemHolder.getView(R.id.ivedio_tv_classname);
                TextView addTimeText = itemHolder.getView(R.id.ivedioivedio_tv_time);
                TextView descriptionText = itemHolder.getView(R.id.ivedio_tv_info);
                TextView durationText = itemHolder.getView(R.id.ivedio_tv_minute);
                View line = itemHolder.getView(R.id.line);
                // The divider under a video row is hidden on the last row only. Both branches set
                // the visibility, so the result does not depend on the row's previous state.
                if (itemHolder.getPosition() == getCount() - 1)
                    line.setVisibility(View.GONE);
                else
                    line.setVisibility(View.VISIBLE);
                ImageUtils.displayProfileImage(dataBean.getVideo_cover(), imageView);
                classNameText.setText(dataBean.getVideo_name());
                // video_time must be a numeric string. It is multiplied by 1000 before
                // DateTimeUtil.formatDate, so "1500000000" becomes 1500000000000. A non-numeric
                // value throws NumberFormatException inside convert.
                addTimeText.setText(String.format(getString(R.string.add_time), DateTimeUtil.formatDate(Long.parseLong(dataBean.getVideo_time()) * 1000)));
                descriptionText.setText(dataBean.getVideo_decoration());
                // duration is parsed and scaled by 1000 in int arithmetic, so "90" becomes 90000
                // for formatDuration. Any value above 2147483 overflows the int product.
                durationText.setText(TimeUtils.formatDuration(Integer.parseInt(dataBean.getDuration()) * 1000));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        taLvVedio.setAdapter(vedioAdapter);
        //本期课程
        trainingAdapter = new HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean.CourseBean>(context, R.layout.item_training_class, null) {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(ItemHolder itemHolder, TeachAccompanyTrainingMoedl.DataBean.CourseBean courseBean) {
                LinearLayout trainingTime = itemHolder.getView(R.id.itraining_ll_time);
                TextView classTime = itemHolder.getView(R.id.itraining_tv_time);
                // The time header row is shown only when the course carries a date, which
                // loadTraining sets on the first course of each group. For example, groups of
                // three and two courses become a five-row list in which rows 0 and 3 show a
                // header.
                if (TextUtils.isEmpty(courseBean.getDateTime())) {
                    trainingTime.setVisibility(View.GONE);
                } else {
                    trainingTime.setVisibility(View.VISIBLE);
                    classTime.setText(courseBean.getDateTime());
                }

                ImageView classIcon = itemHolder.getView(R.id.itraining_iv_avatar);
                TextView iclassName = itemHolder.getView(R.id.itraining_tv_class);
                TextView classTeacher = itemHolder.getView(R.id.itraining_tv_coach);
                TextView classInfo = itemHolder.getView(R.id.itraining_tv_info);
                TextView classHour = itemHolder.getView(R.id.itraining_tv_hour);
                Button classStatus = itemHolder.getView(R.id.itraining_btn_status);

                ImageUtils.displayAvatar(courseBean.getCoach_avatar(), classIcon);
                iclassName.setText(courseBean.getCourse_name() + "   " + courseBean.getCampus());
                classTeacher.setText(courseBean.getCoach_name());
                classInfo.setText(courseBean.getCourse_introduce());
                classHour.setText(courseBean.getCourse_time());
                // Training status is an int, unlike the string statuses of the other course lists.
                // Statuses 1, 3 and 5 give a disabled button, and 2 and 4 give an enabled orange
                // one. Any other value matches no case, so the button keeps the look its row view
                // last had.
                switch (courseBean.getCourse_status()) {
                    case 1:
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_30));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                        classStatus.setClickable(false);
                        classStatus.setEnabled(false);
                        break;
                    case 2:
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case 3:
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                        classStatus.setClickable(false);
                        classStatus.setEnabled(false);
                        break;
                    case 4:
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case 5:
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                        classStatus.setClickable(false);
                        classStatus.setEnabled(false);
                        break;
                }
                // setOnClickListener marks the button clickable again, which undoes the
                // setClickable(false) above. It is setEnabled(false) that keeps disabled statuses
                // from reaching TrainingClickListener.
                classStatus.setOnClickListener(new TrainingClickListener(courseBean));
            }
        };
        taLvTraining.setAdapter(trainingAdapter);
        refresherAdapter = new HolderListAdapter<TeachAccompanyRefresherModel.DataBean.CourseBean>(context, R.layout.item_refresher, null) {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(ItemHolder itemHolder, TeachAccompanyRefresherModel.DataBean.CourseBean courseBean) {
                LinearLayout trainingTime = itemHolder.getView(R.id.irefresher_ll_time);
                TextView classTime = itemHolder.getView(R.id.irefresher_tv_time);
                // Refresher rows follow the same header rule as training rows, but it is keyed on
                // date_time, which loadRefresher copies from each group onto its first course.
                if (TextUtils.isEmpty(courseBean.getDate_time())) {
                    trainingTime.setVisibility(View.GONE);
                } else {
                    trainingTime.setVisibility(View.VISIBLE);
                    classTime.setText(courseBean.getDate_time());
                }
                ImageView classIcon = itemHolder.getView(R.id.irefresher_iv_avatar);
                TextView iclassName = itemHolder.getView(R.id.irefresher_tv_class);
                TextView classTeacher = itemHolder.getView(R.id.irefresher_tv_coach);
                TextView classAppointment = itemHolder.getView(R.id.irefresher_tv_appointment);
                TextView classInfo = itemHolder.getView(R.id.irefresher_tv_info);
                TextView classHour = itemHolder.getView(R.id.irefresher_tv_hour);
                Button classStatus = itemHolder.getView(R.id.irefresher_btn_status);
                TextView classValue = itemHolder.getView(R.id.irefresher_tv_value);

                // The market value string is formatted with the course's market price and then
                // coloured from index 4 onward by setColoredText.
                String value = String.format(getString(R.string.ta_market_value), courseBean.getMarket_price());
                setColoredText(classValue, value, 4, ContextCompat.getColor(context, R.color.white_80));

                ImageUtils.displayAvatar(courseBean.getCoach_avatar(), classIcon);
                iclassName.setText(courseBean.getCourse_name());
                classTeacher.setText(courseBean.getCoach_name());
                classAppointment.setText("" + courseBean.getApply_quantity() + "" + courseBean.getTotal_quantity() + "");
                SpannableStringBuilder builder = new SpannableStringBuilder(classAppointment.getText().toString());
                classInfo.setText(courseBean.getCourse_introduce());
                classHour.setText(courseBean.getCampus() + "   " + courseBean.getCourse_time());
                classAppointment.setText(builder);
                // Status "3" stays enabled here, unlike in training rows, because
                // CourseActionClickListener offers a cancellation for it. Statuses "1" and "5"
                // disable the button, and "2" and "4" enable it in orange.
                switch (courseBean.getCourse_status()) {
                    case "1":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_30));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                        classStatus.setClickable(false);
                        classStatus.setEnabled(false);
                        break;
                    case "2":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case "3":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case "4":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case "5":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                        classStatus.setClickable(false);
                        classStatus.setEnabled(false);
                        break;
                }
                // The listener captures the course id and status when the row is bound. A changed
                // status only reaches it after the list is reloaded and the rows are bound again.
                classStatus.setOnClickListener(new CourseActionClickListener(courseBean.getCourse_id(), courseBean.getCourse_status(), REQUEST_CODE_REFRESHER));

            }
        };
        taLvRefresher.setAdapter(refresherAdapter);
        // Workshop rows reuse the refresher row layout and the same per-status look. Their taps go
        // to DrillClickListener, which leads to payment rather than booking.
        workshopAdapter = new HolderListAdapter<TADrillModel.DataBean.CourseBean>(context, R.layout.item_refresher, null) {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(ItemHolder itemHolder, TADrillModel.DataBean.CourseBean courseBean) {
                LinearLayout trainingTime = itemHolder.getView(R.id.irefresher_ll_time);
                TextView classTime = itemHolder.getView(R.id.irefresher_tv_time);
                if (TextUtils.isEmpty(courseBean.getDate_time())) {
                    trainingTime.setVisibility(View.GONE);
                } else {
                    trainingTime.setVisibility(View.VISIBLE);
                    classTime.setText(courseBean.getDate_time());
                }
                ImageView classIcon = itemHolder.getView(R.id.irefresher_iv_avatar);
                TextView iclassName = itemHolder.getView(R.id.irefresher_tv_class);
                TextView classTeacher = itemHolder.getView(R.id.irefresher_tv_coach);
                TextView classAppointment = itemHolder.getView(R.id.irefresher_tv_appointment);
                TextView classInfo = itemHolder.getView(R.id.irefresher_tv_info);
                TextView classHour = itemHolder.getView(R.id.irefresher_tv_hour);
                TextView classValue = itemHolder.getView(R.id.irefresher_tv_value);

                Button classStatus = itemHolder.getView(R.id.irefresher_btn_status);
                ImageUtils.displayAvatar(courseBean.getCoach_avatar(), classIcon);
                iclassName.setText(courseBean.getCourse_name());
                classTeacher.setText(courseBean.getCoach_name());
                classAppointment.setText("" + courseBean.getApply_quantity() + "" + courseBean.getTotal_quantity() + "");
                SpannableStringBuilder builder = new SpannableStringBuilder(classAppointment.getText().toString());
                classAppointment.setText(builder);
                classInfo.setText(courseBean.getCourse_introduce());
                classHour.setText(courseBean.getCampus() + "   " + courseBean.getCourse_time());
                String value = String.format(getString(R.string.ta_market_value), courseBean.getMarket_price());
                setColoredText(classValue, value, 4, ContextCompat.getColor(context, R.color.white_80));
                switch (courseBean.getCourse_status()) {
                    case "1":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_30));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                        classStatus.setClickable(false);
                        classStatus.setEnabled(false);
                        break;
                    case "2":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case "3":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case "4":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case "5":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                        classStatus.setClickable(false);
                        classStatus.setEnabled(false);
                        break;
                }
                classStatus.setOnClickListener(new DrillClickListener(courseBean));
            }
        };
        taLvWorkshop.setAdapter(workshopAdapter);
        // Drill rows are built like workshop rows, but their taps go through
        // CourseActionClickListener with REQUEST_CODE_DRILL. So status "2" books through
        // bookRefresher, and status "3" asks for confirmation before cancelling through
        // cancelRefresher.
        drillAdapter = new HolderListAdapter<TADrillModel.DataBean.CourseBean>(context, R.layout.item_refresher, null) {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(ItemHolder itemHolder, TADrillModel.DataBean.CourseBean courseBean) {
                LinearLayout trainingTime = itemHolder.getView(R.id.irefresher_ll_time);
                TextView classTime = itemHolder.getView(R.id.irefresher_tv_time);
                if (TextUtils.isEmpty(courseBean.getDate_time())) {
                    trainingTime.setVisibility(View.GONE);
                } else {
                    trainingTime.setVisibility(View.VISIBLE);
                    classTime.setText(courseBean.getDate_time());
                }
                ImageView classIcon = itemHolder.getView(R.id.irefresher_iv_avatar);
                TextView iclassName = itemHolder.getView(R.id.irefresher_tv_class);
                TextView classTeacher = itemHolder.getView(R.id.irefresher_tv_coach);
                TextView classAppointment = itemHolder.getView(R.id.irefresher_tv_appointment);
                TextView classInfo = itemHolder.getView(R.id.irefresher_tv_info);
                TextView classHour = itemHolder.getView(R.id.irefresher_tv_hour);
                TextView classValue = itemHolder.getView(R.id.irefresher_tv_value);
                Button classStatus = itemHolder.getView(R.id.irefresher_btn_status);
                ImageUtils.displayAvatar(courseBean.getCoach_avatar(), classIcon);
                iclassName.setText(courseBean.getCourse_name());
                classTeacher.setText(courseBean.getCoach_name());
                classAppointment.setText("" + courseBean.getApply_quantity() + "" + courseBean.getTotal_quantity() + "");
                SpannableStringBuilder builder = new SpannableStringBuilder(classAppointment.getText().toString());
                classAppointment.setText(builder);
                classInfo.setText(courseBean.getCourse_introduce());
                classHour.setText(courseBean.getCampus() + "   " + courseBean.getCourse_time());
                String value = String.format(getString(R.string.ta_market_value), courseBean.getMarket_price());
                setColoredText(classValue, value, 4, ContextCompat.getColor(context, R.color.white_80));
                switch (courseBean.getCourse_status()) {
                    case "1":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_30));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                        classStatus.setClickable(false);
                        classStatus.setEnabled(false);
                        break;
                    case "2":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case "3":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case "4":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                        classStatus.setClickable(true);
                        classStatus.setEnabled(true);
                        break;
                    case "5":
                        classStatus.setText("");
                        classStatus.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                        classStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                        classStatus.setClickable(false);
                        classStatus.setEnabled(false);
                        break;
                }
                classStatus.setOnClickListener(new CourseActionClickListener(courseBean.getCourse_id(), courseBean.getCourse_status(), REQUEST_CODE_DRILL));
            }
        };
        taLvDrill.setAdapter(drillAdapter);

    }

    /**
     * Colours value from index start up to, but not including, its last character. With start 4
     * and a 12-character value, characters 4 to 10 are coloured. value must be at least start + 1
     * characters long; otherwise the span end falls before start and setSpan throws.
     */
    private void setColoredText(TextView textView, String value, int start, int color) {
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new ForegroundColorSpan(color), start, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Handles the status button of a current-term course row. Status 2 signs the student up,
     * status 4 opens the evaluation screen for a result, and any other status does nothing.
     */
    private class TrainingClickListener implements View.OnClickListener {
        private TeachAccompanyTrainingMoedl.DataBean.CourseBean course;

        public TrainingClickListener(TeachAccompanyTrainingMoedl.DataBean.CourseBean course) {
            this.course = course;
        }

        @Override
        public void onClick(View v) {
            if (course.getCourse_status() == 2) {
                signTraining(course.getCourse_id());
            } else if (course.getCourse_status() == 4) {
                // Starting for a result with REQUEST_CODE_TRAINING means a RESULT_OK return makes
                // onActivityResult reload the training list.
                Intent intent = new Intent(context, TeachAccompanyEvaluateActivity.class);
                intent.putExtra("course_id", course.getCourse_id());
                startActivityForResult(intent, REQUEST_CODE_TRAINING);
            }
        }
    }

    /**
     * Shared by refresher and drill rows. requestCode decides which list onActivityResult reloads
     * after an evaluation. Status "2" books, "3" cancels after a confirmation dialog, and "4"
     * opens the evaluation.
     */
    private class CourseActionClickListener implements View.OnClickListener {
        private String courseId;
        private String courseStatus;
        private int requestCode;

        public CourseActionClickListener(String courseId, String courseStatus, int requestCode) {
            this.courseId = courseId;
            this.courseStatus = courseStatus;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            if ("2".equals(courseStatus)) {
                bookRefresher(courseId);
            } else if ("3".equals(courseStatus)) {
                // Only onConfirm sends the cancellation, so dismissing the dialog leaves the
                // booking as it was.
                PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                    @Override
                    public void onConfirm() {
                        cancelRefresher(courseId);
                    }
                }, "", "是否取消预约?");

            } else if ("4".equals(courseStatus)) {
                Intent intent = new Intent(context, TeachAccompanyEvaluateActivity.class);
                intent.putExtra("course_id", courseId);
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Handles workshop rows. Status "2" opens the payment screen for the course instead of booking
     * it, and status "4" opens the evaluation with REQUEST_CODE_WORKSHOP.
     */
    private class DrillClickListener implements View.OnClickListener {
        private TADrillModel.DataBean.CourseBean course;

        public DrillClickListener(TADrillModel.DataBean.CourseBean course) {
            this.course = course;
        }

        @Override
        public void onClick(View v) {
            if ("2".equals(course.getCourse_status())) {
                Intent intent = new Intent(context, ConfirmPayActivity.class);
                // The course is repackaged as a ShopProductItem: the coach avatar becomes the
                // image, the campus becomes the shop name, the course id and name become the
                // product id and name, and the course price becomes the discount.
                ShopProductItem shopProductItem = new ShopProductItem();
                shopProductItem.setImgUrl(course.getCoach_avatar());
                shopProductItem.setShopName(course.getCampus());
                shopProductItem.setProduct_id(course.getCourse_id());
                shopProductItem.setProduct_name(course.getCourse_name());
                shopProductItem.setDiscount(course.getCourse_price());
                intent.putExtra("type", 10);
                // The cast selects the Parcelable overload of putExtra. The payment screen is
                // started without a result, so no list is reloaded when it returns.
                intent.putExtra("product_info", (Parcelable) shopProductItem);
                startActivity(intent);
            } else if ("4".equals(course.getCourse_status())) {
                Intent intent = new Intent(context, TeachAccompanyEvaluateActivity.class);
                intent.putExtra("course_id", course.getCourse_id());
                startActivityForResult(intent, REQUEST_CODE_WORKSHOP);
            }
        }
    }

    /**
     * Posts a training sign-up with the stored token. When the HTTP call succeeds with a body, the
     * server's info message is toasted, and the training list is reloaded only when the reply
     * status is 0. An unsuccessful response shows a toast, a transport failure shows the
     * no-network toast, and every branch hides the loading indicator.
     */
    private void signTraining(String courseId) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Loading is shown before the request is built and is hidden as the first step of both
        // callbacks.
        showDefaultLoading();
        signCall = apiService.postTrainingSign(AppPreferences.getInstance().getToken(), courseId);
        signCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        loadTraining();
                    }
                } else {
                    ToastUtils.showToast("");
                }

            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Follows the same flow as signTraining against the refresher appointment endpoint. A status 0
     * reply reloads both the refresher and drill lists, since drill rows also book through this
     * method; the workshop list is not reloaded.
     */
    private void bookRefresher(String courseId) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        refresherAppointmentCall = apiService.postRefresherAppointment(AppPreferences.getInstance().getToken(), courseId);
        refresherAppointmentCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        loadRefresher();
                        loadDrill();
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Mirrors bookRefresher with the cancellation endpoint and reloads the refresher and drill
     * lists on a status 0 reply.
     */
    private void cancelRefresher(String courseId) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        refresherCancelCall = apiService.postRefresherAppointmentCancel(AppPreferences.getInstance().getToken(), courseId);
        refresherCancelCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        loadRefresher();
                        loadDrill();
                    }
                } else {
                    ToastUtils.showToast("");
                }

            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Starts all six loads at once. They run concurrently and may finish in any order, each
     * touching only its own list, no-data image and Call field. Only the certificate load also
     * updates certificateUrls.
     */
    @Override
    protected void initData() {
        loadVedio();
        loadTraining();
        loadCertificate();
        loadRefresher();
        loadDrill();
        loadWorkshop();
    }

    /**
     * Requests videos with the fixed arguments "0" and "3". On failure it shows the no-data image
     * but, unlike the other loaders, no toast.
     */
    private void loadVedio() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        vedioCall = apiService.getTAVedio(AppPreferences.getInstance().getToken(), "0", "3");
        showDefaultLoading();
        vedioCall.enqueue(new Callback<TeachAccompanyVedioModel>() {
            @Override
            public void onResponse(Call<TeachAccompanyVedioModel> call, Response<TeachAccompanyVedioModel> response) {
                hideLoading();
                // The list is shown only when data has at least one element; an empty array is
                // treated the same as an unsuccessful response.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    setVedioVisible(true);
                    vedioAdapter.setItems(response.body().getData(), true);
                } else {
                    setVedioVisible(false);
                }
            }

            @Override
            public void onFailure(Call<TeachAccompanyVedioModel> call, Throwable t) {
                hideLoading();
                setVedioVisible(false);
            }
        });
    }

    /**
     * Sends termId with two null arguments and "1". Courses arrive grouped, and the loop flattens
     * every group into one adapter list. Each group must hold at least one course, because get(0)
     * throws on an empty group.
     */
    private void loadTraining() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        trainingCall = apiService.getTATraining(AppPreferences.getInstance().getToken(), termId, null, null, "1");
        trainingCall.enqueue(new Callback<TeachAccompanyTrainingMoedl>() {
            @Override
            public void onResponse(Call<TeachAccompanyTrainingMoedl> call, Response<TeachAccompanyTrainingMoedl> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    setTrainingVisible(true);
                    List<TeachAccompanyTrainingMoedl.DataBean> data = response.body().getData();
                    List<TeachAccompanyTrainingMoedl.DataBean.CourseBean> adapterData = new ArrayList<>();
                    for (TeachAccompanyTrainingMoedl.DataBean dataBean : data) {
                        // only the first course of each group carries the group's date
                        dataBean.getCourse().get(0).setDateTime(dataBean.getDate_time());
                        adapterData.addAll(dataBean.getCourse());
                    }
                    trainingAdapter.setItems(adapterData, true);
                } else {
                    setTrainingVisible(false);
                }
            }

            @Override
            public void onFailure(Call<TeachAccompanyTrainingMoedl> call, Throwable t) {
                hideLoading();
                setTrainingVisible(false);
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Only the first certificate in data is displayed. term_end must be a numeric string and is
     * scaled by 1000 before DateTimeUtil.formatDate, like the video time.
     */
    private void loadCertificate() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        certificateCall = apiService.getTACertificate(AppPreferences.getInstance().getToken(), "0", "1");
        certificateCall.enqueue(new Callback<TeachAccompanyCertificateModel>() {
            @Override
            public void onResponse(Call<TeachAccompanyCertificateModel> call, Response<TeachAccompanyCertificateModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    setCertificateVisible(true);
                    TeachAccompanyCertificateModel.DataBean data = response.body().getData().get(0);
                    ImageUtils.displayProfileImage(data.getCertificate(), itemTaIvCertificate);
                    itemTaTvSchool.setText(data.getSchool());
                    itemTaTvCard.setText(String.format(getString(R.string.teach_certificate_number), data.getCertificate_num()));
                    itemTaTvGraduate.setText(String.format(getString(R.string.teach_graduate_date), DateTimeUtil.formatDate(1000 * Long.parseLong(data.getTerm_end()))));
                    // Clearing before adding keeps certificateUrls at a single entry, so a reload
                    // replaces the previewed image instead of adding a second page.
                    if (!ListUtils.isEmpty(certificateUrls)) {
                        certificateUrls.clear();
                    }
                    certificateUrls.add(data.getCertificate());


                } else {
                    setCertificateVisible(false);
                }
            }

            @Override
            public void onFailure(Call<TeachAccompanyCertificateModel> call, Throwable t) {
                hideLoading();
                setCertificateVisible(false);
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * The workshop response uses the TADrillModel type and the same flattening as the training
     * list. A group with no courses makes get(0) throw.
     */
    private void loadWorkshop() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        workshopCall = apiService.getTAWorkShop(AppPreferences.getInstance().getToken(), "1", "0", "3");
        workshopCall.enqueue(new Callback<TADrillModel>() {
            @Override
            public void onResponse(Call<TADrillModel> call, Response<TADrillModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    setWorkshopVisible(true);
                    List<TADrillModel.DataBean> data = response.body().getData();
                    List<TADrillModel.DataBean.CourseBean> adapterData = new ArrayList<>();
                    for (TADrillModel.DataBean dataBean : data) {
                        dataBean.getCourse().get(0).setDate_time(dataBean.getDate_time());
                        adapterData.addAll(dataBean.getCourse());
                    }
                    workshopAdapter.setItems(adapterData, true);
                } else {
                    setWorkshopVisible(false);
                }
            }

            @Override
            public void onFailure(Call<TADrillModel> call, Throwable t) {
                hideLoading();
                setWorkshopVisible(false);
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Besides initData and onActivityResult, this load is also called by bookRefresher and
     * cancelRefresher after a status 0 reply.
     */
    private void loadDrill() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        drillCall = apiService.getTADrill(AppPreferences.getInstance().getToken(), "1", "0", "3");
        drillCall.enqueue(new Callback<TADrillModel>() {
            @Override
            public void onResponse(Call<TADrillModel> call, Response<TADrillModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    setDrillVisible(true);
                    List<TADrillModel.DataBean> data = response.body().getData();
                    List<TADrillModel.DataBean.CourseBean> adapterData = new ArrayList<>();
                    for (TADrillModel.DataBean dataBean : data) {
                        dataBean.getCourse().get(0).setDate_time(dataBean.getDate_time());
                        adapterData.addAll(dataBean.getCourse());
                    }
                    drillAdapter.setItems(adapterData, true);
                } else {
                    setDrillVisible(false);
                }
            }

            @Override
            public void onFailure(Call<TADrillModel> call, Throwable t) {
                hideLoading();
                setDrillVisible(false);
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Refresher groups are flattened the same way. This load runs from initData, after a booking
     * or cancellation succeeds, and when a refresher evaluation or list screen returns RESULT_OK.
     */
    private void loadRefresher() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        refresherCall = apiService.getTARefresher(AppPreferences.getInstance().getToken(), "0", "3", "1");
        refresherCall.enqueue(new Callback<TeachAccompanyRefresherModel>() {
            @Override
            public void onResponse(Call<TeachAccompanyRefresherModel> call, Response<TeachAccompanyRefresherModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    setRefresherVisible(true);
                    List<TeachAccompanyRefresherModel.DataBean> data = response.body().getData();
                    List<TeachAccompanyRefresherModel.DataBean.CourseBean> adapterData = new ArrayList<>();
                    for (TeachAccompanyRefresherModel.DataBean dataBean : data) {
                        dataBean.getCourse().get(0).setDate_time(dataBean.getDate_time());
                        adapterData.addAll(dataBean.getCourse());
                    }
                    refresherAdapter.setItems(adapterData, true);
                } else {
                    setRefresherVisible(false);
                }
            }

            @Override
            public void onFailure(Call<TeachAccompanyRefresherModel> call, Throwable t) {
                hideLoading();
                setRefresherVisible(false);
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Each of these visibility helpers keeps exactly one of a list and its no-data image visible;
     * passing true shows the list.
     */
    private void setTrainingVisible(boolean b) {
        if (b) {
            taLvTraining.setVisibility(View.VISIBLE);
            taIvTrainingNodata.setVisibility(View.GONE);
        } else {
            taLvTraining.setVisibility(View.GONE);
            taIvTrainingNodata.setVisibility(View.VISIBLE);
        }
    }

    private void setCertificateVisible(boolean b) {
        if (b) {
            certificateLayout.setVisibility(View.VISIBLE);
            taIvCertificateNodata.setVisibility(View.GONE);
        } else {
            certificateLayout.setVisibility(View.GONE);
            taIvCertificateNodata.setVisibility(View.VISIBLE);
        }
    }

    private void setRefresherVisible(boolean b) {
        if (b) {
            taLvRefresher.setVisibility(View.VISIBLE);
            taIvRefresherNodata.setVisibility(View.GONE);
        } else {
            taLvRefresher.setVisibility(View.GONE);
            taIvRefresherNodata.setVisibility(View.VISIBLE);
        }
    }

    private void setWorkshopVisible(boolean b) {
        if (b) {
            taLvWorkshop.setVisibility(View.VISIBLE);
            taIvWorkshopNodata.setVisibility(View.GONE);
        } else {
            taLvWorkshop.setVisibility(View.GONE);
            taIvWorkshopNodata.setVisibility(View.VISIBLE);
        }
    }

    private void setDrillVisible(boolean b) {
        if (b) {
            taLvDrill.setVisibility(View.VISIBLE);
            taIvDrillNodata.setVisibility(View.GONE);
        } else {
            taLvDrill.setVisibility(View.GONE);
            taIvDrillNodata.setVisibility(View.VISIBLE);
        }
    }

    private void setVedioVisible(boolean b) {
        if (b) {
            taLvVedio.setVisibility(View.VISIBLE);
            taIvVedioNodata.setVisibility(View.GONE);
        } else {
            taLvVedio.setVisibility(View.GONE);
            taIvVedioNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The refresher, workshop and drill header links use startForResult with their own request
     * code, so an OK return reloads that list. The certificate and video links use a plain start
     * and reload nothing. The number passed to TeachAccompanyListActivity differs per section.
     */
    @OnClick({R.id.ta_tv_training_all, R.id.ta_tv_certificate_all, R.id.ta_tv_refresher_all, R.id.ta_tv_workshop_all, R.id.ta_tv_drill_all, R.id.ta_tv_vedio_all, R.id.item_ta_iv_certificate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ta_tv_training_all:
                // The training link opens a separate timetable screen for termId, also without a
                // result.
                UserTeachCourseTimeTableActivity.start(context,termId);
                break;
            case R.id.ta_tv_certificate_all:
                TeachAccompanyListActivity.start(context, 4);
                break;
            case R.id.ta_tv_refresher_all:
                TeachAccompanyListActivity.startForResult(this, null, REQUEST_CODE_REFRESHER, 3);
                break;
            case R.id.ta_tv_workshop_all:
                TeachAccompanyListActivity.startForResult(this, null, REQUEST_CODE_WORKSHOP, 5);
                break;
            case R.id.ta_tv_drill_all:
                TeachAccompanyListActivity.startForResult(this, null, REQUEST_CODE_DRILL, 6);
                break;
            case R.id.ta_tv_vedio_all:
                TeachAccompanyListActivity.start(context, 1);
                break;
            case R.id.item_ta_iv_certificate:
                showCertificatePhotos();
                break;
        }
    }

    /**
     * Only RESULT_OK returns trigger a reload, and the request code picks the single list to
     * refresh; unknown codes are ignored. REQUEST_CODE_TRAINING comes only from the evaluation
     * screen, while the other three codes can also come from the list screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TRAINING:
                    loadTraining();
                    break;
                case REQUEST_CODE_REFRESHER:
                    loadRefresher();
                    break;
                case REQUEST_CODE_WORKSHOP:
                    loadWorkshop();
                    break;
                case REQUEST_CODE_DRILL:
                    loadDrill();
                    break;
            }
        }
    }


    /**
     * Cancels each tracked call that has been enqueued, checked through isExecuted, before the
     * base class finishes destruction.
     */
    @Override
    protected void onDestroy() {
        if (vedioCall != null && vedioCall.isExecuted()) {
            vedioCall.cancel();
        }
        if (trainingCall != null && trainingCall.isExecuted()) {
            trainingCall.cancel();
        }
        if (certificateCall != null && certificateCall.isExecuted()) {
            certificateCall.cancel();
        }
        if (refresherCall != null && refresherCall.isExecuted()) {
            refresherCall.cancel();
        }
        if (signCall != null && signCall.isExecuted()) {
            signCall.cancel();
        }
        if (refresherAppointmentCall != null && refresherAppointmentCall.isExecuted()) {
            refresherAppointmentCall.cancel();
        }
        if (refresherCancelCall != null && refresherCancelCall.isExecuted()) {
            refresherCancelCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Opens the photo preview at index 0 over the certificate URLs. Before any certificate has
     * loaded the list is empty, so a tap does nothing.
     */
    private void showCertificatePhotos() {
        if (!ListUtils.isEmpty(certificateUrls)) {
            if (certificateUrls != null) {
                BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels(certificateUrls), 0);
            }
        }
    }

}

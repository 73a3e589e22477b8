/*
 * Shows one manager's attendance for a given date and shop: clock-in and clock-out times with
 * addresses, plus four photos that open a full-screen preview when tapped. onCreateView binds the
 * views, reads the date and shop id from the arguments and starts in the no-data state.
 * onActivityCreated then shows the date and weekday and requests the day's clock info. The
 * response fills photoUrls and the image views and picks one of three display states.
 * onDestroyView cancels the request before unbinding.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.ManagerClockInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_CPDaily_First extends Fragment {

    /**
     * Positions in photoUrls, which onResponse fills in the order front, whole body, classroom,
     * toilet.
     */
    private static final int MORNING_ORDER_INDEX = 0;
    private static final int AFTERNOON_ORDER_INDEX = 1;
    private static final int CLASSROOM_ORDER_INDEX = 2;
    private static final int TOILET_ORDER_INDEX = 3; //洗手间

    private static final int CLOCK_NONE = 0;//没有可用的打卡记录
    private static final int CLOCK_MORNING = 1;//只有早上打卡记录
    private static final int CLOCK_AFTERNOON = 2;//早上和下午打卡记录都有
    private Context context;
    @Bind(R.id.attendance_iv_body)
    RoundedImageView attendanceIvBody;
    @Bind(R.id.attendance_iv_face)
    RoundedImageView attendanceIvFace;
    @Bind(R.id.attendance_iv_bigroom)
    RoundedImageView attendanceIvBigroom;
    @Bind(R.id.attendance_iv_washroom)
    RoundedImageView attendanceIvWashroom;
    private TextView dateText, weekText;
    private String dateTime;
    @Bind(R.id.ll_pic)
    LinearLayout llPic;
    private View clockLayout;
    private TextView morningTimeText, afternoonTimeText, morningAddressText, afternoonAddressText;

    private RestApiService apiService;
    private Call<ManagerClockInfoModel> clockInfoCall;
    /**
     * Collects the non-empty photo URLs from each successful response, for the preview.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    private String shopId;
    private LinearLayout noDataLayout;

    /**
     * updateDateText parses the date with the pattern yyyy-MM-dd, and the same text and the shop
     * id are sent with the request.
     */
    public static Fragment_CPDaily_First newInstance(String dateStr, String shopId) {
        Fragment_CPDaily_First fragment = new Fragment_CPDaily_First();
        Bundle bundle = new Bundle();
        bundle.putString("date_time", dateStr);
        bundle.putString("shop_id", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cpdaily_first, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    /**
     * Must run after ButterKnife.bind, because showClockState sets the visibility of llPic, a
     * bound field.
     */
    private void initViews(View view) {
        Bundle bundle = getArguments();
        dateTime = bundle.getString("date_time");
        shopId = bundle.getString("shop_id");

        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_nodata);
        clockLayout = view.findViewById(R.id.ll_clock);

        // The date, weekday, time and address texts sit inside the clock layout, so they are
        // looked up from it.
        dateText = (TextView) clockLayout.findViewById(R.id.imc_tv_date);
        weekText = (TextView) clockLayout.findViewById(R.id.imc_tv_week);
        morningTimeText = (TextView) clockLayout.findViewById(R.id.imc_tv_morning_hour);
        morningAddressText = (TextView) clockLayout.findViewById(R.id.imc_tv_morning_adress);
        afternoonTimeText = (TextView) clockLayout.findViewById(R.id.imc_tv_afternoon_hour);
        afternoonAddressText = (TextView) clockLayout.findViewById(R.id.imc_tv_afternoon_adreess);

        // Starts in the no-data state until a response says otherwise; CLOCK_NONE never reads
        // data, so null is passed.
        showClockState(CLOCK_NONE, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        updateDateText();
    }

    /**
     * Runs from onActivityCreated, after initViews has set dateTime and the text views.
     */
    private void updateDateText() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            // If the text does not parse, date keeps the current time, so today's date and weekday
            // are shown, while the request still sends the original text.
            date = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        dateText.setText(DateTimeUtil.formatMonthDayDot(date));
        weekText.setText(DateTimeUtil.getChineseWeekday(date));

        requestClockInfo();
    }

    private void requestClockInfo() {
        if (apiService == null) {
            // The service is taken from the CacheApiClient singleton once and reused for later
            // requests.
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        clockInfoCall = apiService.getManagerClockInfo(AppPreferences.getInstance().getToken(),
                dateTime, "", shopId, null);
        clockInfoCall.enqueue(new Callback<ManagerClockInfoModel>() {
            @Override
            public void onResponse(Call<ManagerClockInfoModel> call, Response<ManagerClockInfoModel> response) {

                // A failed response, or one missing its body or data, is shown the same as no
                // record: the no-data state.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    // Only non-empty URLs are added, so photoUrls gains between zero and four
                    // entries per response.
                    if (!TextUtils.isEmpty(response.body().getData().getFront_image())) {
                        photoUrls.add(response.body().getData().getFront_image());
                    }

                    if (!TextUtils.isEmpty(response.body().getData().getWhole_image())) {
                        photoUrls.add(response.body().getData().getWhole_image());
                    }

                    if (!TextUtils.isEmpty(response.body().getData().getClassroom())) {
                        photoUrls.add(response.body().getData().getClassroom());
                    }


                    if (!TextUtils.isEmpty(response.body().getData().getToilet())) {
                        photoUrls.add(response.body().getData().getToilet());
                    }

                    // Each image view is handed its URL even when that URL is empty; what is
                    // displayed then is left to ImageUtils.
                    ImageUtils.displayYogaImage(response.body().getData().getFront_image(), attendanceIvFace);
                    ImageUtils.displayYogaImage(response.body().getData().getWhole_image(), attendanceIvBody);
                    ImageUtils.displayYogaImage(response.body().getData().getClassroom(), attendanceIvBigroom);
                    ImageUtils.displayYogaImage(response.body().getData().getToilet(), attendanceIvWashroom);

                    // Any clock-out time selects CLOCK_AFTERNOON. Otherwise a clock-in time alone
                    // selects CLOCK_MORNING, and with neither the no-data state is shown.
                    if (!TextUtils.isEmpty(response.body().getData().getAfternoon_time())) {
                        showClockState(CLOCK_AFTERNOON, response.body().getData());
                    } else {
                        if (!TextUtils.isEmpty(response.body().getData().getMorning_time())) {
                            showClockState(CLOCK_MORNING, response.body().getData());
                        } else {
                            showClockState(CLOCK_NONE, response.body().getData());
                        }
                    }

                } else {
                    showClockState(CLOCK_NONE, null);
                }
            }

            @Override
            public void onFailure(Call<ManagerClockInfoModel> call, Throwable t) {
                // The call cancelled when the view went away reports here; its views are gone.
                if (call.isCanceled()) {
                    return;
                }
                showClockState(CLOCK_NONE, null);
            }
        });
    }


    /**
     * Switches between the no-data layout and the clock layout with its photo row. With a record,
     * it fills the time and address texts from data.
     */
    private void showClockState(int state, ManagerClockInfoModel.DataBean data) {
        switch (state) {
            case CLOCK_NONE:
                llPic.setVisibility(View.GONE);
                clockLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                break;
            case CLOCK_MORNING:
                clockLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                llPic.setVisibility(View.VISIBLE);

                // Times arrive as seconds in text and are multiplied by 1000 for
                // DateTimeUtil.formatTime; a value of 1500 becomes 1,500,000 ms. The clock-out
                // texts get the not-clocked-out message.
                morningTimeText.setText("上班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(data.getMorning_time()) * 1000L));
                morningAddressText.setText(data.getMorning_address());
                afternoonTimeText.setText("下班未打卡");
                afternoonAddressText.setText("下班未打卡");
                break;
            case CLOCK_AFTERNOON:
                clockLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                llPic.setVisibility(View.VISIBLE);
                // A day clocked out without a morning clock-in has no morning time.
                morningTimeText.setText(TextUtils.isEmpty(data.getMorning_time()) ? "上班未打卡"
                        : "上班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(data.getMorning_time()) * 1000L));
                morningAddressText.setText(data.getMorning_address());
                afternoonTimeText.setText("下班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(data.getAfternoon_time()) * 1000L));
                afternoonAddressText.setText(data.getAfternoon_address());
                break;
        }
    }


    /**
     * Maps each photo view to a position in photoUrls: face 0, body 1, classroom 2, washroom 3.
     */
    @OnClick({R.id.attendance_iv_body, R.id.attendance_iv_face, R.id.attendance_iv_bigroom, R.id.attendance_iv_washroom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attendance_iv_body: //全身照
                previewPhoto(AFTERNOON_ORDER_INDEX);
                break;
            case R.id.attendance_iv_face: //正面照
                previewPhoto(MORNING_ORDER_INDEX);
                break;
            case R.id.attendance_iv_bigroom://教室
                previewPhoto(CLASSROOM_ORDER_INDEX);
                break;
            case R.id.attendance_iv_washroom:
                previewPhoto(TOILET_ORDER_INDEX);
                break;
            default:
                break;
        }
    }


    private void previewPhoto(int position) {


        // The preview opens only when the position exists in photoUrls and holds a URL; otherwise
        // the tap does nothing. The preview receives the whole list, with position as the photo to
        // start on.
        if (photoUrls !=null && photoUrls.size()>position && !TextUtils.isEmpty(photoUrls.get(position))) {
            BasePhotoSwapActivity.startPreview(getActivity(), SaveLocalPhotoSwapActivity.class,
                    BasePhotoSwapActivity.toPreviewModels(photoUrls), position);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbind, so no later callback reaches the view fields that unbind nulls.
        if (clockInfoCall != null) {
            clockInfoCall.cancel();
        }
        ButterKnife.unbind(this);
    }
}

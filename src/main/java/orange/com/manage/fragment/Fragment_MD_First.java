/*
 * Shows one person's clock-in record for a single day: a date header, morning and evening clock
 * times with addresses, and up to four photos that open in a full-screen preview. newInstance
 * stores the date, member and shop ids as arguments. onViewCreated reads them, binds the views,
 * shows the empty layout and starts loadClockInfo. A successful reply is passed to showClock,
 * which switches layouts and fills the views; a failed or unsuccessful one leaves the empty layout
 * in place. The request is cancelled in onDestroyView.
 */
package orange.com.manage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.helper.api.CacheApiClient;

import java.util.ArrayList;
import java.util.Date;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.orangesports_library.model.ManagerClockInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店长日报第一页“今日打卡”：当天的上下班打卡时间、地点和打卡照片
 */
public class Fragment_MD_First extends BaseFragment {

    private long dateTime;
    private String memberId;
    private String shopId;
    private View noDataLayout, clockLayout, picLayout;
    private TextView morningTimeText, morningAddressText, afternoonTimeText, afternoonAddressText;
    private ImageView[] photoViews;
    /**
     * Non-empty photo URLs in display order; the list is rebuilt on each showClock call and read
     * by the click listeners at click time.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    private Call<ManagerClockInfoModel> clockInfoCall;

    /**
     * date is in milliseconds. memberId selects whose clock record is shown; the record is read
     * only, so intentType and isPartner do not change this page.
     */
    public static Fragment_MD_First newInstance(int intentType, long date, boolean isPartner, String memberId, String shopId) {
        Fragment_MD_First fragment = new Fragment_MD_First();
        Bundle args = new Bundle();
        args.putLong("date_time", date);
        args.putString("member_id", memberId);
        args.putString("shop_id", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cpdaily_first, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without a date argument the page falls back to the current time.
        dateTime = args.getLong("date_time", System.currentTimeMillis());
        memberId = args.getString("member_id");
        shopId = args.getString("shop_id");

        noDataLayout = view.findViewById(R.id.ll_nodata);
        clockLayout = view.findViewById(R.id.ll_clock);
        picLayout = view.findViewById(R.id.ll_pic);
        ((TextView) view.findViewById(R.id.imc_tv_date)).setText(DateTimeUtil.formatMonthDayDot(new Date(dateTime)));
        ((TextView) view.findViewById(R.id.imc_tv_week)).setText(DateTimeUtil.getChineseWeekday(new Date(dateTime)));
        morningTimeText = (TextView) view.findViewById(R.id.imc_tv_morning_hour);
        morningAddressText = (TextView) view.findViewById(R.id.imc_tv_morning_adress);
        afternoonTimeText = (TextView) view.findViewById(R.id.imc_tv_afternoon_hour);
        afternoonAddressText = (TextView) view.findViewById(R.id.imc_tv_afternoon_adreess);
        photoViews = new ImageView[]{(ImageView) view.findViewById(R.id.attendance_iv_face),
                (ImageView) view.findViewById(R.id.attendance_iv_body),
                (ImageView) view.findViewById(R.id.attendance_iv_bigroom),
                (ImageView) view.findViewById(R.id.attendance_iv_washroom)};
        // Starts in the no-data state so nothing stale shows while the request is pending.
        showClock(null);
        loadClockInfo();
    }

    private void loadClockInfo() {
        // The day is sent as a date string formatted from the stored milliseconds; the last
        // argument is passed as null.
        clockInfoCall = CacheApiClient.getApiService().getManagerClockInfo(AppPreferences.getInstance().getToken(),
                DateTimeUtil.formatDate(dateTime), memberId, shopId, null);
        clockInfoCall.enqueue(new Callback<ManagerClockInfoModel>() {
            @Override
            public void onResponse(Call<ManagerClockInfoModel> call, Response<ManagerClockInfoModel> response) {
                // An unsuccessful reply or a missing body is ignored, so the no-data layout stays
                // visible.
                if (response.isSuccess() && response.body() != null) {
                    showClock(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ManagerClockInfoModel> call, Throwable t) {
                if (!call.isCanceled()) {
                    checkNetwork();
                }
            }
        });
    }

    /**
     * Without a morning clock time the no-data layout is shown. Times are epoch seconds.
     */
    private void showClock(ManagerClockInfoModel.DataBean data) {
        if (data == null || TextUtils.isEmpty(data.getMorning_time())) {
            clockLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        clockLayout.setVisibility(View.VISIBLE);
        picLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // The stored value must be numeric, since Long.parseLong throws otherwise; multiplying by
        // 1000 turns seconds into milliseconds, so 3600 becomes 3600000.
        morningTimeText.setText("上班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(data.getMorning_time()) * 1000L));
        morningAddressText.setText(data.getMorning_address());
        // A missing evening time is shown as not yet clocked out in both the time field and the
        // address field.
        if (TextUtils.isEmpty(data.getAfternoon_time())) {
            afternoonTimeText.setText("下班未打卡");
            afternoonAddressText.setText("下班未打卡");
        } else {
            afternoonTimeText.setText("下班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(data.getAfternoon_time()) * 1000L));
            afternoonAddressText.setText(data.getAfternoon_address());
        }
        // The order decides which image view each URL goes to (face, whole body, classroom,
        // toilet), matching photoViews.
        String[] images = {data.getFront_image(), data.getWhole_image(), data.getClassroom(), data.getToilet()};
        photoUrls.clear();
        for (int i = 0; i < images.length; i++) {
            // Every slot goes through displayYogaImage, even with an empty URL; only non-empty
            // ones get a click listener.
            ImageUtils.displayYogaImage(images[i], photoViews[i]);
            if (!TextUtils.isEmpty(images[i])) {
                // The preview index counts only non-empty photos, so it can differ from the slot
                // index: with the whole-body image missing, the classroom photo opens at position
                // 1 and the toilet photo at 2.
                final int position = photoUrls.size();
                photoUrls.add(images[i]);
                photoViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasePhotoSwapActivity.startPreview(getActivity(), SaveLocalPhotoSwapActivity.class,
                                BasePhotoSwapActivity.toPreviewModels(photoUrls), position);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here means the callback's cancel check skips the network warning once the
        // views are gone.
        if (clockInfoCall != null) {
            clockInfoCall.cancel();
        }
        super.onDestroyView();
    }
}

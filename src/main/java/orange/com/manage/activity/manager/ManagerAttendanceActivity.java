/*
 * Runs a manager's daily attendance screen: it loads today's clock record, derives a progress
 * state, and lets the user clock in with four photos and a located address, clock out, or redo
 * either entry. loadClockInfo feeds applyClockState, which sets progressCode (0 none, 1 morning
 * done, 2 both), switches the button area, starts the one-second timer and starts locating.
 * LocationReceiver passes a resolved address to updateAddress, which either shows it or, according
 * to progressCode and locationPurpose, sends an edit request. Photo picks go through
 * showImageSourceDialog, then the camera or gallery result, then uploadPicture, which stores the
 * returned URL in the slot named by imageType. Each successful submit clears the timer and
 * reloads, so the screen always follows the server's record.
 */
package orange.com.manage.activity.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.longya.alertdialoglibrary.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.album.PhotoGroupActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.MTTestUploadPicModel;
import orange.com.orangesports_library.model.ManagerClockInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 管理员考勤
 */
public class ManagerAttendanceActivity extends BaseActivity {

    /**
     * Bound by the generated ViewBinder using these same ids; none can be used before binding.
     */
    @Bind(R.id.attendance_iv_face) ImageView ivFace;
    @Bind(R.id.attendance_iv_body) ImageView ivBody;
    @Bind(R.id.attendance_tv_work) TextView tvWorkDate;
    @Bind(R.id.mMonthWeek_text) TextView mMonthWeek_text;
    @Bind(R.id.morning_layout) LinearLayout morningLayout;
    @Bind(R.id.morning_time) TextView morningTime;
    @Bind(R.id.morning_address) TextView morningAddress;
    @Bind(R.id.mText_clock) TextView mMorningNonTime;
    @Bind(R.id.attendance_button_layout) LinearLayout attendance_button_layout;
    @Bind(R.id.afternoon_layout) LinearLayout afternoonLayout;
    @Bind(R.id.afternoon_time) TextView afternoonTime;
    @Bind(R.id.afternoon_adress) TextView afternoonAddress;
    @Bind(R.id.text_afternoon_ok) TextView textAfternoonOk;
    @Bind(R.id.afternoon_now_time) TextView afternoonNowTime;
    @Bind(R.id.afternoon_button_container) LinearLayout afternoon_button_container;
    @Bind(R.id.morning_relocation) Button morning_relocation;
    @Bind(R.id.afternoon_relocation) Button afternoon_relocation;
    @Bind(R.id.attendance_iv_bigroom) ImageView attendanceIvBigroom ;
    @Bind(R.id.attendance_iv_washroom) ImageView attendanceIvWashroom ;

    /**
     * Kept as a field so that inner listeners and dialogs can reach the activity as a Context.
     */
    private Context context=this;
    public LocationClient locationClient = null;
    /**
     * A single listener instance stays registered for the life of the activity; startLocating only
     * restarts the client.
     */
    public BDLocationListener locationListener = new LocationReceiver();
    /**
     * 0 means a plain locate that shows the address; 1 means the fix edits the morning record; 2
     * means it edits the afternoon record. The relocation dialogs set it, and submitClockEdit
     * resets it to 0.
     */
    private int locationPurpose = 0;

    private ManagerClockInfoModel.DataBean clockInfo = null;
    /**
     * 0 = not clocked in, 1 = clocked in but not out, 2 = both done; it is set only in
     * applyClockState and decides which TextView and which request every later step uses.
     */
    private int progressCode;
    /**
     * True only in state 0, so photos can be picked or cleared only before the morning clock-in.
     */
    private boolean canEditPhotos;
    /**
     * Epoch milliseconds reset to the current time in states 0 and 1 and advanced by 1000 on each
     * tick, so the label shows a running wall clock rather than an elapsed duration.
     */
    private long calculateTime;
    /**
     * The four URLs come from the server, either from the loaded record or from an upload
     * response; all four must be non-empty before the morning clock-in is sent.
     */
    private String frontImageUrl = null;
    private String wholeImageUrl = null;
    private String classroomImageUrl = null ;
    private String toiletImageUrl = null ;

    /**
     * The paths returned by the gallery picker; only the first entry is uploaded.
     */
    private ArrayList<String> photoPaths;

    private Handler handler = new Handler();
    /**
     * Reposts itself every second only while progressCode is 0 or 1, writing to the morning or the
     * afternoon label. In state 2 the next tick stops on its own. Each applyClockState call in
     * state 0 or 1 posts another chain, so callers remove pending callbacks before reloading to
     * avoid two ticks per second.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            calculateTime = calculateTime + 1000;
            if(progressCode == 0){
                mMorningNonTime.setText(DateTimeUtil.formatTimeSeconds(calculateTime));
                handler.postDelayed(this, 1000);
            }else if (progressCode == 1){
                afternoonNowTime.setText(DateTimeUtil.formatTimeSeconds(calculateTime));
                handler.postDelayed(this, 1000);
            }
        }
    };

    private RestApiService restApi;
    /**
     * These calls are kept as fields only so onDestroy can cancel whichever requests were started.
     */
    private Call<ManagerClockInfoModel> clockInfoCall;
    private Call<AppointmentResult> postClockAddCall;
    private Call<AppointmentResult> postClockEditCall;

    /**
     * Obtained from the same CacheApiClient singleton as restApi, but cached in its own field.
     */
    private RestApiService uploadApi;
    private Call<MTTestUploadPicModel> uploadPicCall;
    /**
     * Photo slot for the upload in progress: 1 whole-body, 2 face, 3 classroom, 4 washroom. It is
     * read when the upload response arrives, so a later pick before then changes which slot
     * receives the URL.
     */
    private int imageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The options must be applied before the first startLocating call, which happens once the
        // clock info has loaded.
        configureLocationOption();
        mMonthWeek_text.setText(DateTimeUtil.formatMonthDayDot(new Date()) + " " + DateTimeUtil.getChineseWeekday(new Date()));
        //长按清除已选照片
        ivFace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!TextUtils.isEmpty(frontImageUrl) && canEditPhotos){
                    frontImageUrl = null;
                    ivFace.setImageResource(R.mipmap.ic_add_foreground);
                }
                return false;
            }
        } );
        ivBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!TextUtils.isEmpty(wholeImageUrl) && canEditPhotos){
                    wholeImageUrl = null;
                    ivBody.setImageResource(R.mipmap.ic_add_body);
                }
                return false;
            }
        } );
    }


    /**
     * 配置定位参数
     */
    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        // The SDK would report once per second, but LocationReceiver stops the client after the
        // first result, so each startLocating call yields a single fix.
        option.setScanSpan(1000);               //  设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);          // 返回的定位结果包含地址信息
        option.setOpenGps(true);                //打开gps
        option.setLocationNotify(true);         // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);  // 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);     // 设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);  // 设置是否收集CRASH信息
        option.setEnableSimulateGps(false);     // 设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
    }

    @Override
    protected void initData() {
        // The loading indicator stays up until loadClockInfo's callback hides it.
        showDefaultLoading();
        loadClockInfo();
    }

    /**
     * 定位
     */
    public void startLocating() {
        if (null != locationClient) {
            showLoading("定位中...");
            // A running client is stopped first so that start below begins a fresh request instead
            // of returning an old result.
            if (locationClient.isStarted()) {
                locationClient.stop();
            }

            // The placeholder text is the same string that submitClock and submitClockEdit reject,
            // so a clock-in cannot be sent until a real address replaces it. In state 2 no label
            // is reset, because the fix there is only used for an edit.
            if(progressCode == 0){
                morningAddress.setText(getString(R.string.get_location_loading));
            }else if(progressCode == 1){
                afternoonAddress.setText(getString(R.string.get_location_loading));
            }
            locationClient.start();
        }
        if (null != locationClient && locationClient.isStarted()) {
            locationClient.requestLocation();
        }
    }

    /**
     * Stop locating.
     */
    public void stopLocating() {
        if (null != locationClient && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * Routes a resolved address. State 0 shows it in the morning label. State 1 shows it in the
     * afternoon label, or with purpose 1 edits the morning record (tag "0"). State 2 edits the
     * morning record for purpose 1 and the afternoon record (tag "1") otherwise. For example, in
     * state 2 after the afternoon dialog (purpose 2), the address goes to submitClockEdit(address,
     * "1").
     */
    private void updateAddress(String address){
        if(progressCode == 0){
            morningAddress.setText(address);
        }else if(progressCode == 1){
            if(locationPurpose == 1){
                submitClockEdit(address,"0");
            }else {
                afternoonAddress.setText(address);
            }
        }else if(progressCode == 2){
            if(locationPurpose == 1){
                submitClockEdit(address,"0");
            }else {
                submitClockEdit(address,"1");
            }
        }
    }

    /**
     * ButterKnife's binder also attaches listeners for these same ids; every click lands here and
     * is dispatched on the view id.
     */
    @OnClick({R.id.attendance_all,R.id.morning_relocation,R.id.attendance_btn_layout,R.id.attendance_iv_body,R.id.attendance_iv_face, R.id.afternoon_relocation,R.id.afternoon_attendance_btn,R.id.attendance_iv_bigroom,R.id.attendance_iv_washroom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attendance_all:   //全部考勤
                Intent intent = new Intent(context,ManagerClockListActivity.class);
                startActivity(intent);
                break;
            case R.id.morning_relocation:   //重新上班考勤
                showMorningRelocationDialog();
                break;
            case R.id.afternoon_relocation:     //重新下班考勤
                showAfternoonRelocationDialog();
                break;
            case R.id.afternoon_attendance_btn://下班打卡
                // Clock-out is only sent in state 1; in state 2 the day is complete, and state 0
                // shows the morning button area instead.
                if(progressCode == 1){
                    submitClock();
                }else {
                    ToastUtils.showToast("今天打卡已完成哦...");
                }
                break;
            case R.id.attendance_btn_layout:    //上班打卡
                // All four photo URLs must be present; an empty one, including one cleared by a
                // long press, blocks the clock-in.
                if(TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(wholeImageUrl) || TextUtils.isEmpty(classroomImageUrl) || TextUtils.isEmpty(toiletImageUrl)){
                    ToastUtils.showToast("请先上传照片...");
                    return;
                }
                submitClock();
                break;
            case R.id.attendance_iv_body://全身照
                if(canEditPhotos){
                    // imageType is set before the dialog opens so that the later upload response
                    // knows which slot the returned URL belongs to.
                    imageType = 1;
                    showImageSourceDialog();
                }
                break;
            case R.id.attendance_iv_face:   //脸部照
                if(canEditPhotos){
                    imageType = 2;
                    showImageSourceDialog();
                }
                break;
            case R.id.attendance_iv_bigroom:    //大教室
                if(canEditPhotos){
                    imageType = 3;
                    showImageSourceDialog();
                }
                break;
            case R.id.attendance_iv_washroom:    //洗手间
                if(canEditPhotos){
                    imageType = 4;
                    showImageSourceDialog();
                }
                break;
            default:
                break;
        }
    }

    //上午重新打卡提示框
    private void showMorningRelocationDialog(){
        new SweetAlertDialog(this, 3)
                .setTitleText("")
                .setContentText("将更改为当前时间和当前地点")
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.ok))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // In state 0 nothing has been submitted yet, so the new fix only refreshes
                        // the morning address. Otherwise purpose 1 makes updateAddress edit the
                        // existing morning record.
                        if(progressCode == 0){
                            locationPurpose = 0;
                        }else {
                            locationPurpose = 1;
                        }
                        startLocating();
                        sDialog.dismiss();
                    }
                }).show();
    }

    //下午重新打卡提示框
    private void showAfternoonRelocationDialog(){
        new SweetAlertDialog(this, 3)
                .setContentText("")
                .setTitleText("将更改为当前时间和当前地点")
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.ok))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // In state 1 the fix only refreshes the afternoon address shown for
                        // clock-out. In state 2 purpose 2 makes updateAddress edit the afternoon
                        // record with tag "1".
                        if(progressCode == 1){
                            locationPurpose = 0;
                        }else {
                            locationPurpose = 2;
                        }
                        startLocating();
                        sDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery result is handled here; camera photos arrive through
        // onCameraPhotoTaken.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 4 is the request code used by openPhotoGroup for the gallery picker.
            case 4:
                if (null != data) {
                    handleGalleryResult(data.getExtras());
                }
                break;
        }
    }

    @Override
    protected void onCameraPhotoTaken(String filePath) {
        // A camera result is a URI string, so it is uploaded with isCamera true and resolved to a
        // file through uriToFile.
        uploadPicture(filePath,true);
    }

    /**
     * Two extra keys are accepted for the selected paths. If neither is present, photoPaths keeps
     * its earlier value, and the first entry of that list is uploaded again.
     */
    private void handleGalleryResult(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("KEY_STORE_DATA")) {
                photoPaths = extras.getStringArrayList("KEY_STORE_DATA");
            } else if (extras.containsKey("common.def.unique.key")) {
                photoPaths = extras.getStringArrayList("common.def.unique.key");
            }
        }
        if (ListUtils.isEmpty(photoPaths) || photoPaths.size() <= 0) {
            return;
        }
        //上传图片路径
        uploadPicture(photoPaths.get(0),false);
    }

    @Override
    public String resolveImagePath(String path) {
        if (BitmapUtil.isFilesPath(path)) {
            return BitmapUtil.normalizeEmpty(path);
        }
        return BitmapUtil.toFileUri(path);
    }

    /**
     * Show image source dialog.
     */
    public void showImageSourceDialog() {
        String[] choices = new String[2];
        // The numbers after "::" are the ids that onItemSelected compares against below, so the
        // labels and branches must stay in step.
        choices[0] = getResources().getString(R.string.from_camera) + "::" + 1;
        choices[1] = getResources().getString(R.string.from_local_gallery) + "::" + 2;
        new ChoiceDialog(context, choices, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int position) {
                /**1 表示拍照,2 表示相册*/
                if (position == 1) {
                    takeCameraPhoto();
                }else if (position == 2) {
                    openPhotoGroup(1);
                }
            }
        }, null);
    }

    /**
     * 打开相册选择照片
     *
     * @param maxCount the max count
     */
    protected void openPhotoGroup(int maxCount) {
        Intent photoGroupIntent = PhotoGroupActivity.createIntent(context, null, maxCount);
        // Request code 4 must match the case in onActivityResult, or the picked photo is ignored.
        startActivityForResult(photoGroupIntent, 4);
    }

    private void submitClock(){
        if(null == restApi){
            restApi = CacheApiClient.getInstance().getApiServiceInstance();
        }
        String address;
        // State 0 reads the morning label; every other state reads the afternoon label filled by
        // the latest fix.
        if(progressCode == 0){
            address = morningAddress.getText().toString();
        }else {
            address = afternoonAddress.getText().toString();
        }
        // The label must hold a real address. Empty text and the three status strings (fetch
        // failed, location failed, locating) that the location code writes into these labels are
        // all rejected.
        if(!ListUtils.isEmpty(address) && !getString(R.string.get_location_fail).equals(address)
                && !getString(R.string.location_fail).equals(address) && !getString(R.string.get_location_loading).equals(address)){
            showDefaultLoading();
            postClockAddCall = restApi.postClockAdd(AppPreferences.getInstance().getToken(),address,frontImageUrl,wholeImageUrl,classroomImageUrl,toiletImageUrl);
            postClockAddCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    // Success requires a parsed body with status 0. The timer chain is removed
                    // before reloading because applyClockState posts a new one.
                    if (response.isSuccess() && null != response.body() && response.body().getStatus() == 0){
                        ToastUtils.showToastRes(R.string.attendance_success);
                        handler.removeCallbacksAndMessages(null);
                        //重新加载
                        loadClockInfo();
                    }else {
                        ToastUtils.showToast("打卡失败");
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    checkNetwork();
                }
            });
        }else {
            ToastUtils.showToastRes(R.string.location_fail_alert);
        }
    }

    /**
     * interval_tag "0" edits the morning entry and "1" the afternoon entry; the edit is stamped
     * with today's date and the address from the latest fix.
     */
    private void submitClockEdit(String address,String interval_tag){
        if(null == restApi){
            restApi = CacheApiClient.getInstance().getApiServiceInstance();
        }

        if(!ListUtils.isEmpty(address) && !getString(R.string.get_location_fail).equals(address)
                && !getString(R.string.location_fail).equals(address) && !getString(R.string.get_location_loading).equals(address)){
            // The purpose is reset before the request, so a later fix in state 1 only shows its
            // address unless a dialog sets a purpose again.
            locationPurpose = 0;
            showDefaultLoading();
            postClockEditCall = restApi.postClockEdit(AppPreferences.getInstance().getToken(),address, DateTimeUtil.formatDate(System.currentTimeMillis()),interval_tag);
            postClockEditCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && null != response.body() && response.body().getStatus() == 0){
                        ToastUtils.showToast("修改打卡成功");
                        handler.removeCallbacksAndMessages(null);
                        //重新加载
                        loadClockInfo();
                    }else {
                        ToastUtils.showToast("打卡失败");
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    checkNetwork();
                }
            });
        }else {
            ToastUtils.showToastRes(R.string.location_fail_alert);
        }
    }

    //打卡信息
    private void loadClockInfo(){
        if(null == restApi){
            restApi = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // The record is requested for today's date; the two empty strings and the null are passed
        // as they stand for the other query fields.
        clockInfoCall = restApi.getManagerClockInfo(AppPreferences.getInstance().getToken(), DateTimeUtil.formatDate(System.currentTimeMillis()),"","",null);
        clockInfoCall.enqueue(new Callback<ManagerClockInfoModel>() {
            @Override
            public void onResponse(Call<ManagerClockInfoModel> call, Response<ManagerClockInfoModel> response) {
                hideLoading();
                if (response.isSuccess() && null != response.body()){
                    ManagerClockInfoModel.DataBean data = response.body().getData();
                    // A response without data is treated like "nothing clocked", but
                    // applyClockState closes the screen when it gets null data.
                    if (null == data) {
                        applyClockState(0,null);
                        return;
                    }
                    // Loaded URLs replace any local picks, so after a reload the stored photos
                    // count toward the four needed for clock-in.
                    frontImageUrl = response.body().getData().getFront_image();
                    wholeImageUrl = response.body().getData().getWhole_image();
                    classroomImageUrl = response.body().getData().getClassroom();
                    toiletImageUrl = response.body().getData().getToilet();

                    if(!TextUtils.isEmpty(frontImageUrl)){
                        ImageUtils.displayShareImage(frontImageUrl,ivFace);
                    }
                    if(!TextUtils.isEmpty(wholeImageUrl)){
                        ImageUtils.displayShareImage(wholeImageUrl,ivBody);
                    }
                    if(!TextUtils.isEmpty(classroomImageUrl)){
                        ImageUtils.displayShareImage(classroomImageUrl,attendanceIvBigroom);
                    }
                    if(!TextUtils.isEmpty(toiletImageUrl)){
                        ImageUtils.displayShareImage(toiletImageUrl,attendanceIvWashroom);
                    }

                    // The state is chosen from which times are present. For example, morning
                    // "1500000000" with an empty afternoon gives state 1, and both times present
                    // give state 2.
                    if(!ListUtils.isEmpty(data.getMorning_time())){
                        if(ListUtils.isEmpty(data.getAfternoon_time()))
                            applyClockState(1,data);            //上午打过卡，下午没打卡
                        else
                            applyClockState(2,data);            //上下午都打过卡
                    }else {
                        applyClockState(0,data);                //上午下午都没打卡
                    }
                }else {
                    // An unsuccessful response also ends in applyClockState with null data, which
                    // closes the activity.
                    checkNetwork();
                    applyClockState(0,null);
                }
            }

            @Override
            public void onFailure(Call<ManagerClockInfoModel> call, Throwable t) {
                hideLoading();
                applyClockState(0,null);
                checkNetwork();
            }
        });
    }

    private void applyClockState(int state, ManagerClockInfoModel.DataBean data) {
        // The morning button area is shown only in state 0; states 1 and 2 show the afternoon
        // container.
        toggleButtonLayout(state < 1);
        clockInfo = data;
        progressCode = state;
        // Without a record the screen cannot be shown, so it is closed; every failure path in
        // loadClockInfo ends here.
        if(null == data){
            finish();
        }else {
            switch (state) {
                case 0:
                    canEditPhotos = true;
                    calculateTime = System.currentTimeMillis();
                    morning_relocation.setText(getString(R.string.relocation_button_relocation));
                    startLocating();
                    handler.postDelayed(timerTask,1000);
                    break;
                case 1:
                    canEditPhotos = false;
                    calculateTime = System.currentTimeMillis();
                    // The server time is in seconds and is multiplied by 1000 for milliseconds;
                    // for example "1500000000" becomes 1500000000000. Long.parseLong throws if the
                    // value is not a plain integer.
                    morningTime.setText(getString(R.string.attendance_date, DateTimeUtil.formatTime(Long.parseLong(data.getMorning_time())*1000)));
                    morningAddress.setText(data.getMorning_address());
                    morning_relocation.setText(getString(R.string.relocation_button_update_attendance));
                    afternoon_relocation.setText(getString(R.string.relocation_button_relocation));
                    afternoonNowTime.setText(getString(R.string.attendance_button_afternoon_string));
                    // Locating here fills the afternoon address that submitClock reads for
                    // clock-out.
                    startLocating();
                    handler.postDelayed(timerTask,1000);
                    break;
                // State 2 neither locates nor posts the timer; it shows the work duration and both
                // entries.
                case 2:
                    canEditPhotos = false;
                    tvWorkDate.setVisibility(View.VISIBLE);
                    tvWorkDate.setText(getString(R.string.attendance_work, data.getWork_time()));
                    morningTime.setText(getString(R.string.attendance_date, DateTimeUtil.formatTime(Long.parseLong(data.getMorning_time())*1000)));
                    morningAddress.setText(data.getMorning_address());
                    morning_relocation.setText(getString(R.string.relocation_button_update_attendance));
                    afternoonTime.setText(getString(R.string.attendance_date, DateTimeUtil.formatTime(Long.parseLong(data.getAfternoon_time())*1000)));
                    afternoonAddress.setText(data.getAfternoon_address());
                    afternoon_relocation.setText(getString(R.string.relocation_button_update_attendance));
                    textAfternoonOk.setText(getString(R.string.attendance_success));
                    afternoonNowTime.setText(getString(R.string.attendance_success_alert));
                    // Two broadcasts carrying "refreshBadge" are sent with the action strings
                    // shop_manager_action and teacher_action.
                    Intent intentShop = new Intent( "shop_manager_action");
                    Intent intentTeacher = new Intent("teacher_action");
                    intentShop.putExtra("broadcast_data", "refreshBadge");
                    intentTeacher.putExtra("broadcast_data", "refreshBadge");
                    sendBroadcast(intentShop);
                    sendBroadcast(intentTeacher);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Exactly one of the two button areas is visible at a time.
     */
    private void toggleButtonLayout(boolean showMorning) {
        if (showMorning) {
            attendance_button_layout.setVisibility(View.VISIBLE);
            afternoon_button_container.setVisibility(View.GONE);
        }else {
            attendance_button_layout.setVisibility(View.GONE);
            afternoon_button_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Location and timer are stopped first so neither writes to views after destruction.
        stopLocating();
        handler.removeCallbacksAndMessages(null);
        // isExecuted is true once a call has been enqueued, so only requests actually started are
        // cancelled.
        if(null != clockInfoCall && clockInfoCall.isExecuted()){
            clockInfoCall.cancel();
        }
        if(null != postClockAddCall && postClockAddCall.isExecuted()){
            postClockAddCall.cancel();
        }
        if(null != postClockEditCall && postClockEditCall.isExecuted()){
            postClockEditCall.cancel();
        }
        if(null != uploadPicCall && uploadPicCall.isExecuted()){
            uploadPicCall.cancel();
        }
        super.onDestroy();
    }

    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client is stopped after the first callback, whatever the result, so each
            // startLocating call produces one fix.
            hideLoading();
            stopLocating();
            // With no location, the failure string goes into the current state's label, and
            // submitClock rejects that string. In state 2 only a toast is shown.
            if (null == location) {
                ToastUtils.showToastRes(R.string.location_fail);
                if(progressCode == 0){
                    morningAddress.setText(R.string.location_fail);
                }else if(progressCode == 1){
                    afternoonAddress.setText(getString(R.string.location_fail));
                }else if(progressCode == 2){
                    if (locationPurpose == 0) {
                        ToastUtils.showToastRes(R.string.get_location_fail);
                    } else {
                        ToastUtils.showToastRes(R.string.attendance_fail);
                    }
                }
                return;
            }
            String address = location.getAddrStr();
            // With an empty address only state 0 writes a label. In states 1 and 2 a toast
            // appears, and any placeholder text already there stays, which still blocks
            // submission.
            if (ListUtils.isEmpty(address)) {
                if(progressCode == 0){
                    morningAddress.setText(getString(R.string.get_location_fail));
                }else if(progressCode == 1){
                    if(locationPurpose == 0){
                        ToastUtils.showToastRes(R.string.get_location_fail);
                    }else if(locationPurpose == 1){
                        ToastUtils.showToastRes(R.string.get_location_fail);
                    }else {
                        ToastUtils.showToastRes(R.string.get_location_fail);
                    }
                }else {
                    if(locationPurpose == 1){
                        ToastUtils.showToastRes(R.string.get_location_fail);
                    }else {
                        ToastUtils.showToastRes(R.string.get_location_fail);
                    }
                }
                return;
            }
            updateAddress(address);
        }
    }

    //上传图片
    private void uploadPicture(String filePath,boolean isCamera){
        // An empty path uploads nothing and shows no message.
        if (!TextUtils.isEmpty(filePath)){
            if(null == uploadApi){
                uploadApi = CacheApiClient.getInstance().getApiServiceInstance();
            }
            RequestBody requestFile =
                    isCamera ? RequestBody.create(MediaType.parse("multipart/form-data"), uriToFile(Uri.parse(filePath))) : RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));
            showDefaultLoading();
            uploadPicCall = uploadApi.upLoadMTTestPic(AppPreferences.getInstance().getToken(),requestFile);
            uploadPicCall.enqueue(new Callback<MTTestUploadPicModel>() {
                @Override
                public void onResponse(Call<MTTestUploadPicModel> call, Response<MTTestUploadPicModel> response) {
                    hideLoading();
                    if (response.isSuccess() && null != response.body()){
                        // The server's info message is shown whether or not the status is 0; only
                        // status 0 stores the URL and displays the image.
                        ToastUtils.showToast(response.body().getInfo());
                        if(response.body().getStatus() == 0){
                            if(imageType == 1){
                                wholeImageUrl = response.body().getUrl();
                                ImageUtils.displayYogaImage(wholeImageUrl,ivBody);
                            }else if(imageType == 2){
                                frontImageUrl = response.body().getUrl();
                                ImageUtils.displayYogaImage(frontImageUrl,ivFace);
                            }else if(imageType == 3){
                                classroomImageUrl = response.body().getUrl();
                                ImageUtils.displayYogaImage(classroomImageUrl,attendanceIvBigroom);
                            }else if(imageType == 4){
                                toiletImageUrl = response.body().getUrl();
                                ImageUtils.displayYogaImage(toiletImageUrl,attendanceIvWashroom);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MTTestUploadPicModel> call, Throwable t) {
                    hideLoading();
                    ToastUtils.showNoNetworkToast();
                }
            });
        }
    }

    /**
     * URI转File
     */
    public File uriToFile(Uri uri) {
        File file = null;
        String realPath = null;
        // 方法1
        if ("file".equals(uri.getScheme())) {
            realPath = uri.getEncodedPath();
            if (realPath != null) {
                realPath = Uri.decode(realPath);
                ContentResolver mContentResolver = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
                        .append("=").append("?").append(")");
                Cursor cur = mContentResolver
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.ImageColumns._ID,
                                        MediaStore.Images.ImageColumns.DATA }, buff.toString(), new String[] { realPath },
                                null);
                int index = 0;
                int dataIdx = 0;
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    index = cur.getInt(cur
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    realPath = cur.getString(dataIdx);
                    cur.moveToNext();
                }
                cur.close();
                // The matching row's _ID is used only to build a content URI that is printed to
                // stdout; the returned File does not use it.
                if (index != 0) {
                    Uri u = Uri
                            .parse("content://media/external/images/media/" +
                                    index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (realPath != null) {
                file = new File(realPath);
            }
        }

        // 方法2
        else if ("content".equals(uri.getScheme())) {
            // For a content URI the DATA column of its first row gives the path.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, proj, null,
                    null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                realPath = cursor.getString(columnIndex);
            }
            cursor.close();
            file = new File(realPath);
        }

        return file;
    }

}

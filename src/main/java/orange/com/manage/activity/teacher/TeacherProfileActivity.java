/*
 * Shows the logged-in coach's profile as the server stores it and lets each entry be edited in
 * place. initData fetches the profile, and fillProfile copies it into the bound views and the
 * photo grid. Every edit, whether typed in an input screen, chosen on a wheel popup or picked from
 * the shop list, is sent by postProfileField as one key with the token and coach id, and a status
 * of 0 triggers a fresh initData. Photos are added from the camera or the gallery, one file per
 * upload request, and removed by gallery id. onActivityResult tells the launched screens apart by
 * request code, and onDestroy cancels the pending calls kept in fields.
 */
package orange.com.manage.activity.teacher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.WheelSelectPopup;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.PhotoGroupActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ShopListModel;
import orange.com.orangesports_library.model.TeacherModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;

public class TeacherProfileActivity extends BaseActivity {
    @Bind(R.id.setting_name)
    TextView settingName;
    @Bind(R.id.setting_sex)
    TextView settingSex;
    @Bind(R.id.setting_age)
    TextView settingAge;
    @Bind(R.id.setting_phone)
    TextView settingPhone;
    @Bind(R.id.setting_type)
    TextView settingType;
    @Bind(R.id.setting_from)
    TextView settingFrom;
    @Bind(R.id.setting_canprivate)
    TextView settingCanprivate;
    @Bind(R.id.setting_teachdate)
    TextView settingTeachdate;
    @Bind(R.id.setting_shop)
    TextView settingShop;
    @Bind(R.id.setting_shop_content)
    TextView settingShopContent;
    @Bind(R.id.setting_setting)
    TextView settingSetting;
    @Bind(R.id.setting_detail)
    TextView settingDetail;
    @Bind(R.id.setting_detail_content)
    TextView settingDetailContent;
    @Bind(R.id.setting_avatar)
    TextView settingAvatar;
    @Bind(R.id.mRecyclerView)
    ExpandGridView mRecyclerView;
    /**
     * Points at this activity. Field initialisers run when the instance is created, so adapters
     * and dialogs built later can use it as their Context.
     */
    private Context context = this;
    /**
     * Filled by initOptions. Each list holds two entries, and their order is the order in which
     * showSelector's wheel shows them.
     */
    private List<String> sexOptions, typeOptions, privateOptions;
    private WheelSelectPopup selectorPopup;
    /**
     * Latest profile returned by the server; replaced on every successful initData.
     */
    private TeacherModel.DataBean teacher;

    /**
     * Each pending request is kept in a field so onDestroy can cancel it. postCall is shared by
     * postProfileField and deleteCoachPic, so it holds only the most recent of those.
     */
    private Call<TeacherModel> teacherInfoCall;
    private RestApiService apiService;
    private Call<AppointmentResult> postCall;
    /**
     * Its item order matches imageUrls, which fillProfile rebuilds from the same list.
     */
    private HolderListAdapter<TeacherModel.DataBean.CoachImageBean> imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_profile;
    }

    /**
     * fillProfile writes into imageAdapter, so initAdapter has to run before any profile response
     * is handled.
     */
    @Override
    protected void initView() {
        initAdapter();
        initOptions();
    }

    private void initAdapter() {
        // Starts with no items; fillProfile supplies them once the profile arrives.
        imageAdapter = new HolderListAdapter<TeacherModel.DataBean.CoachImageBean>(context, R.layout.item_image, null) {
            @Override
            public void convert(final ItemHolder holder, final TeacherModel.DataBean.CoachImageBean item) {
                ImageView imageView = holder.getView(R.id.imageView);
                ImageUtils.displayAvatar(item.getImage_url(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped item's position and its gallery id. The position
                        // becomes the request code that showImageActions hands to the preview
                        // screen.
                        showImageActions(holder.getPosition(), item.getGallery_id());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(imageAdapter);
    }

    private void initOptions() {
        sexOptions = new ArrayList<>();
        sexOptions.add(getString(R.string.sex_man));
        sexOptions.add(getString(R.string.sex_women));
        typeOptions = new ArrayList<>();
        typeOptions.add("");
        typeOptions.add("");
        privateOptions = new ArrayList<>();
        privateOptions.add("");
        privateOptions.add("");
    }

    /**
     * Offers two actions keyed 1 and 2. Key 1 opens a preview over every loaded image URL and
     * hands requestCode on to startPreview. Any other key asks for confirmation and then deletes
     * the image by its gallery id. The delete branch is skipped while imageUrls is still null,
     * that is, before a profile has loaded.
     */
    private void showImageActions(final int requestCode, final String key) {
        String[] values = {ChoiceDialog.toKey("", 1), ChoiceDialog.toKey("", 2)};

        new ChoiceDialog(this, values, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int value) {
                if (value == 1) {
                    BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels(imageUrls), requestCode);
                } else {
                    if (imageUrls != null) {
                        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                            @Override
                            public void onConfirm() {
                                deleteCoachPic(key);
                            }
                        }, "", "");
                    }
                }
            }
        }, getResources().getString(R.string.title_select));
    }

    @Override
    protected void initData() {
        // The API service is created on first use. Every network method in this class repeats this
        // check, so any of them can run first.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();

        // Both the token and the coach id come from stored preferences, so a stored user must
        // exist before this screen loads its data.
        teacherInfoCall = apiService.getTeacherInfo(AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getCoach_id());
        teacherInfoCall.enqueue(new Callback<TeacherModel>() {
            @Override
            public void onResponse(Call<TeacherModel> call, retrofit2.Response<TeacherModel> response) {
                hideLoading();
                // A response counts only when it has a success status and a body; otherwise
                // checkNetwork runs. A transport failure goes to onFailure below, which shows the
                // exit dialog instead.
                if (response.isSuccess() && response.body() != null) {
                    teacher = response.body().getData();
                    fillProfile(teacher);
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<TeacherModel> call, Throwable t) {
                hideLoading();
                showExitDialog();
            }
        });
    }

    /**
     * Copies one profile into the views; a null profile leaves them as they were. Comparing with
     * "1".equals(...) keeps a null code from throwing. The shop and introduction texts are hidden
     * when empty and shown otherwise, and the photo list is handed to the adapter and copied into
     * imageUrls.
     */
    private void fillProfile(TeacherModel.DataBean teacher) {
        if (teacher != null) {
            settingName.setText("" + teacher.getReal_name());
            settingSex.setText("1".equals(teacher.getGender()) ? "" : "");
            settingAge.setText(teacher.getAge());
            settingPhone.setText("" + teacher.getMobile());
            settingType.setText("1".equals(teacher.getCoach_type()) ? "" : "");
            settingFrom.setText(teacher.getBelong_shop());
            settingCanprivate.setText("1".equals(teacher.getCoach_private()) ? "" : "");
            settingTeachdate.setText(teacher.getCoach_life() + "");
            settingShopContent.setVisibility(TextUtils.isEmpty(teacher.getShop()) ? View.GONE : View.VISIBLE);
            settingShopContent.setText(teacher.getShop());
            settingDetailContent.setVisibility(TextUtils.isEmpty(teacher.getIntroduction()) ? View.GONE : View.VISIBLE);
            settingDetailContent.setText(teacher.getIntroduction());
            imageAdapter.setItems(teacher.getCoach_image(), true);
            // Rebuilt in the adapter's order, so an adapter position also indexes the matching URL
            // here.
            imageUrls = new ArrayList<>();
            for (TeacherModel.DataBean.CoachImageBean coachImage : teacher.getCoach_image()) {
                imageUrls.add(coachImage.getImage_url());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, request code 4 carries the photos chosen in the gallery. Code 111
        // returns from the course settings screen and only reloads the profile. Code 110 carries
        // the shops chosen in the shop picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    restoreImages(data.getExtras());
                    break;
                case 111:
                    initData();
                    break;
                case 110:
                    // The chosen shops are sent as one comma-separated id string. For shop ids 3
                    // and 7 the builder holds "3,7,", and deleting the last character leaves
                    // "3,7". An empty or missing list posts nothing, which also keeps deleteCharAt
                    // from running on an empty builder.
                    selectedShops = data.getParcelableArrayListExtra("check_list");
                    if (!ListUtils.isEmpty(selectedShops)) {
                        StringBuilder shopIds;
                        shopIds = new StringBuilder();
                        for (ShopListModel.DataBean shop : selectedShops) {
                            shopIds.append(shop.getShop_id());
                            shopIds.append(",");
                        }
                        shopIds.deleteCharAt(shopIds.length() - 1);
                        postProfileField("shop", shopIds.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        // result code 1 is sent back by MTTestInputActivity
        if (resultCode == 1 && data != null) {
            // Each case shows the typed text at once and then posts it under the server key for
            // that row. After a successful post, the profile reload replaces the text with the
            // stored value.
            switch (requestCode) {
                case 101:
                    settingName.setText(data.getStringExtra("input_content"));
                    postProfileField("real_name", data.getStringExtra("input_content"));
                    break;
                case 104:
                    settingAge.setText(data.getStringExtra("input_content"));
                    postProfileField("age", data.getStringExtra("input_content"));
                    break;
                case 105:
                    settingPhone.setText(data.getStringExtra("input_content"));
                    postProfileField("mobile", data.getStringExtra("input_content"));
                    break;
                case 109:
                    settingTeachdate.setText(data.getStringExtra("input_content"));
                    postProfileField("coach_life", data.getStringExtra("input_content"));
                    break;
                case 112:
                    settingDetailContent.setText(data.getStringExtra("input_content"));
                    postProfileField("introduction", data.getStringExtra("input_content"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilt on each call to postProfileField, so it holds only the most recent request's fields.
     */
    private Map<String, String> params;

    private void postProfileField(String key, String value) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();

        // Every post carries token and coach_id plus exactly one edited field; for a name edit the
        // map holds token, coach_id and real_name.
        params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("coach_id", AppPreferences.getInstance().getUser().getCoach_id());
        params.put(key, value);

        postCall = apiService.postCoachInfo(params);
        postCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, retrofit2.Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Only status 0 counts as saved, and it reloads the whole profile. Any other
                    // status just hides the loading indicator.
                    if (response.body().getStatus() == 0) {
                        initData();
                        ToastUtils.showToast("");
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
     * Deletes one gallery image by id and, on status 0, reloads the profile so the grid and
     * imageUrls drop it. It reuses the postCall field, replacing any profile post held there.
     */
    private void deleteCoachPic(String galleryId) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();

        postCall = apiService.postCoachPicDel(AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getCoach_id(), galleryId);
        postCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, retrofit2.Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        initData();
                        ToastUtils.showToast("");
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
     * Opens the text input screen with a title, an input type, the current text and the result
     * code it should reply with. The result code 1 set here is the one onActivityResult tests for,
     * and requestCode selects which field the reply updates. Callers pass null content when the
     * row is empty.
     */
    private void startInputActivity(String title, int type, String content, int requestCode) {
        Intent intent = new Intent(context, MTTestInputActivity.class);
        intent.putExtra("input_title", title);
        intent.putExtra("input_result_code", 1);
        intent.putExtra("input_type", type);
        intent.putExtra("input_content", content);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a wheel of the given options anchored at the row. On confirm the row shows the chosen
     * item at once. For gender and coach_type it posts 1 or 2 derived from the choice, and for
     * coach_private it posts 1 or 0. Any other type only updates the text. The popup is kept in a
     * field so the listener can read its selection.
     */
    private void showSelector(final TextView anchor, String title, List<String> options, final String type) {
        selectorPopup = new WheelSelectPopup(context, anchor, anchor, title, options,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        anchor.setText(selectorPopup.getSelectedItem());
                        if ("gender".equals(type)) {
                            postProfileField(type, "".equals(selectorPopup.getSelectedItem())
                                    ? "1" : "2");
                        } else if ("coach_type".equals(type)) {
                            postProfileField(type, "".equals(selectorPopup.getSelectedItem())
                                    ? "1" : "2");
                        } else if ("coach_private".equals(type)) {
                            postProfileField(type, "".equals(selectorPopup.getSelectedItem())
                                    ? "1" : "0");
                        }
                        selectorPopup.dismiss();
                    }
                });
        selectorPopup.show();
    }

    @OnClick({R.id.setting_name, R.id.setting_sex, R.id.setting_age, R.id.setting_phone, R.id.setting_type,
            R.id.setting_from, R.id.setting_canprivate, R.id.setting_teachdate, R.id.setting_shop, R.id.setting_setting,
            R.id.setting_detail, R.id.setting_avatar})
    public void onViewClicked(View view) {
        // Text rows open the input screen with their own request code, and rows with fixed choices
        // open the wheel selector. The shop, course setting and photo rows start their own flows.
        switch (view.getId()) {
            case R.id.setting_name:
                // An empty row passes null as the current content.
                startInputActivity(getString(R.string.user_profile_real_name), 0,
                        !TextUtils.isEmpty(settingName.getText()) ? settingName.getText().toString() : null, 101);
                break;
            case R.id.setting_sex:
                showSelector(settingSex, getString(R.string.sex), sexOptions, "gender");
                break;
            case R.id.setting_age:
                startInputActivity(getString(R.string.teacher_age), 1,
                        !TextUtils.isEmpty(settingAge.getText()) ? settingAge.getText().toString() : null,
                        104);
                break;
            case R.id.setting_phone:
                startInputActivity("", 1,
                        !TextUtils.isEmpty(settingPhone.getText()) ? settingPhone.getText().toString() : null, 105);
                break;
            case R.id.setting_type:
                showSelector(settingType, getString(R.string.teacher_type), typeOptions, "coach_type");
                break;
            case R.id.setting_canprivate:
                showSelector(settingCanprivate, "", privateOptions, "coach_private");
                break;
            case R.id.setting_teachdate:
                startInputActivity("", 1,
                        !TextUtils.isEmpty(settingTeachdate.getText()) ? settingTeachdate.getText().toString() : null, 109);
                break;
            case R.id.setting_shop:
                // Request code 110 returns the chosen shops to onActivityResult.
                TeacherBeConnectedShopActivity.start(this, 110);
                break;
            case R.id.setting_setting:
                Intent intent = new Intent(context, TeacherCourseSettingActivity.class);
                intent.putExtra("coach_id", AppPreferences.getInstance().getUser().getCoach_id());
                // Request code 111: coming back with RESULT_OK reloads the profile.
                startActivityForResult(intent, 111);
                break;
            case R.id.setting_detail:
                startInputActivity(getString(R.string.teacher_detail), 0,
                        !TextUtils.isEmpty(settingDetailContent.getText()) ? settingDetailContent.getText().toString() : null, 112);
                break;
            case R.id.setting_avatar:
                showImageSourceDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Paths returned by the gallery picker, replaced on each result in restoreImages.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ArrayList<String> imageUrls;
    private List<ShopListModel.DataBean> selectedShops;
    /**
     * True while the path being uploaded is a URI string from the camera, and false for plain file
     * paths from the gallery. uploadCoachPic reads it to choose how to open the file.
     */
    private boolean isUriSource;

    public void showImageSourceDialog() {
        // Choice 1 takes a camera photo and choice 2 opens the gallery; both hide the keyboard
        // first.
        String[] values = {getResources().getString(R.string.from_camera) + "::1", getResources().getString(R.string.from_local_gallery) + "::2"};

        new ChoiceDialog(this, values, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int value) {
                if (value == 1) {
                    hideKeyboard();
                    takeCameraPhoto();
                } else if (value == 2) {
                    hideKeyboard();
                    pickImageFromGallery();
                }
            }
        }, null);
    }

    @Override
    protected void onCameraPhotoTaken(String path) {
        // The camera result is a URI string, so isUriSource is set before the single upload. That
        // upload is also the last one, so its response reloads the profile.
        if (path != null) {
            isUriSource = true;
            uploadCoachPic(path, true);
        }
    }

    @Override
    protected void pickImageFromGallery() {
        // Photos uploaded before are not picked again, so each pick uploads only new ones.
        startActivityForResult(PhotoGroupActivity.createIntent(this, new ArrayList<String>(), 9), 4);
    }

    /**
     * Reads the picked paths from the result extras, preferring KEY_STORE_DATA over the other key,
     * and starts one upload per path. Only the upload for the final path in the list carries
     * isLast, so only its response shows the toast and reloads the profile. With no paths nothing
     * is uploaded.
     */
    public void restoreImages(Bundle data) {
        if (data != null) {
            if (data.containsKey("KEY_STORE_DATA")) {
                selectedPhotos = data.getStringArrayList("KEY_STORE_DATA");
            } else if (data.containsKey("common.def.unique.key")) {
                selectedPhotos = data.getStringArrayList("common.def.unique.key");
            }
        }
        if (ListUtils.isEmpty(selectedPhotos))
            selectedPhotos = new ArrayList<>();
        // Gallery results are file paths, so they are opened as plain files rather than through
        // uriToFile.
        isUriSource = false;
        for (int i = 0; i < selectedPhotos.size(); i++) {
            uploadCoachPic(selectedPhotos.get(i), i == selectedPhotos.size() - 1);
        }
    }

    private Call<AppointmentResult> uploadCall;

    private void uploadCoachPic(String path, final boolean isLast) {
        // An empty path sends nothing, and no callback runs for it.
        if (!TextUtils.isEmpty(path)) {
            if (apiService == null) {
                apiService = CacheApiClient.getInstance().getApiServiceInstance();
            }
            RequestBody imageBody=null;

            // Camera paths go through uriToFile to reach the underlying file; gallery paths are
            // used directly.
            if (isUriSource){
                imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), uriToFile(Uri.parse(path)));
            }else {
                imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
            }

            // Each upload replaces uploadCall, so with several uploads in flight onDestroy cancels
            // only the last one started.
            uploadCall = apiService.uploadeCoachPic(AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getCoach_id(), imageBody);
            uploadCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, retrofit2.Response<AppointmentResult> response) {
                    // The loading indicator is hidden whether or not the server accepted the file;
                    // only the final upload reloads the profile.
                    hideLoading();
                    if (isLast) {
                        ToastUtils.showToast("");
                        initData();
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Resolves a file or content uri to the image file it points to.
     */
    public File uriToFile(Uri uri) {
        // For a file URI, the decoded path is looked up in the external image store by its DATA
        // column. A matching row supplies the path (the loop keeps the last row's), and with no
        // match the decoded path is kept. For a content URI, the DATA column of the first row is
        // read. Any other scheme is logged and gives null, as does a lookup that finds no path.
        String filePath = null;
        if ("file".equals(uri.getScheme())) {
            filePath = uri.getEncodedPath();
            if (filePath != null) {
                filePath = Uri.decode(filePath);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                "",
                                MediaStore.Images.ImageColumns.DATA
                        },
                        buff.toString(),
                        new String[]{filePath},
                        null
                );
                int index = 0;
                int dataIdx = 0;
                // With no media provider the query gives no cursor, and the file path is kept.
                if (cur != null) {
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(""));
                        dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        filePath = cur.getString(dataIdx);
                    }
                    cur.close();
                }
                // The content URI built from the row id is only printed, not returned.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (filePath != null) {
                return new File(filePath);
            }
        } else if ("content".equals(uri.getScheme())) {

            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (filePath != null) {
                return new File(filePath);
            }
        } else {
            Log.i("tag", "Uri Scheme:" + uri.getScheme());
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancels each request held in the three call fields that has already been executed,
        // before the base class tears the screen down.
        if (postCall != null && postCall.isExecuted()) {
            postCall.cancel();
        }
        if (uploadCall != null && uploadCall.isExecuted()) {
            uploadCall.cancel();
        }
        if (teacherInfoCall != null && teacherInfoCall.isExecuted()) {
            teacherInfoCall.cancel();
        }
        super.onDestroy();
    }
}

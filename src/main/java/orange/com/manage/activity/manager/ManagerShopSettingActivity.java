/*
 * Shows and edits one shop's profile. initView reads the shop id from the launching Intent and
 * wires four photo grids; initData loads the shop detail, and showShopDetail fills the text fields
 * and rebuilds the grids from cached URL lists. Field edits go from input dialogs to
 * updateShopField, photo deletions from showPhotoDialog to deletePhoto, and new photos from the
 * camera or the gallery collect in selectedPhotos and are uploaded one request at a time on an
 * AsyncTask. Each successful change starts a fresh load, so the screen is redrawn from server data
 * after an edit. photoType has to be set before an upload begins, because uploadShopImage reads it
 * for every request.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.InputDialogFragment;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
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
import orange.com.manage.activity.album.adapter.ActionGridAdapter;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.ActionDataModel;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ShopDetialModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能:门店资料
 */
public class ManagerShopSettingActivity extends BaseActivity {
    @Bind(R.id.shop_type)
    TextView shopType;
    @Bind(R.id.text_platform)
    TextView textPlatform;
    @Bind(R.id.text_station)
    TextView textStation;
    @Bind(R.id.text_opten_time)
    TextView textOptenTime;
    @Bind(R.id.manager_name)
    TextView managerName;
    @Bind(R.id.text_shpo_name)
    TextView textShopName;
    @Bind(R.id.ll_shop_name)
    LinearLayout llShopName;
    @Bind(R.id.text_area)
    TextView textArea;
    @Bind(R.id.ll_area)
    LinearLayout llArea;
    @Bind(R.id.text_home_number)
    TextView textHomeNumber;
    @Bind(R.id.ll_home_number)
    LinearLayout llHomeNumber;
    @Bind(R.id.text_home_address_hint)
    TextView textHomeAddressHint;
    @Bind(R.id.text_address)
    TextView textAddress;
    @Bind(R.id.text_front_photo_hint)
    TextView textFrontPhotoHint;
    @Bind(R.id.mClassFrontGridView)
    ExpandGridView mClassFrontGridView;
    @Bind(R.id.text_classroom_photo_hint)
    TextView textClassroomPhotoHint;
    @Bind(R.id.mClassroomGridView)
    ExpandGridView mClassroomGridView;
    @Bind(R.id.text_card_photo_hint)
    TextView textCardPhotoHint;
    @Bind(R.id.mCardGridView)
    ExpandGridView mCardGridView;
    @Bind(R.id.text_certificate_photo_hint)
    TextView textCertificatePhotoHint;
    @Bind(R.id.mCertificateGridView)
    ExpandGridView mCertificateGridView;
    @Bind(R.id.text_second_manager_name)
    TextView textSecondManagerName;
    @Bind(R.id.ll_second_manager_name)
    LinearLayout llSecondManagerName;
    @Bind(R.id.edit_teamClass_number)
    EditText teamClassNumber;
    @Bind(R.id.edit_FreatureClass)
    EditText featureClassNumber;
    @Bind(R.id.edit_PrivateClass)
    EditText privateClassNumber;
    /**
     * Shop id taken from the "shop_id" extra. It is sent with the detail load and with every
     * update, delete and upload request.
     */
    private String shopId;
    /**
     * Last loaded shop detail. It stays null until the first successful load, and the delete path
     * and the class-number dialogs check for that before reading it.
     */
    private ShopDetialModel.DataBean shopData;
    /**
     * One adapter per photo grid. Each one is refilled from the matching URL list in
     * showShopDetail.
     */
    private ActionGridAdapter frontPhotoAdapter;
    private ActionGridAdapter classroomPhotoAdapter;
    private ActionGridAdapter cardPhotoAdapter;
    private ActionGridAdapter certificatePhotoAdapter;
    /**
     * Category code sent with uploads. onViewClicked sets front 2, classroom 1, card 3,
     * certificate 4, and it starts at 2. These codes are separate from the 1 to 4 passed to
     * showPhotoDialog, where front is 1.
     */
    private int photoType = 2;
    /**
     * Activity reference used inside the anonymous listeners, where this would mean the listener
     * object.
     */
    private Context context = this;
    /**
     * Local paths of photos waiting to upload. Camera and gallery results fill it, and
     * onUploadResult empties it after every attempt, whether it succeeded or failed.
     */
    protected ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Image URLs per category, in the order the server returned them. Grid positions index into
     * these lists for both preview and delete.
     */
    protected ArrayList<String> outdoorImages = new ArrayList<>();
    protected ArrayList<String> indoorImages = new ArrayList<>();
    protected ArrayList<String> managerLicenseImages = new ArrayList<>();
    protected ArrayList<String> shopLicenseImages = new ArrayList<>();
    /**
     * Holds the most recent upload call built by uploadShopImage.
     */
    private Call<AppointmentResult> uploadCall;

    /**
     * Launches the screen with the shop id under "shop_id", the key that initView reads.
     */
    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, ManagerShopSettingActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_shop_setting;
    }

    @Override
    protected void initView() {
        // A missing or blank id shows a toast and finishes the activity, because every request
        // below needs it.
        shopId = getIntent().getStringExtra("shop_id");
        if (ListUtils.isBlank(shopId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
        setupAdapters();
    }

    private void setupAdapters() {
        // All four adapters follow one pattern. The listener hides the keyboard and opens
        // showPhotoDialog with the tapped position and a category code, 1 for front, 2 for
        // classroom, 3 for card and 4 for certificate.
        frontPhotoAdapter = new ActionGridAdapter(context, new ActionGridAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(int position, ActionDataModel item) {
                hideKeyboard();
                // Only items of type DATA open the view/delete dialog. Taps on items of any other
                // type are ignored here.
                if (item.getType() == ActionDataModel.Type.DATA) {
                    showPhotoDialog(position, 1);
                }
            }
        });
        mClassFrontGridView.setAdapter(frontPhotoAdapter);
        classroomPhotoAdapter = new ActionGridAdapter(context, new ActionGridAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(int position, ActionDataModel item) {
                hideKeyboard();
                if (item.getType() == ActionDataModel.Type.DATA) {
                    showPhotoDialog(position, 2);
                }
            }
        });
        mClassroomGridView.setAdapter(classroomPhotoAdapter);
        cardPhotoAdapter = new ActionGridAdapter(context, new ActionGridAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(int position, ActionDataModel item) {
                hideKeyboard();
                if (item.getType() == ActionDataModel.Type.DATA) {
                    showPhotoDialog(position, 3);
                }
            }
        });
        mCardGridView.setAdapter(cardPhotoAdapter);
        certificatePhotoAdapter = new ActionGridAdapter(context, new ActionGridAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(int position, ActionDataModel item) {
                hideKeyboard();
                if (item.getType() == ActionDataModel.Type.DATA) {
                    showPhotoDialog(position, 4);
                }
            }
        });
        mCertificateGridView.setAdapter(certificatePhotoAdapter);
    }

    @Override
    protected void initData() {
        // Shows the loader before the asynchronous load. Each callback branch of loadShopDetail
        // hides it again.
        showDefaultLoading();
        loadShopDetail();
    }

    private void loadShopDetail() {
        // The request is queued asynchronously, and the callback runs on the main thread, so it
        // can touch views directly.
        CacheApiClient.getApiService().getShopDetailModel(shopId).enqueue(new Callback<ShopDetialModel>() {
            @Override
            public void onResponse(Call<ShopDetialModel> call, Response<ShopDetialModel> response) {
                hideLoading();
                // shopData changes only on an HTTP success with a body. After a failed reload, the
                // previous shopData and lists stay in place.
                if (response.isSuccess() && response.body() != null) {
                    shopData = response.body().getData();
                    showShopDetail(shopData);
                }
            }

            @Override
            public void onFailure(Call<ShopDetialModel> call, Throwable t) {
                hideLoading();
                Log.i("TAG", String.valueOf(t.getMessage()));
                ToastUtils.showToast("");
            }
        });
    }

    /**
     * Copies server fields into the views and then rebuilds the four URL lists and grids. data is
     * used without a null check.
     */
    private void showShopDetail(ShopDetialModel.DataBean data) {
        shopType.setText(data.getShop_type());
        textPlatform.setText(data.getIs_platform());
        textStation.setText(data.getSite_name());
        textOptenTime.setText(data.getOpening_time());
        managerName.setText(data.getManager_name());
        textShopName.setText(data.getShop_name());
        // Appending an empty string turns the value into text, so setText(CharSequence) gets it
        // and not a resource id. The three course counts below are handled the same way.
        textArea.setText(data.getArea() + "");
        textHomeNumber.setText(data.getClassroom());
        textAddress.setText(data.getAddress());
        // getCourse_member() is dereferenced directly, so a detail without course_member would
        // throw here.
        teamClassNumber.setText(data.getCourse_member().getGroup_member() + "");
        featureClassNumber.setText(data.getCourse_member().getFeature_member() + "");
        privateClassNumber.setText(data.getCourse_member().getPrivate_member() + "");
        textHomeAddressHint.setText(ListUtils.isBlank(data.getAddress()) ? "" : "");

        List<ShopDetialModel.DataBean.OutdoorImageBean> outdoorImageList = data.getOutdoor_image();
        // The list is cleared before refilling, so a reload replaces the old URLs instead of
        // adding to them. For example, 3 cached URLs and a reply with 2 leave exactly 2.
        if (!ListUtils.isEmpty(outdoorImages)) {
            outdoorImages.clear();
        }
        if (!ListUtils.isEmpty(outdoorImageList)) {
            for (ShopDetialModel.DataBean.OutdoorImageBean image : outdoorImageList) {
                outdoorImages.add(image.getImage_url());
            }
        }
        // The adapter data is rebuilt from the refreshed URL list. Grid positions therefore match
        // indexes in outdoorImages.
        frontPhotoAdapter.setData(ActionDataModel.getActionDataFromData(outdoorImages, 20, false));
        List<ShopDetialModel.DataBean.IndoorImageBean> indoorImageList = data.getIndoor_image();
        if (!ListUtils.isEmpty(indoorImages)) {
            indoorImages.clear();
        }
        if (!ListUtils.isEmpty(indoorImageList)) {
            for (ShopDetialModel.DataBean.IndoorImageBean image : indoorImageList) {
                indoorImages.add(image.getImage_url());
            }
        }
        classroomPhotoAdapter.setData(ActionDataModel.getActionDataFromData(indoorImages, 20, false));
        List<ShopDetialModel.DataBean.ManagerLicenseImageBean> managerLicenseImageList = data.getManager_license_image();
        if (!ListUtils.isEmpty(managerLicenseImages)) {
            managerLicenseImages.clear();
        }
        if (!ListUtils.isEmpty(managerLicenseImageList)) {
            for (ShopDetialModel.DataBean.ManagerLicenseImageBean image : managerLicenseImageList) {
                managerLicenseImages.add(image.getImage_url());
            }
        }
        cardPhotoAdapter.setData(ActionDataModel.getActionDataFromData(managerLicenseImages, 20, false));
        List<ShopDetialModel.DataBean.ShopLicenseImageBean> shopLicenseImageList = data.getShop_license_image();
        if (!ListUtils.isEmpty(shopLicenseImages)) {
            shopLicenseImages.clear();
        }
        if (!ListUtils.isEmpty(shopLicenseImageList)) {
            for (ShopDetialModel.DataBean.ShopLicenseImageBean image : shopLicenseImageList) {
                shopLicenseImages.add(image.getImage_url());
            }
        }
        certificatePhotoAdapter.setData(ActionDataModel.getActionDataFromData(shopLicenseImages, 20, false));

    }

    /**
     * Offers view or delete for one photo. type picks the category list, and position is the
     * photo's index in that list.
     */
    private void showPhotoDialog(final int position, final int type) {
        final String[] mList = new String[]{
                ChoiceDialog.toKey("", 1),
                ChoiceDialog.toKey("", 2)
        };
        new ChoiceDialog(ManagerShopSettingActivity.this,
                mList, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 1 opens the preview. Any other choice takes the delete branch.
                if (index == 1) {//查看
                    // Maps the category code to its list: 1 front, 2 classroom, 3 card, 4
                    // certificate.
                    ArrayList<String> stringArrayList = type == 1 ? outdoorImages
                            : type == 2 ? indoorImages
                            : type == 3 ? managerLicenseImages
                            : shopLicenseImages;
                    // Previews the whole category, starting at the tapped photo.
                    BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels(stringArrayList), position);
                } else {//删除
                    // Gallery ids exist only in shopData, so deletion is offered only after a
                    // successful load.
                    if (shopData != null) {
                        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                            @Override
                            public void onConfirm() {
                                switch (type) {
                                    case 1:
                                        // Walks the model list in step with the URL list, and the
                                        // first entry whose URL equals the tapped one supplies the
                                        // gallery id. For example, tapping position 1 compares
                                        // entries 0 and 1 and stops at 1 when the URLs differ. The
                                        // other three cases work the same way on their own lists.
                                        for (int i = 0; i < outdoorImages.size(); i++) {
                                            if (shopData.getOutdoor_image().get(i).getImage_url().equals(outdoorImages.get(position))) {
                                                deletePhoto(shopData.getOutdoor_image().get(i).getGallery_id());
                                                break;
                                            }
                                        }
                                        break;
                                    case 2:
                                        for (int i = 0; i < indoorImages.size(); i++) {
                                            if (shopData.getIndoor_image().get(i).getImage_url().equals(indoorImages.get(position))) {
                                                deletePhoto(shopData.getIndoor_image().get(i).getGallery_id());
                                                break;
                                            }
                                        }
                                        break;
                                    case 3:
                                        for (int i = 0; i < managerLicenseImages.size(); i++) {
                                            if (shopData.getManager_license_image().get(i).getImage_url().equals(managerLicenseImages.get(position))) {
                                                deletePhoto(shopData.getManager_license_image().get(i).getGallery_id());
                                                break;
                                            }
                                        }
                                        break;
                                    case 4:
                                        for (int i = 0; i < shopLicenseImages.size(); i++) {
                                            if (shopData.getShop_license_image().get(i).getImage_url().equals(shopLicenseImages.get(position))) {
                                                deletePhoto(shopData.getShop_license_image().get(i).getGallery_id());
                                                break;
                                            }
                                        }
                                        break;
                                }
                            }
                        }, "", "");
                    }
                }

            }
        }, getResources().getString(R.string.title_select));
    }

    /**
     * Asks the server to delete one gallery entry of this shop.
     */
    private void deletePhoto(String photoId) {
        showLoading("");
        CacheApiClient.getApiService().postDeleteShopPhoto(AppPreferences.getInstance().getToken(), shopId, photoId).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 means the server accepted the deletion. The screen then reloads so
                    // the grids drop the photo; any other status only shows the server's info
                    // text.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast(response.body().getInfo());
                        initData();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                // A transport failure is passed to checkNetwork instead of a toast.
                checkNetwork();
            }
        });
    }

    @OnClick({R.id.text_home_address_hint, R.id.ll_area, R.id.ll_home_number, R.id.text_front_photo_hint, R.id.text_classroom_photo_hint, R.id.text_card_photo_hint, R.id.text_certificate_photo_hint, R.id.ll_second_manager_name, R.id.edit_teamClass_number, R.id.edit_FreatureClass, R.id.edit_PrivateClass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_home_address_hint://房屋地址
                // Passes the current address, or null before the first load, together with 8.
                // onActivityResult reloads the shop when it sees request code 8.
                ManagerUpdateAddressActivity.start(ManagerShopSettingActivity.this, shopId, shopData == null ? null : shopData.getAddress(), 8);
                break;
            case R.id.ll_area://门店面积
                editArea();
                break;
            case R.id.ll_home_number://教房数量
                editClassroomNumber();
                break;
            case R.id.text_front_photo_hint://修改门店照片 - 门前
                // Sets the upload category before the source dialog opens. Whatever comes back
                // from the camera or the gallery is then uploaded under this code.
                photoType = 2;
                showPhotoSourceDialog();
                break;
            case R.id.text_classroom_photo_hint://修改门店照片 - 教室
                photoType = 1;
                showPhotoSourceDialog();
                break;
            case R.id.text_card_photo_hint://修改门店照片
                photoType = 3;
                showPhotoSourceDialog();
                break;
            case R.id.text_certificate_photo_hint://修改门店照片
                photoType = 4;
                showPhotoSourceDialog();
                break;
            case R.id.ll_second_manager_name://副老板
                // Uses the shop id of the signed-in user from AppPreferences, not the shopId
                // extra.
                SecondManagerListActivity.start(ManagerShopSettingActivity.this, AppPreferences.getInstance().getUser().getShop_id(), 1);
                break;
            case R.id.edit_teamClass_number://团体班人数
                editTeamClassNumber();
                break;
            case R.id.edit_FreatureClass://特色班人数
                editFeatureClassNumber();
                break;
            case R.id.edit_PrivateClass://私教课人数
                editPrivateClassNumber();
                break;
        }
    }

    /**
     * Input dialogs route their text to updateShopField under a server field name. Blank input is
     * rejected before any request is sent.
     */
    private void editArea() {
        InputDialogFragment.show(getFragmentManager(), new InputDialogFragment.OnInputListener() {
            @Override
            public void onInput(String input) {
                if (ListUtils.isBlank(input)) {
                    ToastUtils.showToast("");
                    return;
                }
                // Sends the raw text as "area". Any parsing or validation of the number is left to
                // the server.
                updateShopField("area", input);
            }
        }, null, R.string.manager_dialog_shop_area_title, R.string.manager_dialog_shop_area_input_hint, 2);
    }

    private void editClassroomNumber() {
        InputDialogFragment.show(getFragmentManager(), new InputDialogFragment.OnInputListener() {
            @Override
            public void onInput(String input) {
                if (ListUtils.isBlank(input)) {
                    ToastUtils.showToast("");
                    return;
                }
                // Sends the text as "classroom".
                updateShopField("classroom", input);
            }
        }, null, R.string.manager_dialog_class_number_title, R.string.manager_dialog_class_number_input_hint, 2);
    }

    private void editTeamClassNumber() {
        // The current group_member value, when loaded, is passed to the dialog in place of the
        // null the area and classroom dialogs use.
        InputDialogFragment.show(getFragmentManager(), new InputDialogFragment.OnInputListener() {
            @Override
            public void onInput(String input) {
                if (ListUtils.isBlank(input)) {
                    ToastUtils.showToast("");
                    return;
                }
                // Sends the text as "group_member".
                updateShopField("group_member", input);
            }
        }, shopData == null ? null : shopData.getCourse_member().getGroup_member(), R.string.manager_dialog_team_class_number_title, R.string.manager_dialog_team_class_number_input_hint, 2);
    }

    private void editFeatureClassNumber() {
        InputDialogFragment.show(getFragmentManager(), new InputDialogFragment.OnInputListener() {
            @Override
            public void onInput(String input) {
                if (ListUtils.isBlank(input)) {
                    ToastUtils.showToast("");
                    return;
                }
                updateShopField("feature_member", input); //特色班人数
            }
        }, shopData == null ? null : shopData.getCourse_member().getFeature_member(), R.string.manager_dialog_feature_number_title, R.string.manager_dialog_team_class_number_input_hint, 2);
    }

    private void editPrivateClassNumber() {
        InputDialogFragment.show(getFragmentManager(), new InputDialogFragment.OnInputListener() {
            @Override
            public void onInput(String input) {
                if (ListUtils.isBlank(input)) {
                    ToastUtils.showToast("");
                    return;
                }
                updateShopField("private_member", input); //私教课人数
            }
        }, shopData == null ? null : shopData.getCourse_member().getPrivate_member(), R.string.manager_dialog_private_number_title, R.string.manager_dialog_team_class_number_input_hint, 2);
    }

    public void showPhotoSourceDialog() {
        // The "::1" and "::2" suffixes match the index values that onItemSelected handles below.
        // Camera is 1 and gallery is 2.
        final String[] mList = new String[]{
                getResources().getString(R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery) + "::2",
        };
        new ChoiceDialog(ManagerShopSettingActivity.this, mList, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 1) {
                    // The keyboard is hidden before another screen takes focus.
                    hideKeyboard();
                    takeCameraPhoto();
                } else if (index == 2) {
                    hideKeyboard();
                    pickImageFromGallery();
                }
            }
        }, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the pending paths under "KEY_STORE_DATA", the same key that handleGalleryResult
        // reads first.
        outState.putStringArrayList("KEY_STORE_DATA", selectedPhotos);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 4 is the request code used by pickImageFromGallery. 8 is the code passed to the address
        // editor, and its result triggers a full reload.
        if (requestCode == 4) {
            handleGalleryResult(data.getExtras());
        } else if (requestCode == 8) {
            initData();
        }

    }

    @Override
    protected void onCameraPhotoTaken(String imagePath) {
        // The photo is queued and uploaded right away, under whatever photoType the last tap set.
        if (imagePath != null) {
            selectedPhotos.add(imagePath);
            uploadPendingPhotos();
        }
    }

    @Override
    protected void pickImageFromGallery() {
        // Opens the album picker seeded with the current selection. Its result comes back under
        // request code 4.
        Intent photoGroupIntent = PhotoGroupActivity.createIntent(this, selectedPhotos, 9);
        startActivityForResult(photoGroupIntent, 4);
    }

    /**
     * Replaces selectedPhotos with the list the picker returned. "KEY_STORE_DATA" is checked
     * before the other key.
     */
    public void handleGalleryResult(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("KEY_STORE_DATA")) {
                selectedPhotos = extras.getStringArrayList("KEY_STORE_DATA");
            } else if (extras.containsKey("common.def.unique.key")) {
                selectedPhotos = extras.getStringArrayList("common.def.unique.key");
            }
        }

        // A missing or empty result becomes a fresh empty list. The upload that follows then finds
        // nothing to send and reports failure.
        if (ListUtils.isEmpty(selectedPhotos)) {
            selectedPhotos = new ArrayList<>();
        }
        uploadPendingPhotos();
    }

    /**
     * Posts a single field change as form params: the token, shop_id and one field name mapped to
     * its value.
     */
    private void updateShopField(final String field, final String data) {
        showLoading("");
        Map<String, String> params = new ArrayMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("shop_id", shopId);
        params.put(field, data);
        CacheApiClient.getApiService().postUpdateShopInfo(params).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 means the change was saved. initData then reloads so the view shows
                    // the stored value.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast(response.body().getInfo());
                        initData();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    // An HTTP error or empty body is treated like a transport failure.
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    /**
     * Uploads each pending photo as its own request on a background thread. It reports overall
     * success only when every photo went through.
     */
    private void uploadPendingPhotos() {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                showLoading("");
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                Map<String, RequestBody> bodyMap = new HashMap<>();
                // The array is sized from the selection before the loop. Entries stay false for
                // any photo that is skipped.
                boolean[] flag = new boolean[selectedPhotos.size()];
                if (!ListUtils.isEmpty(selectedPhotos)) {
                    for (int index = 0; index < selectedPhotos.size(); index++) {
                        // Decodes the local file without scaling down. A null bitmap skips that
                        // photo and leaves its flag false.
                        Bitmap bm = ImageLoader.getInstance().loadLocalImageSyncNoZoom(BitmapUtil.toFileUri(selectedPhotos.get(index)), BitmapUtil.maxSize);
                        if (bm == null) {
                            continue;
                        }
                        byte[] bytes = BitmapUtil.bitmapToBytes(bm);
                        if (bytes == null) {
                            hideLoading();
                            continue;
                        }
                        // Clearing the map means each request carries only the current photo's
                        // part.
                        if (!bodyMap.isEmpty()) {
                            bodyMap.clear();
                        }
                        // The key closes the part name and adds a filename attribute. For index 0
                        // it reads image1"; filename="image1, and the bytes are sent as
                        // multipart/form-data.
                        bodyMap.put(buildImageFieldName(index) + "\"; filename=\"" + buildImageFieldName(index), RequestBody.create(MediaType.parse("multipart/form-data"), bytes));
                        // This call blocks until the server replies. That is possible only because
                        // doInBackground runs off the main thread.
                        flag[index] = uploadShopImage(bodyMap);
                    }
                }
                // Success means every photo was uploaded, and at least one was picked.
                for (boolean uploaded : flag) {
                    // For example, with three photos, if the second fails to decode, flag is
                    // {true,false,true} and the result is false.
                    if (!uploaded) {
                        return false;
                    }
                }
                return flag.length > 0;
            }

            private String buildImageFieldName(int seqIndex) {
                // Field names are 1-based: index 0 gives image1 and index 2 gives image3.
                return "image" + (seqIndex + 1);
            }

            @Override
            protected void onPostExecute(Boolean bool) {
                // Runs on the main thread, so the toast and the view reload are allowed here.
                onUploadResult(bool);
            }

            protected void onUploadResult(Boolean flag) {
                ToastUtils.showToast(flag ? "" : "");
                // Pending paths are dropped after both success and failure, so the next pick
                // starts from an empty list.
                if (!ListUtils.isEmpty(selectedPhotos)) {
                    selectedPhotos.clear();
                }
                // On success, the detail is reloaded so the grids show the new photos. On failure,
                // only the loader is removed.
                if (flag) {
                    showDefaultLoading();
                    loadShopDetail();
                } else {
                    hideLoading();
                }
            }
        }.execute();
    }

    /**
     * Sends one multipart request synchronously. It must be called off the main thread.
     */
    public boolean uploadShopImage(Map<String, RequestBody> map) {
        // photoType is read here for each request. Changing it during an upload would affect the
        // photos not yet sent.
        uploadCall = CacheApiClient.getApiService().uploadManagerShopImage(AppPreferences.getInstance().getToken(), shopId, photoType + "", map);
        try {
            Response<AppointmentResult> response = uploadCall.execute();
            // Counts as uploaded only with an HTTP success, a body and status 0. An IOException
            // counts as a failure.
            return response.isSuccess() && response.body() != null && response.body().getStatus() == 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Screen for a teacher to write an after-class summary for one product: the product id comes from
 * the launching intent, the class is picked from plans fetched through TeacherApiClient, and
 * photos are attached from the camera or the gallery. Saving first posts the text summary; when
 * the server answers with status 0 and photos are attached, a background task then uploads each
 * photo under the returned summary id. imagePaths is the shared list of attached photos: the grid,
 * the preview and gallery screens, saved instance state and the upload all read it, and
 * restoreState replaces it. Leaving with unsaved text or photos asks for confirmation first.
 */
package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog.ShopSelectPopup;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.DeletablePhotoSwapActivity;
import orange.com.manage.activity.album.PhotoGroupActivity;
import orange.com.manage.activity.album.adapter.ActionGridAdapter;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.ActionDataModel;
import orange.com.orangesports_library.model.MemberClassPlanList;
import orange.com.orangesports_library.model.ShopModel;
import orange.com.orangesports_library.model.SummaryResultModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

/**
 * * <一句话功能简述>教师-添加课后总结
 * */
public class TeacherAddAfterClassActivity extends BaseActivity {
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.tvClass_name)
    TextView tvClassName;
    @Bind(R.id.ll_className)
    LinearLayout llClassName;
    @Bind(R.id.edit_command)
    EditText editCommand;
    @Bind(R.id.photo_gridView)
    ExpandGridView photoGridView;
    @Bind(R.id.mSaveButton)
    Button mSaveButton;
    private Context context=this;
    /**
     * Issues the plan, summary and image requests; it is created in initView and is also called
     * from the background upload thread.
     */
    private TeacherApiClient presenter;
    private ShopSelectPopup classPicker;
    /**
     * Required product id from the "product_id" intent extra, sent with both the plan lookup and
     * the summary.
     */
    private String productId;
    /**
     * Plan id of the class chosen in the picker; it stays null until a class is picked.
     */
    private String planId;
    private ActionGridAdapter photoAdapter;
    /**
     * Local paths of attached photos in display order; the photo at index i is uploaded as field
     * summary_image(i+1).
     */
    protected ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_add_afterclass_layout;
    }

    @Override
    protected void initView() {
        productId=this.getIntent().getStringExtra("product_id");
        presenter = new TeacherApiClient(context);
        // An absent or empty product id leaves nothing to load plans for, so the screen shows a
        // not-found toast and closes.
        if (ListUtils.isEmpty(productId)){
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
        // Any touch on the scroll area hides the keyboard; returning false leaves the touch
        // unconsumed, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });
        photoAdapter = new ActionGridAdapter(context, new ActionGridAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(int position, ActionDataModel model) {
                hideKeyboard();
                // The add tile opens the camera-or-gallery choice; a photo tile opens a deletable
                // preview at that position, and its result comes back under request code 4.
                if (model.getType() == ActionDataModel.Type.ACTION_ADD) {
                    showImageSourceDialog();
                } else if (model.getType() == ActionDataModel.Type.DATA) {
                    BasePhotoSwapActivity.startPreviewForResult(TeacherAddAfterClassActivity.this, DeletablePhotoSwapActivity.class,
                            BasePhotoSwapActivity.toPreviewModels(imagePaths), position, 4);
                }
            }
        });
        photoGridView.setAdapter(photoAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilds imagePaths from a saved bundle, or starts an empty list, and draws the grid.
        restoreState(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_className, R.id.mSaveButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_className://选择课程名称
                loadClassPlans();
                break;
            case R.id.mSaveButton://提交
                submitSummary();
                break;
        }
    }

    /**
     * 获取课程安排
     */
    private void loadClassPlans() {
        showDefaultLoading();
        presenter.loadClassPlans(productId, new TeacherApiClient.ClassPlanCallback() {
            @Override
            public void onSuccess(MemberClassPlanList planList) {
                List<MemberClassPlanList.DataBean> dataList = planList.getData();
                if (!ListUtils.isEmpty(dataList)) {
                    // Reuses the shop popup for plans: each plan becomes a ShopModel whose id is
                    // the plan id and whose name is the course name.
                    List<ShopModel> shopModelList = new ArrayList<>();
                    for (MemberClassPlanList.DataBean dataBean : dataList) {
                        ShopModel shopModel = new ShopModel();
                        shopModel.setShop_id(dataBean.getPlan_id());
                        shopModel.setShop_name(dataBean.getCourse_name());
                        shopModelList.add(shopModel);
                    }
                    hideLoading();
                    classPicker = new ShopSelectPopup(context, tvClassName, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // submitSummary checks the label text and sends planId, so both are
                            // set from the same selection.
                            tvClassName.setText(classPicker.getSelectedShop().getShop_name());
                            classPicker.dismiss();
                            planId=classPicker.getSelectedShop().getShop_id();
                        }
                    }, shopModelList);
                    classPicker.show();
                } else {
                    // With no plans, the spinner is hidden and no picker is shown.
                    hideLoading();
                }
            }

            @Override
            public void onError() {
                hideLoading();
                checkNetwork();
            }
        });
    }

    /**
     * 提交课后总结
     */
    private void submitSummary() {
        String summary=editCommand.getText().toString();
        // Both the chosen class label and the summary text must be non-empty; otherwise a prompt
        // is shown and nothing is sent.
        if (ListUtils.isEmpty(tvClassName.getText().toString())||ListUtils.isEmpty(summary)){
            PromptDialogFragment.showSimple(getFragmentManager(),"请选择课程名称或总结");
            return;
        }
        showDefaultLoading();
        Map<String,String> params=new ArrayMap<>();
        // Token, product, plan and summary text go in one form map; the images are sent later, one
        // request each, under the summary id returned here.
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("product_id",productId);
        params.put("plan_id",planId);
        params.put("content",summary);
        presenter.commitCurriculumText(params, new TeacherApiClient.SummaryCallback() {
            @Override
            public void onSuccess(SummaryResultModel model) {
                // Status 0 means the text was saved; with no photos the screen reports OK to its
                // caller and closes here, otherwise the spinner stays up until uploadImages
                // finishes.
                if (model.getStatus()==0) {
                    if (ListUtils.isEmpty(imagePaths)) {
                        hideLoading();
                        setResult(Activity.RESULT_OK);
                        ToastUtils.showToast(model.getInfo());
                        finish();
                    } else {
                        uploadImages(AppPreferences.getInstance().getToken(),model.getSummary_id());
                    }
                } else {
                    // Any other status shows the server's info message and keeps the form open for
                    // another try.
                    hideLoading();
                    PromptDialogFragment.showSimple(getFragmentManager(), model.getInfo());
                }
            }

            @Override
            public void onError() {
                hideLoading();
                checkNetwork();
            }
        });
    }

    private void uploadImages(final String api_token,final String summaryId) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            private String imageFieldName(int index) {
                // Field names count from one: index 0 gives summary_image1 and index 2 gives
                // summary_image3.
                return "summary_image" + (index + 1);
            }

            protected Boolean doInBackground(Void... params) {
                Map<String, RequestBody> requestBodyMap = new HashMap<>();
                // One slot per photo, all false at the start; a slot turns true only when its
                // upload call returns true.
                boolean[] results = new boolean[imagePaths.size()];
                if (!ListUtils.isEmpty(imagePaths)) {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        Bitmap bitmap = ImageLoader.getInstance().loadLocalImageSyncNoZoom(BitmapUtil.toFileUri(imagePaths.get(i)),
                                BitmapUtil.maxSize
                        );
                        if (bitmap != null) {
                            byte[] bytes = BitmapUtil.bitmapToBytes(bitmap);
                            if (bytes != null) {
                                // The map is cleared before each photo, so every upload request
                                // carries exactly one image part.
                                if (!requestBodyMap.isEmpty()) {
                                    requestBodyMap.clear();
                                }
                                RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
                                // The key carries a filename segment after the field name; for i =
                                // 0 it reads summary_image1"; filename="summary_image1.
                                requestBodyMap.put(imageFieldName(i) + "\"; filename=\"" + imageFieldName(i), imageBody);
                                results[i] = presenter.uploadCurriculumImage(api_token, summaryId,requestBodyMap);

                            } else {
                                hideLoading();
                            }
                        }
                    }
                }
                // The reported outcome is success only if every image was uploaded.
                for (boolean uploaded : results) {
                    // A photo whose bitmap could not be loaded keeps its false slot; with three
                    // photos where only the second fails to load, the result is false.
                    if (!uploaded) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                onUploadFinished(success);
            }

            protected void onUploadFinished(Boolean success) {
                hideLoading();
                ToastUtils.showToast(success ? "课后总结添加成功" : "课后总结添加失败");
                // On failure the screen stays open, with the text already saved; only success
                // returns RESULT_OK and closes.
                if (success) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        };
        task.execute();
    }

    @Override
    public void onBackClick() {
        // The toolbar back action uses the same confirmation as the hardware back key.
        confirmExit();
    }

    //拍照或从相册获取图片
    public void showImageSourceDialog() {
        hideKeyboard();
        String takePhoto = getResources().getString(R.string.from_camera);
        String pickPhoto = getResources().getString(R.string.from_local_gallery);
        // The listener acts only on the values 1 and 2, the same numbers appended after :: to the
        // camera and gallery labels.
        String[] items = {takePhoto + "::1",
                pickPhoto + "::2"};
        ChoiceDialog.OnChoiceListener onChoiceListener = new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int item) {
                if (item == 1) {
                    takeCameraPhoto();
                } else if (item == 2) {
                    pickImageFromGallery();
                }
            }
        };
        new ChoiceDialog(this, items, onChoiceListener, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the key that restoreState reads first, so the attached photos survive
        // recreation.
        outState.putStringArrayList("KEY_STORE_DATA", imagePaths);
        super.onSaveInstanceState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Serves both saved state and results from the picker and the preview; the second key
            // is checked only when the first is absent.
            if (savedInstanceState.containsKey("KEY_STORE_DATA")) {
                imagePaths = savedInstanceState.getStringArrayList("KEY_STORE_DATA");
            } else if (savedInstanceState.containsKey("common.def.unique.key")) {
                imagePaths = savedInstanceState.getStringArrayList("common.def.unique.key");
            }
        }
        // A missing or empty list is replaced with a fresh one, so later adds never hit null.
        if (ListUtils.isEmpty(imagePaths)) {
            imagePaths = new ArrayList<>();
        }
        refreshImageGrid();
    }

    /**
     * 刷新图片列表
     */
    private void refreshImageGrid() {
        // 9 is the same photo limit that is passed to the gallery picker.
        ArrayList<ActionDataModel> modelList = ActionDataModel.getActionDataFromData(imagePaths, 9, true);
        photoAdapter.setData(modelList);
    }

    @Override
    protected void onCameraPhotoTaken(String cameraFileName) {
        if (cameraFileName != null) {
            // A camera photo is appended to the end of the list and the grid redrawn; a null name
            // means no photo and changes nothing.
            imagePaths.add(cameraFileName);
            refreshImageGrid();
        }
    }

    @Override
    protected void pickImageFromGallery() {
        // Passes the current paths and the limit of 9; request code 4 is shared with the preview,
        // and either result replaces imagePaths whole through restoreState.
        startActivityForResult(PhotoGroupActivity.createIntent(this, imagePaths, 9), 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results under code 4 are used; a cancelled picker or preview leaves the list as
        // it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            restoreState(data.getExtras());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is always consumed here and handed to confirmExit; every other key gets the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            result = true;
            confirmExit();
        }
        return result ? result : super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // With no text typed and no photos there is nothing to lose, so the screen closes at once;
        // otherwise the user must confirm discarding.
        if (ListUtils.isEmpty(editCommand.getText()) && ListUtils.isEmpty(imagePaths)) {
            finish();
        } else {
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    hideKeyboard();
                    finish();
                }
            }, getString(R.string.dialog_alert_title), getString(R.string.child_record_cancel_prompt));
        }
    }
}

/*
 * Screen for writing a circle post with text, emoji and photos, which it publishes in two stages.
 * publishPost first sends the trimmed text with the stored token. When photos are attached,
 * uploadImages then encodes each one on a background thread and pushes it to the broadcast id from
 * the first reply, through CircleBroadcastRepository. The chosen paths live in imagePaths. The
 * grid adapter mirrors them through refreshPhotoList, they are kept across recreation by
 * onSaveInstanceState and restoreImages, and a picker or preview result under request code 4
 * replaces them. The back button and the back key both go through a confirmation dialog before the
 * screen finishes.
 */
package orange.com.manage.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.emojicon.EmojiconGridFragment;
import com.emojicon.EmojiconsFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.DeletablePhotoSwapActivity;
import orange.com.manage.activity.album.PhotoGroupActivity;
import orange.com.manage.activity.album.adapter.ActionGridAdapter;
import orange.com.manage.activity.base.BaseMobileActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.ActionDataModel;
import orange.com.orangesports_library.model.BroadCastDetialModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 圈子发布
 */
public class PublishCirclePostActivity extends BaseMobileActivity implements
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    @Bind(R.id.publish_content)
    EditText publishContent;

    @Bind(R.id.publish_photo)
    ExpandGridView publishPhoto;

    @Bind(R.id.record_scrollview)
    ScrollView recordScrollview;

    @Bind(R.id.mTitle)
    TextView mTitle;

    @Bind(R.id.menuText)
    TextView menuText;

    /**
     * Items are rebuilt from imagePaths on each refreshPhotoList; each item is either a photo DATA
     * entry or an ACTION_ADD entry, as onActionClick handles.
     */
    private ActionGridAdapter photoAdapter;

    /**
     * Its pushBroadcastImage is called from the background thread in uploadImages and returns one
     * success flag per image.
     */
    private CircleBroadcastRepository imageUploader;

    private com.emojicon.EmojiconsHelper emojiconsHelper;

    private Context activityContext = PublishCirclePostActivity.this;

    /**
     * Id returned by the text publish; the images are pushed to it afterwards.
     */
    private String broadcastId;

    private String token;

    private String groupId;

    /**
     * Trimmed text captured in publish just before publishPost checks and sends it.
     */
    private String content;

    /**
     * Kept so that onDestroy can cancel a publish request that is still in flight.
     */
    private Call<BroadCastDetialModel> publishCall;

    /**
     * Local photo paths in display order; the upload part names image1, image2, ... follow this
     * order.
     */
    protected ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * The caller gets RESULT_OK back only after a publish succeeds.
     */
    public static void start(Activity activity, long topicGroupId, int requestCode) {
        Intent intent = new Intent(activity, PublishCirclePostActivity.class);
        intent.putExtra("KEY_TOPIC_GROUP_ID", topicGroupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_circle);
        ButterKnife.bind(this);
        setTitle(getString(R.string.circle_publish_label));
        // token and groupId take the stored token and group id; token is what the
        // publish and upload requests send, and an empty one blocks publishing.
        token = AppPreferences.getInstance().getToken();
        groupId = AppPreferences.getInstance().getGroupId();
        imageUploader = new CircleBroadcastRepository(activityContext);
        mTitle.setText("");
        menuText.setText("发布");
        menuText.setVisibility(View.VISIBLE);
        menuText.setTextColor(getResources().getColor(R.color.title_color));
        // Tapping the add tile opens the camera or gallery choice. Tapping a photo opens the
        // deletable preview at that position; its result comes back under request code 4 and
        // replaces imagePaths.
        photoAdapter = new ActionGridAdapter(activityContext, new ActionGridAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(int itemPosition, ActionDataModel item) {
                hideKeyboard();
                if (item.getType() == ActionDataModel.Type.ACTION_ADD) {
                    choosePhotoSource();
                } else if (item.getType() == ActionDataModel.Type.DATA) {
                    BasePhotoSwapActivity.startPreviewForResult(PublishCirclePostActivity.this, DeletablePhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels(imagePaths),
                            itemPosition, 4);
                }
            }
        });
        publishPhoto.setAdapter(photoAdapter);

        // Any touch on the scroll area hides the emoji panel, and on release the soft keyboard is
        // hidden too. Returning false lets the ScrollView still scroll.
        recordScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emojiconsHelper.hideEmojicons(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    emojiconsHelper.hideSoftKeyboard(false);
                }
                return false;
            }
        });

        final View faceButton = findViewById(R.id.face_btn);
        // Ties the face button and the emojicons container to publishContent; this activity
        // receives the emoji and backspace callbacks.
        emojiconsHelper = new com.emojicon.EmojiconsHelper(getSupportFragmentManager(), R.id.emojicons, findViewById(R.id.emojicons),
                faceButton, publishContent, this);

        findViewById(R.id.image_select_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoSource();
            }
        });

        // The face button starts disabled, and the focus listener below enables it only while the
        // text field has focus.
        faceButton.setEnabled(false);
        publishContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PublishCirclePostActivity.this.publishContent == v) {
                    faceButton.setEnabled(hasFocus);
                    // Losing focus closes the emoji panel; gaining focus calls the helper's
                    // hideSoftKeyboard(false).
                    if (!hasFocus) {
                        emojiconsHelper.hideEmojicons(true);
                    } else {
                        emojiconsHelper.hideSoftKeyboard(false);
                    }
                }
            }
        });

        // Runs last because refreshPhotoList needs photoAdapter. On a fresh start the bundle is
        // null, so the grid starts empty.
        restoreImages(savedInstanceState);

    }

    @OnClick({R.id.mBackButton, R.id.menuText})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackButton: // 返回
                confirmCancel();
                break;
            case R.id.menuText: // 发表
                emojiconsHelper.hideEmojicons(true);
                emojiconsHelper.hideSoftKeyboard(true);
                // An empty stored token fails at once. Otherwise at least one photo or some text
                // is required. The text is untrimmed here, so a field holding only spaces passes
                // this check and is stopped later by the length rule in publishPost.
                if (ListUtils.isEmpty(token)) {
                    ToastUtils.showToastRes(R.string.circle_publish_fail);
                } else if (ListUtils.isEmpty(imagePaths) && ListUtils.isEmpty(publishContent.getText())) {
                    ToastUtils.showToastRes(R.string.circle_publish_alert_empty);
                } else {
                    this.publish();
                }
                break;
        }
    }

    @Override
    public void onEmojiconClicked(com.emojicon.emoji.Emojicon emojicon) {
        EmojiconsFragment.input(publishContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(publishContent);
    }

    private void publish() {
        // Trimmed so that leading and trailing spaces neither count toward the length rule nor get
        // sent.
        content = publishContent.getText().toString().trim();
        publishPost();
    }

    private void publishPost() {
        // Without photos the trimmed text needs at least 10 characters; with any photo the text
        // may be empty. For example, no photos and "hello" (5 characters) shows the length
        // message, while one photo and "" goes on and sends an empty string.
        if (ListUtils.isEmpty(imagePaths) && (ListUtils.isEmpty(content) || content.length() < 10)) {
            ToastUtils.showToastRes(R.string.circle_publish_content_length);
        } else {
            showLoading("圈子发布中...");
            // Only the text goes in this request; the photos need the broadcast id from its reply.
            publishCall = ServiceGenerator.createService(RestApiService.class).postPushBroadCastText(token,
                    ListUtils.isEmpty(content) ? "" : content);
            publishCall.enqueue(new Callback<BroadCastDetialModel>() {

                @Override
                public void onResponse(Call<BroadCastDetialModel> arg0, Response<BroadCastDetialModel> response) {
                    if (response.isSuccess() && response.body() != null) {
                        // Status 0 means success. Any other status shows the server's info text in
                        // a dialog and leaves the screen open.
                        if (response.body().getStatus() == 0) {
                            broadcastId = response.body().getData().getBroadcast_id();
                            // With no photos the post is complete here. Otherwise the loading
                            // indicator stays up through the upload and is hidden in
                            // showUploadResult.
                            if (ListUtils.isEmpty(imagePaths)) {
                                hideLoading();
                                ToastUtils.showToast("发布成功");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                uploadImages(broadcastId);
                            }
                        } else {
                            hideLoading();
                            PromptDialogFragment.showSimple(getFragmentManager(), response.body().getInfo());
                        }
                    } else {
                        hideLoading();
                        ToastUtils.showToastRes(R.string.circle_publish_fail);
                    }
                }

                @Override
                public void onFailure(Call<BroadCastDetialModel> arg0, Throwable arg1) {
                    hideLoading();
                    // A call that gets no reply at all is passed to the base class's checkNetwork
                    // after the indicator is hidden.
                    checkNetwork();
                }
            });
        }
    }

    private void uploadImages(final String broadcastId) {
        // Decoding and pushBroadcastImage run off the main thread; onPostExecute brings the result
        // back to it for the toast and finish.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPostExecute(Boolean isUploaded) {
                showUploadResult(isUploaded);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                Map<String, RequestBody> params = new HashMap<>();
                // One flag per photo; an entry stays false when its photo fails to decode or
                // encode.
                boolean[] result = new boolean[imagePaths.size()];
                if (!ListUtils.isEmpty(imagePaths)) {
                    byte[] data;
                    Bitmap eachBitmap;
                    // Photos go up one request at a time, and params is cleared before each one,
                    // so every request carries a single part.
                    for (int index = 0; index < imagePaths.size(); ++index) {
                        // Each path is decoded through ImageLoader with BitmapUtil.maxSize as the
                        // bound. A photo that decodes to null is skipped.
                        eachBitmap = ImageLoader.getInstance().loadLocalImageSyncNoZoom(
                                BitmapUtil.toFileUri(imagePaths.get(index)), BitmapUtil.maxSize);
                        if (eachBitmap != null) {
                            data = BitmapUtil.bitmapToBytes(eachBitmap);
                            if (data != null) {
                                if (!params.isEmpty()) {
                                    params.clear();
                                }

                                // The key embeds the filename in the multipart part header. For
                                // index 0, the part is named image1 with filename image1.
                                params.put(imageFieldName(index) + "\"; filename=\"" + imageFieldName(index),
                                        RequestBody.create(MediaType.parse("multipart/form-data"), data));
                                result[index] = imageUploader.pushBroadcastImage(token, broadcastId, params);
                            } else {
                                // bitmap could not be encoded
                                hideLoading();
                            }
                        }
                    }
                }
                // The returned value is the last photo's flag only. With three photos it returns
                // result[2], whatever happened to the first two.
                return result[imagePaths.size() - 1];
            }

            // Names are 1-based: index 0 gives image1.
            private String imageFieldName(int index) {
                return "image" + String.valueOf(index + 1);
            }

            // On success it sets RESULT_OK and closes the screen; on failure the screen stays open
            // after the toast.
            protected void showUploadResult(Boolean isSucceeded) {
                hideLoading();
                ToastUtils.showToast(isSucceeded ? "发布圈子成功" : "发布圈子失败");
                if (isSucceeded) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }

            }

        }.execute();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saved under the same key that restoreImages checks first.
        outState.putStringArrayList("KEY_STORE_DATA", imagePaths);
        super.onSaveInstanceState(outState);
    }

    /**
     * Takes the path list from saved state or from a picker or preview result, preferring
     * KEY_STORE_DATA over common.def.unique.key. If the bundle is null or has neither key,
     * imagePaths is kept as it is. A null or empty list becomes a new empty list, and the grid is
     * rebuilt in every case.
     */
    public void restoreImages(final Bundle data) {
        if (data != null) {
            if (data.containsKey("KEY_STORE_DATA")) {
                imagePaths = data.getStringArrayList("KEY_STORE_DATA");
            } else if (data.containsKey("common.def.unique.key")) {
                imagePaths = data.getStringArrayList("common.def.unique.key");
            }
        }
        if (ListUtils.isEmpty(imagePaths)) {
            imagePaths = new ArrayList<String>();
        }
        refreshPhotoList();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // 4 is the request code for both the gallery picker and the photo preview, and their
            // returned list replaces imagePaths as a whole.
            if (4 == requestCode) {
                restoreImages(data.getExtras());
            }
        }
    }

    @Override
    protected void onCameraPhotoTaken(final String photo) {
        // A null path leaves the list and the grid unchanged.
        if (photo != null) {
            imagePaths.add(photo);
            refreshPhotoList();
        }
    }

    @Override
    protected void pickImageFromGallery() {
        // Passes the current selection and the limit of 12, so the list the picker returns can
        // replace imagePaths entirely.
        Intent intent = PhotoGroupActivity.createIntent(this, imagePaths, 12);
        startActivityForResult(intent, 4);
    }

    /** Lets the user choose between the camera and the gallery. */
    public void choosePhotoSource() {
        emojiconsHelper.hideEmojicons(true);
        emojiconsHelper.hideSoftKeyboard(true);
        // The number after :: in each entry matches the indexes handled in onItemSelected: 1 for
        // camera, 2 for gallery.
        String[] array = new String[]{getResources().getString(R.string.from_camera) + "::" + "1",
                                            getResources().getString(R.string.from_local_gallery) + "::" + "2"};
        new ChoiceDialog(this, array, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(final int index) {
                if (index == 1) {
                    hideKeyboard();
                    takeCameraPhoto();
                } else if (index == 2) {
                    hideKeyboard();
                    pickImageFromGallery();
                }
            }

        }, null);
    }

    private void refreshPhotoList() {
        // Uses the same limit of 12 that is given to the gallery picker.
        ArrayList<ActionDataModel> photos = ActionDataModel.getActionDataFromData(imagePaths, 12, false);
        photoAdapter.setData(photos);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result;
        // The back key is consumed and goes to the confirm dialog, so the screen closes only after
        // confirmation.
        if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
            confirmCancel();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void confirmCancel() {
        // The panel and keyboard are closed and the screen finished only on confirm; otherwise the
        // draft stays.
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                emojiconsHelper.hideEmojicons(true);
                emojiconsHelper.hideSoftKeyboard(true);
                finish();
            }
        }, getString(R.string.dialog_alert_title), getString(R.string.child_record_cancel_prompt));
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one after a successful publish, plays slide_out_top as the
        // exit animation with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancelling stops a pending text publish from continuing once the screen is destroyed and
        // the views have been unbound.
        if (publishCall != null) {
            publishCall.cancel();
        }
        hideLoading();
    }
}

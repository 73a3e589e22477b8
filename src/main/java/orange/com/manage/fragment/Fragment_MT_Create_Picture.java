/*
 * Shows one picture step of a member test: each test item from the arguments becomes a list row
 * with a grid of photo tiles, where the marker string "upload_picture" stands for an add tile.
 * Tapping an add tile records the row in selectedIndex, then opens the camera or the
 * PhotoGroupActivity gallery. Each chosen image is uploaded through RestApiService, and on status
 * 0 the returned URL takes the marker's place in that row's option list. Tapping a photo offers to
 * delete it from the same list. The option lists in items are the state that the grids, the delete
 * dialog, the upload callback and collectPicturesValue all read or change, and the back and next
 * buttons hand control to the host activity as a ConfirmCancelListener.
 */
package orange.com.manage.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.album.PhotoGroupActivity;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.callback.ConfirmCancelListener;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.MTMemberTestInfo;
import orange.com.orangesports_library.model.MTTestUploadPicModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.ZeroArrayCheck;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_MT_Create_Picture extends BaseFragment implements View.OnClickListener {
    private Context context;
    private LinearLayout container;
    private ListView listView;
    private Button backButton;
    private Button nextButton;
    private Button singleNextButton;

    /**
     * 0 selects single mode, where only singleNextButton shows; any other value shows the
     * back/next container. It is read from the "nomal_TYPE" argument and defaults to 1.
     */
    private int type;
    private MTMemberTestInfo.DataBean testInfo;
    private List<MTMemberTestInfo.DataBean.ItemBean> items;
    /**
     * Paths from the last gallery result; each one is uploaded in turn.
     */
    private ArrayList<String> picturePaths;
    private HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean> adapter;
    private RestApiService apiService;
    /**
     * Holds only the most recent upload; each uploadFile call replaces it.
     */
    private Call<MTTestUploadPicModel> uploadCall;
    /**
     * The file the camera is told to write to; it is checked for existence when request 101
     * returns.
     */
    protected File currentPhotoFile;
    /**
     * Set to the host activity on the first back or next click.
     */
    private ConfirmCancelListener stepListener;
    /**
     * Row index of the item whose tile was last tapped, or -1 before any tap. The delete dialog
     * and the upload callback both change that row's options, so a tap must come before them.
     */
    private int selectedIndex = -1;
    /**
     * Set by openCamera and openGallery; tells uploadFile whether its path is a file URI string
     * (camera) or a plain file path (gallery).
     */
    private boolean fromCamera;

    /**
     * Packs the item data and the mode into the arguments that initViews reads back under the same
     * keys.
     */
    public static Fragment_MT_Create_Picture newInstance(MTMemberTestInfo.DataBean data, int type) {
        Fragment_MT_Create_Picture fragment = new Fragment_MT_Create_Picture();
        Bundle args = new Bundle();
        args.putParcelable("nomal_data", data);
        args.putInt("nomal_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mt_create_nomal, container, false);
        initViews(root);
        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Context is set here, after onCreateView has already filled testInfo, so initList can
        // build adapters that need both.
        context = getActivity();
        initList();
    }

    private void initViews(View root) {
        Bundle bundle = getArguments();
        // Arguments are required; without newInstance, getArguments returns null and this line
        // throws.
        testInfo = (MTMemberTestInfo.DataBean) bundle.getParcelable("nomal_data");
        type = bundle.getInt("nomal_TYPE", 1);
        listView = (ListView) root.findViewById(R.id.mtfragment_nomal_listview);
        backButton = (Button) root.findViewById(R.id.mtfragment_nomal_btn_back);
        nextButton = (Button) root.findViewById(R.id.mtfragment_nomal_btn_next);
        singleNextButton = (Button) root.findViewById(R.id.mtfragment_btn_next);
        container = (LinearLayout) root.findViewById(R.id.mtfragment_ll_container);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        singleNextButton.setOnClickListener(this);

        nextButton.setText("下一步");
        singleNextButton.setText("下一步");

        if (type == 0) {
            setSingleMode(true);
        } else {
            setSingleMode(false);
        }
    }

    /**
     * Makes each item's option list end with the "upload_picture" marker while it has room. A null
     * list becomes empty, then the marker is added when the list is empty, or when it holds fewer
     * than three entries and does not already end with the marker. Examples: [] becomes [marker],
     * [a, b] becomes [a, b, marker], and [a, b, c] and [a, marker] stay as they are.
     */
    private void prepareOptions() {
        if (items == null) {
            return;
        }
        for (MTMemberTestInfo.DataBean.ItemBean item : items) {
            if (item.getOption() == null) {
                item.setOption(new ArrayList<String>());
            }
            if (item.getOption().size() < 1 || (item.getOption().size() < 3 && !"upload_picture".equals(item.getOption().get(item.getOption().size() - 1)))) {
                List<String> urls = item.getOption();
                urls.add("upload_picture");
                item.setOption(urls);
            }
        }
    }

    private void initList() {
        picturePaths = new ArrayList<>();
        // Needs the testInfo set in initViews; a null item list is left null and the list view
        // stays empty.
        items = testInfo.getItem();

        prepareOptions();

        adapter = new HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean>(context, R.layout.item_mt_picture, null) {

            @Override
            public void convert(ItemHolder holder, MTMemberTestInfo.DataBean.ItemBean model) {
                TextView tvName = holder.getView(R.id.item_mt_tv_name);
                TextView tvNum = holder.getView(R.id.item_mt_tv_num);
                ExpandGridView gridView = holder.getView(R.id.item_mt_gv_pic);
                tvName.setText(model.getItem_name());
                // The count leaves out the add tile: [a, marker] shows 1 and [a, b, c] shows 3.
                tvNum.setText(getString(R.string.mttest_pic_num, model.getOption().contains("upload_picture") ? model.getOption().size() - 1 : model.getOption().size()));
                // context is the adapter's own context field
                gridView.setAdapter(new PictureAdapter(context, model.getOption(), holder.getPosition()));
            }
        };
        listView.setAdapter(adapter);
        // Rows are set only when items exist; otherwise the adapter keeps its null start list, and
        // collectPicturesValue then returns an empty string.
        if (items != null && items.size() > 0) {
            adapter.setItems(items, true);
        }
    }

    /**
     * Single mode hides the back/next pair and shows the lone next button; the other mode does the
     * reverse.
     */
    private void setSingleMode(boolean isSingle) {
        if (isSingle) {
            container.setVisibility(View.GONE);
            singleNextButton.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            singleNextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mtfragment_nomal_btn_back:
                // The host activity must implement ConfirmCancelListener, or this cast throws
                // ClassCastException. Back maps to onPreviousStep.
                if (stepListener == null) {
                    stepListener = (ConfirmCancelListener) getActivity();
                }
                stepListener.onPreviousStep();
                break;
            case R.id.mtfragment_nomal_btn_next:
                onNextClicked();
                break;
            case R.id.mtfragment_btn_next:
                onNextClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Collects values before handing control to the host. Next maps to onNextStep.
     */
    private void onNextClicked() {
        collectPicturesValue();
        if (stepListener == null) {
            stepListener = (ConfirmCancelListener) getActivity();
        }
        stepListener.onNextStep();
    }

    /**
     * Serialises the picture answers of every item whose item_type is "5" as "id,url|" for each
     * photo, skipping the marker. An item with no options, or whose first option is the marker,
     * adds "id,|". Example: id 7 with [a, marker] and id 8 with [marker] give "7,a|8,|". Items of
     * other types add nothing.
     */
    public String collectPicturesValue() {
        StringBuffer sb = new StringBuffer();

        if (adapter.getItems() == null || adapter.getItems().size() <= 0) {
            return "";
        }
        for (int i = 0; i < adapter.getItems().size(); i++) {
            MTMemberTestInfo.DataBean.ItemBean item = adapter.getItems().get(i);
            if ("5".equals(item.getItem_type())) {
                List<String> options = item.getOption();
                if (options == null || options.size() < 1) {
                    sb.append(item.getItem_id()).append(",");
                    sb.append("|");
                    continue;
                }

                for (int j = 0; j < options.size(); j++) {
                    if (!"upload_picture".equals(options.get(j))) {
                        sb.append(item.getItem_id()).append(",").append(options.get(j));
                        sb.append("|");
                    } else if (j == 0) {
                        sb.append(item.getItem_id()).append(",");
                        sb.append("|");
                    }
                }
            }
        }

        return sb.toString();
    }


    /**
     * Grid adapter for one row's options; position is that row's index and is copied into
     * selectedIndex on a tap.
     */
    class PictureAdapter extends HolderListAdapter<String> {
        private int position = -1;

        public PictureAdapter(Context context, List<String> items, int position) {
            super(context, R.layout.item_image, items);
            this.position = position;
        }

        @Override
        public void convert(ItemHolder holder, final String path) {
            ImageView imageView = holder.getView(R.id.imageView);

            // The marker draws the add icon; any other non-empty string is loaded as an image.
            if ("upload_picture".equals(path)) {
                imageView.setImageResource(R.mipmap.icon_add_pic);
            } else if (!TextUtils.isEmpty(path)) {
                ImageUtils.displayShareImage(path, imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = position;
                    if ("upload_picture".equals(path)) {
                        // The gallery limit is 4 minus this grid's count. A grid holding only the
                        // add tile (count 1) asks for at most 3 pictures, and one holding two
                        // photos plus the tile (count 3) asks for 1.
                        showPhotoSourceDialog(4 - getCount());
                    } else {
                        showDeleteDialog(path);
                    }
                }
            });
        }
    }

    /**
     * Offers a single delete choice with id 1. Choosing it removes the first option equal to path
     * from the selected row, restores the add marker by the same rule as prepareOptions, and
     * redraws the list. Example: [a, b, c] minus b is [a, c], which then gains the marker and
     * becomes [a, c, marker].
     */
    public void showDeleteDialog(String path) {
        String[] arrays = new String[]{
                getResources().getString(R.string.shop_manager_pop_del) + "::1"};
        new ChoiceDialog(context, arrays, new ChoiceDialog.OnChoiceListener() {

            @Override
            public void onItemSelected(int which) {
                if (which == 1) {
                    if (selectedIndex != -1 && items.get(selectedIndex) != null && items.get(selectedIndex).getOption() != null) {
                        for (String string : items.get(selectedIndex).getOption()) {
                            if (path != null && path.equals(string)) {
                                items.get(selectedIndex).getOption().remove(string);
                                // Stopping right after the removal means the list is not iterated
                                // again after it changed, and only one matching entry is removed.
                                break;
                            }
                        }
                    }
                    if (items.get(selectedIndex).getOption().size() < 1 ||
                            (items.get(selectedIndex).getOption().size() < 3 && !"upload_picture".equals(items.get(selectedIndex).getOption().get(items.get(selectedIndex).getOption().size() - 1)))) {
                        items.get(selectedIndex).getOption().add("upload_picture");
                        testInfo.setItem(items);
                    }
                    adapter.setItems(items, true);
                }
            }

        }, null);
    }

    /**
     * Choice 1 opens the camera and choice 2 opens the gallery with maxCount as its limit; the
     * labels carry the same numbers after "::".
     */
    public void showPhotoSourceDialog(final int maxCount) {
        String[] arrays = new String[]{getResources().getString(R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery) + "::2"};
        new ChoiceDialog(context, arrays, new ChoiceDialog.OnChoiceListener() {

            @Override
            public void onItemSelected(int which) {
                if (which == 1) {
                    openCamera();
                } else if (which == 2) {
                    openGallery(maxCount);
                }
            }
        }, null);
    }

    @Override
    protected void openCamera() {
        fromCamera = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!hasCameraPermissions()) {
                requestCameraPermissions(2);
            } else {
                startCamera();
            }
        } else {
            this.startCamera();
        }
    }

    protected void openGallery(int maxCount) {
        fromCamera = false;
        // Request code 4 sends the chosen paths to handleGalleryResult.
        startActivityForResult(PhotoGroupActivity.createIntent(context, null, maxCount), 4);
    }

    private void startCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Null means no cache file could be created, which is reported with the sdcard_not_found
        // message.
        this.currentPhotoFile = ImageLoader.getInstance().createCacheFile();
        if (this.currentPhotoFile == null) {
            ToastUtils.showToastRes(R.string.sdcard_not_found);
        } else {
            // The camera writes the photo to currentPhotoFile, so the result intent's data is not
            // read for code 101.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", this.currentPhotoFile));
            // The authority used above, the package name plus ".fileprovider", must match a
            // FileProvider declared for the app, or getUriForFile throws. Request code 101 brings
            // the result back to the camera branch of onActivityResult.
            this.startActivityForResult(cameraIntent, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; for code 4, data must not be null because its
        // extras are read directly.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    handleGalleryResult(data.getExtras());
                    break;
                case 101:
                    if (currentPhotoFile != null && currentPhotoFile.exists()) {
                        try {
                            String takePicFilePath = Uri.fromFile(currentPhotoFile).toString();
                            Log.i("TAG", takePicFilePath + "拍照完成的路径");

                            addPicture(takePicFilePath);
                        } catch (Exception e) {
                            Log.e("UI", "onActivityResult PHOTO_REQUEST_CAREMA error", e);
                        }
                    }
                    break;
            }
        }
    }

    // 从相册选取照片回调
    private void handleGalleryResult(Bundle extras) {
        // The list is read from "KEY_STORE_DATA" first, falling back to "common.def.unique.key";
        // if neither key is present, picturePaths keeps its previous value.
        if (extras != null) {
            if (extras.containsKey("KEY_STORE_DATA")) {
                picturePaths = extras.getStringArrayList("KEY_STORE_DATA");
            } else if (extras.containsKey("common.def.unique.key")) {
                picturePaths = extras.getStringArrayList("common.def.unique.key");
            }
        }

        // A null or empty list is replaced by a new empty one, so the loop below uploads nothing.
        if (ListUtils.isEmpty(picturePaths)) {
            picturePaths = new ArrayList<>();
        }

        // Each path starts its own upload, and all their callbacks write into the row held in
        // selectedIndex.
        for (String path : picturePaths) {
            uploadFile(path);
        }
    }

    private void addPicture(String picture) {
        uploadFile(picture);
    }

    /**
     * True only when the camera, write storage and read storage permissions are all granted; if
     * any one is missing, all three are requested.
     */
    private boolean hasCameraPermissions() {
        return ActivityCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermissions(int requestCode) {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // This is the fragment's own requestPermissions, so the answer arrives in this fragment's
        // onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    /**
     * 权限返回操作
     *
     * @param requestCode  申请一条的请求码
     * @param permissions  申请权限数组
     * @param grantResults 返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 2 starts the camera and code 3 opens the gallery with a limit of 3, each only when
        // ZeroArrayCheck.isAllZero accepts grantResults; a granted permission is reported as 0. On
        // denial nothing further happens.
        if (requestCode == 2) {
            if (ZeroArrayCheck.isAllZero(grantResults)) {
                startCamera();
            }
        } else if (requestCode == 3) {
            if (ZeroArrayCheck.isAllZero(grantResults)) {
                openGallery(3);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uploads one image as a multipart body with the stored token and shows the loading view until
     * the call ends; empty paths are dropped. On status 0 the row's last option, expected to be
     * the add marker, is replaced by the returned URL, and the marker is added back while fewer
     * than three entries remain: [marker] becomes [u1, marker], then [u1, u2, marker], then [u1,
     * u2, u3]. Any other status only shows the server's info text, and a failure only hides the
     * loading view.
     */
    private void uploadFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (apiService == null) {
            // The service is fetched once and reused for later uploads.
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        RequestBody requestFile = null;
        if (fromCamera) {
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), uriToFile(Uri.parse(path)));
        } else {
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
        }
        showDefaultLoading();
        uploadCall = apiService.upLoadMTTestPic(AppPreferences.getInstance().getToken(), requestFile);
        uploadCall.enqueue(new Callback<MTTestUploadPicModel>() {
            @Override
            public void onResponse(Call<MTTestUploadPicModel> call, Response<MTTestUploadPicModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        items.get(selectedIndex).getOption().remove(items.get(selectedIndex).getOption().size() - 1);
                        items.get(selectedIndex).getOption().add(response.body().getUrl());
                        if (items.get(selectedIndex).getOption().size() < 1 ||
                                (items.get(selectedIndex).getOption().size() < 3 && !"upload_picture".equals(items.get(selectedIndex).getOption().get(items.get(selectedIndex).getOption().size() - 1)))) {
                            items.get(selectedIndex).getOption().add("upload_picture");
                        }
                        adapter.setItems(items, true);
                        // testInfo receives the updated list so later reads through it see the new
                        // URL.
                        testInfo.setItem(items);
                    }
                }
            }

            @Override
            public void onFailure(Call<MTTestUploadPicModel> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Resolves a file or content URI to a File. For a file URI, the decoded path is looked up in
     * MediaStore by its DATA column; the last matching row's DATA replaces the path, and with no
     * match the decoded path is kept. For a content URI, the first row's DATA is used. Any other
     * scheme returns null.
     */
    public File uriToFile(Uri uri) {
        String path = null;
        File file = null;

        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    // set _id value
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    // set _data value
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // The content URI built from the row id is only printed; the returned File comes
                // from path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                file = new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null,
                    null, null);
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();

            file = new File(path);
        }
        return file;
    }
}

/*
 * Runs the picker's first screen: it scans device images into album groups in the background,
 * shows them in a grid, and opens ImageBrowseActivity for the tapped album. The selection and
 * optional limit arrive through createIntent's extras and are forwarded to each album. An album's
 * RESULT_OK is passed straight back to this activity's caller. A cancel only replaces the
 * remembered selection, so the next album starts from it. A running scan is not restarted, and a
 * granted storage permission triggers a new scan.
 */
package orange.com.manage.activity.album;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import orange.com.manage.R;
import orange.com.manage.activity.album.adapter.ImageGroupAdapter;
import orange.com.manage.activity.album.widget.LoadingLayout;
import orange.com.manage.activity.base.BaseMobileActivity;
import orange.com.orangesports_library.model.ImageGroup;
import orange.com.orangesports_library.utils.task.ImageScanTask;
import orange.com.orangesports_library.utils.task.ResultListener;
import orange.com.orangesports_library.utils.task.TaskRunner;

public class PhotoGroupActivity extends BaseMobileActivity implements
        AdapterView.OnItemClickListener {
    private LoadingLayout loadingLayout = null;
    private GridView gridView = null;
    private ImageGroupAdapter adapter = null;
    /**
     * Integer.MIN_VALUE means no limit, the same convention ImageBrowseActivity uses.
     */
    private int maxImages = Integer.MIN_VALUE;
    private ArrayList<String> selectedImages = new ArrayList<>();
    private ImageScanTask loadTask = null;

    /**
     * Builds the intent whose extras onCreate reads.
     */
    public static Intent createIntent(Context context, ArrayList<String> selected, int maxImages) {
        Intent intent = new Intent(context, PhotoGroupActivity.class);
        intent.putExtra("extra_selected_images", selected);
        intent.putExtra("extra_max_images", maxImages);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_group);
        ((TextView) findViewById(R.id.mTitle)).setText("选择相册");
        // If the extra is missing, the empty list stays in place.
        ArrayList<String> selected = getIntent().getStringArrayListExtra("extra_selected_images");
        if (selected != null) {
            selectedImages = selected;
        }
        if (getIntent().hasExtra("extra_max_images")) {
            maxImages = getIntent().getIntExtra("extra_max_images", Integer.MIN_VALUE);
        }
        findViewById(R.id.mBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
        loadGroups();
    }

    private void initViews() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        gridView = (GridView) findViewById(R.id.images_gv);
    }

    private void loadGroups() {
        loadingLayout.showLoading(true);
        // Asks for storage permission with request code 105. The scan below starts without waiting
        // for the answer, and onRequestPermissionsResult runs it again once it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    105);
        }
        // Returns early while a scan is still running, so a permission grant during the first scan
        // does not start a second one.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        loadTask = new ImageScanTask(this, new ResultListener() {
            @Override
            public void onResult(boolean success, String error, Object result) {
                loadingLayout.showLoading(false);
                // Any result other than a successful ArrayList shows the failure message.
                if (success && result != null && result instanceof ArrayList) {
                    showGroups((ArrayList<ImageGroup>) result);
                } else {
                    loadingLayout.showFailed(getString(R.string.loaded_fail));
                }
            }
        });
        TaskRunner.executeTask(loadTask, new Void[0]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, because only one permission was requested.
        if (requestCode == 105 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadGroups();
        }
    }

    private void showGroups(ArrayList<ImageGroup> groups) {
        // An empty or null group list shows the empty message, and the adapter is then set as
        // well.
        if (groups == null || groups.size() == 0) {
            loadingLayout.showEmpty(getString(R.string.no_images));
        }
        adapter = new ImageGroupAdapter(this, groups);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a position with no group is ignored.
        ImageGroup group = adapter.getGroup(position);
        if (group != null) {
            ArrayList<String> images = group.getImages();
            Intent intent = new Intent(this, ImageBrowseActivity.class);
            intent.putExtra("extra_title", group.getDirName());
            intent.putStringArrayListExtra("extra_images", images);
            intent.putStringArrayListExtra("extra_selected_images", selectedImages);
            intent.putStringArrayListExtra("extra_selected_images", selectedImages);
            intent.putExtra("extra_max_images", maxImages);
            // Request code 2 is the one onActivityResult checks.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive without data are ignored.
        if (requestCode == 2 && data != null) {
            if (resultCode == RESULT_OK) {
                // Passes the album's result intent, which holds the selection under the shared
                // key, to this activity's caller unchanged, then closes.
                setResult(resultCode, data);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // After a back from an album, its selection is kept so the next album opens with
                // it.
                selectedImages = data.getStringArrayListExtra("common.def.unique.key");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

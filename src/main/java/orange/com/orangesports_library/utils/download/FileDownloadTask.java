/*
 * Downloads one URL into a fixed folder on public external storage, then tries to open the saved
 * file in a viewer chosen by file type. The constructor checks or creates the folder and cancels
 * the task if that fails. onPreExecute shows a horizontal progress dialog, and doInBackground
 * streams the body through downloadFile. downloadFile publishes percentages that onProgressUpdate
 * passes to the dialog, and calls openFile when the copy ends. onPostExecute or onCancelled then
 * clears the context and dismisses the dialog.
 */
package orange.com.orangesports_library.utils.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import orange.com.orangesports_library.R;
import orange.com.orangesports_library.utils.ToastUtils;

public class FileDownloadTask extends AsyncTask<String, Integer, String> {

    /**
     * Set to null once the task completes or is cancelled; onProgressUpdate checks it before
     * touching the dialog.
     */
    private Context context;
    /**
     * Selects the viewer in openFile: 2 for Word, 1 for PowerPoint, any other value for PDF.
     */
    private int fileType;
    private String fileName;
    /**
     * Resolved once when the class loads; checkDownloadDir creates it with mkdir, so its parent
     * must already exist.
     */
    public static final File downloadDir = Environment.getExternalStoragePublicDirectory("orange_yoga_files");
    private ProgressDialog progressDialog;

    public FileDownloadTask(Context context, String fileName, int fileType) {
        this.context = context;
        this.fileType = fileType;
        this.fileName = fileName;
        // If the task is still executed, this cancel makes isCancelled true, so the copy loop
        // stops at its first chunk and the framework calls onCancelled instead of onPostExecute.
        if (!checkDownloadDir()) {
            cancel(true);
        }
    }

    /**
     * 文件下载
     */
    protected String downloadFile(String... params) {
        // Only the first parameter is read as the URL; a null one returns null at once without
        // touching any file.
        String downloadUrl = params[0];
        if (downloadUrl == null) {
            return null;
        }
        InputStream is = null;
        OutputStream os = null;
        URLConnection connection = null;
        try {
            URL url = new URL(downloadUrl);
            connection = url.openConnection();
            connection.connect();
            // The content length is -1 when the server sends none, which turns off progress
            // reporting below.
            int fileLength = connection.getContentLength();
            is = new BufferedInputStream(url.openStream(), 8192);
            File downloadFile = new File(downloadDir, fileName);
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
            os = new FileOutputStream(downloadFile);
            byte data[] = new byte[8192];
            long total = 0;
            int count;
            while ((count = is.read(data)) != -1) {
                // Checked once per 8192-byte chunk; a cancelled task closes both streams and
                // returns null, and the partly written file stays on disk.
                if (isCancelled()) {
                    os.close();
                    is.close();
                    return null;
                }
                total += count;
                // The percentage comes from bytes so far over the content length, e.g. 4096 of
                // 8192 gives 50. An unknown or zero length publishes no progress.
                if (fileLength > 0) {
                    publishProgress((int) (total * 100 / fileLength));
                }
                os.write(data, 0, count);
            }
            os.flush();
            os.close();
            is.close();
            // Opening happens inside the background work, before the result reaches onPostExecute.
            openFile(downloadFile);
        } catch (Exception e) {
            //파일이 다운로드 되지 않았다면 예외처리
            return e.toString();
        } finally {
            // These closes cover the early returns and exceptions; closeQuietly ignores the
            // IOException a second close may raise.
            closeQuietly(os);
            closeQuietly(is);
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        // Returns null on success and a description of the error on failure.
        return null;
    }

    /**
     * Closes the stream if it is present and swallows any IOException, so cleanup in finally
     * cannot replace the method's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 다운로드 파일을 열기
     */
    private void openFile(File file) {
        Intent i = null;
        if (fileType == 2) {
            // word
            i = createWordIntent(file);
        } else if (fileType == 1) {
            // ppt
            i = createPptIntent(file);
        } else {
            i = createPdfIntent(file);
        }
        // A toast is shown instead of a launch when no installed activity accepts the intent.
        if (!canHandleIntent(context, i)) {
            ToastUtils.showToast("无法打开该文件，请安装office");
        } else {
            context.startActivity(i);
        }
    }

    /**
     * The three create methods build the same ACTION_VIEW intent on a file URI and differ only in
     * MIME type. FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an
     * Activity.
     */
    public static Intent createWordIntent(File file) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/msword");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    public static Intent createPptIntent(File file) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    public static Intent createPdfIntent(File file) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadFile(params);
    }

    /**
     * 下载目录, 若不存在就创建
     */
    public boolean checkDownloadDir() {
        // A plain file at the folder path is deleted and replaced by a directory. The result is
        // true only when a directory exists afterwards; false also shows a toast.
        boolean isDir = false;
        if (downloadDir.exists()) {
            if (!downloadDir.isDirectory()) {
                downloadDir.delete();
                isDir = downloadDir.mkdir();
            } else {
                isDir = true;
            }
        } else {
            isDir = downloadDir.mkdir();
        }
        if (!isDir) {
            Toast.makeText(context, R.string.sdcard_not_found, Toast.LENGTH_SHORT).show();
        }
        return isDir;
    }

    /**
     * True when the package manager lists at least one activity for the intent.
     */
    public static boolean canHandleIntent(Context context, Intent i) {
        PackageManager packMgmr = context.getPackageManager();
        List<ResolveInfo> resolveinfo = packMgmr.queryIntentActivities(i, PackageManager.GET_ACTIVITIES);
        int numbers_Intents = resolveinfo.size();
        if (numbers_Intents > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.downloading_file));
            // A determinate 0 to 100 bar that the user cannot dismiss, so it stays until
            // dismissDialog runs.
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (context != null) {
            progressDialog.setProgress(values[0]);
        }
    }

    /**
     * Dismisses only a dialog that is showing, and logs rather than rethrows any
     * IllegalArgumentException from dismiss.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.e("UI", "dismissDialog exception.", e);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (context != null) {
            context = null;
        }
        dismissDialog();
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadComplete(result);
    }

    /**
     * A null message means success and shows the saved-folder toast; an error message is not
     * shown. In both cases the context is released and the dialog is closed.
     */
    protected void onDownloadComplete(String errorMessage) {
        if (context != null) {
            context = null;
        }
        if (errorMessage == null) {
            ToastUtils.showToast("文件已保存到orange_yoga_files中");
        }
        dismissDialog();
    }
}

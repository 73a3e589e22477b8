/*
 * Links each annotated view field of CourseWareDetailActivity to its view by resource id in bind,
 * and clears the same fields in unbind. The eight fields bound here match the eight nulled in
 * unbind. A new @Bind field in the activity therefore needs an entry in both methods.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class CourseWareDetailActivity$$ViewBinder<T extends orange.com.manage.activity.manager.CourseWareDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, and castView checks the found view against the field's type.
        target.courseWareTitle = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.courseWareTitle, "field 'courseWareTitle'"),
                R.id.courseWareTitle, "field 'courseWareTitle'");
        target.courseTime = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.course_time, "field 'courseTime'"),
                R.id.course_time, "field 'courseTime'");
        target.loadingImg = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.loading_img, "field 'loadingImg'"),
                R.id.loading_img, "field 'loadingImg'");
        target.btnPlay = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay'"),
                R.id.btn_play, "field 'btnPlay'");
        target.videoTime = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.video_time, "field 'videoTime'"),
                R.id.video_time, "field 'videoTime'");
        target.videoLayout = (FrameLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'"),
                R.id.video_layout, "field 'videoLayout'");
        target.fileOpen = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.file_open, "field 'fileOpen'"),
                R.id.file_open, "field 'fileOpen'");
        target.mWebView = (WebView) finder.castView(
                (View) finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"),
                R.id.mWebView, "field 'mWebView'");
    }

    @Override public void unbind(T target) {
        // Dropping every reference lets the views be released once the activity no longer uses
        // them, and the fields read null afterwards.
        target.courseWareTitle = null;
        target.courseTime = null;
        target.loadingImg = null;
        target.btnPlay = null;
        target.videoTime = null;
        target.videoLayout = null;
        target.fileOpen = null;
        target.mWebView = null;
    }
}

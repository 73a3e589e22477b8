/*
 * Looks up the three views that CrowdLocationFragment binds with @Bind, casts each to its field
 * type and stores it on the fragment, then clears those fields again on unbind. findRequiredView
 * fails when an id is absent from the layout, and its message names the quoted field.
 */
package orange.com.manage.activity.crowd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class CrowdLocationFragment$$ViewBinder<T extends CrowdLocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_image, "field 'addressImage'");
    target.addressImage = finder.castView(view, R.id.address_image, "field 'addressImage'");
    view = finder.findRequiredView(source, R.id.address_content, "field 'addressContent'");
    target.addressContent = finder.castView(view, R.id.address_content, "field 'addressContent'");
    view = finder.findRequiredView(source, R.id.progress_status, "field 'progressStatus'");
    target.progressStatus = finder.castView(view, R.id.progress_status, "field 'progressStatus'");
  }

  /**
   * Nulls the same three fields, so the fragment holds no view references once its view is gone.
   */
  @Override public void unbind(T target) {
    target.addressImage = null;
    target.addressContent = null;
    target.progressStatus = null;
  }
}

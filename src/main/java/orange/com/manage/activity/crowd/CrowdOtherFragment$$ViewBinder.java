/*
 * Binds CrowdOtherFragment's detailText and progressStatus fields to the detail_text and
 * progress_status views, casting each to TextView, and nulls both in unbind. A missing id makes
 * findRequiredView fail, naming the field.
 */
package orange.com.manage.activity.crowd;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class CrowdOtherFragment$$ViewBinder<T extends CrowdOtherFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_text, "field 'detailText'");
    target.detailText = finder.castView(view, R.id.detail_text, "field 'detailText'");
    view = finder.findRequiredView(source, R.id.progress_status, "field 'progressStatus'");
    target.progressStatus = finder.castView(view, R.id.progress_status, "field 'progressStatus'");
  }

  @Override public void unbind(T target) {
    target.detailText = null;
    target.progressStatus = null;
  }
}

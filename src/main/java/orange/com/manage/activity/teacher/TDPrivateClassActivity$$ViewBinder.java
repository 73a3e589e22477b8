/*
 * Copies three views from a layout into an activity's list, empty-text and empty-container fields,
 * matching each by resource id, and sets those fields back to null on unbind.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TDPrivateClassActivity$$ViewBinder<T extends TDPrivateClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is for a required view, so a layout without one of these ids fails here instead
    // of leaving a null field; castView then gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.emptyText = null;
    target.emptyContainer = null;
  }
}

/*
 * Copies six views from a layout into the fields of a Fragment_Class_Prices and later clears them.
 * bind looks up each id through the finder and casts the view to the field's declared type, so
 * three lists and three empty-state labels become usable in one pass. unbind sets the same six
 * fields back to null. The fragment calls bind from onCreateView and unbind from onDestroyView, so
 * its views are available only between those two calls.
 */
package orange.com.manage.activity.offline.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class Fragment_Class_Prices$$ViewBinder<T extends Fragment_Class_Prices> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, and the quoted field text names the field in the error if an id
   * is absent from the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favourableListView, "field 'favourableListView'");
    target.favourableListView = finder.castView(view, R.id.favourableListView, "field 'favourableListView'");
    view = finder.findRequiredView(source, R.id.specialClassListView, "field 'specialClassListView'");
    target.specialClassListView = finder.castView(view, R.id.specialClassListView, "field 'specialClassListView'");
    view = finder.findRequiredView(source, R.id.privateTeacherListView, "field 'privateTeacherListView'");
    target.privateTeacherListView = finder.castView(view, R.id.privateTeacherListView, "field 'privateTeacherListView'");
    view = finder.findRequiredView(source, R.id.noData_favourable, "field 'noDataFavourable'");
    target.noDataFavourable = finder.castView(view, R.id.noData_favourable, "field 'noDataFavourable'");
    view = finder.findRequiredView(source, R.id.noData_special, "field 'noDataSpecial'");
    target.noDataSpecial = finder.castView(view, R.id.noData_special, "field 'noDataSpecial'");
    view = finder.findRequiredView(source, R.id.noData_private, "field 'noDataPrivate'");
    target.noDataPrivate = finder.castView(view, R.id.noData_private, "field 'noDataPrivate'");
  }

  /**
   * Clears exactly the six fields that bind set, so the fragment keeps no view references once its
   * view is destroyed.
   */
  @Override public void unbind(T target) {
    target.favourableListView = null;
    target.specialClassListView = null;
    target.privateTeacherListView = null;
    target.noDataFavourable = null;
    target.noDataSpecial = null;
    target.noDataPrivate = null;
  }
}

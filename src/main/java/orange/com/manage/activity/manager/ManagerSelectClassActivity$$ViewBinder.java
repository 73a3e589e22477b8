/*
 * Connects the select-class screen's fields to its layout. bind finds the search box and the list
 * view by id and casts them into the activity's fields. unbind sets both fields back to null, so
 * the activity no longer holds those views.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ManagerSelectClassActivity$$ViewBinder<T extends ManagerSelectClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this field description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.manager_sc_edittext, "field 'managerScEdittext'");
    target.managerScEdittext = finder.castView(view, R.id.manager_sc_edittext, "field 'managerScEdittext'");
    view = finder.findRequiredView(source, R.id.manager_sc_listview, "field 'managerScListview'");
    target.managerScListview = finder.castView(view, R.id.manager_sc_listview, "field 'managerScListview'");
  }

  @Override public void unbind(T target) {
    target.managerScEdittext = null;
    target.managerScListview = null;
  }
}

/*
 * Connects the select-teacher screen to its layout. bind finds the search box and the list view by
 * id and casts them into the activity's fields. unbind sets both fields back to null, so the
 * activity no longer references them.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ManagerSelectTeacherActivity$$ViewBinder<T extends ManagerSelectTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes this required lookup fail, naming the field in the message.
    view = finder.findRequiredView(source, R.id.manager_st_edittext, "field 'managerStEdittext'");
    target.managerStEdittext = finder.castView(view, R.id.manager_st_edittext, "field 'managerStEdittext'");
    view = finder.findRequiredView(source, R.id.manager_st_listview, "field 'managerStListview'");
    target.managerStListview = finder.castView(view, R.id.manager_st_listview, "field 'managerStListview'");
  }

  @Override public void unbind(T target) {
    target.managerStEdittext = null;
    target.managerStListview = null;
  }
}

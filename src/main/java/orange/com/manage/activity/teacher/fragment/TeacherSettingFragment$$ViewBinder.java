/*
 * Binds TeacherSettingFragment's select-all check box and course grid to their layout ids and
 * releases them. findRequiredView requires each id to exist in the source view and castView checks
 * its type, naming the field in any error. unbind sets both fields to null.
 */
package orange.com.manage.activity.teacher.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class TeacherSettingFragment$$ViewBinder<T extends TeacherSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mCheckBox = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.mCheckBox, "field 'mCheckBox'"), R.id.mCheckBox, "field 'mCheckBox'"));
    target.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'"));
  }

  @Override
  public void unbind(T target) {
    target.mCheckBox = null;
    target.mRecyclerView = null;
  }
}

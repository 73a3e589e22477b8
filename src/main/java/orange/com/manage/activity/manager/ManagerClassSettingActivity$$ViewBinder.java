/*
 * Looks up three views of the class setting screen by id, casts them and stores them in the
 * activity's fields. Clicks on the add row are routed to the activity's onClick through a
 * debouncing listener. unbind clears the same fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerClassSettingActivity$$ViewBinder<T extends ManagerClassSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.manager_class_setting_tv_nocation, "field 'managerClassSettingTvNocation'");
    target.managerClassSettingTvNocation = finder.castView(view, R.id.manager_class_setting_tv_nocation, "field 'managerClassSettingTvNocation'");
    view = finder.findRequiredView(source, R.id.manager_class_setting_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.manager_class_setting_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.manager_class_setting_ll_add, "field 'managerClassSettingLlAdd' and method 'onClick'");
    target.managerClassSettingLlAdd = finder.castView(view, R.id.manager_class_setting_ll_add, "field 'managerClassSettingLlAdd'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the three fields set in bind, so the activity holds no view references after
    // unbinding.
    target.managerClassSettingTvNocation = null;
    target.mListView = null;
    target.managerClassSettingLlAdd = null;
  }
}

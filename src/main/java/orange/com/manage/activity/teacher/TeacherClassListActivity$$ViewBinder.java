/*
 * Binds the views of TeacherClassListActivity to its fields and wires their clicks through
 * ButterKnife. bind looks up each view by id in source, casts it to the field's type and stores it
 * on target. The calendar icon, the rest button and the private-class button all send clicks to
 * target.onClick, which tells them apart by view id. unbind clears the fields that bind set, so
 * the activity stops holding its views.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeacherClassListActivity$$ViewBinder<T extends orange.com.manage.activity.teacher.TeacherClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ResourceType")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description instead of returning null when the layout
    // lacks the id, so every field set here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.mcl_viewpager, "field 'mclViewPager'");
    target.mclViewPager = finder.castView(view, R.id.mcl_viewpager, "field 'mclViewPager'");
    view = finder.findRequiredView(source, R.id.mcl_iv_calendar, "field 'mclIvCalendar' and method 'onClick'");
    target.mclIvCalendar = finder.castView(view, R.id.mcl_iv_calendar, "field 'mclIvCalendar'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mcl_listView, "field 'mclListView'");
    target.mclListView = finder.castView(view, R.id.mcl_listView, "field 'mclListView'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'empty_text'");
    target.empty_text = finder.castView(view, R.id.empty_text, "field 'empty_text'");
    view = finder.findRequiredView(source, R.id.button_add_rest, "field 'button_add_rest' and method 'onClick'");
    target.button_add_rest = finder.castView(view, R.id.button_add_rest, "field 'button_add_rest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This button has only a click listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.button_add_private, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mclViewPager = null;
    target.mclIvCalendar = null;
    target.mclListView = null;
    target.emptyContainer = null;
    target.empty_text = null;
    target.button_add_rest = null;
  }
}

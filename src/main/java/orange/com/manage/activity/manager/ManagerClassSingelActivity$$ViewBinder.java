/*
 * Connects the activity's layout to its fields. bind looks up eight views by id in the source,
 * casts each one to its field's type and stores it on the target. Five of those views are also
 * wired through debouncing listeners to the target's shared onClick handler. unbind clears the
 * same eight fields, so it pairs with an earlier bind, and afterwards the target no longer holds
 * the views.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * Typed on the activity or a subclass, so the field assignments and onClick calls resolve at
 * compile time against that class.
 */
public class ManagerClassSingelActivity$$ViewBinder<T extends ManagerClassSingelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field and method from the description string, when the
    // id is absent, so binding stops here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.sclass_tv_class, "field 'sclassTvName' and method 'onClick'");
    target.sclassTvName = finder.castView(view, R.id.sclass_tv_class, "field 'sclassTvName'");
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The container and the two edit texts get no listener; they are only stored in fields.
    view = finder.findRequiredView(source, R.id.sclass_ll, "field 'sclassLl'");
    target.sclassLl = finder.castView(view, R.id.sclass_ll, "field 'sclassLl'");
    view = finder.findRequiredView(source, R.id.sclass_et_number, "field 'sclassEtNumber'");
    target.sclassEtNumber = finder.castView(view, R.id.sclass_et_number, "field 'sclassEtNumber'");
    view = finder.findRequiredView(source, R.id.sclass_tv_teacher, "field 'sclassTvTeacher' and method 'onClick'");
    target.sclassTvTeacher = finder.castView(view, R.id.sclass_tv_teacher, "field 'sclassTvTeacher'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.sclass_tv_price, "field 'sclassTvPrice' and method 'onClick'");
    target.sclassTvPrice = finder.castView(view, R.id.sclass_tv_price, "field 'sclassTvPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.sclass_tv_time, "field 'sclassTvTime' and method 'onClick'");
    target.sclassTvTime = finder.castView(view, R.id.sclass_tv_time, "field 'sclassTvTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.sclass_et_money, "field 'sclassEtMoney'");
    target.sclassEtMoney = finder.castView(view, R.id.sclass_et_money, "field 'sclassEtMoney'");
    view = finder.findRequiredView(source, R.id.sclass_tv_type, "field 'sclassTvType' and method 'onClick'");
    target.sclassTvType = finder.castView(view, R.id.sclass_tv_type, "field 'sclassTvType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the target's view references; listeners set in bind stay attached
    // to the views themselves.
    target.sclassTvName = null;
    target.sclassLl = null;
    target.sclassEtNumber = null;
    target.sclassTvTeacher = null;
    target.sclassTvPrice = null;
    target.sclassTvTime = null;
    target.sclassEtMoney = null;
    target.sclassTvType = null;
  }
}

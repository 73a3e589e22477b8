/*
 * Connects PassWorldLoginActivity to its layout. bind assigns the phone field, the password field
 * and the outer layout by id, and sends clicks on five buttons to the single target.onClick, which
 * tells them apart by view id. unbind clears only the three fields, and the click listeners stay
 * on the views.
 */
package orange.com.manage.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class PassWorldLoginActivity$$ViewBinder<T extends orange.com.manage.activity.login.PassWorldLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so each id listed
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.edit_tel, "field 'editTel'");
    target.editTel = (EditText) finder.castView(view, R.id.edit_tel, "field 'editTel'");
    view = finder.findRequiredView(source, R.id.edit_passWorld, "field 'editPassWorld'");
    target.editPassWorld = (EditText) finder.castView(view, R.id.edit_passWorld, "field 'editPassWorld'");
    view = finder.findRequiredView(source, R.id.convert_layout, "field 'convertLayout'");
    target.convertLayout = (LinearLayout) finder.castView(view, R.id.convert_layout, "field 'convertLayout'");
    view = finder.findRequiredView(source, R.id.finish_button, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread has
    // run its posted re-enable, so taps in quick succession reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_passWorld, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_faster_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editTel = null;
    target.editPassWorld = null;
    target.convertLayout = null;
  }
}

/*
 * Connects RegisterActivity to its inflated layout. bind looks up each required view by id and
 * casts it into the matching target field. It also routes clicks on the send-code and next buttons
 * to target.onClick, which tells them apart by view id. unbind clears the same four fields so the
 * activity drops its view references. bind must run before the activity touches any bound field.
 */
package orange.com.manage.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flag_info, "field 'flagInfo'");
    target.flagInfo = finder.castView(view, R.id.flag_info, "field 'flagInfo'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.verCode, "field 'verCode'");
    target.verCode = finder.castView(view, R.id.verCode, "field 'verCode'");
    view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The next button only gets a debounced click listener and no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.nextBtn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.flagInfo = null;
    target.phoneNumber = null;
    target.verCode = null;
    target.sendCode = null;
  }
}

/*
 * Connects the password-change layout to its activity. bind stores the phone, code, two password
 * fields and two buttons on the target. The send-code and submit buttons are found only once each,
 * used both as fields and as click sources, and their debounced listeners forward to the single
 * target.onClick, which switches on view id. The description strings passed to findRequiredView
 * name both the field and the method, so a missing view can be reported against either one. unbind
 * nulls all six stored views but leaves the listeners on the views.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class UserUpdatePassWorldActivity$$ViewBinder<T extends UserUpdatePassWorldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.verCode, "field 'verCode'");
    target.verCode = finder.castView(view, R.id.verCode, "field 'verCode'");
    // The same view is kept as sendCode and also given a listener, because the activity both
    // clicks it and later changes its text and enabled state during the countdown.
    view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.passWorld, "field 'passWorld'");
    target.passWorld = finder.castView(view, R.id.passWorld, "field 'passWorld'");
    view = finder.findRequiredView(source, R.id.confirmPassWorld, "field 'confirmPassWorld'");
    target.confirmPassWorld = finder.castView(view, R.id.confirmPassWorld, "field 'confirmPassWorld'");
    // The submit button follows the same pattern: it is stored as a field and is also wired to
    // onClick.
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * All six view fields are cleared here, but the two click listeners set in bind remain on their
   * views.
   */
  @Override public void unbind(T target) {
    target.phoneNumber = null;
    target.verCode = null;
    target.sendCode = null;
    target.passWorld = null;
    target.confirmPassWorld = null;
    target.submitBtn = null;
  }
}

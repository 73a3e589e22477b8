/*
 * Connects UserUpdatePhoneActivity's annotated fields to the views in its layout and sends clicks
 * on the send-code button to its no-argument onClick. unbind clears all three fields so the
 * activity stops holding those views.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class UserUpdatePhoneActivity$$ViewBinder<T extends UserUpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
    // The debouncing listener ignores further clicks for a moment after one is handled, so a quick
    // double tap makes one call into target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_code, "field 'phoneCode'");
    target.phoneCode = finder.castView(view, R.id.phone_code, "field 'phoneCode'");
  }

  @Override
  public void unbind(T target) {
    target.phoneNumber = null;
    target.sendCode = null;
    target.phoneCode = null;
  }
}

/*
 * Binds UserNotPartnerActivity's finishButton field to its view and sends each tap on it to the
 * activity's onClick, while unbind drops the field reference again.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class UserNotPartnerActivity$$ViewBinder<T extends UserNotPartnerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists in the source, and the message names
    // both the field and the click method that need it.
    view = finder.findRequiredView(source, R.id.finishButton, "field 'finishButton' and method 'onClick'");
    target.finishButton = finder.castView(view, R.id.finishButton, "field 'finishButton'");
    // The debouncing listener ignores further taps that arrive right after one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.finishButton = null;
  }
}

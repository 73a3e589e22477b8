/*
 * Connects RegisterSetPassWorldActivity to its layout. bind fills both password fields and the
 * next button from required views and forwards debounced button clicks to the no-argument
 * target.onClick. unbind nulls all three fields.
 */
package orange.com.manage.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class RegisterSetPassWorldActivity$$ViewBinder<T extends RegisterSetPassWorldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passWorld, "field 'passWorld'");
    target.passWorld = finder.castView(view, R.id.passWorld, "field 'passWorld'");
    view = finder.findRequiredView(source, R.id.confirmPassWorld, "field 'confirmPassWorld'");
    target.confirmPassWorld = finder.castView(view, R.id.confirmPassWorld, "field 'confirmPassWorld'");
    // The next button is both stored and clickable, so one lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.passWorld = null;
    target.confirmPassWorld = null;
    target.nextBtn = null;
  }
}

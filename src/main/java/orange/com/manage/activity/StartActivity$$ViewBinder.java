/*
 * Binds the splash screen's advert image and countdown view into StartActivity's fields, and
 * binding fails if either id is missing from the layout. unbind sets both fields to null, which is
 * why StartActivity.onDestroy null-checks the countdown view.
 */
package orange.com.manage.activity;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.imageview.ResizableImageView;
import orange.com.orangesports_library.utils.view.CountDownView;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.welcomeImage = (ResizableImageView) finder.castView((View) finder.findRequiredView(source, R.id.welcome_image, "field 'welcomeImage'"), R.id.welcome_image, "field 'welcomeImage'");
    target.countDownView = (CountDownView) finder.castView((View) finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'"), R.id.countDownView, "field 'countDownView'");
  }

  @Override public void unbind(T target) {
    target.welcomeImage = null;
    target.countDownView = null;
  }
}

/*
 * Binds the advert package screen's cover image, two course lists, scroll view and web view to the
 * activity's fields by id. All five are required and no click handlers are attached. unbind sets
 * every field back to null.
 */
package orange.com.manage.activity.ygway;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.imageview.ResizableImageView;
import orange.com.orangesports_library.utils.view.ExpandListView;
import orange.com.orangesports_library.utils.view.webview.ProgressWebView;

public class AdvertPackageActivity$$ViewBinder<T extends AdvertPackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so the layout must contain all five ids even though the activity
    // shows only the web view or the scroll view.
    target.imageAdvert = finder.castView((View) finder.findRequiredView(source, R.id.image_advert, "field 'imageAdvert'"), R.id.image_advert, "field 'imageAdvert'");
    target.mPrivateExpandListView = finder.castView((View) finder.findRequiredView(source, R.id.mPrivateExpandListView, "field 'mPrivateExpandListView'"), R.id.mPrivateExpandListView, "field 'mPrivateExpandListView'");
    target.mFeatureExpandListView = finder.castView((View) finder.findRequiredView(source, R.id.mFeatureExpandListView, "field 'mFeatureExpandListView'"), R.id.mFeatureExpandListView, "field 'mFeatureExpandListView'");
    target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"), R.id.mWebView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the views themselves are not touched.
    target.imageAdvert = null;
    target.mPrivateExpandListView = null;
    target.mFeatureExpandListView = null;
    target.mScrollView = null;
    target.mWebView = null;
  }
}

/*
 * ButterKnife binder for ShopMangerInfoActivity: bind finds the required view with id mWebView,
 * throwing if the layout lacks it, and assigns it to the field; unbind sets it back to null.
 */
package orange.com.manage.activity.offline;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ShopMangerInfoActivity$$ViewBinder<T extends ShopMangerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"), R.id.mWebView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}

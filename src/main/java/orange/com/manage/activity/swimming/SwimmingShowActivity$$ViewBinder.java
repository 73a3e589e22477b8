/*
 * ButterKnife binder for SwimmingShowActivity. bind looks up the web view and assigns it to
 * mWebView, and unbind clears that field again.
 */
package orange.com.manage.activity.swimming;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class SwimmingShowActivity$$ViewBinder<T extends orange.com.manage.activity.swimming.SwimmingShowActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
    }
}

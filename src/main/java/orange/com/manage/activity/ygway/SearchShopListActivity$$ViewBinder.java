/*
 * Binds SearchShopListActivity's search box, search button and shop grid from the inflated source
 * with ButterKnife's finder. findRequiredView fails with the quoted field description when an id
 * is missing. The button's clicks go through a DebouncingOnClickListener to target.onClick(),
 * which ignores rapid repeat taps. unbind clears the same three fields so the activity no longer
 * holds the views.
 */
package orange.com.manage.activity.ygway;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.helper.text.ClearEditText;

import orange.com.manage.R;

public class SearchShopListActivity$$ViewBinder<T extends SearchShopListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.mClearEditText, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.mSearch, "field 'mSearch' and method 'onClick'");
    target.mSearch = finder.castView(view, R.id.mSearch, "field 'mSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_listView, "field 'shopListView'");
    target.shopListView = finder.castView(view, R.id.shop_listView, "field 'shopListView'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mClearEditText = null;
    target.mSearch = null;
    target.shopListView = null;
  }
}

/*
 * Binds the price list view of Fragment_Shop_prices to its lvFmShopprice field in bind and sets
 * that field back to null in unbind.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class Fragment_Shop_prices$$ViewBinder<T extends Fragment_Shop_prices> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails when the layout has no lv_fm_shopprice view.
    view = finder.findRequiredView(source, R.id.lv_fm_shopprice, "field 'lvFmShopprice'");
    target.lvFmShopprice = finder.castView(view, R.id.lv_fm_shopprice, "field 'lvFmShopprice'");
  }

  @Override public void unbind(T target) {
    target.lvFmShopprice = null;
  }
}

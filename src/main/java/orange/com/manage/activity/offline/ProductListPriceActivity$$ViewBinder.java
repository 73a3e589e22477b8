/*
 * Binds ProductListPriceActivity's price tab and list fields from the layout, and routes clicks on
 * the first and class tabs to its onClick. unbind clears only the two fields, since the tab
 * buttons are not stored.
 */
package orange.com.manage.activity.offline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ProductListPriceActivity$$ViewBinder<T extends ProductListPriceActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_price_button, "field 'tabPriceButton'");
    target.tabPriceButton = finder.castView(view, R.id.tab_price_button, "field 'tabPriceButton'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    // These two tabs have no field in the activity. They are looked up only to attach the click
    // listener, but they must still exist in the layout.
    view = finder.findRequiredView(source, R.id.tab_first_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_class_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabPriceButton = null;
    target.mListView = null;
  }
}

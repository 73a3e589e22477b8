/*
 * Binds ManagerMembersActivity to its layout. bind looks up five views by id, casts each one to
 * its field's type and stores it, then puts a debounced click listener on the add button that
 * calls onViewClicked. unbind clears the same five fields.
 */
package orange.com.manage.activity.manager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.helper.text.ClearEditText;

import orange.com.manage.R;

public class ManagerMembersActivity$$ViewBinder<T extends ManagerMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is missing, so every id
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tabLayout_product, "field 'tabLayoutProduct'");
    target.tabLayoutProduct = finder.castView(view, R.id.tabLayout_product, "field 'tabLayoutProduct'");
    view = finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'");
    target.viewPagerMain = finder.castView(view, R.id.viewPager_main, "field 'viewPagerMain'");
    view = finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.mClearEditText, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
    view = finder.findRequiredView(source, R.id.mSearch, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.mSearch, "field 'mSearch'");
    // The add button is not stored in a field. It only gets a listener, and
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open two
    // screens.
    view = finder.findRequiredView(source, R.id.mAddButton, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabLayoutProduct = null;
    target.viewPagerMain = null;
    target.mClearEditText = null;
    target.search_layout = null;
    target.mSearch = null;
  }
}

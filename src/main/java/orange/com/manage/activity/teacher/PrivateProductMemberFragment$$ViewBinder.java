/*
 * Connects a PrivateProductMemberFragment to the views of its layout for ButterKnife. bind finds
 * each view by id in the source, casts it to the field's type and stores it in the target, and
 * unbind clears the same eight fields. The add-product button is the only view that also gets a
 * click handler, which forwards to the fragment's onViewClicked. bind must run before the fragment
 * touches these fields, and after unbind they are null, which the fragment's own null checks rely
 * on.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.helper.text.ClearEditText;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class PrivateProductMemberFragment$$ViewBinder<T extends PrivateProductMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. The quoted text names the field in the error raised when the id is
    // missing or the view has the wrong type, so a layout without one of these ids fails at bind
    // time.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onViewClicked'");
    target.mAddProduct = finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.mClearEditText, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.mSearch, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.mSearch, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override
  public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
    target.mAddProduct = null;
    target.mClearEditText = null;
    target.mSearch = null;
    target.searchLayout = null;
  }
}

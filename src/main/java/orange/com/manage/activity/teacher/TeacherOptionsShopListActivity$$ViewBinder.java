/*
 * Connects each annotated view field of the shop list screen to its view in the layout, and clears
 * those fields again. bind looks up each id on the source through the finder and casts the view to
 * the field's declared type. unbind sets the same seven fields back to null. The two methods must
 * cover the same fields so that no view reference is left behind after unbinding.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.helper.text.ClearEditText;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class TeacherOptionsShopListActivity$$ViewBinder<T extends TeacherOptionsShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id that the inflated layout lacks, and castView fails when the
    // view found is not of the field's type; the quoted field name is used in that failure
    // message. Each following pair of lines repeats this for one field.
    view = finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'");
    target.mClearEditText = finder.<ClearEditText>castView(view, R.id.mClearEditText, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.mSearch, "field 'mSearch'");
    target.mSearch = finder.<TextView>castView(view, R.id.mSearch, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.<HeaderFooterGridView>castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = finder.<PullToRefreshView>castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.<TextView>castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.<LinearLayout>castView(view, R.id.empty_container, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct'");
    target.mAddProduct = finder.<Button>castView(view, R.id.mAddProduct, "field 'mAddProduct'");
  }

  /**
   * Only the seven bound fields are cleared; the activity must not touch them again until bind
   * runs.
   */
  @Override public void unbind(T target) {
    target.mClearEditText = null;
    target.mSearch = null;
    target.mHeaderGridView = null;
    target.mainPullRefreshView = null;
    target.emptyText = null;
    target.emptyContainer = null;
    target.mAddProduct = null;
  }
}

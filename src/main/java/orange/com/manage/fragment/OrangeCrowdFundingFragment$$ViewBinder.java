/*
 * Generated ButterKnife binder that looks up six views of an OrangeCrowdFundingFragment layout by
 * id, assigns them to the fragment's fields, and sets all of them to null on unbind.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class OrangeCrowdFundingFragment$$ViewBinder<T extends orange.com.manage.fragment.OrangeCrowdFundingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name when its id is missing, so the layout
    // must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    target.mainRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    view = finder.findRequiredView(source, R.id.loading_states, "field 'mProgressBar'");
    // mProgressBar is declared as View, so it is assigned without a cast.
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.empty_container, "field 'empty_container'");
    target.empty_container = finder.castView(view, R.id.empty_container, "field 'empty_container'");
    // The empty_text id fills the field named noData; the error text uses the field name, not the
    // id.
    view = finder.findRequiredView(source, R.id.empty_text, "field 'noData'");
    target.noData = finder.castView(view, R.id.empty_text, "field 'noData'");
    view = finder.findRequiredView(source, R.id.empty_refresh_text, "field 'empty_refresh_text'");
    target.empty_refresh_text = finder.castView(view, R.id.empty_refresh_text, "field 'empty_refresh_text'");
  }

  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainRefreshView = null;
    target.mProgressBar = null;
    target.empty_container = null;
    target.noData = null;
    target.empty_refresh_text = null;
  }
}

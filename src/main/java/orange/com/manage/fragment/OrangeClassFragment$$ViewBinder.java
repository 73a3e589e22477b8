/*
 * Generated ButterKnife binder that looks up four views of an OrangeClassFragment layout by id,
 * stores them in the fragment's fields, and sets those fields back to null on unbind.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class OrangeClassFragment$$ViewBinder<T extends orange.com.manage.fragment.OrangeClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent; castView
    // casts to the field's type, while mProgressBar is a plain View and is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
    target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    target.mainRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
    view = finder.findRequiredView(source, R.id.loading_states, "field 'mProgressBar'");
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
  }

  @Override public void unbind(T target) {
    target.mHeaderGridView = null;
    target.mainRefreshView = null;
    target.mProgressBar = null;
    target.noData = null;
  }
}

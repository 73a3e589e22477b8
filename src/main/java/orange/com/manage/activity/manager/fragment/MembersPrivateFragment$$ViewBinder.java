/*
 * Wires MembersPrivateFragment's seven view fields to the views of an inflated layout through
 * ButterKnife's Finder, and clears them again. bind looks up each id in source with
 * findRequiredView, then casts the view to the field's type with castView. unbind sets the same
 * fields to null so the fragment holds no views once its layout is gone.
 */
package orange.com.manage.activity.manager.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class MembersPrivateFragment$$ViewBinder<T extends MembersPrivateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup. findRequiredView throws when the id is absent,
        // and the quoted field name is what names the field in that failure.
        View view;
        view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
        view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.mainPullRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
        view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");

        view = finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'");
        target.mClearEditText = finder.castView(view, R.id.mClearEditText, "field 'mClearEditText'");
        view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
        target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
        view = finder.findRequiredView(source, R.id.mSearch, "field 'mSearch'");
        target.mSearch = finder.castView(view, R.id.mSearch, "field 'mSearch'");

    }

    @Override
    public void unbind(T target) {
        // Must null the same set of fields that bind assigns, so a field added to one method needs
        // adding to the other.
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
        target.mClearEditText = null;
        target.search_layout = null;
        target.mSearch = null;



    }
}

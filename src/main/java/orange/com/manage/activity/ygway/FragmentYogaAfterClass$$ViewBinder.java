/*
 * Copies the four @Bind views of FragmentYogaAfterClass out of an inflated layout into the
 * fragment's fields, and clears them again. findRequiredView looks each view up by id, and
 * castView converts it to the field's declared type. The quoted field name only labels the error
 * ButterKnife raises when that id is absent from the layout.
 */
package orange.com.manage.activity.ygway;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class FragmentYogaAfterClass$$ViewBinder<T extends FragmentYogaAfterClass> implements ButterKnife.ViewBinder<T> {
    /**
     * Reached through ButterKnife.bind(this, view) in onCreateView, with source being the inflated
     * root, so all four ids must exist in fragment_header_footer_gridview_layout.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.mHeaderGridView = finder.castView(finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainPullRefreshView = finder.castView(finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.emptyText = finder.castView(finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
        target.emptyContainer = finder.castView(finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
    }

    /**
     * Reached through ButterKnife.unbind in onDestroyView; after this, any code touching these
     * fields before the next bind sees null.
     */
    @Override
    public void unbind(T target) {
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
    }
}

/*
 * Connects MembersFeeFragment to its inflated layout. bind looks up each view by resource id in
 * source, casts it to the field's declared type and assigns it. unbind clears the same ten fields.
 * bind has to run after the layout exists, because every lookup is required and fails with the
 * field name when its id is missing. unbind lets the fragment drop its view references once its
 * view is gone.
 */
package orange.com.manage.activity.manager.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.helper.text.ClearEditText;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class MembersFeeFragment$$ViewBinder<T extends MembersFeeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The last argument of each lookup is the field description, used only in error messages. The
     * id is passed to castView as well, so a failed cast can report it too.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found view to the type the target field declares, so a layout view
        // of a different class fails here rather than later in the fragment.
        target.mHeaderGridView = finder.castView((View) finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainPullRefreshView = finder.castView((View) finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.emptyText = finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
        target.emptyContainer = finder.castView((View) finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
        target.sort_container = finder.castView((View) finder.findRequiredView(source, R.id.sort_container, "field 'sort_container'"), R.id.sort_container, "field 'sort_container'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.sort_recyclerView, "field 'mRecyclerView'"), R.id.sort_recyclerView, "field 'mRecyclerView'");
        target.search_image = finder.castView((View) finder.findRequiredView(source, R.id.search_image, "field 'search_image'"), R.id.search_image, "field 'search_image'");
        target.mClearEditText = finder.castView((View) finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'"), R.id.mClearEditText, "field 'mClearEditText'");
        target.search_layout = finder.castView((View) finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'"), R.id.search_layout, "field 'search_layout'");
        target.mSearch = finder.castView((View) finder.findRequiredView(source, R.id.mSearch, "field 'mSearch'"), R.id.mSearch, "field 'mSearch'");
    }

    /**
     * Resets every field that bind assigned back to null and touches nothing else on the target.
     */
    @Override
    public void unbind(T target) {
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
        target.sort_container = null;
        target.mRecyclerView = null;
        target.search_image = null;
        target.mClearEditText = null;
        target.search_layout = null;
        target.mSearch = null;
    }
}

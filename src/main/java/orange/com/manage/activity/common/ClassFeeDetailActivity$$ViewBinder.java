/*
 * Looks up the four views a ClassFeeDetailActivity works with by their ids and stores them in its
 * fields, then clears those fields again on unbind. findRequiredView fails when the id is absent
 * from the searched views, and castView checks the found view against the field's type, so the
 * description string names the failing field.
 */
package orange.com.manage.activity.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ClassFeeDetailActivity$$ViewBinder<T extends ClassFeeDetailActivity>
    implements ButterKnife.ViewBinder<T>
{
    /**
     * obj is the source the finder searches; each id is passed to both calls so a failed lookup or
     * a failed cast can report the same view and field.
     */
    public void bind(ButterKnife.Finder finder, final T target, final Object obj)
    {
        target.mHeaderGridView = (HeaderFooterGridView) finder.castView((View) finder.findRequiredView(obj, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainPullRefreshView = (PullToRefreshView) finder.castView((View) finder.findRequiredView(obj, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
        target.emptyContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
    }

    /**
     * Nulls every bound field so the target no longer holds its views; the fields must not be read
     * after this.
     */
    public void unbind(T target)
    {
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
    }
}

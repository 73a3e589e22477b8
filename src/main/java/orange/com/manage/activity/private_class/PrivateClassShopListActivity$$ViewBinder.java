/*
 * Binds the six view fields that PrivateClassShopListActivity marks with @Bind. Each id is looked
 * up in the source and cast to the field's type, and unbind clears the same fields again. The
 * activity's initView reads these fields, so they must be bound before it runs.
 */
package orange.com.manage.activity.private_class;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class PrivateClassShopListActivity$$ViewBinder<T extends orange.com.manage.activity.private_class.PrivateClassShopListActivity> implements ButterKnife.ViewBinder<T> {
    public PrivateClassShopListActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup passes a description naming the field, which ButterKnife puts in the error
        // it raises when the id is absent from the layout or the view has the wrong type.
        target.mHeaderGridView = (HeaderFooterGridView)finder.castView((View)finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainRefreshView = (PullToRefreshView)finder.castView((View)finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'"), R.id.main_pull_refresh_view, "field 'mainRefreshView'");
        // mProgressBar is a plain View field, so only the required lookup is done and no cast is
        // needed.
        target.mProgressBar = (View)finder.findRequiredView(source, R.id.loading_states, "field 'mProgressBar'");
        target.noData = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.noData, "field 'noData'"), R.id.noData, "field 'noData'");
        target.allBtn = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.all_btn, "field 'allBtn'"), R.id.all_btn, "field 'allBtn'");
        target.sortRecyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.sort_recyclerView, "field 'sortRecyclerView'"), R.id.sort_recyclerView, "field 'sortRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Unbind nulls exactly the six fields bind set, dropping the activity's references to its
        // views.
        target.mHeaderGridView = null;
        target.mainRefreshView = null;
        target.mProgressBar = null;
        target.noData = null;
        target.allBtn = null;
        target.sortRecyclerView = null;
    }
}

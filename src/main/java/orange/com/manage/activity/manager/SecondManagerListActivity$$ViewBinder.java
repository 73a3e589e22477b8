/*
 * Binds the five views that SecondManagerListActivity uses to their layout ids, and sends taps on
 * the add button to the activity's onViewClicked. Each lookup uses findRequiredView, which fails
 * with the quoted field description if the id is missing, so bind must run after the activity's
 * layout is set. unbind clears the same fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class SecondManagerListActivity$$ViewBinder<T extends SecondManagerListActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mHeaderGridView = finder.castView(
                finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"),
                R.id.single_row_grid, "field 'mHeaderGridView'");

        target.mainPullRefreshView = finder.castView(
                finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"),
                R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");

        target.emptyText = finder.castView(
                finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"),
                R.id.empty_text, "field 'emptyText'");

        target.emptyContainer = finder.castView(
                finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"),
                R.id.empty_container, "field 'emptyContainer'");

        // The add-button view is looked up once and used for both the field and the click
        // listener. Its description names both uses, so a missing id reports both.
        View view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onViewClicked'");

        target.mAddProduct = finder.castView(
                view,
                R.id.mAddProduct, "field 'mAddProduct'");

        // The debouncing listener ignores taps that arrive before the current tap has finished
        // dispatching, so rapid taps do not open the add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the same five fields that bind set, so the activity stops holding the views. The
        // click listener stays on the button view.
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyText = null;
        target.emptyContainer = null;
        target.mAddProduct = null;
    }
}

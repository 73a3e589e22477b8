/*
 * Wires a TDListActivity to its layout. bind finds each required view by id in the source, casts
 * it and stores it in the matching field of the target. It also gives the send and add buttons
 * debounced click listeners that both forward to target.onClick. unbind clears the same seven
 * fields so the activity no longer holds the views.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class TDListActivity$$ViewBinder<T extends TDListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mHeaderGridView = finder.castView((View) finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'"), R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mainPullRefreshView = finder.castView((View) finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'"), R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.emptyContainer = finder.castView((View) finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
        target.llInput = finder.castView((View) finder.findRequiredView(source, R.id.tdl_ll_input, "field 'llInput'"), R.id.tdl_ll_input, "field 'llInput'");
        target.etInput = finder.castView((View) finder.findRequiredView(source, R.id.tdl_et_input, "field 'etInput'"), R.id.tdl_et_input, "field 'etInput'");
        // The same view fills btnSend and also receives the listener, so the lookup is kept in a
        // local that is reused below for the add button.
        View view = (View) finder.findRequiredView(source, R.id.tdl_btn_send, "field 'btnSend' and method 'onClick'");
        target.btnSend = finder.castView(view, R.id.tdl_btn_send, "field 'btnSend'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mAddProduct, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = finder.castView(view, R.id.mAddProduct, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyContainer = null;
        target.llInput = null;
        target.etInput = null;
        target.btnSend = null;
        target.btnAdd = null;
    }
}

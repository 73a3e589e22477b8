/*
 * Connects the views of a daily-list screen to its activity fields. bind looks up each required
 * view by ID in source, casts it and stores it on the target, and gives the send and add buttons a
 * debouncing listener that calls the target's onClick. unbind clears the same seven fields, so
 * they must stay in step with the fields that bind assigns.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerDailyListActivity$$ViewBinder<T extends ManagerDailyListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mHeaderGridView = (HeaderFooterGridView) finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
        view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        target.mainPullRefreshView = (PullToRefreshView) finder.castView(view, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
        view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.emptyContainer = (LinearLayout) finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
        view = finder.findRequiredView(source, R.id.tdl_ll_input, "field 'llInput'");
        target.llInput = (LinearLayout) finder.castView(view, R.id.tdl_ll_input, "field 'llInput'");
        view = finder.findRequiredView(source, R.id.tdl_et_input, "field 'etInput'");
        target.etInput = (EditText) finder.castView(view, R.id.tdl_et_input, "field 'etInput'");
        // This view is both assigned to a field and wired for clicks, so the listener goes on the
        // same instance that the cast stored.
        view = finder.findRequiredView(source, R.id.tdl_btn_send, "field 'btnSend' and method 'onClick'");
        target.btnSend = (Button) finder.castView(view, R.id.tdl_btn_send, "field 'btnSend'");
        // DebouncingOnClickListener calls doClick, which hands the view to the activity's shared
        // onClick; that method tells the two buttons apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onClick'");
        target.mAddProduct = (Button) finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears every field that bind assigned, so the target no longer refers to views of the
     * inflated layout after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mHeaderGridView = null;
        target.mainPullRefreshView = null;
        target.emptyContainer = null;
        target.llInput = null;
        target.etInput = null;
        target.btnSend = null;
        target.mAddProduct = null;
    }
}

/*
 * Binds the pay-out fragment's recycler view, month label, month button and month layout by id,
 * casting each to its field's type, and routes button clicks to the fragment's onClick. unbind
 * clears all four fields once the fragment's view is destroyed.
 */
package orange.com.manage.activity.manager.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerPayOutFragment$$ViewBinder<T extends ManagerPayOutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_account_month, "field 'tvAccountMonth'");
    target.tvAccountMonth = finder.castView(view, R.id.tv_account_month, "field 'tvAccountMonth'");
    view = finder.findRequiredView(source, R.id.button_month_account, "field 'buttonMonthAccount' and method 'onClick'");
    target.buttonMonthAccount = finder.castView(view, R.id.button_month_account, "field 'buttonMonthAccount'");
    // The listener goes on the button's view, and ButterKnife's debouncing listener drops a click
    // that arrives while an earlier one is still being handled, so a fast double tap opens the
    // monthly screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.month_layout, "field 'month_layout'");
    target.month_layout = finder.castView(view, R.id.month_layout, "field 'month_layout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.tvAccountMonth = null;
    target.buttonMonthAccount = null;
    target.month_layout = null;
  }
}

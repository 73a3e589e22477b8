/*
 * Binds the financing summary screen's five text fields and wires clicks on the income and expense
 * panels. Both panels get listeners that call the same onViewClicked with the clicked view, so the
 * activity tells them apart by id. Lookups are required and fail with the quoted description when
 * an id is missing. The panels are not stored in fields, so unbind clears only the five text views
 * and leaves both listeners attached.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerFinancingIndexActivity$$ViewBinder<T extends ManagerFinancingIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.dateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_time, "field 'dateTime'"), R.id.date_time, "field 'dateTime'");
    target.monthIncomeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_income_text, "field 'monthIncomeText'"), R.id.month_income_text, "field 'monthIncomeText'");
    target.monthExpendText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_expend_text, "field 'monthExpendText'"), R.id.month_expend_text, "field 'monthExpendText'");
    target.totalIncomeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_income_text, "field 'totalIncomeText'"), R.id.total_income_text, "field 'totalIncomeText'");
    target.totalExpendText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_expend_text, "field 'totalExpendText'"), R.id.total_expend_text, "field 'totalExpendText'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.income_layout, "method 'onViewClicked'");
    // The debouncing wrapper ignores a click that follows the previous one too closely, so a
    // double tap does not open two detail screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.expend_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dateTime = null;
    target.monthIncomeText = null;
    target.monthExpendText = null;
    target.totalIncomeText = null;
    target.totalExpendText = null;
  }
}

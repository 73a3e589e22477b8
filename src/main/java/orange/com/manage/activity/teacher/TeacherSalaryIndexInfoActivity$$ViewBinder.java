/*
 * Binds the salary screen's views by id into the target's fields, and sends clicks on the
 * class-fee, royalties, profit and basic-salary rows to target.onViewClicked. Each lookup uses
 * findRequiredView, so a missing id fails at bind time with the quoted text naming the field or
 * method. unbind nulls the ten fields that bind set. The basic-salary row is looked up only to
 * attach its click listener, and the target has no field for it.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeacherSalaryIndexInfoActivity$$ViewBinder<T extends TeacherSalaryIndexInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.salary_text, "field 'salaryText'");
    target.salaryText = finder.castView(view, R.id.salary_text, "field 'salaryText'");
    view = finder.findRequiredView(source, R.id.basic_salary_text, "field 'basicSalaryText'");
    target.basicSalaryText = finder.castView(view, R.id.basic_salary_text, "field 'basicSalaryText'");
    view = finder.findRequiredView(source, R.id.confirm_income_text, "field 'confirmIncomeText'");
    target.confirmIncomeText = finder.castView(view, R.id.confirm_income_text, "field 'confirmIncomeText'");
    view = finder.findRequiredView(source, R.id.class_fee_text, "field 'classFeeText'");
    target.classFeeText = finder.castView(view, R.id.class_fee_text, "field 'classFeeText'");
    view = finder.findRequiredView(source, R.id.class_fee_layout, "field 'classFeeLayout' and method 'onViewClicked'");
    target.classFeeLayout = finder.castView(view, R.id.class_fee_layout, "field 'classFeeLayout'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not open a detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.class_fee_line, "field 'class_fee_line'");
    // The divider is declared as a plain View on the target, so it is assigned without castView.
    target.class_fee_line = view;
    view = finder.findRequiredView(source, R.id.royalties_fee_text, "field 'royaltiesFeeText'");
    target.royaltiesFeeText = finder.castView(view, R.id.royalties_fee_text, "field 'royaltiesFeeText'");
    view = finder.findRequiredView(source, R.id.royalties_fee_layout, "field 'royaltiesFeeLayout' and method 'onViewClicked'");
    target.royaltiesFeeLayout = finder.castView(view, R.id.royalties_fee_layout, "field 'royaltiesFeeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.profit_fee_text, "field 'profitFeeText'");
    target.profitFeeText = finder.castView(view, R.id.profit_fee_text, "field 'profitFeeText'");
    view = finder.findRequiredView(source, R.id.profit_fee_layout, "field 'profitFeeLayout' and method 'onViewClicked'");
    target.profitFeeLayout = finder.castView(view, R.id.profit_fee_layout, "field 'profitFeeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the click listener is attached to this view; nothing is stored on the target.
    view = finder.findRequiredView(source, R.id.basic_salary_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.salaryText = null;
    target.basicSalaryText = null;
    target.confirmIncomeText = null;
    target.classFeeText = null;
    target.classFeeLayout = null;
    target.class_fee_line = null;
    target.royaltiesFeeText = null;
    target.royaltiesFeeLayout = null;
    target.profitFeeText = null;
    target.profitFeeLayout = null;
  }
}

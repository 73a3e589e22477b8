/*
 * Connects PayMoneyActivity to its inflated layout through ButterKnife. bind looks up each
 * required view by id, casts it to the type of the target's field and stores it there. It also
 * hooks the pay button and the discount row to the activity's onClick. unbind clears the same ten
 * fields, so the activity no longer holds these views after teardown. bind must run before the
 * activity reads any of these fields.
 */
package orange.com.manage.activity.offline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class PayMoneyActivity$$ViewBinder<T extends PayMoneyActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the bound
    // layout, so every id here must exist in activity_pay_money.
    view = finder.findRequiredView(source, R.id.pay_iv, "field 'payIv'");
    target.payIv = finder.castView(view, R.id.pay_iv, "field 'payIv'");
    view = finder.findRequiredView(source, R.id.pay_tv_address_name, "field 'payTvAddressName'");
    target.payTvAddressName = finder.castView(view, R.id.pay_tv_address_name, "field 'payTvAddressName'");
    view = finder.findRequiredView(source, R.id.pay_tv_singleprice, "field 'payTvSingleprice'");
    target.payTvSingleprice = finder.castView(view, R.id.pay_tv_singleprice, "field 'payTvSingleprice'");
    view = finder.findRequiredView(source, R.id.pay_tv_buynumber, "field 'payTvBuynumber'");
    target.payTvBuynumber = finder.castView(view, R.id.pay_tv_buynumber, "field 'payTvBuynumber'");
    view = finder.findRequiredView(source, R.id.pay_tv_total_price, "field 'payTvTotalPrice'");
    target.payTvTotalPrice = finder.castView(view, R.id.pay_tv_total_price, "field 'payTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.pay_tv_score_price, "field 'payTvScorePrice'");
    target.payTvScorePrice = finder.castView(view, R.id.pay_tv_score_price, "field 'payTvScorePrice'");
    view = finder.findRequiredView(source, R.id.pay_tv_type, "field 'payTvType'");
    target.payTvType = finder.castView(view, R.id.pay_tv_type, "field 'payTvType'");
    view = finder.findRequiredView(source, R.id.pay_tv_discount, "field 'payTvDiscount'");
    target.payTvDiscount = finder.castView(view, R.id.pay_tv_discount, "field 'payTvDiscount'");
    view = finder.findRequiredView(source, R.id.pay_tv_pay, "field 'payTvPay' and method 'onClick'");
    target.payTvPay = finder.castView(view, R.id.pay_tv_pay, "field 'payTvPay'");
    // DebouncingOnClickListener drops repeated clicks delivered back to back, so a rapid double
    // tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The pay button and the discount row share one onClick, and the activity tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.pay_ll_discount, "field 'payLlDiscount' and method 'onClick'");
    target.payLlDiscount = finder.castView(view, R.id.pay_ll_discount, "field 'payLlDiscount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, so any code that touches these fields after unbind sees
    // null.
    target.payIv = null;
    target.payTvAddressName = null;
    target.payTvSingleprice = null;
    target.payTvBuynumber = null;
    target.payTvTotalPrice = null;
    target.payTvScorePrice = null;
    target.payTvType = null;
    target.payTvDiscount = null;
    target.payTvPay = null;
    target.payLlDiscount = null;
  }
}

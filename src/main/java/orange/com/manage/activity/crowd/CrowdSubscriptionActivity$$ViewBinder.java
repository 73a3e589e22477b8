/*
 * Connects the subscription activity's fields to the views of its inflated layout and sends two
 * buttons' clicks back to the activity. bind takes a finder and a source, looks up each view by
 * resource id, casts it to the field's declared type and assigns it. unbind later clears the same
 * sixteen fields. Both click listeners call the target's single onViewClicked, which tells the
 * buttons apart by view id.
 */
package orange.com.manage.activity.crowd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

// Generated code from Butter Knife. Do not modify!
public class CrowdSubscriptionActivity$$ViewBinder<T extends orange.com.manage.activity.crowd.CrowdSubscriptionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails during binding rather
   * than leaving a null field. The quoted text only labels that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
    // This view is both a field and a click source, so it is fetched once, then cast and also
    // given a listener.
    view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_vercode, "field 'editVercode'");
    target.editVercode = finder.castView(view, R.id.edit_vercode, "field 'editVercode'");
    view = finder.findRequiredView(source, R.id.edit_bank_number, "field 'editBankNumber'");
    target.editBankNumber = finder.castView(view, R.id.edit_bank_number, "field 'editBankNumber'");
    view = finder.findRequiredView(source, R.id.edit_account_name, "field 'editAccountName'");
    target.editAccountName = finder.castView(view, R.id.edit_account_name, "field 'editAccountName'");
    view = finder.findRequiredView(source, R.id.edit_open_bank, "field 'editOpenBank'");
    target.editOpenBank = finder.castView(view, R.id.edit_open_bank, "field 'editOpenBank'");
    view = finder.findRequiredView(source, R.id.single_price, "field 'singlePriceText'");
    target.singlePriceText = finder.castView(view, R.id.single_price, "field 'singlePriceText'");
    view = finder.findRequiredView(source, R.id.edit_buy_number, "field 'editBuyNumber'");
    target.editBuyNumber = finder.castView(view, R.id.edit_buy_number, "field 'editBuyNumber'");
    view = finder.findRequiredView(source, R.id.mCheckBox_layout, "field 'mCheckBox_layout'");
    target.mCheckBox_layout = finder.castView(view, R.id.mCheckBox_layout, "field 'mCheckBox_layout'");
    view = finder.findRequiredView(source, R.id.mCheckBox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.mCheckBox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.agreement_text, "field 'agreementText'");
    target.agreementText = finder.castView(view, R.id.agreement_text, "field 'agreementText'");
    view = finder.findRequiredView(source, R.id.button_buy, "field 'buttonBuy' and method 'onViewClicked'");
    target.buttonBuy = finder.castView(view, R.id.button_buy, "field 'buttonBuy'");
    // The same forwarding as for send_code; the debouncing here keeps a quick double tap from
    // submitting the purchase twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.total_fee_layout, "field 'total_fee_layout'");
    target.total_fee_layout = finder.castView(view, R.id.total_fee_layout, "field 'total_fee_layout'");
    view = finder.findRequiredView(source, R.id.total_fee_text, "field 'total_fee_text'");
    target.total_fee_text = finder.castView(view, R.id.total_fee_text, "field 'total_fee_text'");
  }

  /**
   * Nulls every field set in bind so the activity stops referencing the views; the click listeners
   * set on the views themselves stay in place.
   */
  @Override public void unbind(T target) {
    target.editName = null;
    target.editMobile = null;
    target.sendCode = null;
    target.editVercode = null;
    target.editBankNumber = null;
    target.editAccountName = null;
    target.editOpenBank = null;
    target.singlePriceText = null;
    target.editBuyNumber = null;
    target.mCheckBox_layout = null;
    target.mCheckBox = null;
    target.agreementText = null;
    target.buttonBuy = null;
    target.mScrollView = null;
    target.total_fee_layout = null;
    target.total_fee_text = null;
  }
}

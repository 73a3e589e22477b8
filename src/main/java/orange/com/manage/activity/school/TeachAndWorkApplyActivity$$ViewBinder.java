/*
 * Binds the sign-up form's seven views into TeachAndWorkApplyActivity's fields. Taps on the
 * pay-way field, the receipt image and the submit button all go to the one onViewClicked method,
 * which tells them apart by id. unbind clears every field that bind sets.
 */
package orange.com.manage.activity.school;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeachAndWorkApplyActivity$$ViewBinder<T extends TeachAndWorkApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views without a click handler are found and cast in one expression. findRequiredView fails
    // with the given description string if the id is missing from the layout.
    target.totalPrice = finder.castView(finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'"), R.id.total_price, "field 'totalPrice'");
    target.editName = finder.castView(finder.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'");
    target.editMobile = finder.castView(finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'"), R.id.edit_mobile, "field 'editMobile'");
    // The pay-way EditText gets a click listener too, so a tap on it reaches onViewClicked and
    // opens the pay-way chooser.
    view = finder.findRequiredView(source, R.id.edit_pay_way, "field 'editPayWay' and method 'onViewClicked'");
    target.editPayWay = finder.castView(view, R.id.edit_pay_way, "field 'editPayWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.receipt_image, "field 'receiptImage' and method 'onViewClicked'");
    target.receiptImage = finder.castView(view, R.id.receipt_image, "field 'receiptImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.mAddOrder, "field 'mAddOrder' and method 'onViewClicked'");
    target.mAddOrder = finder.castView(view, R.id.mAddOrder, "field 'mAddOrder'");
    // Debouncing filters rapid repeat taps on the submit button before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity release its views; the listeners set in bind remain on
    // the views.
    target.totalPrice = null;
    target.editName = null;
    target.editMobile = null;
    target.editPayWay = null;
    target.receiptImage = null;
    target.mScrollView = null;
    target.mAddOrder = null;
  }
}

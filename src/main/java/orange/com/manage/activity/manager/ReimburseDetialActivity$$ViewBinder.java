/*
 * Connects ReimburseDetialActivity's five view fields to their layout views. It routes clicks on
 * the receipt image and the add button to the activity's onClick, each through a
 * DebouncingOnClickListener that drops rapid repeat clicks. findRequiredView fails when an id is
 * missing from the layout, so every bound id must exist. unbind clears the five fields but leaves
 * the click listeners on the views.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ReimburseDetialActivity$$ViewBinder<T extends ReimburseDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_price, "field 'editPrice'");
    target.editPrice = finder.castView(view, R.id.edit_price, "field 'editPrice'");
    view = finder.findRequiredView(source, R.id.receipt_image, "field 'receiptImage' and method 'onClick'");
    target.receiptImage = finder.castView(view, R.id.receipt_image, "field 'receiptImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_yes, "field 'radio_yes'");
    target.radio_yes = finder.castView(view, R.id.radio_yes, "field 'radio_yes'");
    view = finder.findRequiredView(source, R.id.radio_no, "field 'radio_no'");
    target.radio_no = finder.castView(view, R.id.radio_no, "field 'radio_no'");
    // mAddProduct gets only a click listener, because the activity has no field for it.
    view = finder.findRequiredView(source, R.id.mAddProduct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editName = null;
    target.editPrice = null;
    target.receiptImage = null;
    target.radio_yes = null;
    target.radio_no = null;
  }
}

/*
 * Wires the time-card editor's views to its fields. bind finds each view by id in the given
 * source, casts it to the field's type and stores it. It also gives the class-list and date-type
 * fields click handlers that forward to the activity's onViewClicked. unbind clears the same
 * fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerEditTImeCardActivity$$ViewBinder<T extends ManagerEditTImeCardActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the source has no view with that id,
    // so binding stops at the first missing id.
    target.editCardName = finder.castView(finder.findRequiredView(source, R.id.edit_card_name, "field 'editCardName'"), R.id.edit_card_name, "field 'editCardName'");
    target.editCardPrice = finder.castView(finder.findRequiredView(source, R.id.edit_card_price, "field 'editCardPrice'"), R.id.edit_card_price, "field 'editCardPrice'");
    target.editCardGoods = finder.castView(finder.findRequiredView(source, R.id.edit_card_goods, "field 'editCardGoods'"), R.id.edit_card_goods, "field 'editCardGoods'");
    target.editUseTime = finder.castView(finder.findRequiredView(source, R.id.edit_use_time, "field 'editUseTime'"), R.id.edit_use_time, "field 'editUseTime'");
    target.llUseTime = finder.castView(finder.findRequiredView(source, R.id.ll_use_time, "field 'llUseTime'"), R.id.ll_use_time, "field 'llUseTime'");
    target.editShopName = finder.castView(finder.findRequiredView(source, R.id.edit_shop_name, "field 'editShopName'"), R.id.edit_shop_name, "field 'editShopName'");
    // One local view is reused for the two clickable fields because each needs a field assignment
    // and a listener on the same found view.
    View view;
    view = finder.findRequiredView(source, R.id.edit_contains_class, "field 'editContainsClass' and method 'onViewClicked'");
    target.editContainsClass = finder.castView(view, R.id.edit_contains_class, "field 'editContainsClass'");
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not open the picker or the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_date_type, "field 'editDateType' and method 'onViewClicked'");
    target.editDateType = finder.castView(view, R.id.edit_date_type, "field 'editDateType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTime = finder.castView(finder.findRequiredView(source, R.id.edit_time, "field 'editTime'"), R.id.edit_time, "field 'editTime'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the activity drop its view references; the fields must not be
    // used again until bind runs.
    target.editCardName = null;
    target.editCardPrice = null;
    target.editCardGoods = null;
    target.editUseTime = null;
    target.llUseTime = null;
    target.editShopName = null;
    target.editContainsClass = null;
    target.editDateType = null;
    target.editTime = null;
    target.mScrollView = null;
  }
}

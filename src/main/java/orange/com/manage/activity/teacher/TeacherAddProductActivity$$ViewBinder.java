/*
 * Wires the product form's views into TeacherAddProductActivity's fields and sends their clicks to
 * one handler. bind looks up each view by id in source, throws if it is absent, casts it to the
 * field's type and stores it. The name, unit price, shop selector and category views also get a
 * click listener that forwards to onViewClicked, so the switch there must handle those same four
 * ids. unbind clears every field that bind set, so the two lists must stay in step.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeacherAddProductActivity$$ViewBinder<T extends TeacherAddProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the id is missing from the
    // layout, and it names the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.name_edit, "field 'nameEdit' and method 'onViewClicked'");
    target.nameEdit = finder.castView(view, R.id.name_edit, "field 'nameEdit'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap opens one picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.single_price_edit, "field 'single_price_edit' and method 'onViewClicked'");
    target.single_price_edit = finder.castView(view, R.id.single_price_edit, "field 'single_price_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two inputs get no click listener because the user types into them directly; the
    // activity's text watchers also write total_price_edit.
    target.useNumberEdit = finder.castView(finder.findRequiredView(source, R.id.use_number_edit, "field 'useNumberEdit'"), R.id.use_number_edit, "field 'useNumberEdit'");
    target.total_price_edit = finder.castView(finder.findRequiredView(source, R.id.total_price_edit, "field 'total_price_edit'"), R.id.total_price_edit, "field 'total_price_edit'");
    view = finder.findRequiredView(source, R.id.select_shop_layout, "field 'selectShopLayout' and method 'onViewClicked'");
    target.selectShopLayout = finder.castView(view, R.id.select_shop_layout, "field 'selectShopLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shop_name_buffer = finder.castView(finder.findRequiredView(source, R.id.shop_name_buffer, "field 'shop_name_buffer'"), R.id.shop_name_buffer, "field 'shop_name_buffer'");
    view = finder.findRequiredView(source, R.id.private_cat, "field 'private_cat' and method 'onViewClicked'");
    target.private_cat = finder.castView(view, R.id.private_cat, "field 'private_cat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
  }

  @Override public void unbind(T target) {
    target.nameEdit = null;
    target.single_price_edit = null;
    target.useNumberEdit = null;
    target.total_price_edit = null;
    target.selectShopLayout = null;
    target.shop_name_buffer = null;
    target.private_cat = null;
    target.mScrollView = null;
  }
}

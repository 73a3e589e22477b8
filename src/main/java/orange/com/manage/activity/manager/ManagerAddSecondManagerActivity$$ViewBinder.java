/*
 * Binds the six view fields of ManagerAddSecondManagerActivity from their layout ids and connects
 * clicks on the checkbox row and the submit button to onViewClicked. unbind clears every field
 * that bind set.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerAddSecondManagerActivity$$ViewBinder<T extends ManagerAddSecondManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted description if the
   * id is missing, and is then cast to the field type. Only the row and the button get listeners,
   * so taps on other views never reach the activity's switch.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.mCheckbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.mCheckbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.ll_checkBox, "field 'llCheckBox' and method 'onViewClicked'");
    target.llCheckBox = finder.castView(view, R.id.ll_checkBox, "field 'llCheckBox'");
    // The debounced listener drops a repeat tap that arrives before the first is handled, which
    // avoids toggling the checkbox twice or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onViewClicked'");
    target.mAddProduct = finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all six fields so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.editName = null;
    target.editMobile = null;
    target.mCheckbox = null;
    target.llCheckBox = null;
    target.mScrollView = null;
    target.mAddProduct = null;
  }
}

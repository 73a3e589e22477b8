/*
 * Connects the store-card fragment's view fields to its inflated layout and sends clicks on four
 * of those views to the fragment's single click handler. bind looks up each id through the Finder,
 * which fails on a missing view, and casts the view to the field's type. For clickable views it
 * also attaches a debouncing listener. unbind clears every field, so the fragment holds no view
 * references once its view is gone.
 */
package orange.com.manage.activity.manager.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerAddStoreCardFragment$$ViewBinder<T extends orange.com.manage.activity.manager.fragment.ManagerAddStoreCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One holder is reused for each lookup, so each listener must be attached before the holder
    // moves on to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.edit_card_name, "field 'editCardName'");
    target.editCardName = finder.<EditText>castView(view, R.id.edit_card_name, "field 'editCardName'");
    view = finder.findRequiredView(source, R.id.edit_shop_name, "field 'editShopName'");
    target.editShopName = finder.<EditText>castView(view, R.id.edit_shop_name, "field 'editShopName'");
    view = finder.findRequiredView(source, R.id.edit_teamClass, "field 'editTeamClass'");
    target.editTeamClass = finder.<EditText>castView(view, R.id.edit_teamClass, "field 'editTeamClass'");
    // This view is both the llTeamClass field and a click target, so one lookup feeds both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.ll_teamClass, "field 'llTeamClass' and method 'onViewClicked'");
    target.llTeamClass = finder.<LinearLayout>castView(view, R.id.ll_teamClass, "field 'llTeamClass'");
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so a quick double tap
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_FreatureClass, "field 'editFreatureClass'");
    target.editFreatureClass = finder.<EditText>castView(view, R.id.edit_FreatureClass, "field 'editFreatureClass'");
    view = finder.findRequiredView(source, R.id.ll_FeatureClass, "field 'llFeatureClass' and method 'onViewClicked'");
    target.llFeatureClass = finder.<LinearLayout>castView(view, R.id.ll_FeatureClass, "field 'llFeatureClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_PrivateClass, "field 'editPrivateClass'");
    target.editPrivateClass = finder.<EditText>castView(view, R.id.edit_PrivateClass, "field 'editPrivateClass'");
    view = finder.findRequiredView(source, R.id.ll_PrivateClass, "field 'llPrivateClass' and method 'onViewClicked'");
    target.llPrivateClass = finder.<LinearLayout>castView(view, R.id.ll_PrivateClass, "field 'llPrivateClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // edit_time is bound as an EditText but is also wired for clicks, so taps on it reach
    // onViewClicked with that id.
    view = finder.findRequiredView(source, R.id.edit_time, "field 'edit_useful_time' and method 'onViewClicked'");
    target.edit_useful_time = finder.<EditText>castView(view, R.id.edit_time, "field 'edit_useful_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls the same nine fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.editCardName = null;
    target.editShopName = null;
    target.editTeamClass = null;
    target.llTeamClass = null;
    target.editFreatureClass = null;
    target.llFeatureClass = null;
    target.editPrivateClass = null;
    target.llPrivateClass = null;
    target.edit_useful_time = null;
  }
}

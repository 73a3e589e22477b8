/*
 * Connects the time-card fragment's ten view fields to its layout and sends clicks on the
 * contained-courses and date-type fields to the fragment's onViewClicked. bind resolves each id
 * through the Finder and casts the view to the field type. unbind nulls the same fields
 * afterwards.
 */
package orange.com.manage.activity.manager.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerAddTimeCardsFragment$$ViewBinder<T extends orange.com.manage.activity.manager.fragment.ManagerAddTimeCardsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each looked-up view just long enough for the cast and, where needed, the listener.
    View view;
    view = finder.findRequiredView(source, R.id.edit_card_name, "field 'editCardName'");
    target.editCardName = finder.<EditText>castView(view, R.id.edit_card_name, "field 'editCardName'");
    view = finder.findRequiredView(source, R.id.edit_card_price, "field 'editCardPrice'");
    target.editCardPrice = finder.<EditText>castView(view, R.id.edit_card_price, "field 'editCardPrice'");
    view = finder.findRequiredView(source, R.id.edit_card_goods, "field 'editCardGoods'");
    target.editCardGoods = finder.<EditText>castView(view, R.id.edit_card_goods, "field 'editCardGoods'");
    view = finder.findRequiredView(source, R.id.edit_use_time, "field 'editUseTime'");
    target.editUseTime = finder.<EditText>castView(view, R.id.edit_use_time, "field 'editUseTime'");
    // llUseTime is only bound, with no listener. The fragment toggles its visibility by card type.
    view = finder.findRequiredView(source, R.id.ll_use_time, "field 'llUseTime'");
    target.llUseTime = finder.<LinearLayout>castView(view, R.id.ll_use_time, "field 'llUseTime'");
    view = finder.findRequiredView(source, R.id.edit_shop_name, "field 'editShopName'");
    target.editShopName = finder.<EditText>castView(view, R.id.edit_shop_name, "field 'editShopName'");
    // These two EditTexts act as buttons. Their listener forwards taps to onViewClicked, which
    // opens a screen or a picker instead of taking typed input.
    view = finder.findRequiredView(source, R.id.edit_contains_class, "field 'editContainsClass' and method 'onViewClicked'");
    target.editContainsClass = finder.<EditText>castView(view, R.id.edit_contains_class, "field 'editContainsClass'");
    // Debouncing collapses rapid repeat taps, so one burst of taps yields a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_date_type, "field 'editDateType' and method 'onViewClicked'");
    target.editDateType = finder.<EditText>castView(view, R.id.edit_date_type, "field 'editDateType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_time, "field 'editTime'");
    target.editTime = finder.<EditText>castView(view, R.id.edit_time, "field 'editTime'");
    // The scroll view is bound so the fragment can attach its keyboard-hiding touch listener to
    // it.
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.<ScrollView>castView(view, R.id.mScrollView, "field 'mScrollView'");
  }

  /**
   * Clears all ten fields. The listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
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

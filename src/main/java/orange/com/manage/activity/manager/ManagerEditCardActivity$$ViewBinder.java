/*
 * Connects the activity's layout views to its fields and sends clicks on four of them to
 * onViewClicked. bind finds each view by id through the finder, which needs the view to exist, and
 * casts it to the field's type. For the card date, rest, extend and add views it also attaches a
 * click listener that passes the clicked view on. unbind clears the same eleven fields that bind
 * fills.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerEditCardActivity$$ViewBinder<T extends ManagerEditCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each lookup names the field, and the handler where there
    // is one. ButterKnife puts it in the exception it throws when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.mbc_tv_name, "field 'mbcTvName'");
    target.mbcTvName = finder.castView(view, R.id.mbc_tv_name, "field 'mbcTvName'");
    view = finder.findRequiredView(source, R.id.mbc_tv_price, "field 'mbcTvPrice'");
    target.mbcTvPrice = finder.castView(view, R.id.mbc_tv_price, "field 'mbcTvPrice'");
    view = finder.findRequiredView(source, R.id.mbc_tv_paystyle, "field 'mbcTvPaystyle'");
    target.mbcTvPaystyle = finder.castView(view, R.id.mbc_tv_paystyle, "field 'mbcTvPaystyle'");
    view = finder.findRequiredView(source, R.id.mbc_tv_buydate, "field 'mbcTvBuydate'");
    target.mbcTvBuydate = finder.castView(view, R.id.mbc_tv_buydate, "field 'mbcTvBuydate'");
    view = finder.findRequiredView(source, R.id.mbc_tv_carddate, "field 'mbcTvCarddate' and method 'onViewClicked'");
    target.mbcTvCarddate = finder.castView(view, R.id.mbc_tv_carddate, "field 'mbcTvCarddate'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // pickers or send two submits. All four listeners forward to the same onViewClicked, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mbc_tv_indate, "field 'mbcTvIndate'");
    target.mbcTvIndate = finder.castView(view, R.id.mbc_tv_indate, "field 'mbcTvIndate'");
    view = finder.findRequiredView(source, R.id.mbc_tv_rest, "field 'mbcTvRest' and method 'onViewClicked'");
    target.mbcTvRest = finder.castView(view, R.id.mbc_tv_rest, "field 'mbcTvRest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mbc_ll_rest, "field 'mbcLlRest'");
    target.mbcLlRest = finder.castView(view, R.id.mbc_ll_rest, "field 'mbcLlRest'");
    view = finder.findRequiredView(source, R.id.mbc_tv_expend, "field 'mbcTvExpend' and method 'onViewClicked'");
    target.mbcTvExpend = finder.castView(view, R.id.mbc_tv_expend, "field 'mbcTvExpend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // castView takes its target type from the field, so the view with this id must be an EditText
    // in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.mbc_tv_content, "field 'mbcEtContent'");
    target.mbcEtContent = finder.castView(view, R.id.mbc_tv_content, "field 'mbcEtContent'");
    view = finder.findRequiredView(source, R.id.mbc_btn_add, "field 'mbcBtnAdd' and method 'onViewClicked'");
    target.mbcBtnAdd = finder.castView(view, R.id.mbc_btn_add, "field 'mbcBtnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity keeps no view references after
   * unbinding. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mbcTvName = null;
    target.mbcTvPrice = null;
    target.mbcTvPaystyle = null;
    target.mbcTvBuydate = null;
    target.mbcTvCarddate = null;
    target.mbcTvIndate = null;
    target.mbcTvRest = null;
    target.mbcLlRest = null;
    target.mbcTvExpend = null;
    target.mbcEtContent = null;
    target.mbcBtnAdd = null;
  }
}

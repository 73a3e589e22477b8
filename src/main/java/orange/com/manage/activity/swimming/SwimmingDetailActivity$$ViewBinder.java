/*
 * Wires the swimming detail screen's views into the activity's fields and routes their clicks to
 * the activity. bind looks up each view by resource id in the given source, casts it to the
 * field's type and stores it on the target. Four of the views also get a click listener that
 * forwards to target.onClick. unbind clears the same thirteen fields so the activity stops holding
 * the views, and it applies to a target that bind has already filled.
 */
package orange.com.manage.activity.swimming;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class SwimmingDetailActivity$$ViewBinder<T extends SwimmingDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the source, and the quoted text names the
   * field, so a layout missing any of these ids fails during binding rather than later with a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines reuses the local view variable: it looks the view up, then casts it into
    // the matching field.
    view = finder.findRequiredView(source, R.id.sd_cycImageView, "field 'sdCycImageView'");
    target.sdCycImageView = finder.castView(view, R.id.sd_cycImageView, "field 'sdCycImageView'");
    view = finder.findRequiredView(source, R.id.sd_tv_title, "field 'sdTvTitle'");
    target.sdTvTitle = finder.castView(view, R.id.sd_tv_title, "field 'sdTvTitle'");
    view = finder.findRequiredView(source, R.id.sd_tv_detail, "field 'sdTvDetail'");
    target.sdTvDetail = finder.castView(view, R.id.sd_tv_detail, "field 'sdTvDetail'");
    view = finder.findRequiredView(source, R.id.sd_tv_price, "field 'sdTvPrice'");
    target.sdTvPrice = finder.castView(view, R.id.sd_tv_price, "field 'sdTvPrice'");
    view = finder.findRequiredView(source, R.id.sd_tv_market_price, "field 'sdTvMarketPrice'");
    target.sdTvMarketPrice = finder.castView(view, R.id.sd_tv_market_price, "field 'sdTvMarketPrice'");
    view = finder.findRequiredView(source, R.id.sd_tv_saled, "field 'sdTvSaled'");
    target.sdTvSaled = finder.castView(view, R.id.sd_tv_saled, "field 'sdTvSaled'");
    view = finder.findRequiredView(source, R.id.sd_tv_name, "field 'sdTvName'");
    target.sdTvName = finder.castView(view, R.id.sd_tv_name, "field 'sdTvName'");
    view = finder.findRequiredView(source, R.id.sd_tv_address, "field 'sdTvAddress'");
    target.sdTvAddress = finder.castView(view, R.id.sd_tv_address, "field 'sdTvAddress'");
    // The description names both the field and onClick because this one view serves both roles;
    // the same view object is cast for the field and then given the listener.
    view = finder.findRequiredView(source, R.id.sd_btn_phone, "field 'sdBtnPhone' and method 'onClick'");
    target.sdBtnPhone = finder.castView(view, R.id.sd_btn_phone, "field 'sdBtnPhone'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished on
    // the main thread, so a quick double tap on phone, map, web or buy reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sd_btn_tomap, "field 'sdBtnTomap' and method 'onClick'");
    target.sdBtnTomap = finder.castView(view, R.id.sd_btn_tomap, "field 'sdBtnTomap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sd_ll_toweb, "field 'sdLlToweb' and method 'onClick'");
    target.sdLlToweb = finder.castView(view, R.id.sd_ll_toweb, "field 'sdLlToweb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sd_tv_hint, "field 'sdTvHint'");
    target.sdTvHint = finder.castView(view, R.id.sd_tv_hint, "field 'sdTvHint'");
    view = finder.findRequiredView(source, R.id.sd_btn_buy, "field 'sdBtnBuy' and method 'onClick'");
    target.sdBtnBuy = finder.castView(view, R.id.sd_btn_buy, "field 'sdBtnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.sdCycImageView = null;
    target.sdTvTitle = null;
    target.sdTvDetail = null;
    target.sdTvPrice = null;
    target.sdTvMarketPrice = null;
    target.sdTvSaled = null;
    target.sdTvName = null;
    target.sdTvAddress = null;
    target.sdBtnPhone = null;
    target.sdBtnTomap = null;
    target.sdLlToweb = null;
    target.sdTvHint = null;
    target.sdBtnBuy = null;
  }
}

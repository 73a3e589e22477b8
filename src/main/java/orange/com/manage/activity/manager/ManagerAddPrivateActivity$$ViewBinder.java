/*
 * Binds the eight view fields of ManagerAddPrivateActivity from their layout ids and sends clicks
 * on six of them to the activity's single onViewClicked handler. The total price and shop views
 * are only bound and take no clicks. unbind clears every field that bind set, so call it after
 * bind and only once the activity no longer needs its views.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerAddPrivateActivity$$ViewBinder<T extends ManagerAddPrivateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted description if the
   * id is not in the layout, and is then cast to the field's type before assignment. The same
   * local view is reused for each id in turn.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_tv_name, "field 'mapTvName' and method 'onViewClicked'");
    target.mapTvName = finder.castView(view, R.id.map_tv_name, "field 'mapTvName'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap cannot open two pickers or submit twice. All six listeners delegate
    // to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_tv_single_price, "field 'mapTvSinglePrice' and method 'onViewClicked'");
    target.mapTvSinglePrice = finder.castView(view, R.id.map_tv_single_price, "field 'mapTvSinglePrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_tv_use_num, "field 'mapTvUseNum' and method 'onViewClicked'");
    target.mapTvUseNum = finder.castView(view, R.id.map_tv_use_num, "field 'mapTvUseNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The total price is only written by the activity, as single price times use count, and the
    // shop comes from the logged-in user, so neither view gets a click listener.
    view = finder.findRequiredView(source, R.id.map_tv_total_price, "field 'mapTvTotalPrice'");
    target.mapTvTotalPrice = finder.castView(view, R.id.map_tv_total_price, "field 'mapTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.map_tv_shop, "field 'mapTvShop'");
    target.mapTvShop = finder.castView(view, R.id.map_tv_shop, "field 'mapTvShop'");
    view = finder.findRequiredView(source, R.id.map_tv_type, "field 'mapTvType' and method 'onViewClicked'");
    target.mapTvType = finder.castView(view, R.id.map_tv_type, "field 'mapTvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_tv_teacher, "field 'mapTvTeacher' and method 'onViewClicked'");
    target.mapTvTeacher = finder.castView(view, R.id.map_tv_teacher, "field 'mapTvTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_btn_save, "field 'mapBtnSave' and method 'onViewClicked'");
    target.mapBtnSave = finder.castView(view, R.id.map_btn_save, "field 'mapBtnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same eight fields that bind assigned, so that the activity holds no references to
   * views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mapTvName = null;
    target.mapTvSinglePrice = null;
    target.mapTvUseNum = null;
    target.mapTvTotalPrice = null;
    target.mapTvShop = null;
    target.mapTvType = null;
    target.mapTvTeacher = null;
    target.mapBtnSave = null;
  }
}

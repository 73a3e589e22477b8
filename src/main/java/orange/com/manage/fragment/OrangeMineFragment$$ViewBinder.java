/*
 * Connects OrangeMineFragment's layout to the fragment. bind finds each view by id in the source
 * and stores six of them in the fragment's fields. It also sends clicks from ten views to the
 * fragment's single onClick(View), which branches on the view id. unbind clears the six fields
 * again but leaves the click listeners on the views. bind must run before any field is read, and
 * findRequiredView fails for any id the layout lacks.
 */
package orange.com.manage.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;

/**
 * The binder is generic on T, so the same binder also serves subclasses of OrangeMineFragment.
 * Fields are assigned directly, so they cannot be private in the fragment.
 */
public class OrangeMineFragment$$ViewBinder<T extends orange.com.manage.fragment.OrangeMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup is followed by its cast or listener before
    // the local is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    // castView casts to the field's declared type; the description string appears in the error
    // when the view has another type.
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.userPic, "field 'userPic' and method 'onClick'");
    target.userPic = finder.castView(view, R.id.userPic, "field 'userPic'");
    // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
    // tap does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_type, "field 'shopType' and method 'onClick'");
    target.shopType = finder.castView(view, R.id.shop_type, "field 'shopType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.score_tv, "field 'scoreTv'");
    target.scoreTv = finder.castView(view, R.id.score_tv, "field 'scoreTv'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.circleBtn, "field 'circleBtn' and method 'onClick'");
    target.circleBtn = finder.castView(view, R.id.circleBtn, "field 'circleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are looked up only to attach a listener; no field keeps them.
    view = finder.findRequiredView(source, R.id.score_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rule_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trade_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_door_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the views keep their listeners, and those listeners still hold a
   * reference to target.
   */
  @Override
  public void unbind(T target) {
    target.userName = null;
    target.userPic = null;
    target.shopType = null;
    target.scoreTv = null;
    target.rank = null;
    target.circleBtn = null;
  }
}

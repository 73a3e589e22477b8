/*
 * Binds the recharge screen's views and click handlers onto a ManagerRechargeActivity. bind looks
 * up each view by its resource id in the source, casts it and stores it in the matching field of
 * the target. Sixteen views get fields, and eleven ids get a click listener that forwards to the
 * target's single onClick(View), which then branches on the view id. unbind clears only the stored
 * fields; the listeners stay on the views.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * Works for any subclass of ManagerRechargeActivity, because it only touches fields and onClick
 * through the type bound T.
 */
public class ManagerRechargeActivity$$ViewBinder<T extends ManagerRechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any listed id makes binding fail at
   * once. The quoted string names the field or method and is used only in that failure message.
   * The target fields must be package-visible and of a type the found view can be cast to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. The view is looked up in source, then cast to the field's
    // declared type, such as ScrollView, EditText, ExpandGridView, CheckBox or TextView.
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.mr_et_recharge, "field 'mrEtRecharge'");
    target.mrEtRecharge = finder.castView(view, R.id.mr_et_recharge, "field 'mrEtRecharge'");
    view = finder.findRequiredView(source, R.id.useful_time_edit, "field 'useful_time_edit'");
    target.useful_time_edit = finder.castView(view, R.id.useful_time_edit, "field 'useful_time_edit'");
    view = finder.findRequiredView(source, R.id.mr_et_give, "field 'mrEtGive'");
    target.mrEtGive = finder.castView(view, R.id.mr_et_give, "field 'mrEtGive'");
    view = finder.findRequiredView(source, R.id.mr_gv_team, "field 'mrGvTeam'");
    target.mrGvTeam = finder.castView(view, R.id.mr_gv_team, "field 'mrGvTeam'");
    view = finder.findRequiredView(source, R.id.mr_gv_special, "field 'mrGvSpecial'");
    target.mrGvSpecial = finder.castView(view, R.id.mr_gv_special, "field 'mrGvSpecial'");
    view = finder.findRequiredView(source, R.id.mr_gv_private, "field 'mrGvPrivate'");
    target.mrGvPrivate = finder.castView(view, R.id.mr_gv_private, "field 'mrGvPrivate'");
    view = finder.findRequiredView(source, R.id.dr_cb_yes, "field 'drCbYes'");
    target.drCbYes = finder.castView(view, R.id.dr_cb_yes, "field 'drCbYes'");
    view = finder.findRequiredView(source, R.id.dr_cb_no, "field 'drCbNo'");
    target.drCbNo = finder.castView(view, R.id.dr_cb_no, "field 'drCbNo'");
    view = finder.findRequiredView(source, R.id.dr_cb_zhifubao, "field 'cbZhifubao'");
    target.cbZhifubao = finder.castView(view, R.id.dr_cb_zhifubao, "field 'cbZhifubao'");
    view = finder.findRequiredView(source, R.id.dr_cb_card, "field 'cbCard'");
    target.cbCard = finder.castView(view, R.id.dr_cb_card, "field 'cbCard'");
    view = finder.findRequiredView(source, R.id.dr_cb_other, "field 'cbOther'");
    target.cbOther = finder.castView(view, R.id.dr_cb_other, "field 'cbOther'");
    view = finder.findRequiredView(source, R.id.dr_cb_weixin, "field 'cbWeixin'");
    target.cbWeixin = finder.castView(view, R.id.dr_cb_weixin, "field 'cbWeixin'");
    view = finder.findRequiredView(source, R.id.dr_cb_money, "field 'cbMoney'");
    target.cbMoney = finder.castView(view, R.id.dr_cb_money, "field 'cbMoney'");
    view = finder.findRequiredView(source, R.id.dr_cb_meituan, "field 'cbMeituan'");
    target.cbMeituan = finder.castView(view, R.id.dr_cb_meituan, "field 'cbMeituan'");
    // mr_tv_time is the only id that is both stored in a field and wired to onClick. Its
    // description string therefore names both.
    view = finder.findRequiredView(source, R.id.mr_tv_time, "field 'mrTvTime' and method 'onClick'");
    target.mrTvTime = finder.castView(view, R.id.mr_tv_time, "field 'mrTvTime'");
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has been
    // handled. A fast double tap on a row therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row layouts dr_ll_* are never stored, only clicked. The activity reacts to them by
    // toggling the CheckBox fields bound above.
    view = finder.findRequiredView(source, R.id.dr_ll_yes, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dr_ll_no, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dr_ll_zhifubao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dr_ll_card, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dr_ll_other, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dr_ll_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dr_ll_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dr_ll_meituan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mr_tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button goes through the same onClick entry point. There it runs validation and
    // submission, so debouncing also limits duplicate submit taps.
    view = finder.findRequiredView(source, R.id.mr_tv_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same sixteen fields that bind filled, in the same order. Any field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mrEtRecharge = null;
    target.useful_time_edit = null;
    target.mrEtGive = null;
    target.mrGvTeam = null;
    target.mrGvSpecial = null;
    target.mrGvPrivate = null;
    target.drCbYes = null;
    target.drCbNo = null;
    target.cbZhifubao = null;
    target.cbCard = null;
    target.cbOther = null;
    target.cbWeixin = null;
    target.cbMoney = null;
    target.cbMeituan = null;
    target.mrTvTime = null;
  }
}

/*
 * Connects the recharge screen's layout to its fields. bind looks up eleven views by id in source,
 * casts each one to its field's type and stores it on the target. It also routes the confirm
 * button's clicks to target.onClick through a debouncing listener. unbind clears the same eleven
 * fields, so after it the activity holds none of these views and needs a new bind before they are
 * used again.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails if the id is not found in source, and the
   * quoted text names the field (and, for the button, the method) in that error. The single local
   * view is reused for each lookup, so the button's listener has to be attached right after its
   * lookup, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge_iv_avatar, "field 'rechargeIvAvatar'");
    target.rechargeIvAvatar = finder.castView(view, R.id.recharge_iv_avatar, "field 'rechargeIvAvatar'");
    view = finder.findRequiredView(source, R.id.recharge_tv_name, "field 'rechargeTvName'");
    target.rechargeTvName = finder.castView(view, R.id.recharge_tv_name, "field 'rechargeTvName'");
    view = finder.findRequiredView(source, R.id.recharge_tv_restmoney, "field 'rechargeTvRestmoney'");
    target.rechargeTvRestmoney = finder.castView(view, R.id.recharge_tv_restmoney, "field 'rechargeTvRestmoney'");
    view = finder.findRequiredView(source, R.id.recharge_tv_yogacard, "field 'rechargeTvYogacard'");
    target.rechargeTvYogacard = finder.castView(view, R.id.recharge_tv_yogacard, "field 'rechargeTvYogacard'");
    view = finder.findRequiredView(source, R.id.recharge_gv_money, "field 'rechargeGvMoney'");
    target.rechargeGvMoney = finder.castView(view, R.id.recharge_gv_money, "field 'rechargeGvMoney'");
    view = finder.findRequiredView(source, R.id.recharge_et_othermoney, "field 'rechargeEtOthermoney'");
    target.rechargeEtOthermoney = finder.castView(view, R.id.recharge_et_othermoney, "field 'rechargeEtOthermoney'");
    view = finder.findRequiredView(source, R.id.recharge_btn_ok, "field 'rechargeBtnOk' and method 'onClick'");
    target.rechargeBtnOk = finder.castView(view, R.id.recharge_btn_ok, "field 'rechargeBtnOk'");
    // The debouncing listener drops repeated taps that come in quick succession, so a fast double
    // tap on confirm results in one onClick call and one payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_rb_weixin, "field 'rechargeRbWeixin'");
    target.rechargeRbWeixin = finder.castView(view, R.id.recharge_rb_weixin, "field 'rechargeRbWeixin'");
    view = finder.findRequiredView(source, R.id.recharge_rb_zhifubao, "field 'rechargeRbZhifubao'");
    target.rechargeRbZhifubao = finder.castView(view, R.id.recharge_rb_zhifubao, "field 'rechargeRbZhifubao'");
    view = finder.findRequiredView(source, R.id.recharge_radiogroup, "field 'rechargeRadiogroup'");
    target.rechargeRadiogroup = finder.castView(view, R.id.recharge_radiogroup, "field 'rechargeRadiogroup'");
    view = finder.findRequiredView(source, R.id.recharge_tv_hint, "field 'rechargeTvHint'");
    target.rechargeTvHint = finder.castView(view, R.id.recharge_tv_hint, "field 'rechargeTvHint'");
  }

  /**
   * Nulls each field that bind set; the click listener stays attached to the button view itself.
   */
  @Override public void unbind(T target) {
    target.rechargeIvAvatar = null;
    target.rechargeTvName = null;
    target.rechargeTvRestmoney = null;
    target.rechargeTvYogacard = null;
    target.rechargeGvMoney = null;
    target.rechargeEtOthermoney = null;
    target.rechargeBtnOk = null;
    target.rechargeRbWeixin = null;
    target.rechargeRbZhifubao = null;
    target.rechargeRadiogroup = null;
    target.rechargeTvHint = null;
  }
}

/*
 * Connects each view field of ConfirmPayActivity to the layout view with the matching id, and
 * sends clicks on four of those views to the activity's single onClick. bind looks up every id in
 * the given source through the Finder, casts the view to the field's type and assigns it. For the
 * clickable views it also attaches a listener. unbind sets the same fields back to null so the
 * activity stops holding the views.
 */
package orange.com.manage.activity.offline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * T is bounded by ConfirmPayActivity and sits in the same package, so the fields, which have no
 * access modifier, can be written directly.
 */
public class ConfirmPayActivity$$ViewBinder<T extends ConfirmPayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each lookup reassigns it before it is cast or
        // given a listener.
        View view;
        // findRequiredView throws when the id is not found in source, and the quoted text names
        // the field in that error, so every view listed here must exist in the layout.
        view = finder.findRequiredView(source, R.id.confirmpay_iv, "field 'confirmpayIv'");
        // castView returns the view as the field's declared type; a view of another class fails at
        // this step, and the same text names the field.
        target.confirmpayIv = finder.castView(view, R.id.confirmpay_iv, "field 'confirmpayIv'");
        view = finder.findRequiredView(source, R.id.confirmpay_tv_address_name, "field 'confirmpayTvAddressName'");
        target.confirmpayTvAddressName = finder.castView(view, R.id.confirmpay_tv_address_name, "field 'confirmpayTvAddressName'");
        view = finder.findRequiredView(source, R.id.confirmpay_tv_card_style, "field 'confirmpayTvCardStyle'");
        target.confirmpayTvCardStyle = finder.castView(view, R.id.confirmpay_tv_card_style, "field 'confirmpayTvCardStyle'");
        view = finder.findRequiredView(source, R.id.confirmpay_tv_card_time, "field 'confirmpayTvCardTime'");
        target.confirmpayTvCardTime = finder.castView(view, R.id.confirmpay_tv_card_time, "field 'confirmpayTvCardTime'");
        view = finder.findRequiredView(source, R.id.confirmpay_tv_money, "field 'confirmpayTvMoney'");
        target.confirmpayTvMoney = finder.castView(view, R.id.confirmpay_tv_money, "field 'confirmpayTvMoney'");
        view = finder.findRequiredView(source, R.id.confirmpay_et_name, "field 'confirmpayEtName'");
        target.confirmpayEtName = finder.castView(view, R.id.confirmpay_et_name, "field 'confirmpayEtName'");
        // This view fills a field and also gets a click listener, which is why its description
        // names both the field and the method.
        view = finder.findRequiredView(source, R.id.confirmpay_tv_myInfo, "field 'confirmpayTvMyInfo' and method 'onClick'");
        target.confirmpayTvMyInfo = finder.castView(view, R.id.confirmpay_tv_myInfo, "field 'confirmpayTvMyInfo'");
        // The debouncing listener drops a click that arrives right after another one, so a fast
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same onClick, which tells the views apart by their
                // id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.confirmpay_et_phone, "field 'confirmpayEtPhone'");
        target.confirmpayEtPhone = finder.castView(view, R.id.confirmpay_et_phone, "field 'confirmpayEtPhone'");
        view = finder.findRequiredView(source, R.id.confirmpay_et_declare, "field 'confirmpayEtDeclare'");
        target.confirmpayEtDeclare = finder.castView(view, R.id.confirmpay_et_declare, "field 'confirmpayEtDeclare'");
        view = finder.findRequiredView(source, R.id.confirmpay_rb_weixin, "field 'confirmpayRbWeixin'");
        target.confirmpayRbWeixin = finder.castView(view, R.id.confirmpay_rb_weixin, "field 'confirmpayRbWeixin'");
        view = finder.findRequiredView(source, R.id.confirmpay_rb_zhifubao, "field 'confirmpayRbZhifubao'");
        target.confirmpayRbZhifubao = finder.castView(view, R.id.confirmpay_rb_zhifubao, "field 'confirmpayRbZhifubao'");
        view = finder.findRequiredView(source, R.id.comfirmpay_radiogroup, "field 'comfirmpayRadiogroup'");
        target.comfirmpayRadiogroup = finder.castView(view, R.id.comfirmpay_radiogroup, "field 'comfirmpayRadiogroup'");
        // The pay view's click leads to input checks and order submission, so the debouncing here
        // keeps one tap from starting the next screen twice.
        view = finder.findRequiredView(source, R.id.confirmpay_tv_pay, "field 'confirmpayTvPay' and method 'onClick'");
        target.confirmpayTvPay = finder.castView(view, R.id.confirmpay_tv_pay, "field 'confirmpayTvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.confirmpay_add2delete, "field 'confirmpayAdd2delete'");
        target.confirmpayAdd2delete = finder.castView(view, R.id.confirmpay_add2delete, "field 'confirmpayAdd2delete'");
        view = finder.findRequiredView(source, R.id.confirmpay_tv_score, "field 'confirmpayTvScore'");
        target.confirmpayTvScore = finder.castView(view, R.id.confirmpay_tv_score, "field 'confirmpayTvScore'");
        view = finder.findRequiredView(source, R.id.confirmpay_cb_score, "field 'confirmpayCbScore'");
        target.confirmpayCbScore = finder.castView(view, R.id.confirmpay_cb_score, "field 'confirmpayCbScore'");
        view = finder.findRequiredView(source, R.id.confirmpay_tv_balance, "field 'confirmpayTvBalance'");
        target.confirmpayTvBalance = finder.castView(view, R.id.confirmpay_tv_balance, "field 'confirmpayTvBalance'");
        view = finder.findRequiredView(source, R.id.confirmpay_cb_balance, "field 'confirmpayCbBalance'");
        target.confirmpayCbBalance = finder.castView(view, R.id.confirmpay_cb_balance, "field 'confirmpayCbBalance'");
        view = finder.findRequiredView(source, R.id.confirm_ll_balance, "field 'confirmLlBalance'");
        target.confirmLlBalance = finder.castView(view, R.id.confirm_ll_balance, "field 'confirmLlBalance'");
        view = finder.findRequiredView(source, R.id.confirmpay_et_adress, "field 'confirmpayEtAdress'");
        target.confirmpayEtAdress = finder.castView(view, R.id.confirmpay_et_adress, "field 'confirmpayEtAdress'");
        // The address row is clickable as a whole, so a tap anywhere in the row opens the area
        // picker.
        view = finder.findRequiredView(source, R.id.confirm_ll_adress, "field 'confirmLlAdress' and method 'onClick'");
        target.confirmLlAdress = finder.castView(view, R.id.confirm_ll_adress, "field 'confirmLlAdress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.confirmpay_et_adressdetail, "field 'confirmpayEtAdressdetail'");
        target.confirmpayEtAdressdetail = finder.castView(view, R.id.confirmpay_et_adressdetail, "field 'confirmpayEtAdressdetail'");
        view = finder.findRequiredView(source, R.id.confirm_ll_adresscontainer, "field 'confirmLlAdresscontainer'");
        target.confirmLlAdresscontainer = finder.castView(view, R.id.confirm_ll_adresscontainer, "field 'confirmLlAdresscontainer'");
        view = finder.findRequiredView(source, R.id.confirmpay_cb_protocol, "field 'confirmCbProcotol'");
        target.confirmCbProcotol = finder.castView(view, R.id.confirmpay_cb_protocol, "field 'confirmCbProcotol'");
        // This view only gets a click listener and is not stored in any field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.confirmpay_tv_protocol, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * unbind only nulls the fields; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.confirmpayIv = null;
        target.confirmpayTvAddressName = null;
        target.confirmpayTvCardStyle = null;
        target.confirmpayTvCardTime = null;
        target.confirmpayTvMoney = null;
        target.confirmpayEtName = null;
        target.confirmpayTvMyInfo = null;
        target.confirmpayEtPhone = null;
        target.confirmpayEtDeclare = null;
        target.confirmpayRbWeixin = null;
        target.confirmpayRbZhifubao = null;
        target.comfirmpayRadiogroup = null;
        target.confirmpayTvPay = null;
        target.confirmpayAdd2delete = null;
        target.confirmpayTvScore = null;
        target.confirmpayCbScore = null;
        target.confirmpayTvBalance = null;
        target.confirmpayCbBalance = null;
        target.confirmLlBalance = null;
        target.confirmpayEtAdress = null;
        target.confirmLlAdress = null;
        target.confirmpayEtAdressdetail = null;
        target.confirmLlAdresscontainer = null;
        target.confirmCbProcotol = null;
    }
}

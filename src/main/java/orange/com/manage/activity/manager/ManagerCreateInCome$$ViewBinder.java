/*
 * Connects the views of a ManagerCreateInCome screen to its fields and click handler, and
 * disconnects them again. bind runs once against a source root: for each field it finds the view
 * by id and casts it to the field's type, and it then gives seven clickable views debounced
 * listeners that all forward to target.onClick. unbind sets the same sixteen fields back to null.
 * bind must run before the activity touches any of these fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * T is bounded by ManagerCreateInCome, so this binder also works for any subclass of that
 * activity.
 */
public class ManagerCreateInCome$$ViewBinder<T extends ManagerCreateInCome> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in declaration order, so the first id missing from the layout stops binding
     * there and leaves the later fields unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the quoted string names the
        // field so the error shows which binding broke.
        view = finder.findRequiredView(source, R.id.product_type, "field 'productType'");
        // castView casts to the declared type of productType (TextView), so a layout widget of an
        // incompatible class fails at this point rather than later in the activity.
        target.productType = finder.castView(view, R.id.product_type, "field 'productType'");
        view = finder.findRequiredView(source, R.id.product_price_edit, "field 'productPriceEdit'");
        target.productPriceEdit = finder.castView(view, R.id.product_price_edit, "field 'productPriceEdit'");
        view = finder.findRequiredView(source, R.id.product_number_edit, "field 'productNumberEdit'");
        target.productNumberEdit = finder.castView(view, R.id.product_number_edit, "field 'productNumberEdit'");
        view = finder.findRequiredView(source, R.id.buyer_name_edit, "field 'buyerNameEdit'");
        target.buyerNameEdit = finder.castView(view, R.id.buyer_name_edit, "field 'buyerNameEdit'");
        view = finder.findRequiredView(source, R.id.buyer_phone_edit, "field 'buyerPhoneEdit'");
        target.buyerPhoneEdit = finder.castView(view, R.id.buyer_phone_edit, "field 'buyerPhoneEdit'");
        view = finder.findRequiredView(source, R.id.buy_time, "field 'buyTime'");
        target.buyTime = finder.castView(view, R.id.buy_time, "field 'buyTime'");
        view = finder.findRequiredView(source, R.id.open_time, "field 'openTime'");
        target.openTime = finder.castView(view, R.id.open_time, "field 'openTime'");
        view = finder.findRequiredView(source, R.id.give_away_edit, "field 'giveAwayEdit'");
        target.giveAwayEdit = finder.castView(view, R.id.give_away_edit, "field 'giveAwayEdit'");
        view = finder.findRequiredView(source, R.id.order_number_edit, "field 'orderNumberEdit'");
        target.orderNumberEdit = finder.castView(view, R.id.order_number_edit, "field 'orderNumberEdit'");
        view = finder.findRequiredView(source, R.id.order_from, "field 'order_from'");
        target.order_from = finder.castView(view, R.id.order_from, "field 'order_from'");
        view = finder.findRequiredView(source, R.id.pay_way, "field 'payWay'");
        target.payWay = finder.castView(view, R.id.pay_way, "field 'payWay'");
        view = finder.findRequiredView(source, R.id.uploade_way, "field 'uploadeWay'");
        target.uploadeWay = finder.castView(view, R.id.uploade_way, "field 'uploadeWay'");
        view = finder.findRequiredView(source, R.id.remark_tv, "field 'remarkTv'");
        target.remarkTv = finder.castView(view, R.id.remark_tv, "field 'remarkTv'");
        view = finder.findRequiredView(source, R.id.buyer_ll_name, "field 'buyerLlName'");
        target.buyerLlName = finder.castView(view, R.id.buyer_ll_name, "field 'buyerLlName'");
        // buyerLineName is declared as a plain View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.buyer_line_name, "field 'buyerLineName'");
        target.buyerLineName = view;
        view = finder.findRequiredView(source, R.id.buyer_ll_phone, "field 'buyerLlPhone'");
        target.buyerLlPhone = finder.castView(view, R.id.buyer_ll_phone, "field 'buyerLlPhone'");
        // These seven ids all reach the same target.onClick, which decides what to do by switching
        // on the view id.
        view = finder.findRequiredView(source, R.id.product_type_click, "method 'onClick'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not
        // open two dialogs or pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.buy_time_click, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.opken_time_click, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_way_click, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.uploade_image_click, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.remark_click, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.order_from_click, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to
     * their views.
     */
    @Override public void unbind(T target) {
        target.productType = null;
        target.productPriceEdit = null;
        target.productNumberEdit = null;
        target.buyerNameEdit = null;
        target.buyerPhoneEdit = null;
        target.buyTime = null;
        target.openTime = null;
        target.giveAwayEdit = null;
        target.orderNumberEdit = null;
        target.order_from = null;
        target.payWay = null;
        target.uploadeWay = null;
        target.remarkTv = null;
        target.buyerLlName = null;
        target.buyerLineName = null;
        target.buyerLlPhone = null;
    }
}

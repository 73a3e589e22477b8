/*
 * Connects eight views of the open-door layout to the fields of a UserOpenDoorActivity, and sends
 * back-button clicks to its no-argument onClick. bind looks each id up in source with
 * findRequiredView and casts it to the field's type, so a missing id makes binding fail. unbind
 * sets those eight fields to null and leaves the back-button listener in place.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class UserOpenDoorActivity$$ViewBinder<T extends UserOpenDoorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.no_order_layout, "field 'noOrderLayout'");
        target.noOrderLayout = finder.castView(view, R.id.no_order_layout, "field 'noOrderLayout'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.class_type, "field 'classType'");
        target.classType = finder.castView(view, R.id.class_type, "field 'classType'");
        view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
        target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
        view = finder.findRequiredView(source, R.id.order_layout, "field 'orderLayout'");
        target.orderLayout = finder.castView(view, R.id.order_layout, "field 'orderLayout'");
        view = finder.findRequiredView(source, R.id.open_button, "field 'openButton'");
        target.openButton = finder.castView(view, R.id.open_button, "field 'openButton'");
        view = finder.findRequiredView(source, R.id.open_text, "field 'openText'");
        target.openText = finder.castView(view, R.id.open_text, "field 'openText'");
        view = finder.findRequiredView(source, R.id.shop_manager_tel, "field 'shopManagerTel'");
        target.shopManagerTel = finder.castView(view, R.id.shop_manager_tel, "field 'shopManagerTel'");
        // The back button gets only a listener, not a field. doClick ignores the clicked view and
        // calls onClick() without arguments, matching the target method's empty signature.
        view = finder.findRequiredView(source, R.id.mBackButton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.noOrderLayout = null;
        target.shopName = null;
        target.classType = null;
        target.orderTime = null;
        target.orderLayout = null;
        target.openButton = null;
        target.openText = null;
        target.shopManagerTel = null;
    }
}

/*
 * Binds the shop partnership detail screen's views for Butter Knife. bind finds each view by id in
 * the source and stores it in the target's matching field. The shop image and the subscribe button
 * also get debounced click listeners that both call the target's onViewClicked. unbind clears
 * every field, so the activity may only use its views between the two calls.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class FindPartnerDetailMessageActivity$$ViewBinder<T extends FindPartnerDetailMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both the image and the action button route to one onViewClicked, which tells them apart
        // by view id, so these ids must match the cases in its switch.
        view = finder.findRequiredView(source, R.id.shop_image, "field 'shopImage' and method 'onViewClicked'");
        target.shopImage = finder.castView(view, R.id.shop_image, "field 'shopImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The text views, grid and web view are bound as fields only, with no listeners, and are
        // filled later by the activity.
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.shop_area, "field 'shopArea'");
        target.shopArea = finder.castView(view, R.id.shop_area, "field 'shopArea'");
        view = finder.findRequiredView(source, R.id.class_room_number, "field 'classRoomNumber'");
        target.classRoomNumber = finder.castView(view, R.id.class_room_number, "field 'classRoomNumber'");
        view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress'");
        target.shopAddress = finder.castView(view, R.id.shop_address, "field 'shopAddress'");
        view = finder.findRequiredView(source, R.id.shop_near_statue_text, "field 'shopNearStatueText'");
        target.shopNearStatueText = finder.castView(view, R.id.shop_near_statue_text, "field 'shopNearStatueText'");
        view = finder.findRequiredView(source, R.id.mExpandGridView, "field 'mExpandGridView'");
        target.mExpandGridView = finder.castView(view, R.id.mExpandGridView, "field 'mExpandGridView'");
        view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
        // This listener stays attached even while the activity sets the button unclickable. The
        // activity's handler therefore checks the crowdfunding status again before acting.
        view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onViewClicked'");
        target.mAddProduct = finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls each bound field so the target no longer references the views; the listeners remain on
     * the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.shopImage = null;
        target.shopName = null;
        target.shopArea = null;
        target.classRoomNumber = null;
        target.shopAddress = null;
        target.shopNearStatueText = null;
        target.mExpandGridView = null;
        target.mWebView = null;
        target.mAddProduct = null;
    }
}

/*
 * Connects the activity's view fields and its one click handler to the inflated layout. bind looks
 * up each resource id in source through the finder, casts the found view to the field's declared
 * type and assigns it. The mAddProduct view also gets a click listener that calls onViewClicked.
 * unbind sets the same nineteen fields back to null. bind must run before any code reads the
 * fields, and the field lists in bind and unbind must stay in step.
 */
package orange.com.manage.activity.crowd;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

/**
 * T is bounded by the activity type, so bind and unbind can write the activity's package-private
 * fields directly.
 */
public class CrowdDetailMessageActivity$$ViewBinder<T extends orange.com.manage.activity.crowd.CrowdDetailMessageActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.crowdPriceText, "field 'priceText'");
		target.priceText = finder.castView(view, R.id.crowdPriceText, "field 'priceText'");
		view = finder.findRequiredView(source, R.id.unit_text, "field 'unitText'");
		target.unitText = finder.castView(view, R.id.unit_text, "field 'unitText'");
		view = finder.findRequiredView(source, R.id.subscribe_money_text, "field 'subscribeMoneyText'");
		target.subscribeMoneyText = finder.castView(view, R.id.subscribe_money_text, "field 'subscribeMoneyText'");
		view = finder.findRequiredView(source, R.id.yield_percent, "field 'yieldPercent'");
		target.yieldPercent = finder.castView(view, R.id.yield_percent, "field 'yieldPercent'");
		view = finder.findRequiredView(source, R.id.yield_text, "field 'yieldText'");
		target.yieldText = finder.castView(view, R.id.yield_text, "field 'yieldText'");
		view = finder.findRequiredView(source, R.id.redeem_percent, "field 'redeemPercent'");
		target.redeemPercent = finder.castView(view, R.id.redeem_percent, "field 'redeemPercent'");
		view = finder.findRequiredView(source, R.id.redeem_text, "field 'redeemText'");
		target.redeemText = finder.castView(view, R.id.redeem_text, "field 'redeemText'");
		view = finder.findRequiredView(source, R.id.member_type, "field 'memberType'");
		target.memberType = finder.castView(view, R.id.member_type, "field 'memberType'");
		view = finder.findRequiredView(source, R.id.member_text, "field 'memberText'");
		target.memberText = finder.castView(view, R.id.member_text, "field 'memberText'");
		view = finder.findRequiredView(source, R.id.minNumMoneyText, "field 'minNumMoneyText'");
		target.minNumMoneyText = finder.castView(view, R.id.minNumMoneyText, "field 'minNumMoneyText'");
		view = finder.findRequiredView(source, R.id.dayText, "field 'dayText'");
		target.dayText = finder.castView(view, R.id.dayText, "field 'dayText'");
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
		view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
		target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
		view = finder.findRequiredView(source, R.id.mExpandGridView, "field 'mExpandGridView'");
		target.mExpandGridView = finder.castView(view, R.id.mExpandGridView, "field 'mExpandGridView'");
		// This description names both the field and onViewClicked because the same view is stored
		// in mAddProduct and then given the click listener below.
		view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onViewClicked'");
		target.mAddProduct = finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
		// DebouncingOnClickListener drops taps that arrive before the previous tap has been
		// handled, so a quick double tap runs onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.priceText = null;
		target.unitText = null;
		target.subscribeMoneyText = null;
		target.yieldPercent = null;
		target.yieldText = null;
		target.redeemPercent = null;
		target.redeemText = null;
		target.memberType = null;
		target.memberText = null;
		target.minNumMoneyText = null;
		target.dayText = null;
		target.shopName = null;
		target.shopArea = null;
		target.classRoomNumber = null;
		target.shopAddress = null;
		target.shopNearStatueText = null;
		target.mWebView = null;
		target.mExpandGridView = null;
		target.mAddProduct = null;
	}
}

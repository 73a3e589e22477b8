/*
 * Connects the address screen's edit field and submit button to its fields and sends button taps
 * to the target's onViewClicked. unbind nulls both fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerUpdateAddressActivity$$ViewBinder<T extends ManagerUpdateAddressActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when an id is missing from the
		// layout, so both ids must be present.
		view = finder.findRequiredView(source, R.id.edit_address, "field 'editAddress'");
		target.editAddress = finder.castView(view, R.id.edit_address, "field 'editAddress'");
		view = finder.findRequiredView(source, R.id.mAddProduct, "field 'mAddProduct' and method 'onViewClicked'");
		target.mAddProduct = finder.castView(view, R.id.mAddProduct, "field 'mAddProduct'");
		// Rapid repeat taps are ignored by the debouncing listener, so a double tap does not send
		// the address twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.editAddress = null;
		target.mAddProduct = null;
	}

}

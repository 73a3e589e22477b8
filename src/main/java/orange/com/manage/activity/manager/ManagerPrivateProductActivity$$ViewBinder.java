/*
 * Wires the product-management screen's views. bind looks up the tab layout and view pager by id
 * into the activity's fields. It also attaches a debounced click listener to the add button that
 * calls onViewClicked. unbind clears the two fields again.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerPrivateProductActivity$$ViewBinder<T extends ManagerPrivateProductActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mpp_tablayout, "field 'mppTablayout'");
        target.mppTablayout = finder.castView(view, R.id.mpp_tablayout, "field 'mppTablayout'");
        view = finder.findRequiredView(source, R.id.mpp_viewpager, "field 'mppViewpager'");
        target.mppViewpager = finder.castView(view, R.id.mpp_viewpager, "field 'mppViewpager'");
        // Only a listener is attached to the add button and the view is not kept in a field, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.mpp_btn_add, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mppTablayout = null;
        target.mppViewpager = null;
    }
}

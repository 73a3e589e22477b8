/*
 * Binds the member-test screen's no-data image, test list and create button from the layout by
 * their ids, and routes taps on the create button to the activity's onClick through a debouncing
 * listener. bind has to run before the activity touches these fields, and unbind sets all three
 * back to null.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class MTTestMemberTestActivity$$ViewBinder<T extends MTTestMemberTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mttmtIvNodata = finder.castView((View) finder.findRequiredView(source, R.id.mttmt_iv_nodata, "field 'mttmtIvNodata'"), R.id.mttmt_iv_nodata, "field 'mttmtIvNodata'");
        target.mttmtRecyclerview = finder.castView((View) finder.findRequiredView(source, R.id.mttmt_recyclerview, "field 'mttmtRecyclerview'"), R.id.mttmt_recyclerview, "field 'mttmtRecyclerview'");
        // The button is looked up once and kept in a local so the same view both fills the field
        // and gets the click listener.
        View view = finder.findRequiredView(source, R.id.mttmt_btn_create, "field 'mttmtbtnCreate' and method 'onClick'");
        target.mttmtbtnCreate = finder.castView(view, R.id.mttmt_btn_create, "field 'mttmtbtnCreate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mttmtIvNodata = null;
        target.mttmtRecyclerview = null;
        target.mttmtbtnCreate = null;
    }
}

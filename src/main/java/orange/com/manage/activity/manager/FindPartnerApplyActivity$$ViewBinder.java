/*
 * Binds the partnership application form's views for Butter Knife. bind finds each view by id in
 * the source and casts it into the matching field of the target. The three picker fields and the
 * submit button also get click listeners, and every one of them calls the target's single
 * onViewClicked. unbind clears the fields again, so bind must run before the activity touches any
 * of them.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class FindPartnerApplyActivity$$ViewBinder<T extends FindPartnerApplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, so a renamed id breaks binding at startup rather than later.
        view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
        target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
        view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
        target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
        view = finder.findRequiredView(source, R.id.edit_isTeacher, "field 'editIsTeacher' and method 'onViewClicked'");
        target.editIsTeacher = finder.castView(view, R.id.edit_isTeacher, "field 'editIsTeacher'");
        // The debouncing listener drops a second tap that arrives before the first one has been
        // handled, so a double tap cannot open two pickers. It then hands the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_purpose, "field 'editPurpose' and method 'onViewClicked'");
        target.editPurpose = finder.castView(view, R.id.edit_purpose, "field 'editPurpose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_money, "field 'editMoney' and method 'onViewClicked'");
        target.editMoney = finder.castView(view, R.id.edit_money, "field 'editMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_introduce, "field 'editIntroduce'");
        target.editIntroduce = finder.castView(view, R.id.edit_introduce, "field 'editIntroduce'");
        // The submit button shares onViewClicked with the pickers, so every id bound here must
        // have a case in the activity's switch or its taps are ignored.
        view = finder.findRequiredView(source, R.id.button_buy, "field 'buttonBuy' and method 'onViewClicked'");
        target.buttonBuy = finder.castView(view, R.id.button_buy, "field 'buttonBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The scroll view is bound only as a field, with no click handler; the activity adds its
        // own touch listener to it.
        view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    }

    /**
     * Clears each field bound above so the target no longer holds the views. The click listeners
     * stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.editName = null;
        target.editMobile = null;
        target.editIsTeacher = null;
        target.editPurpose = null;
        target.editMoney = null;
        target.editIntroduce = null;
        target.buttonBuy = null;
        target.mScrollView = null;
    }
}

/*
 * Binds InnerClassApplyActivity's name field, mobile field and submit button, and routes clicks on
 * the button to its onViewClicked. Unbind nulls those three fields.
 */
package orange.com.manage.activity.school;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class InnerClassApplyActivity$$ViewBinder<T extends InnerClassApplyActivity> implements ButterKnife.ViewBinder<T> {
    public InnerClassApplyActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.editName = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'");
        target.editMobile = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'"), R.id.edit_mobile, "field 'editMobile'");
        // The button view is looked up once and used for both the field and the listener, so the
        // description names both uses.
        View view = (View)finder.findRequiredView(source, R.id.mAddOrder, "field 'mAddOrder' and method 'onViewClicked'");
        target.mAddOrder = (Button)finder.castView(view, R.id.mAddOrder, "field 'mAddOrder'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another,
        // which limits repeated submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.editName = null;
        target.editMobile = null;
        target.mAddOrder = null;
    }
}

/*
 * Finds the account screen's required grid view by id, casts it to the field's type and assigns
 * it. On unbind it sets the field back to null.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ManagerAccountActivity$$ViewBinder<T extends ManagerAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mExpandListView = finder.castView((View) finder.findRequiredView(source, R.id.mExpandListView, "field 'mExpandListView'"), R.id.mExpandListView, "field 'mExpandListView'");
    }

    @Override public void unbind(T target) {
        target.mExpandListView = null;
    }
}

/*
 * ButterKnife binder that assigns the activity's two grid fields from their view ids;
 * findRequiredView fails if either id is missing from the source, and unbind sets both fields back
 * to null.
 */
package orange.com.manage.main.privateclass;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class CommonHotPrivateClassDetailActivity$$ViewBinder<T extends CommonHotPrivateClassDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mClassTypeListView, "field 'mClassTypeListView'");
        target.mClassTypeListView = finder.castView(view, R.id.mClassTypeListView, "field 'mClassTypeListView'");
        view = finder.findRequiredView(source, R.id.mTeacherListView, "field 'mTeacherListView'");
        target.mTeacherListView = finder.castView(view, R.id.mTeacherListView, "field 'mTeacherListView'");
    }

    @Override
    public void unbind(T target) {
        target.mClassTypeListView = null;
        target.mTeacherListView = null;
    }
}

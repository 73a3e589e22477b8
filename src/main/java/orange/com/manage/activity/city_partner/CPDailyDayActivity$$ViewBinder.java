/*
 * Binds the single RecyclerView of CPDailyDayActivity by its resource id into the recyclerview
 * field, failing if the layout lacks it, and sets that field back to null on unbind.
 */
package orange.com.manage.activity.city_partner;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class CPDailyDayActivity$$ViewBinder<T extends CPDailyDayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerview = null;
    }
}

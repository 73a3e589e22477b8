/*
 * ButterKnife binder for SwimmingMapActivity. bind looks up the map view and the location button,
 * casts them into the activity's fields, and routes button clicks to the activity's onClick.
 * unbind sets both fields back to null, so the activity no longer refers to those views after
 * teardown.
 */
package orange.com.manage.activity.swimming;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;

import orange.com.manage.R;

public class SwimmingMapActivity$$ViewBinder<T extends orange.com.manage.activity.swimming.SwimmingMapActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.map_iv_location_out, "field 'mapIvLocationOut' and method 'onClick'");
        target.mapIvLocationOut = finder.castView(view, R.id.map_iv_location_out, "field 'mapIvLocationOut'");
        // Clicks go through a debouncing listener, which drops a repeated click that arrives
        // before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mMapView = null;
        target.mapIvLocationOut = null;
    }
}

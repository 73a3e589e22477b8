// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView, not served): a plain map renderer. It draws no
// tiles: it places each marker's image (and the user's own position) on a Web-Mercator projection around the
// map's centre, passes clicks on them to the map's listeners, and moves the map when dragged.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A flat colour stands in for the map tiles the SDK's MapView draws.
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The argument is ignored here, whereas the SDK shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here, whereas the SDK's MapView resumes its map rendering with the activity.
     */
    public void onResume() {
    }

    /**
     * Empty here, whereas the SDK's MapView pauses its map rendering with the activity.
     */
    public void onPause() {
    }

    /**
     * Only the child views go here; the SDK's MapView also releases its map engine.
     */
    public void onDestroy() {
        removeAllViews();
    }

    /** Rebuilds the marker views from the map's state. */
    void refresh() {
        removeAllViews();
        for (final Marker marker : map.markers) {
            ImageView view = iconView(marker.icon);
            view.setTag(new Pin(marker.position, true));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.markerClicked(marker);
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            ImageView view = iconView(map.myLocationConfiguration != null ? map.myLocationConfiguration.customMarker : null);
            if (view.getDrawable() == null) {
                ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                int size = (int) (16 * getResources().getDisplayMetrics().density);
                dot.setIntrinsicWidth(size);
                dot.setIntrinsicHeight(size);
                dot.getPaint().setColor(Color.rgb(0x43, 0x9B, 0xF9));
                view.setImageDrawable(dot);
            }
            view.setTag(new Pin(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude), false));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.myLocationClicked();
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    private ImageView iconView(BitmapDescriptor icon) {
        ImageView view = new ImageView(getContext());
        if (icon != null && icon.bitmap != null && !icon.bitmap.isRecycled()) {
            view.setImageBitmap(icon.bitmap);
        } else if (icon != null && icon.resourceId != 0) {
            view.setImageResource(icon.resourceId);
        }
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        double scale = worldSize();
        double centerX = projectX(map.status.target.longitude, scale);
        double centerY = projectY(map.status.target.latitude, scale);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof Pin)) {
                continue;
            }
            Pin pin = (Pin) child.getTag();
            double x = getWidth() / 2.0 + projectX(pin.position.longitude, scale) - centerX;
            double y = getHeight() / 2.0 + projectY(pin.position.latitude, scale) - centerY;
            child.setTranslationX((float) (x - child.getWidth() / 2.0 - child.getLeft()));
            child.setTranslationY((float) (y - (pin.anchorBottom ? child.getHeight() : child.getHeight() / 2.0) - child.getTop()));
        }
    }

    /** Dragging moves the centre; the map's listener hears start, change and finish. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger panning is handled here; the SDK's map also zooms with a pinch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    map.statusChangeStarted(map.status);
                }
                if (dragging) {
                    double scale = worldSize();
                    double x = projectX(map.status.target.longitude, scale) - (event.getX() - lastX);
                    double y = projectY(map.status.target.latitude, scale) - (event.getY() - lastY);
                    map.status = new MapStatus(new LatLng(unprojectY(y, scale), unprojectX(x, scale)), map.status.zoom);
                    requestLayout();
                    map.statusChanged(map.status);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.statusChangeFinished(map.status);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private double worldSize() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.status.zoom);
    }

    private static double projectX(double longitude, double scale) {
        return (longitude + 180) / 360 * scale;
    }

    private static double projectY(double latitude, double scale) {
        double rad = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * scale;
    }

    private static double unprojectX(double x, double scale) {
        return x / scale * 360 - 180;
    }

    private static double unprojectY(double y, double scale) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
    }

    private static final class Pin {
        final LatLng position;
        final boolean anchorBottom;

        Pin(LatLng position, boolean anchorBottom) {
            this.position = position;
            this.anchorBottom = anchorBottom;
        }
    }
}

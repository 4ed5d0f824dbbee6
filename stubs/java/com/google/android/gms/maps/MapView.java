// Stand-in for Google Play services' com.google.android.gms.maps.MapView: Play services is not
// served here, and its maps need the Play services host app and map tiles from Google's servers.
// This view draws no tiles: it draws the map's markers as dots inside the camera's bounds, and a tap
// on a dot clicks its marker.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

/**
 * Shows a GoogleMap. The owner forwards onCreate, onResume, onLowMemory and onDestroy.
 */
public class MapView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Makes the map.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(this);
        }
    }

    /**
     * Hands the map to the callback on the main thread, after onCreate.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * The stand-in map has no renderer to resume.
     */
    public void onResume() {
    }

    /**
     * The stand-in map holds no tiles to free.
     */
    public void onLowMemory() {
    }

    /**
     * Takes the markers off the map.
     */
    public void onDestroy() {
        if (map != null) {
            for (Marker marker : map.getMarkers()) {
                marker.remove();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(229, 227, 223));
        if (map == null || map.getCamera() == null) {
            return;
        }
        paint.setColor(Color.rgb(219, 68, 55));
        for (Marker marker : map.getMarkers()) {
            PointF point = toScreen(marker.getPosition());
            canvas.drawCircle(point.x, point.y, markerRadius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && map != null && map.getCamera() != null
                && map.getOnMarkerClickListener() != null) {
            for (Marker marker : map.getMarkers()) {
                PointF point = toScreen(marker.getPosition());
                if (Math.hypot(point.x - event.getX(), point.y - event.getY()) <= 3 * markerRadius()) {
                    map.getOnMarkerClickListener().onMarkerClick(marker);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Places a point linearly within the camera's bounds, which fill the view less the padding.
     */
    private PointF toScreen(LatLng position) {
        LatLngBounds bounds = map.getCamera().bounds;
        int padding = map.getCamera().padding;
        double width = getWidth() - 2 * padding;
        double height = getHeight() - 2 * padding;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double x = lngSpan == 0 ? 0.5 : (position.longitude - bounds.southwest.longitude) / lngSpan;
        double y = latSpan == 0 ? 0.5 : (bounds.northeast.latitude - position.latitude) / latSpan;
        return new PointF((float) (padding + x * width), (float) (padding + y * height));
    }

    private float markerRadius() {
        return 6 * getResources().getDisplayMetrics().density;
    }
}

// Stand-in for the Amap 3D map SDK (com.amap.api.maps.MapView): a FrameLayout with the map's life
// cycle. It draws the AMap's markers (icon bottom-centre on the point), reports the first layout
// as "map loaded" and passes taps to the AMap. No native map engine runs.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private boolean created;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        if (isLaidOut()) post(map::onLoaded);
    }

    /**
     * Empty here; in the SDK's MapView this resumes the map's rendering, as onPause pauses it.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        created = false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (created) post(map::onLoaded);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        List<Marker> markers = new ArrayList<>(map.getMapScreenMarkers());
        markers.sort((a, b) -> Float.compare(a.getOptions().getZIndex(), b.getOptions().getZIndex()));
        for (Marker marker : markers) {
            if (marker.getOptions().getIcon() == null) continue;
            Bitmap icon = marker.getOptions().getIcon().getBitmap();
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        }
    }

    /**
     * Only taps are handled, for marker clicks. Dragging or pinching does not move the camera as
     * it does in the SDK's MapView, and the UiSettings gesture flag is not checked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return map.onTap((int) event.getX(), (int) event.getY());
        }
        return super.onTouchEvent(event);
    }
}

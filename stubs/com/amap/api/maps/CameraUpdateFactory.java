// Stand-in for the Amap 3D map SDK (com.amap.api.maps.CameraUpdateFactory).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing));
    }

    /** Centres the bounds and takes the largest zoom (3 to 20) at which they fit inside padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> {
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double dx = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
            double dy = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
            double fitX = dx > 0 ? (w - 2.0 * padding) / dx : Double.MAX_VALUE;
            double fitY = dy > 0 ? (h - 2.0 * padding) / dy : Double.MAX_VALUE;
            double scale = Math.min(fitX, fitY);
            float zoom = scale <= 0 || scale == Double.MAX_VALUE ? c.zoom : (float) (Math.log(scale) / Math.log(2));
            return new CameraPosition(center, Math.max(3f, Math.min(20f, zoom)), c.tilt, c.bearing);
        });
    }
}

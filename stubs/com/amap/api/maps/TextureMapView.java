// Stand-in for the Amap 3D map SDK (com.amap.api.maps.TextureMapView): the same map view as
// MapView (the real one renders into a TextureView).
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model.Marker): a marker added to an AMap.
package com.amap.api.maps.model;

public final class Marker {
    private static int nextId;
    private final String id = "Marker" + (nextId++);
    private final MarkerOptions options;
    private final Runnable onChange;
    private final java.util.function.Consumer<Marker> onRemove;

    /** Made by AMap.addMarker. */
    public Marker(MarkerOptions options, Runnable onChange, java.util.function.Consumer<Marker> onRemove) {
        this.options = options;
        this.onChange = onChange;
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        onChange.run();
    }

    public void remove() {
        onRemove.accept(this);
    }
}

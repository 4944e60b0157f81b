// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (play-services-maps), which needs
// the Google Play services app. It draws nothing: it keeps the markers added and the last camera
// update, readable through getMarkers() and getCamera().
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private CameraUpdate camera;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** The markers added so far, in order. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The last camera update moved to, or null. */
    public CameraUpdate getCamera() {
        return camera;
    }
}

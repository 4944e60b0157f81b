// Stand-in for Google Maps' com.google.android.gms.maps.MapFragment (play-services-maps), a
// framework Fragment. MapActivity names it only in code that nothing calls; like SupportMapFragment
// it draws no map and hands out a stand-in GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}

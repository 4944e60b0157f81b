/*
 * Shows a map with one marker and the camera centred on fixed coordinates. onCreate first checks
 * Google Play services. If they are missing it shows the error dialog, returns before any layout
 * is set, and closes the screen when the dialog is dismissed. Otherwise it loads the layout, wires
 * the back arrow and asks the SupportMapFragment for its map. The map then arrives in onMapReady,
 * which places the marker and moves the camera.
 */
package com.dalverel.upid;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * The one point used for both the marker and the camera centre.
     */
    double latitude = 26.785221;
    double longitude = 80.987987;
    GoogleMap Map;
    /**
     * Static, so it is shared across instances; onCreate replaces it with an empty list.
     */
    public static ArrayList<ShowCourse> toComposeArrayList;
    ImageView arrw;
    public static String APPUSER = "http://demo.example/appservice/API/App/AppUser";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isGooglePlayServicesAvailable()) {
            // Nothing else is set up on this path; the dismiss listener in the check finishes the
            // activity.
            return;
        }

        setContentView(R.layout.activity_map);

        arrw=(ImageView)findViewById(R.id.arrw);
        toComposeArrayList=new ArrayList<ShowCourse>();
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Passing this means onMapReady is called back once the map is ready, instead of the map
        // being returned here.
        mapFragment.getMapAsync(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean isGooglePlayServicesAvailable() {
        // Check that Google Play services is available
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            // The screen closes once the user has closed the dialog.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 0);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    finish();
                }
            });
            dialog.show();
            return false;
        }
    }

    private MapFragment mapFragment;

    /***** Sets up the map if it is possible to do so *****/
    private void setUpMapIfNeeded() {
        if (mapFragment == null) {
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
            if (mapFragment != null) {
                setUpMap();
            }

        }
    }

    private void setUpMap() {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The marker uses a drawable resource as its icon in place of the default pin.
        googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.building)
        ).title("Example Campus"));

        // Zoom 14 frames the neighbourhood around the point; moveCamera jumps there without
        // animation.
        CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14);
        googleMap.moveCamera(yourLocation);
    }

}

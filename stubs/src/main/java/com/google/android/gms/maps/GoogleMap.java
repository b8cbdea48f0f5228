// Stand-in for the unserved maps library: a map without tiles that keeps its markers, camera and click listener.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private LatLng mCameraTarget = new LatLng(0, 0);
    private OnMapClickListener mOnMapClickListener;

    GoogleMap(View view) {
        // A tap reports the camera target: the map has no tiles to turn screen points into places.
        view.setOnClickListener(v -> {
            if (mOnMapClickListener != null) {
                mOnMapClickListener.onMapClick(mCameraTarget);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(mMarkers, options);
    }

    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public void animateCamera(CameraUpdate update) {
        mCameraTarget = update.mTarget;
    }

    // There is no location layer to show.
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }
}

// Stand-in for the unserved maps library: a support Fragment showing a plain grey view as its map.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private View mView;
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new View(inflater.getContext());
        // A flat grey view with no tiles is shown where the Maps SDK draws a map.
        mView.setBackgroundColor(Color.rgb(229, 227, 223));
        return mView;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mMap == null) {
                mMap = new GoogleMap(mView != null ? mView : new View(getContext()));
            }
            callback.onMapReady(mMap);
        });
    }
}

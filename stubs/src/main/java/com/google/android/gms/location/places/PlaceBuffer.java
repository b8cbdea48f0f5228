// Stand-in for the unserved Places library: a buffer of Place results.
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class PlaceBuffer extends AbstractDataBuffer<Place> {

    public PlaceBuffer(List<Place> items) {
        super(items);
    }
}

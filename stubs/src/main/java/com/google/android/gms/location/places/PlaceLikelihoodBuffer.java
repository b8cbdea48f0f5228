// Stand-in for the unserved Places library: a buffer of PlaceLikelihood results.
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class PlaceLikelihoodBuffer extends AbstractDataBuffer<PlaceLikelihood> {

    public PlaceLikelihoodBuffer(List<PlaceLikelihood> items) {
        super(items);
    }
}

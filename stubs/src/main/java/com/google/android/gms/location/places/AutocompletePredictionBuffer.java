// Stand-in for the unserved Places library: a buffer of AutocompletePrediction results.
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> {

    public AutocompletePredictionBuffer(List<AutocompletePrediction> items) {
        super(items);
    }
}

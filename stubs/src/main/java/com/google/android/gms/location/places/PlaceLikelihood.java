// Stand-in for the unserved Places library: a place the device may be at.
package com.google.android.gms.location.places;

public interface PlaceLikelihood {
    Place getPlace();
}

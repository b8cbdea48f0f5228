// Stand-in for the unserved reactive-location library: rx Observables over the named places of stubs.places.Places
// (autocomplete by name, details by id); no current place is known.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.text.style.CharacterStyle;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import stubs.places.Places;

public class ReactiveLocationProvider {

    public ReactiveLocationProvider(Context context) {
    }

    /**
     * Always empty, where the library asks Play Services for the likely current places.
     */
    public Observable<PlaceLikelihoodBuffer> getCurrentPlace(Object placeFilter) {
        return Observable.defer(() -> Observable.just(new PlaceLikelihoodBuffer(Collections.<PlaceLikelihood>emptyList())));
    }

    /**
     * Bounds and filter are ignored here; the library passes them to the Places API.
     */
    public Observable<AutocompletePredictionBuffer> getPlaceAutocompletePredictions(String query, Object bounds, Object filter) {
        return Observable.defer(() -> {
            List<AutocompletePrediction> out = new ArrayList<>();
            for (String[] p : Places.byName(query)) {
                out.add(new AutocompletePrediction() {
                    @Override
                    public CharSequence getFullText(CharacterStyle matchStyle) {
                        return p[Places.NAME] + ", " + p[Places.CITY];
                    }

                    @Override
                    public String getPlaceId() {
                        return p[Places.ID];
                    }
                });
            }
            return Observable.just(new AutocompletePredictionBuffer(out));
        });
    }

    public Observable<PlaceBuffer> getPlaceById(String placeId) {
        return Observable.defer(() -> {
            List<Place> out = new ArrayList<>();
            String[] p = Places.byId(placeId);
            if (p != null) {
                out.add(new Place() {
                    @Override
                    public CharSequence getName() {
                        return p[Places.NAME];
                    }

                    @Override
                    public CharSequence getAddress() {
                        return p[Places.ADDRESS];
                    }

                    @Override
                    public LatLng getLatLng() {
                        return new LatLng(Double.parseDouble(p[Places.LAT]), Double.parseDouble(p[Places.LNG]));
                    }
                });
            }
            return Observable.just(new PlaceBuffer(out));
        });
    }
}

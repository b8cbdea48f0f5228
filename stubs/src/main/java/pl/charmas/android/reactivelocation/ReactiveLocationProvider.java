// Stand-in for the unserved reactive-location library: rx Observables over the Places stand-in, which finds no places.
package pl.charmas.android.reactivelocation;

import android.content.Context;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;

import java.util.Collections;

import rx.Observable;

public class ReactiveLocationProvider {

    public ReactiveLocationProvider(Context context) {
    }

    public Observable<PlaceLikelihoodBuffer> getCurrentPlace(Object placeFilter) {
        return Observable.defer(() -> Observable.just(new PlaceLikelihoodBuffer(Collections.<PlaceLikelihood>emptyList())));
    }

    public Observable<AutocompletePredictionBuffer> getPlaceAutocompletePredictions(String query, Object bounds, Object filter) {
        return Observable.defer(() -> Observable.just(new AutocompletePredictionBuffer(Collections.<AutocompletePrediction>emptyList())));
    }

    public Observable<PlaceBuffer> getPlaceById(String placeId) {
        return Observable.defer(() -> Observable.just(new PlaceBuffer(Collections.<Place>emptyList())));
    }
}

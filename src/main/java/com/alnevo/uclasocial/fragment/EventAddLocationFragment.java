/*
 * Lets the user set an event's location in three ways. Typed text goes to Places autocomplete and
 * the results are shown as suggestions; a picked suggestion is forward geocoded to coordinates; a
 * tap on the map is reverse geocoded to an address. The pick and tap paths update the shared
 * strAddress, latLng and single marker, and Save copies them into the EventObject, posts it
 * through EventBusHelper and closes. onCreate must run before initViews and onMapReady, since it
 * fills descriptionContent, and the map is only usable once onMapReady has stored it.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.template.CustomFontAutoCompleteTextView;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

//show map here
public class EventAddLocationFragment extends EventBaseFragment implements View.OnClickListener, OnMapReadyCallback {
    @BindView(R.id.textview_title)
    TextView lblTitle;
    @BindView(R.id.button_cancel)
    Button btnCancel;
    @BindView(R.id.button_next)
    Button btnNext;
    @BindView(R.id.button_clear)
    Button bntClear;
    @BindView(R.id.txt_description_content)
    CustomFontAutoCompleteTextView etDescription;
    @BindView(R.id.tv_number)
    TextView lblNumber;
    EventObject mEventObject;
    String descriptionContent = "";
    /**
     * Request code sent with the place picker and matched in onActivityResult.
     */
    int PLACE_PICKER_REQUEST = 1;
    private ReactiveLocationProvider reactiveLocationProvider;
    GoogleMap map;
    /**
     * strAddress is what Save stores as the location name. It starts as the event's existing
     * location name. Typed text that was never picked or geocoded is not stored.
     */
    String strAddress = "";
    /**
     * At most one marker is on the map, because every path removes the previous one before adding
     * its own.
     */
    Marker marker;
    /**
     * Coordinates saved with the event; null keeps the event's stored coordinates, since
     * handleClickNextButton only writes them when this is set.
     */
    LatLng latLng;

    public EventAddLocationFragment() {
        // Required empty public constructor
    }

    private void setEventObject(EventObject eventObject) {
        this.mEventObject = eventObject;
    }

    public static EventAddLocationFragment newInstance(EventObject eventObject) {
        EventAddLocationFragment eventAddLocationFragment = new EventAddLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EVENT_OBJECT", eventObject);
        eventAddLocationFragment.setArguments(bundle);
        eventAddLocationFragment.setEventObject(eventObject);
        return eventAddLocationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mEventObject is set through newInstance. After the system recreates the fragment, it is
        // taken back from the arguments.
        if (mEventObject == null) {
            mEventObject = getArguments().getParcelable("EVENT_OBJECT");
        }
        // Read here so that initViews and the later onMapReady both start from the event's saved
        // location name.
        descriptionContent = mEventObject.getEventLocationName();
    }

    @Override
    public void initViews() {
        etDescription.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter items are AutocompleteInfo, whose toString is the full suggestion
                // text, so this is the address shown in the list.
                strAddress = parent.getAdapter().getItem(position).toString();
                // Moves the cursor to the start so the beginning of a long address stays in view.
                etDescription.setSelection(0);
                Geocoder geocoder = new Geocoder(getActivity());
                try {
                    // Asks for at most one match; if none comes back, get(0) throws and the catch
                    // logs it, leaving strAddress updated while latLng and the marker keep their
                    // earlier values.
                    List<Address> address = geocoder.getFromLocationName(parent.getAdapter().getItem(position).toString(), 1);
                    latLng = new LatLng(address.get(0).getLatitude(), address.get(0).getLongitude());
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    if (marker != null) marker.remove();
                    marker = map.addMarker(new MarkerOptions().position(latLng).title(parent.getAdapter().getItem(position).toString()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map is requested only while it is unset; onMapReady then stores it in map.
        if (map == null) {
            mapFragment.getMapAsync(this);
        }

        bntClear.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCancel.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        btnNext.setText(getResources().getString(R.string.save));
        btnNext.setVisibility(View.VISIBLE);
        lblTitle.setText(getResources().getString(R.string.location));
        CharSequence maxText = String.valueOf(200);
        lblNumber.setText(maxText);
        // Starting strAddress from the existing name means Save without any new pick keeps the old
        // location name.
        strAddress = descriptionContent;
        etDescription.setText(descriptionContent);
        etDescription.setHint(getString(R.string.help_people_find_your_event));
        // The counter shows the helper's text for a limit of 200, with the " left" suffix appended
        // on the next line.
        Utils.calculateLimitTextInPost(etDescription, lblNumber, 200);
        lblNumber.setText(lblNumber.getText().toString() + " " + getResources().getString(R.string.left));
        reactiveLocationProvider = new ReactiveLocationProvider(getActivity());

        // RxBinding emits the current text on subscribe, so the pre-filled location name also
        // triggers a query; empty text is dropped, so clearing the box sends no request.
        RxTextView.textChanges(etDescription)
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence charSequence) {
                        return charSequence.toString();
                    }
                })
                .flatMap(new Func1<String, Observable<? extends AutocompletePredictionBuffer>>() {
                    @Override
                    public Observable<? extends AutocompletePredictionBuffer> call(String query) {
                        return reactiveLocationProvider.getPlaceAutocompletePredictions(query, null, null);
                    }
                })
                .subscribe(new Action1<AutocompletePredictionBuffer>() {
                    @Override
                    public void call(AutocompletePredictionBuffer autocompletePredictions) {
                        try {
                            List<AutocompleteInfo> predictionList = new ArrayList();
                            Iterator iterator = autocompletePredictions.iterator();

                            while (iterator.hasNext()) {
                                AutocompletePrediction item = (AutocompletePrediction) iterator.next();
                                predictionList.add(new AutocompleteInfo(item.getFullText((CharacterStyle) null).toString(), item.getPlaceId()));
                            }

                            // The buffer is released once its items are copied into
                            // AutocompleteInfo objects, which hold plain strings.
                            autocompletePredictions.release();
                            // An empty result leaves the previous suggestions in place instead of
                            // clearing them.
                            if (predictionList.size() > 0) {
                                ArrayAdapter filterPlaceAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, predictionList);
                                etDescription.setAdapter(filterPlaceAdapter);
                            }
                        } catch (IllegalStateException e) {
                            ;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.group_description1;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // A tap records its coordinates before geocoding, so if the lookup fails those coordinates
        // are still saved while strAddress and the marker stay as before.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                EventAddLocationFragment.this.latLng = latLng;
                try {
                    Geocoder geocoder = new Geocoder(getActivity());
                    List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    strAddress = addressList.get(0).getAddressLine(0);
                    // Setting the text also fires textChanges, so the reverse-geocoded address is
                    // sent for autocomplete as well.
                    etDescription.setText(strAddress);
                    if (marker != null) marker.remove();
                    marker = map.addMarker(new MarkerOptions().position(latLng).title(strAddress));
                } catch (Exception e) {

                }
            }
        });
        // An existing location name is geocoded to place the camera and marker; without one, the
        // my-location layer is turned on instead.
        if (!descriptionContent.isEmpty()) {
            try {
                Geocoder geocoder = new Geocoder(getActivity());
                List<Address> address = geocoder.getFromLocationName(descriptionContent, 1);
                latLng = new LatLng(address.get(0).getLatitude(), address.get(0).getLongitude());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                if (marker != null) marker.remove();
                marker = map.addMarker(new MarkerOptions().position(latLng).title(descriptionContent));
                strAddress = descriptionContent;
                etDescription.setText(strAddress);
                if (latLng == null) {
                    latLng = new LatLng(0, 0);
                }
                latLng = new LatLng(address.get(0).getLatitude(), address.get(0).getLongitude());
            } catch (Exception e) {
            }
        } else {

            try {
                // Throws SecurityException when location permission is not granted; it is caught,
                // so the map still shows without the layer.
                map.setMyLocationEnabled(true);

            } catch (SecurityException e) {

            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                AlnevoApplication.hideKeyboard(getActivity());
                popFragment();
                break;
            case R.id.button_next:
                handleClickNextButton();
                break;
            // Clearing also drops latLng, so a later save keeps the event's stored coordinates
            // unless a new point is chosen.
            case R.id.button_clear:
                strAddress = "";
                etDescription.setText("");
                latLng = null;
                break;
        }
    }

    public void getLocation() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked place only opens in the external Maps app when an app can handle the geo:
        // URI; the event itself is not changed here.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            Place place = PlacePicker.getPlace(data, getActivity());
            String toastMsg = String.format("Place: %s", place.getName());
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + place.getLatLng().latitude + ", " + place.getLatLng().longitude + "(TestLocation)");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(mapIntent);
            }
        }
    }

    private void handleClickNextButton() {
        // isEdited is set and the keyboard hidden before the emptiness check. With an empty box
        // the object is still marked edited, but nothing is posted and the screen stays open.
        mEventObject.setIsEdited("1");
        AlnevoApplication.hideKeyboard(getActivity());
        String location = strAddress;
        // Text of only whitespace counts as empty, because getTextFromEdittext trims it.
        if (getTextFromEdittext(etDescription).isEmpty()) {
            return;
        }

        if (latLng != null) {
            mEventObject.setEventLat(latLng.latitude);
            mEventObject.setEventLong(latLng.longitude);
        }
        mEventObject.setEventLocationName(location);
        EventBusHelper.getInstance().notifyEventChange(mEventObject);
        popFragment();
    }

    private String getTextFromEdittext(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onDestroy() {
        // Leaves the window in pan mode for the screen underneath.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onDestroy();
    }


    /**
     * Wraps one prediction so the ArrayAdapter shows its full text through toString; the place id
     * is kept alongside it.
     */
    private static class AutocompleteInfo {

        private final String description;
        private final String id;

        private AutocompleteInfo(String description, String id) {
            this.description = description;
            this.id = id;
        }

        @Override
        public String toString() {
            return description;
        }
    }
}

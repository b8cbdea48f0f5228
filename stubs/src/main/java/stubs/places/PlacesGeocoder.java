// Stand-in for the phone's geocoder (android.location.Geocoder), which has no backend in this host: a Robolectric
// shadow, listed in robolectric.properties (shadows=), over the named places of stubs.places.Places. A forward
// lookup finds the places whose name or address holds each comma-separated part of the text, case aside (so a
// suggestion "name, city" finds its place); a reverse lookup gives the nearest place within 5 km, as the web
// service replacement's reverse geocoding does. Only the two lookups that the app calls.
package stubs.places;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class PlacesGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> out = new ArrayList<>();
        String[] parts = locationName.toLowerCase().split(",");
        for (String[] p : Places.ALL) {
            boolean holds = true;
            for (String part : parts) {
                holds &= p[Places.NAME].toLowerCase().contains(part.trim()) || p[Places.ADDRESS].toLowerCase().contains(part.trim());
            }
            if (holds && out.size() < maxResults) out.add(address(p));
        }
        return out;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> out = new ArrayList<>();
        String[] p = Places.nearest(latitude, longitude, 5);
        if (p != null && maxResults > 0) out.add(address(p));
        return out;
    }

    private static Address address(String[] p) {
        Address a = new Address(Locale.getDefault());
        a.setLatitude(Double.parseDouble(p[Places.LAT]));
        a.setLongitude(Double.parseDouble(p[Places.LNG]));
        a.setAddressLine(0, p[Places.ADDRESS]);
        a.setAddressLine(1, p[Places.CITY]);
        a.setLocality(p[Places.CITY]);
        a.setAdminArea(p[Places.STATE]);
        a.setCountryName(p[Places.COUNTRY]);
        a.setCountryCode(p[Places.CODE]);
        return a;
    }
}

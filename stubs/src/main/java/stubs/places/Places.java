// Stand-in data shared by the places stand-in (ReactiveLocationProvider), the geocoder stand-in (PlacesGeocoder) and
// the web service replacement's reverse geocoding: the small table of named places in places.tsv beside this class
// (id, name, address, lat, lng, city, state, country, country code), in place of a world gazetteer.
package stubs.places;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    public static final int ID = 0, NAME = 1, ADDRESS = 2, LAT = 3, LNG = 4, CITY = 5, STATE = 6, COUNTRY = 7, CODE = 8;
    public static final List<String[]> ALL = load();

    private Places() {
    }

    private static List<String[]> load() {
        List<String[]> out = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Places.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) if (!line.startsWith("#") && !line.trim().isEmpty()) out.add(line.split("\t"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    /** The places whose name holds the text, case aside. */
    public static List<String[]> byName(String text) {
        List<String[]> out = new ArrayList<>();
        String wanted = text.trim().toLowerCase();
        for (String[] p : ALL) if (p[NAME].toLowerCase().contains(wanted)) out.add(p);
        return out;
    }

    public static String[] byId(String id) {
        for (String[] p : ALL) if (p[ID].equals(id)) return p;
        return null;
    }

    /** The place nearest to lat/lng within km kilometres, or null. */
    public static String[] nearest(double lat, double lng, double km) {
        String[] best = null;
        double bestKm = km;
        for (String[] p : ALL) {
            double d = distanceKm(lat, lng, Double.parseDouble(p[LAT]), Double.parseDouble(p[LNG]));
            if (d <= bestKm) {
                best = p;
                bestKm = d;
            }
        }
        return best;
    }

    /** Great-circle distance in km. */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}

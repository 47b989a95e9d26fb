/*
 * Helpers for the screen tests. waitUntil alternates real sleeps with main-looper idling so that
 * results from worker threads get delivered. mapOf pulls the map handle out of the fragment's
 * async callback, and location builds a timestamped fix. KnownPlaceGeocoder is a Robolectric
 * shadow that gives fixed geocoding answers.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import unnamed.MapHandle;
import unnamed.MapReadyListener;

/** Helpers shared by the screen tests. */
final class TestSupport {
    /** Idles the main looper until a background task's result has arrived. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms each, roughly 5 s of real time, before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // The real sleep gives a background thread time to finish; idling then runs whatever
            // it posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    static MapHandle mapOf(Activity activity, int fragmentId) {
        // A one-element array, so the anonymous callback can hand the map back.
        final MapHandle[] map = new MapHandle[1];
        ((SupportMapFragment) activity.getFragmentManager().findFragmentById(fragmentId)).getMapAsync(new MapReadyListener() {
            @Override
            public void onMapReady(MapHandle m) {
                map[0] = m;
            }
        });
        // The callback may be posted rather than called at once, so the looper is drained before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the callback never ran.
        return map[0];
    }

    static Location location(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // Elapsed realtime comes from SystemClock, which follows the test clock, so a fix made
        // after idleFor is newer.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** A platform geocoder that knows one place, Islamabad, and one street address for any point. */
    @Implements(Geocoder.class)
    public static class KnownPlaceGeocoder {
        static final String STREET = "1 Test Street, Islamabad";

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, STREET);
            address.setLatitude(lat);
            address.setLongitude(lng);
            List<Address> result = new ArrayList<>();
            result.add(address);
            return result;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> result = new ArrayList<>();
            // Case-insensitive, so "islamabad" matches too; any other name gives an empty list.
            if (name.equalsIgnoreCase("Islamabad")) {
                Address address = new Address(Locale.US);
                // The same coordinates the route tests use as their origin.
                address.setLatitude(33.6844);
                address.setLongitude(73.0479);
                result.add(address);
            }
            return result;
        }
    }
}

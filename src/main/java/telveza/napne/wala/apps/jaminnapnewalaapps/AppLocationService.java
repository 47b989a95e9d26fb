/*
 * Returns the last known position of a chosen provider, or null unless fine location permission is
 * granted and that provider is enabled. Each call that gets past those checks also registers this
 * object for the provider's updates, and onLocationChanged then overwrites the shared location
 * field. The field therefore tracks the newest fix, while the value getLocation returned stays a
 * snapshot. The other listener callbacks do nothing.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Reads a provider's last known location while listening for that provider's updates.
 */
public class AppLocationService implements LocationListener {
    /**
     * One minute in milliseconds (60 × 1000): the shortest interval between updates passed to
     * requestLocationUpdates.
     */
    private static final long MIN_TIME_FOR_UPDATE = 60 * 1000;
    /**
     * Distance in metres that the device must move before the next update.
     */
    private static final float MIN_DISTANCE_FOR_UPDATE = 10;

    private final Context context;
    private final LocationManager locationManager;
    /**
     * Written both by getLocation and by onLocationChanged. It stays null until a fix exists.
     */
    Location location;

    public AppLocationService(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns the provider's last known location, or null when the provider is off or the
     * location permission is missing.
     */
    public Location getLocation(String provider) {
        // Only the fine permission is checked. The coarse permission alone still gives null.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || !locationManager.isProviderEnabled(provider)) {
            return null;
        }
        // Updates are requested before the last fix is read, so later fixes reach
        // onLocationChanged even when the returned snapshot is null or old.
        locationManager.requestLocationUpdates(provider, MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);
        location = locationManager.getLastKnownLocation(provider);
        return location;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}

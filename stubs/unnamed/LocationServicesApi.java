// Stand-in for Google Play services' location APIs (a device service, not served here): the fused
// location and the settings check hand on to the platform LocationManager.
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public final class LocationServicesApi {
  public static final LocationServicesApi API = new LocationServicesApi();

  static LocationManager locationManager(GoogleApiClient client) {
    return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
  }

  public static final class FusedLocationApi {
    public static LocationAvailability getLocationAvailability(GoogleApiClient client) {
      return new LocationAvailability(getLastLocation(client) != null);
    }

    /** The newest last known location of the enabled providers, or null. */
    public static Location getLastLocation(GoogleApiClient client) {
      LocationManager manager = locationManager(client);
      Location newest = null;
      for (String provider : manager.getProviders(true)) {
        Location location = manager.getLastKnownLocation(provider);
        if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
      }
      return newest;
    }

    public static void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
        final LocationCallback callback) {
      LocationManager manager = locationManager(client);
      LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
          callback.onLocationChanged(location);
        }
      };
      removeLocationUpdates(client, callback);
      client.listeners.put(callback, listener);
      for (String provider : manager.getProviders(true)) {
        if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
          manager.requestLocationUpdates(provider, request.interval, 0, listener, Looper.getMainLooper());
        }
      }
    }

    public static void removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
      LocationListener listener = client.listeners.remove(callback);
      if (listener != null) locationManager(client).removeUpdates(listener);
    }
  }

  public static final class SettingsApi {
    /** SUCCESS when the platform's location is on, RESOLUTION_REQUIRED when it is off. */
    public static PendingResult checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
      return new LocationSettingsResult(locationManager(client).isLocationEnabled()
          ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED);
    }
  }
}

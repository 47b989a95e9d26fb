/*
 * Geocodes one address string off the main thread, then on the main thread either centers the map
 * on the first match or shows a not-found toast.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import telveza.napne.wala.apps.jaminnapnewalaapps.Map;
import telveza.napne.wala.apps.jaminnapnewalaapps.R;

import java.io.IOException;
import java.util.List;

/**
 * Async task that geocodes an address and centers the map to the first result.
 */
public final class GeocodeTask extends AsyncTask<String, Void, Address> {
  private final Map map;

  public GeocodeTask(Map map) {
    this.map = map;
  }

  @Override
  protected Address doInBackground(String... address) {
    try {
      Geocoder geocoder = new Geocoder(map.getBaseContext());
      // Only the first argument is used, and at most one result is requested.
      List<Address> addresses = geocoder.getFromLocationName(address[0], 1);

      // No match and an I/O failure both yield null, which onPostExecute turns into the toast.
      if (addresses == null || addresses.isEmpty())
        return null;

      return addresses.get(0);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  protected void onPostExecute(Address address) {
    if (address == null)
      Toast.makeText(map.getBaseContext(), R.string.no_location_found, Toast.LENGTH_SHORT).show();
    else {
      // Zoom never drops below 10: a current zoom of 5 becomes 10, while 14 stays 14.
      map.googleMap.moveCamera(CameraUpdates.newLatLngZoom(new LatLng(address.getLatitude(), address.getLongitude()),
          Math.max(10, map.googleMap.getCameraPosition().zoom)));
    }
  }
}

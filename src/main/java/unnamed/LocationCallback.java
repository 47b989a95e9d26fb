/*
 * Callback that receives an updated Location.
 */
package unnamed;

import android.location.Location;

public interface LocationCallback {
  void onLocationChanged(Location location);
}

/*
 * Callback told when a directions request starts and when its routes arrive.
 */
package unnamed;

import java.util.List;

public interface DirectionsCallback {
  void onDirectionsStart();

  void onDirectionsFetched(List<DirectionRoute> route);
}

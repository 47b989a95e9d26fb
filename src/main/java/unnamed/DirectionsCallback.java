package unnamed;

import java.util.List;

/**
 * Listener for one directions request and its resulting routes.
 */
public interface DirectionsCallback {
  void onRequestStart();

  void onRoutesReceived(List<DirectionRoute> route);
}

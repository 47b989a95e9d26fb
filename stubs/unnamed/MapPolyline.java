// Stand-in for Google Maps' polyline (not served here): the points of a line on a MapHandle.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class MapPolyline {
  private final MapHandle map;
  public final List<LatLng> points;

  MapPolyline(MapHandle map, List<LatLng> points) {
    this.map = map;
    this.points = new ArrayList<>(points);
  }

  public void remove() {
    map.polylines.remove(this);
  }
}

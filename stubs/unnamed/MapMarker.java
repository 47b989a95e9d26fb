// Stand-in for Google Maps' marker (not served here): a position, title and icon on a MapHandle.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public final class MapMarker {
  private final MapHandle map;
  public final LatLng position;
  public final String title;
  public final int icon;

  MapMarker(MapHandle map, MarkerOptions options) {
    this.map = map;
    this.position = options.position;
    this.title = options.title;
    this.icon = options.icon;
  }

  public void remove() {
    map.markers.remove(this);
  }
}

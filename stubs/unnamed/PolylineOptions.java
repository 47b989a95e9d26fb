// Stand-in for Google Maps' polyline options (not served here).
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
  public boolean geodesic;
  public int color;
  public float width;
  final List<LatLng> points = new ArrayList<>();

  public PolylineOptions add(LatLng point) {
    points.add(point);
    return this;
  }
}

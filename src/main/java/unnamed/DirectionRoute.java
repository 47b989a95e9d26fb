/*
 * Plain data holder for one directions route: summary, duration, distance, endpoint addresses and
 * coordinates, encoded polyline and point list.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class DirectionRoute {
  public String summary;
  public NamedCode duration;
  public NamedValue distance;
  public String startAddress;
  public String endAddress;
  public LatLng startLocation;
  public LatLng endLocation;
  public String polyline;
  public List<LatLng> points;
}

package unnamed;

import static java.lang.Math.PI;
import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;
import static java.lang.Math.toRadians;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class GeoMath {
  /**
   * Mean Earth radius in meters. Distances scale with it linearly, and areas scale with its
   * square.
   */
  private final static double EARTH_RADIUS = 6371000;

  /**
   * Returns the signed area contribution of one edge of a path on the unit sphere.
   */
  private static double excessTerm(double tan1, double lng1, double tan2, double lng2) {
    // tan1 and tan2 are tan(π/4 − lat/2) as built in signedArea. The result is the signed
    // spherical excess of the triangle formed by the edge and the North Pole.
    double dLng = lng1 - lng2;
    double q = tan1 * tan2, p = q * sin(dLng), r = 1 + q * cos(dLng);
    return 2 * atan2(p, r);
  }

  /**
   * Computes the distance between two points in meters, assuming it to be a great circle on the
   * Earth's sphere.
   */
  public static double distance(LatLng a, LatLng b) {
    return EARTH_RADIUS * centralAngle(a, b);
  }

  /**
   * Computes the area of a closed path on the Earth's sphere in square meters.
   */
  public static double area(List<LatLng> path) {
    // The absolute value makes clockwise and counter-clockwise paths give the same area.
    return Math.abs(signedArea(path));
  }

  /**
   * Returns the central angle between two points in radians.
   */
  private static double centralAngle(LatLng a, LatLng b) {
    double aLat = toRadians(a.latitude);
    double aLng = toRadians(a.longitude);
    double bLat = toRadians(b.latitude);
    double bLng = toRadians(b.longitude);
    // Haversine formula, with a result in [0, π]. For example, (0,0) to (0,1) gives 0.017453 rad,
    // about 111,195 m.
    return 2
        * asin(sqrt(Trig.haversine(aLat - bLat) + Trig.haversine(aLng - bLng)
        * cos(aLat)
        * cos(bLat)));
  }

  /**
   * Returns the signed area of a closed path on Earth.
   * 
   * @param path A closed path.
   * @return The loop's area in square meters.
   */
  private static double signedArea(List<LatLng> path) {
    int size = path.size();
    // Fewer than three points enclose nothing, so the area is 0.
    if (size < 3) {
      return 0;
    }
    double total = 0;
    // Starting from the last point closes the loop implicitly. A repeated closing point adds a
    // zero-length edge with zero excess.
    LatLng lastPoint = path.get(size - 1);
    double lastTan = tan(PI / 4 - toRadians(lastPoint.latitude) / 2);
    double lastLng = toRadians(lastPoint.longitude);
    for (LatLng point : path) {
      double tan = tan(PI / 4 - toRadians(point.latitude) / 2);
      double lng = toRadians(point.longitude);
      total += excessTerm(tan, lng, lastTan, lastLng);
      lastTan = tan;
      lastLng = lng;
    }
    // The sign follows the winding direction, and area() drops it.
    return total * (EARTH_RADIUS * EARTH_RADIUS);
  }
}

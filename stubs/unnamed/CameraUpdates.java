// Stand-in for Google Maps' camera updates and camera position (not served here): a target and a zoom.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdates {
  public final LatLng target;
  public final float zoom;

  private CameraUpdates(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  public static CameraUpdates newLatLngZoom(LatLng target, float zoom) {
    return new CameraUpdates(target, zoom);
  }
}

// Stand-in for Google Maps' marker options (not served here).
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerOptions {
  LatLng position;
  public String title;
  public int icon = MarkerIcons.defaultIcon();

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }
}

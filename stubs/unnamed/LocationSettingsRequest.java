// Stand-in for Google Play services' location settings request (not served here).
package unnamed;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {
  public final List<LocationRequest> requests;

  public LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configuration) {
    this.requests = requests;
  }

  public static final class Builder {
    public final ArrayList<LocationRequest> requests = new ArrayList<>();
    public boolean alwaysShow;
    public boolean needBle;
  }
}

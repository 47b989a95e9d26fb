// Stand-in for Google Play services' location settings result (not served here).
package unnamed;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult extends PendingResult {
  private final Status status;

  LocationSettingsResult(int statusCode) {
    status = new Status(statusCode);
  }

  public Status getStatus() {
    return status;
  }
}

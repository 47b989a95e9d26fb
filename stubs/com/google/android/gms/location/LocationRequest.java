// Stand-in for Google Play services' location request (not served here); intervals are in ms.
package com.google.android.gms.location;

public final class LocationRequest {
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
  public long interval = 3600000L;
  public long fastestInterval = 600000L;
  public boolean explicitFastestInterval;
  public int priority = PRIORITY_BALANCED_POWER_ACCURACY;

  /** Checks an interval. */
  public static void checkInterval(long millis) {
    if (millis < 0) throw new IllegalArgumentException("invalid interval: " + millis);
  }

  public LocationRequest setInterval(long millis) {
    checkInterval(millis);
    interval = millis;
    return this;
  }

  public LocationRequest setPriority(int priority) {
    this.priority = priority;
    return this;
  }
}

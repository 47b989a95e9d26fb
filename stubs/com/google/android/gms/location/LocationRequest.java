// Stand-in for Google Play services' location request (not served here): a is the interval, b the
// fastest interval, c whether b was set explicitly (all in ms).
package com.google.android.gms.location;

public final class LocationRequest {
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
  public long a = 3600000L;
  public long b = 600000L;
  public boolean c;
  public int priority = PRIORITY_BALANCED_POWER_ACCURACY;

  /** Checks an interval. */
  public static void a(long millis) {
    if (millis < 0) throw new IllegalArgumentException("invalid interval: " + millis);
  }

  public LocationRequest setInterval(long millis) {
    a(millis);
    a = millis;
    return this;
  }

  public LocationRequest setPriority(int priority) {
    this.priority = priority;
    return this;
  }
}

// Stand-in for the Audience Network ads SDK (an ad service, not rebuilt): initialising only records it.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
  public static boolean initialized;

  public static void initialize(Context context) {
    initialized = true;
  }
}

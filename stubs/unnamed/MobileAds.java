// Stand-in for Google's mobile ads SDK entry point (an ad service, not rebuilt): initialising only records the app id.
package unnamed;

import android.content.Context;

public final class MobileAds {
  public static String appId;

  public static void initialize(Context context, String applicationId) {
    appId = applicationId;
  }
}

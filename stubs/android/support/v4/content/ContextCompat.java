// Stand-in for the Android support library's ContextCompat (not served here): forwards to the platform.
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {
  public static int checkSelfPermission(Context context, String permission) {
    return context.checkSelfPermission(permission);
  }
}

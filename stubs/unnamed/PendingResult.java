// Stand-in for Google Play services' pending result (not served here): the callback gets it on the main looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class PendingResult {
  public void setResultCallback(final ResultCallback callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onResult(PendingResult.this);
      }
    });
  }
}

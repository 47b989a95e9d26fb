// Stand-in for Google's interstitial ad (an ad service, not rebuilt): with a connected network a
// request loads a test ad on the main looper; show() closes it on the main looper, so the close
// callback runs.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private String adUnitId;
  private AdClosedListener listener;
  public final Ad ad = new Ad();

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(AdRequest request) {
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    if (adUnitId == null || network == null || !network.isConnected()) return;
    handler.post(new Runnable() {
      @Override
      public void run() {
        ad.loaded = true;
      }
    });
  }

  public void setAdListener(AdClosedListener listener) {
    this.listener = listener;
  }

  public final class Ad {
    boolean loaded;

    public boolean isLoaded() {
      return loaded;
    }

    public void show() {
      if (!loaded) return;
      loaded = false;
      handler.post(new Runnable() {
        @Override
        public void run() {
          if (listener != null) listener.onAdClosed();
        }
      });
    }
  }
}

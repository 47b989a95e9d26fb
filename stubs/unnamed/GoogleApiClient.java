// Stand-in for Google Play services' API client (a device service, not served here): connect()
// reports onConnected on the main looper; the location APIs hand on to the platform LocationManager.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {
  public interface ConnectionCallbacks {
    void onConnected(android.os.Bundle bundle);

    void onConnectionSuspended(int cause);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  final Context context;
  /** The platform listener behind each callback that asked for location updates. */
  final java.util.Map<LocationCallback, android.location.LocationListener> listeners = new java.util.HashMap<>();
  private final List<ConnectionCallbacks> callbacks;
  private boolean connected;

  private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
    this.context = context;
    this.callbacks = callbacks;
  }

  public void connect() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (connected) return;
        connected = true;
        for (ConnectionCallbacks callback : callbacks) callback.onConnected(null);
      }
    });
  }

  public boolean isConnected() {
    return connected;
  }

  public void disconnect() {
    connected = false;
  }

  public static final class Builder {
    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

    public Builder(Context context) {
      this.context = context;
    }

    public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
      callbacks.add(callback);
      return this;
    }

    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      return this;
    }

    public Builder addApi(LocationServicesApi api) {
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(context, callbacks);
    }
  }
}

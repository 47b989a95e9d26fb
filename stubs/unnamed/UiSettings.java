// Stand-in for Google Maps' UI settings (not served here): its delegate `a` switches the zoom controls on.
package unnamed;

import android.os.RemoteException;

public final class UiSettings {
  public boolean zoomControlsEnabled;
  public final ZoomControls a = new ZoomControls();

  public final class ZoomControls {
    public void a() throws RemoteException {
      zoomControlsEnabled = true;
    }
  }
}

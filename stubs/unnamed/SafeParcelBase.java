// Stand-in for Google Play services' safe-parcel base class (an internal, not served here).
package unnamed;

import android.os.Parcelable;

public abstract class SafeParcelBase implements Parcelable {
  @Override
  public int describeContents() {
    return 0;
  }
}

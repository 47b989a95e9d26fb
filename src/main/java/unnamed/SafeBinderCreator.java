/*
 * Rebuilds a SafeBinderParcel from the tagged-field format its writeToParcel produces, reading
 * fields until the object's end position.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeBinderCreator implements Parcelable.Creator<SafeBinderParcel> {
  @Override
  public SafeBinderParcel createFromParcel(Parcel in) {
    int size = SafeParcelReader.validateObjectHeader(in);
    // Fields missing from the parcel keep these defaults.
    boolean enabled = false;
    IBinder delegate = null;

    while( in.dataPosition() < size ) {
      int header = in.readInt();
      // The low 16 bits of each field header give the field id: 1 is the flag, 2 the binder, and
      // unknown ids are skipped.
      switch(0xFFFF & header) {
        case 1:
          enabled = SafeParcelReader.readBoolean(in, header);
          break;
        case 2:
          delegate = SafeParcelReader.readIBinder(in, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, header);
      }
    }

    SafeParcelReader.ensureAtEnd(in, size);
    return new SafeBinderParcel(enabled, delegate);
  }

  @Override
  public SafeBinderParcel[] newArray(int size) {
    return new SafeBinderParcel[size];
  }
}

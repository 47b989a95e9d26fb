// Stand-in for Google Play services' safe-parcel reader (an internal, not served here): reads the
// format that unnamed.ParcelWriter writes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;

public final class SafeParcelReader {
  private static final int OBJECT_HEADER = 20293;

  /** Reads the object header and returns the position where the object ends. */
  public static int validateObjectHeader(Parcel in) {
    int header = in.readInt();
    int size = in.readInt();
    if ((header & 0xFFFF) != OBJECT_HEADER) {
      throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
    }
    int end = in.dataPosition() + size;
    if (size < 0 || end > in.dataSize()) throw new BadParcelableException("Size read is invalid: " + size);
    return end;
  }

  /** Reads a boolean field. */
  public static boolean readBoolean(Parcel in, int header) {
    // This always reads a size int; Play services' reader may instead take the size from the
    // header's high 16 bits.
    in.readInt();
    return in.readInt() != 0;
  }

  /** Reads an IBinder field. */
  public static IBinder readIBinder(Parcel in, int header) {
    int size = in.readInt();
    int start = in.dataPosition();
    IBinder binder = in.readStrongBinder();
    in.setDataPosition(start + size);
    return binder;
  }

  /** Skips a field this reader does not know. */
  public static void skipUnknownField(Parcel in, int header) {
    int size = in.readInt();
    in.setDataPosition(in.dataPosition() + size);
  }

  /** Checks that reading stopped where the object ends. */
  public static void ensureAtEnd(Parcel in, int end) {
    if (in.dataPosition() != end) throw new BadParcelableException("Overread allowed size end=" + end);
  }
}

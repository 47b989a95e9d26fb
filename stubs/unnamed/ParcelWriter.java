// Stand-in for Google Play services' safe-parcel writer (an internal, not served here). Format:
// each field is a header int (0xFFFF0000 | id), its size in bytes, then its value; the object
// header is the same with the object's id, its size covering all its fields.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelWriter {
  /** Writes a header and a size to be filled in, and returns where the value starts. */
  private static int begin(Parcel out, int id) {
    out.writeInt(0xFFFF0000 | id);
    out.writeInt(0);
    return out.dataPosition();
  }

  private static void finish(Parcel out, int start) {
    int end = out.dataPosition();
    out.setDataPosition(start - 4);
    out.writeInt(end - start);
    out.setDataPosition(end);
  }

  public static int beginObjectHeader(Parcel out, int id) {
    return begin(out, id);
  }

  public static void finishObjectHeader(Parcel out, int start) {
    finish(out, start);
  }

  public static void writeBoolean(Parcel out, int id, boolean value) {
    int start = begin(out, id);
    out.writeInt(value ? 1 : 0);
    finish(out, start);
  }

  public static void writeIBinder(Parcel out, int id, IBinder binder) {
    int start = begin(out, id);
    out.writeStrongBinder(binder);
    finish(out, start);
  }
}

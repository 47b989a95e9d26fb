/*
 * Parcelable carrying an enabled flag and an optional delegate, written as a field-tagged object
 * that SafeBinderCreator reads back.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.internal.ads.zzaer;
import com.google.android.gms.internal.ads.zzlc;
import com.google.android.gms.internal.ads.zzld;

@zzaer
public final class SafeBinderParcel extends SafeParcelBase {
  public static final Parcelable.Creator<SafeBinderParcel> CREATOR = new SafeBinderCreator();
  public final boolean enabled;
  @Nullable
  public final zzlc delegate;

  SafeBinderParcel(boolean enabled, @Nullable IBinder binder) {
    this.enabled = enabled;
    // A null binder stays null; otherwise it is wrapped with zzld.zzd.
    this.delegate = binder != null ? zzld.zzd(binder) : null;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int position = ParcelWriter.beginObjectHeader(out, 20293);
    ParcelWriter.writeBoolean(out, 1, this.enabled);
    // Field ids 1 and 2 must match the ids the creator switches on; a null delegate is written as
    // a null binder.
    ParcelWriter.writeIBinder(out, 2, this.delegate == null ? null : this.delegate.asBinder());
    ParcelWriter.finishObjectHeader(out, position);
  }
}

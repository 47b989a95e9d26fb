// Stand-in for a Google Play services ads internal binder stub (not served here): wraps a binder as a zzlc.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzld {
  private static final String DESCRIPTOR = "com.google.android.gms.internal.ads.zzlc";

  /** Returns the binder's local zzlc, or a zzlc that hands back the binder. */
  public static zzlc zzd(final IBinder binder) {
    IInterface local = binder.queryLocalInterface(DESCRIPTOR);
    if (local instanceof zzlc) return (zzlc) local;
    return new zzlc() {
      @Override
      public IBinder asBinder() {
        return binder;
      }
    };
  }
}

// Stand-in for a Google Play services ads internal delegate interface (not served here).
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzlc extends IInterface {
}

// Stand-in for a Google Play services ads internal annotation (not served here): marks a class it keeps.
package com.google.android.gms.internal.ads;

public @interface zzaer {
}

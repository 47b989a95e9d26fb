// Stand-in for the Audience Network native banner ad (an ad service, not rebuilt).
package com.facebook.ads;

import android.content.Context;

public final class NativeBannerAd extends NativeAdBase {
  public final String placementId;

  public NativeBannerAd(Context context, String placementId) {
    super(context);
    this.placementId = placementId;
  }
}

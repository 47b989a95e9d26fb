// Stand-in for the Audience Network native ad listener (an ad service, not rebuilt).
package com.facebook.ads;

public interface NativeAdListener {
  void onError(Ad ad, AdError error);

  void onAdLoaded(Ad ad);

  void onAdClicked(Ad ad);

  void onLoggingImpression(Ad ad);

  void onMediaDownloaded(Ad ad);
}

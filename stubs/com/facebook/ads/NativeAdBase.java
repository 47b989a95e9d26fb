// Stand-in for the Audience Network native ad (an ad service, not rebuilt): with a connected
// network loadAd reports onAdLoaded on the main looper with a test ad, else onError.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {
  public enum MediaCacheFlag { ALL, NONE }

  private final Context context;
  private NativeAdListener listener;
  private View registeredView;

  NativeAdBase(Context context) {
    this.context = context;
  }

  public void setAdListener(NativeAdListener listener) {
    this.listener = listener;
  }

  public void loadAd(MediaCacheFlag flag) {
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    final boolean connected = network != null && network.isConnected();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (listener == null) return;
        if (connected) listener.onAdLoaded(NativeAdBase.this);
        else listener.onError(NativeAdBase.this, AdError.NETWORK_ERROR);
      }
    });
  }

  /**
   * This text is fixed here, whereas the Audience Network SDK returns the advertiser name of the
   * loaded ad.
   */
  public String getAdvertiserName() {
    return "Test Ad";
  }

  public String getAdSocialContext() {
    return "This is a test ad";
  }

  public String getAdCallToAction() {
    return "Learn More";
  }

  public boolean hasCallToAction() {
    return true;
  }

  public void unregisterView() {
    registeredView = null;
  }

  /** Releases the ad: no callback arrives after this. */
  public void destroy() {
    listener = null;
  }

  public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
    registeredView = adView;
  }

  public void setOnTouchListener(View.OnTouchListener listener) {
    if (registeredView != null) registeredView.setOnTouchListener(listener);
  }
}

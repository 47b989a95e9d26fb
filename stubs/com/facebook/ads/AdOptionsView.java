// Stand-in for the Audience Network ad options view (an ad service, not rebuilt): a small "AdChoices" label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public final class AdOptionsView extends TextView {
  public enum Orientation { HORIZONTAL, VERTICAL }

  public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout, Orientation orientation, int iconSizeDp) {
    super(context);
    setText("AdChoices");
    setTextSize(10);
  }
}

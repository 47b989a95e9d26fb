// Stand-in for the Audience Network media view (an ad service, not rebuilt): a plain coloured square.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class MediaView extends View {
  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(0xFF3B5998);
  }
}

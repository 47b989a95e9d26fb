// Stand-in for the Audience Network ad settings (an ad service, not rebuilt).
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdSettings {
  public static final List<String> testDevices = new ArrayList<>();

  public static void addTestDevice(String deviceHash) {
    testDevices.add(deviceHash);
  }
}

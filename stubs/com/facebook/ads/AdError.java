// Stand-in for the Audience Network ad error (an ad service, not rebuilt).
package com.facebook.ads;

public final class AdError {
  public static final AdError NETWORK_ERROR = new AdError("Network Error");
  private final String message;

  public AdError(String message) {
    this.message = message;
  }

  public String getErrorMessage() {
    return message;
  }
}

// Stand-in for the Audience Network ad type (an ad service, not rebuilt).
package com.facebook.ads;

public interface Ad {
}

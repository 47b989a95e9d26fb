// Stand-in for Google's mobile ads listener (an ad service, not rebuilt): told when a shown ad is closed.
package unnamed;

public interface AdClosedListener {
  void onAdClosed();
}

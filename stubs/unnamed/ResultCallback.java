// Stand-in for Google Play services' result callback (not served here).
package unnamed;

public interface ResultCallback {
  void onResult(PendingResult result);
}

// Stand-in for Google Play services' connection result (not served here).
package unnamed;

public final class ConnectionResult {
}

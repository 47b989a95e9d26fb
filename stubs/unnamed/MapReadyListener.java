// Stand-in for Google Maps' map-ready callback (not served here).
package unnamed;

public interface MapReadyListener {
  void onMapReady(MapHandle map);
}

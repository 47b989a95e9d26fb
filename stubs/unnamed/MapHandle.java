// Stand-in for Google Maps' map object (a renderer, not served here): nothing is drawn; it keeps
// the camera, map type, markers, polylines, listeners and my-location flag, and camera moves
// apply at once.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class MapHandle {
  public interface OnMarkerClickListener {
    boolean onMarkerClick(MapMarker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  private CameraUpdates camera = CameraUpdates.newLatLngZoom(new LatLng(0, 0), 2);
  private int mapType = 1;
  private boolean myLocationEnabled;
  private final UiSettings uiSettings = new UiSettings();
  final List<MapMarker> markers = new ArrayList<>();
  final List<MapPolyline> polylines = new ArrayList<>();
  private OnMarkerClickListener markerClickListener;
  private OnMapClickListener mapClickListener;

  public void moveCamera(CameraUpdates update) {
    camera = update;
  }

  public void animateCamera(CameraUpdates update) {
    camera = update;
  }

  public CameraUpdates getCameraPosition() {
    return camera;
  }

  public void setMapType(int type) {
    mapType = type;
  }

  public int getMapType() {
    return mapType;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void enableMyLocation() {
    myLocationEnabled = true;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  public MapMarker addMarker(MarkerOptions options) {
    MapMarker marker = new MapMarker(this, options);
    markers.add(marker);
    return marker;
  }

  public MapPolyline addPolyline(PolylineOptions options) {
    MapPolyline polyline = new MapPolyline(this, options.points);
    polylines.add(polyline);
    return polyline;
  }

  public List<MapMarker> getMarkers() {
    return new ArrayList<>(markers);
  }

  public List<MapPolyline> getPolylines() {
    return new ArrayList<>(polylines);
  }

  public void clear() {
    markers.clear();
    polylines.clear();
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  /** What a tap on the map does: hands the tapped point to the click listener. */
  public void click(LatLng point) {
    if (mapClickListener != null) mapClickListener.onMapClick(point);
  }
}

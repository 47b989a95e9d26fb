package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One directions request: downloads the directions web service's answer off the main thread and
 * hands the parsed routes to the listener on the main thread.
 */
public final class DirectionsFetcher {
  public DirectionsCallback listener;
  public String origin;
  public String destination;

  public DirectionsFetcher(DirectionsCallback listener, String origin, String destination) {
    this.listener = listener;
    this.origin = origin;
    this.destination = destination;
  }

  /**
   * Returns the body that a GET of the address answers, or throws IOException.
   */
  public static String download(String address) throws IOException {
    // A malformed address throws MalformedURLException, which is an IOException.
    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
    try {
      connection.connect();
      BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
      StringBuilder body = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null)
        body.append(line).append('\n');
      reader.close();
      return body.toString();
    } finally {
      // Runs on failure too, so the connection is released whether the read finished or threw.
      connection.disconnect();
    }
  }

  /**
   * Reads the routes of a directions answer, each from its first leg. A status other than OK
   * gives no routes.
   */
  public static List<DirectionRoute> parseRoutes(String json) throws JSONException {
    List<DirectionRoute> routes = new ArrayList<DirectionRoute>();
    JSONObject data = new JSONObject(json);
    // A missing status reads as "" and so also gives an empty list.
    if (!"OK".equals(data.optString("status")))
      return routes;

    JSONArray jsonRoutes = data.getJSONArray("routes");
    for (int i = 0; i < jsonRoutes.length(); i++) {
      JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
      // Only the first leg is read. An empty legs array throws JSONException, and DownloadTask
      // turns that into an empty list.
      JSONObject leg = jsonRoute.getJSONArray("legs").getJSONObject(0);
      JSONObject duration = leg.getJSONObject("duration");
      JSONObject distance = leg.getJSONObject("distance");

      DirectionRoute route = new DirectionRoute();
      route.summary = jsonRoute.optString("summary");
      // The web service gives duration in seconds and distance in metres; the text fields are its
      // own display strings.
      route.duration = new NamedCode(duration.getString("text"), duration.getInt("value"));
      route.distance = new NamedValue(distance.getString("text"), distance.getInt("value"));
      route.startAddress = leg.getString("start_address");
      route.endAddress = leg.getString("end_address");
      route.startLocation = latLng(leg.getJSONObject("start_location"));
      route.endLocation = latLng(leg.getJSONObject("end_location"));
      route.polyline = jsonRoute.getJSONObject("overview_polyline").getString("points");
      route.points = decodePolyline(route.polyline);
      routes.add(route);
    }
    return routes;
  }

  private static LatLng latLng(JSONObject location) throws JSONException {
    return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
  }

  /**
   * Decodes Google's encoded polyline format: per point, the latitude and longitude differences
   * in 1e-5 degrees, zigzag-signed, in 5-bit chunks offset by 63.
   */
  public static List<LatLng> decodePolyline(String encoded) {
    List<LatLng> points = new ArrayList<LatLng>();
    int index = 0, lat = 0, lng = 0;
    while (index < encoded.length()) {
      int[] delta = new int[2];
      for (int k = 0; k < 2; k++) {
        int b, shift = 0, result = 0;
        do {
          // Subtracting 63 gives 0 to 63. Bit 0x20 means another chunk follows, and the low 5 bits
          // carry data, least significant first.
          b = encoded.charAt(index++) - 63;
          result |= (b & 0x1f) << shift;
          shift += 5;
        } while (b >= 0x20);
        // Zigzag: the low bit is the sign. For example, result 4 gives 2, and result 3 gives ~1 =
        // -2.
        delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
      }
      // Deltas add up across points, so the first point is counted from 0,0 and every later one
      // from the point before it.
      lat += delta[0];
      lng += delta[1];
      // The scale is 1e5; for example, 3868 becomes 0.03868 degrees.
      points.add(new LatLng(lat / 1E5, lng / 1E5));
    }
    return points;
  }

  /**
   * Executed with the request URL. A failed download or parse hands on an empty list, so the
   * listener always hears back.
   */
  public final class DownloadTask extends AsyncTask<String, Void, List<DirectionRoute>> {
    @Override
    protected List<DirectionRoute> doInBackground(String... url) {
      try {
        return parseRoutes(download(url[0]));
      } catch (IOException | JSONException e) {
        e.printStackTrace();
        return new ArrayList<DirectionRoute>();
      }
    }

    @Override
    protected void onPostExecute(List<DirectionRoute> routes) {
      // onPostExecute runs on the main thread, so the listener can touch views.
      listener.onDirectionsFetched(routes);
    }
  }
}

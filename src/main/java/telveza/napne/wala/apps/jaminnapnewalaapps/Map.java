/*
 * Activity that keeps the tapped points in order and redraws every marker and the path from them
 * after each change. showValue sums GeoMath.distance over the segments, or uses GeoMath.area in
 * area mode, and formats the result with the static metric flag. In elevation mode fetchElevation
 * builds a path query from the same points, and ElevationTask hands the parsed heights to
 * ElevationView on the main thread. The map arrives later through getMapAsync, and googleMap is
 * only set in onMapReady. Menu rows, addressed by position, change the units, the mode or the map
 * type.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DirectionsFetcher;
import unnamed.GeoMath;
import unnamed.MapHandle;
import unnamed.MapMenuAdapter;
import unnamed.MapReadyListener;
import unnamed.MarkerOptions;
import unnamed.PolylineOptions;

/**
 * Measuring map: taps add points, and the screen shows the path's length or the enclosed area,
 * or the path's elevation profile. The action bar's home button opens the menu of units, measure
 * modes, map views and place search.
 */
public class Map extends AppCompatActivity implements MapReadyListener, MapHandle.OnMapClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Chooses what showValue computes, whether drawPath closes the line, and whether taps trigger
     * an elevation fetch.
     */
    public enum MeasureType { DISTANCE, AREA, ELEVATION }

    /**
     * Metres when true, feet when false; ElevationView reads it as well.
     */
    public static boolean metric = true;

    /** Number of elevation samples asked for along the path. */
    private static final int SAMPLES = 100;

    /**
     * Stays null until onMapReady runs.
     */
    public MapHandle googleMap;
    private MeasureType measureType = MeasureType.DISTANCE;
    /**
     * Points in tap order. The segments and the polygon follow this order.
     */
    private final List<LatLng> points = new ArrayList<>();
    private MapMenuAdapter menuAdapter;
    private ListView menu;
    private TextView valueView;
    private ElevationView elevationView;

    /**
     * With no points yet, showValue's length is 0 and, in metres, the screen starts on "0.0 m".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // The home button is the menu toggle handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        valueView = findViewById(R.id.value);
        elevationView = findViewById(R.id.elevation);
        menu = findViewById(R.id.menu);
        menuAdapter = new MapMenuAdapter(this);
        menu.setAdapter(menuAdapter);
        menu.setOnItemClickListener(this);
        // Highlights the starting mode's row so the menu matches measureType.
        menuAdapter.setMeasureSelection(measureType);
        showValue();
    }

    /**
     * Registers the tap listener only once the map exists, and highlights the row of the map's
     * current type.
     */
    @Override
    public void onMapReady(MapHandle map) {
        googleMap = map;
        map.setOnMapClickListener(this);
        menuAdapter.setMapViewSelection(map.getMapType());
    }

    /**
     * Each tap appends a point and rebuilds the whole drawing. In elevation mode it also asks
     * again for the profile of the whole path.
     */
    @Override
    public void onMapClick(LatLng point) {
        points.add(point);
        drawPath();
        showValue();
        if (measureType == MeasureType.ELEVATION)
            fetchElevation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Each press flips the menu between shown and hidden.
            menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void closeMenu() {
        menu.setVisibility(View.GONE);
    }

    /**
     * Positions are MapMenuAdapter's rows: 2 units, 3 to 5 the measure modes, 7 to 9 the map
     * types 1 to 3.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 2 only flips the units, and showValue below reformats the same points. Rows 7 to 9
        // map to types 1 to 3 through position − 6, so row 8 gives type 2. Any other row returns
        // before showValue and closeMenu, so the menu stays open.
        switch (position) {
            case 2:
                metric = !metric;
                break;
            case 3:
                setMeasureType(MeasureType.DISTANCE);
                break;
            case 4:
                setMeasureType(MeasureType.AREA);
                break;
            case 5:
                setMeasureType(MeasureType.ELEVATION);
                break;
            case 7:
            case 8:
            case 9:
                googleMap.setMapType(position - 6);
                menuAdapter.setMapViewSelection(position - 6);
                break;
            default:
                return;
        }
        showValue();
        closeMenu();
    }

    private void setMeasureType(MeasureType type) {
        measureType = type;
        menuAdapter.setMeasureSelection(type);
        // The profile view is shown only in elevation mode.
        elevationView.setVisibility(type == MeasureType.ELEVATION ? View.VISIBLE : View.GONE);
        // Redrawn because the closing segment depends on the mode.
        drawPath();
        // Entering the mode fetches at once for points already tapped.
        if (type == MeasureType.ELEVATION)
            fetchElevation();
    }

    /** Marks every point and draws the line through them, closed in area mode. */
    private void drawPath() {
        googleMap.clear();
        PolylineOptions line = new PolylineOptions();
        for (LatLng point : points) {
            googleMap.addMarker(new MarkerOptions().position(point));
            line.add(point);
        }
        // The first point is re-added only when more than two points exist. Three taps then give
        // four line points, the triangle closed. With two points the line would just retrace
        // itself.
        if (measureType == MeasureType.AREA && points.size() > 2)
            line.add(points.get(0));
        googleMap.addPolyline(line);
    }

    /**
     * Distance and elevation modes both show the summed path length. Fewer than two points give 0.
     */
    private void showValue() {
        if (measureType == MeasureType.AREA) {
            valueView.setText(formatArea(GeoMath.area(points)));
        } else {
            double length = 0;
            for (int i = 1; i < points.size(); i++)
                length += GeoMath.distance(points.get(i - 1), points.get(i));
            valueView.setText(formatDistance(length));
        }
        // The elevation labels follow the units too.
        elevationView.invalidate();
    }

    /**
     * Locale.US keeps a dot as the decimal mark. Examples: 1500 m gives "1.50 km". 30.48 m ÷
     * 0.3048 = 100 ft gives "100.0 ft". 1609.344 m is 5280 ft, which is not below 5280, so it
     * gives "1.00 mi".
     */
    static String formatDistance(double meters) {
        if (metric)
            return meters < 1000 ? String.format(Locale.US, "%.1f m", meters)
                    : String.format(Locale.US, "%.2f km", meters / 1000);
        double feet = meters / 0.3048;
        return feet < 5280 ? String.format(Locale.US, "%.1f ft", feet)
                : String.format(Locale.US, "%.2f mi", feet / 5280);
    }

    /**
     * Area thresholds are the squares of the distance ones. For example, 2.5e6 m² is not below
     * 1e6, so it gives "2.50 km²".
     */
    static String formatArea(double squareMeters) {
        if (metric)
            return squareMeters < 1e6 ? String.format(Locale.US, "%.1f m²", squareMeters)
                    : String.format(Locale.US, "%.2f km²", squareMeters / 1e6);
        double squareFeet = squareMeters / (0.3048 * 0.3048);
        return squareFeet < 5280.0 * 5280 ? String.format(Locale.US, "%.1f ft²", squareFeet)
                : String.format(Locale.US, "%.2f mi²", squareFeet / (5280.0 * 5280));
    }

    /**
     * A path needs at least two points. Points are joined as lat,lng pairs split by "|"; for
     * example, (0,0) then (0,0.01) becomes "0.0,0.0|0.0,0.01".
     */
    private void fetchElevation() {
        if (points.size() < 2)
            return;
        StringBuilder path = new StringBuilder();
        for (LatLng point : points)
            path.append(path.length() == 0 ? "" : "|").append(point.latitude).append(',').append(point.longitude);
        // Every call starts a new task that asks for SAMPLES (100) points along the path.
        new ElevationTask().execute("https://maps.googleapis.com/maps/api/elevation/json?path=" + path
                + "&samples=" + SAMPLES + "&key=YOUR_API_KEY");
    }

    /**
     * Downloads the elevation profile off the main thread and hands it to ElevationView; a failed
     * download or a status other than OK leaves the view as it was.
     */
    private final class ElevationTask extends AsyncTask<String, Void, float[]> {
        /**
         * Runs off the main thread. Any failure, including a network, JSON or missing-field error,
         * gives null.
         */
        @Override
        protected float[] doInBackground(String... url) {
            try {
                JSONObject data = new JSONObject(DirectionsFetcher.download(url[0]));
                if (!"OK".equals(data.optString("status")))
                    return null;
                JSONArray results = data.getJSONArray("results");
                // The array is sized by the answer's results, not by SAMPLES.
                float[] elevations = new float[results.length()];
                for (int i = 0; i < elevations.length; i++)
                    elevations[i] = (float) results.getJSONObject(i).getDouble("elevation");
                return elevations;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(float[] elevations) {
            // Null means failure, so the previous profile stays on screen.
            if (elevations == null)
                return;
            // onPostExecute runs on the main thread, so the view can be updated here.
            elevationView.setElevationData(elevations);
            elevationView.invalidate();
        }
    }
}

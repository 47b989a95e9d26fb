/*
 * Runs a map screen that tracks the device location and draws routes between two addresses, typed
 * or spoken. onCreate requests the map asynchronously and wires up the buttons. onMapReady checks
 * fine location permission and asks for it if needed; when permission is held, or always below API
 * 23, it builds and connects the API client and turns on the my-location layer. onConnected starts
 * location updates, and each onLocationChanged replaces the single current-position marker and
 * recenters the camera. The find-path button checks both fields, notifies onDirectionsStart and
 * downloads directions; onDirectionsFetched draws a start marker, an end marker and a polyline for
 * each route. The voice buttons fill the address fields through onActivityResult.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CameraUpdates;
import unnamed.ConnectionResult;
import unnamed.DirectionRoute;
import unnamed.DirectionsCallback;
import unnamed.DirectionsFetcher;
import unnamed.GoogleApiClient;
import unnamed.LocationCallback;
import unnamed.LocationServicesApi;
import unnamed.MapHandle;
import unnamed.MapMarker;
import unnamed.MapPolyline;
import unnamed.MapReadyListener;
import unnamed.MarkerIcons;
import unnamed.MarkerOptions;
import unnamed.PolylineOptions;

public class MapsActivity extends AppCompatActivity implements MapReadyListener, DirectionsCallback,
        View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationCallback {

    /**
     * Null until onMapReady; every method that draws on the map relies on that callback having
     * already run.
     */
    private MapHandle map;
    /**
     * Markers and lines from the last route. onDirectionsStart removes them from the map, and
     * onDirectionsFetched replaces them with fresh lists.
     */
    private List<MapMarker> destMarkers = new ArrayList<MapMarker>();
    private List<MapMarker> originMarkers = new ArrayList<MapMarker>();
    private List<MapPolyline> routeLines = new ArrayList<MapPolyline>();
    private EditText originEdit, destinationEdit;
    /**
     * Shown by onDirectionsStart and dismissed by onDirectionsFetched.
     */
    private ProgressDialog progressDialog;


    /**
     * Created by buildApiClient and null until then; onRequestPermissionsResult and onDestroy both
     * check for null.
     */
    GoogleApiClient googleApiClient;
    Location lastLocation;
    /**
     * The single current-position marker, removed and recreated on every location update.
     */
    MapMarker currentMarker;
    LocationRequest locationRequest;


    ImageView findPathButton;
    Button normalButton, hybridButton, satelliteButton,
            terrainButton, noneButton, destVoiceButton, startVoiceButton;
    Geocoder geocoder;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the map fragment is looked up by id; the fragment then
        // hands the map to onMapReady later.
        setContentView(R.layout.activity_maps);

        ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map))
                .getMapAsync(this);

        getSupportActionBar().setTitle("GPS Area Measurement");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        geocoder = new Geocoder(this);

        normalButton = findViewById(R.id.normal);
        hybridButton = findViewById(R.id.hybrid);
        satelliteButton = findViewById(R.id.sett);
        terrainButton = findViewById(R.id.terrain);
        noneButton = findViewById(R.id.none);


        // All five map type buttons share this activity's onClick, which switches on the view id.
        normalButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);
        hybridButton.setOnClickListener(this);
        terrainButton.setOnClickListener(this);
        satelliteButton.setOnClickListener(this);

        startVoiceButton = findViewById(R.id.voicestart);
        destVoiceButton = findViewById(R.id.voicedest);


        findPathButton = findViewById(R.id.btnFindPath);
        originEdit = findViewById(R.id.etOrigin);
        destinationEdit = findViewById(R.id.etDestination);


        // Request code 100 makes onActivityResult put the recognized text into the origin field.
        startVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                        Locale.getDefault());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Hi speak something");
                // On devices without a speech recognizer the start throws
                // ActivityNotFoundException, and a toast is shown instead.
                try {
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MapsActivity.this, "Speech recognition is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same recognizer intent, but with request code 101, whose result goes into the
        // destination field.
        destVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                        Locale.getDefault());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Hi speak something");
                try {
                    startActivityForResult(intent, 101);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MapsActivity.this, "Speech recognition is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });


        findPathButton.setOnClickListener(new View.OnClickListener() {
            // Overwritten with the current field text on every click.
            String origin;
            String destination;

            @Override
            public void onClick(View v) {
                origin = originEdit.getText().toString();
                destination = destinationEdit.getText().toString();

                // An empty field stops the request before any dialog or network call; text made
                // only of spaces passes this check.
                if (origin.isEmpty()) {
                    Toast.makeText(MapsActivity.this, "Please enter origin address!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (destination.isEmpty()) {
                    Toast.makeText(MapsActivity.this, "Please enter destination address!", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    DirectionsFetcher fetcher = new DirectionsFetcher(MapsActivity.this, origin, destination);
                    // Notifies the fetcher's listener before the download starts; in this
                    // activity, onDirectionsStart shows the progress dialog and removes the
                    // previous route.
                    fetcher.listener.onDirectionsStart();
                    // Origin and destination are URL-encoded so that spaces and symbols in
                    // addresses survive as query values; for example, "Main St" becomes "Main+St".
                    fetcher.new DownloadTask().execute("https://maps.googleapis.com/maps/api/directions/json?origin="
                            + URLEncoder.encode(fetcher.origin, "utf-8") + "&destination="
                            + URLEncoder.encode(fetcher.destination, "utf-8")
                            + "&key=YOUR_API_KEY");
                } catch (UnsupportedEncodingException e) {
                    // The catch is required because encode with a charset name declares
                    // UnsupportedEncodingException; UTF-8 is a charset that every Java platform
                    // supports.
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu show, with no items added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is the action bar Up button enabled in onCreate; it finishes this activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the location request code is handled; any other code does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // An empty grantResults means the request was cancelled, so it is treated like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, yay! Do the
                    // location-related task you need to do.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        // Keeps an existing client instead of building and connecting a second
                        // one.
                        if (googleApiClient == null) {
                            buildApiClient();
                        }
                        // map is already set here, because both permission requests are made from
                        // onMapReady after it assigns map.
                        map.enableMyLocation();

                    }

                } else {

                    // Permission denied, Disable the functionality that depends on this permission.
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

    /**
     * PermissionRequestClickListener requests with it too, so its result is handled here.
     */
    static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;


    /**
     * synchronized serializes client builds on this activity; the result of connect arrives
     * through the callbacks registered here.
     */
    private synchronized void buildApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServicesApi.API)
                .build();
        googleApiClient.connect();

    }


    @Override
    public void onMapReady(MapHandle m) {
        map = m;
        // Below API 23 location permission is granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < 23) {
            buildApiClient();
            map.enableMyLocation();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildApiClient();

                map.enableMyLocation();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // When the user has refused before, a dialog first explains why; its OK button
                    // makes the same request through PermissionRequestClickListener, so the answer
                    // reaches onRequestPermissionsResult either way.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        new AlertDialog.Builder(this)
                                .setTitle("Location Permission Needed")
                                .setMessage("This app needs the Location permission, please accept to use location functionality")
                                .setPositiveButton("OK", new PermissionRequestClickListener(this)).create().show();

                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each map type button id selects a fixed numeric type that is passed to setMapType; any
        // other view id is ignored.
        switch (v.getId()) {
            case R.id.normal:

                map.setMapType(1);
                break;
            case R.id.hybrid:

                map.setMapType(4);
                break;
            case R.id.terrain:
                map.setMapType(3);
                break;
            case R.id.sett:
                map.setMapType(2);
                break;
            case R.id.none:

                map.setMapType(0);
                break;
            default:
                break;
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Only the latest location is kept.
        lastLocation = location;

        // Removing the old marker first keeps just one current-position marker on the map.
        if (currentMarker != null) {
            currentMarker.remove();
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title = "Current Position";
        markerOptions.icon = MarkerIcons.defaultIcon();

        currentMarker = map.addMarker(markerOptions);

        // The camera recenters at zoom 14 on every update, so it follows the device and overrides
        // any manual pan at the next update.
        map.moveCamera(CameraUpdates.newLatLngZoom(latLng, 14));


    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates can only be requested once a connection exists, which is why this runs here and
        // not in buildApiClient.
        locationRequest = new LocationRequest();
        // Updates every second, so the current-position marker follows the device.
        locationRequest.setInterval(1000);
        // Balanced power gives up some precision in exchange for lower battery use than high
        // accuracy.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // Updates are requested only while the permission is held; without it, no updates start.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServicesApi.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);


        }
    }

    @Override
    protected void onDestroy() {
        // Location updates and the connection end with the screen.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServicesApi.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onDirectionsStart() {
        // Indeterminate dialog that stays up until onDirectionsFetched dismisses it.
        progressDialog = ProgressDialog.show(MapsActivity.this, "Please wait.",
                "Finding direction..!", true);

        // Old markers and lines are removed from the map here; the lists themselves are replaced
        // in onDirectionsFetched.
        if (originMarkers != null) {
            for (MapMarker marker : originMarkers) {
                marker.remove();
            }
        }

        if (destMarkers != null) {
            for (MapMarker marker : destMarkers) {
                marker.remove();
            }
        }

        if (routeLines != null) {
            for (MapPolyline polyline : routeLines) {
                polyline.remove();
            }
        }
    }

    @Override
    public void onDirectionsFetched(List<DirectionRoute> routes) {
        progressDialog.dismiss();

        // Fresh lists hold only this result's markers and lines, so the next onDirectionsStart
        // removes exactly these.
        routeLines = new ArrayList<MapPolyline>();
        originMarkers = new ArrayList<MapMarker>();
        destMarkers = new ArrayList<MapMarker>();

        for (DirectionRoute route : routes) {
            // With several routes the camera, duration and distance end on the last route's
            // values, since each pass overwrites them; for two routes, the text views show the
            // second route's duration and distance.
            map.moveCamera(CameraUpdates.newLatLngZoom(route.startLocation, 14));
            TextView txtDuration = findViewById(R.id.tvDuration);
            txtDuration.setText(route.duration.name);

            TextView txtDistance = findViewById(R.id.tvDistance);
            txtDistance.setText(route.distance.name);

            // The start marker uses the start_blue icon with the start address as title, and the
            // end marker mirrors it with end_green and the end address.
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon = MarkerIcons.fromResource(R.drawable.start_blue);
            markerOptions.title = route.startAddress;
            originMarkers.add(map.addMarker(markerOptions.position(route.startLocation)));

            markerOptions = new MarkerOptions();
            markerOptions.icon = MarkerIcons.fromResource(R.drawable.end_green);
            markerOptions.title = route.endAddress;
            destMarkers.add(map.addMarker(markerOptions.position(route.endLocation)));

            // Drawn as a blue geodesic line through every point of the route, in order.
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.geodesic = true;
            polylineOptions.color = Color.BLUE;
            polylineOptions.width = 10.0F;

            for (int i = 0; i < route.points.size(); i++)
                polylineOptions.add(route.points.get(i));

            routeLines.add(map.addPolyline(polylineOptions));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 and 101 are the codes used by the origin and destination voice buttons; any other
        // code is ignored.
        switch (requestCode) {
            case 100:
                // A cancelled recognition does not return RESULT_OK, so the field stays unchanged.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first recognized alternative replaces the origin text.
                    originEdit.setText(result.get(0));

                }
                break;
            case 101:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    destinationEdit.setText(result.get(0));
                }
                break;
        }
    }
}

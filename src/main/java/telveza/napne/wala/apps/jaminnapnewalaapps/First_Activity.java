/*
 * Runs the home screen: a map with an address-titled marker at the device's last position, a
 * native banner ad, three buttons that open other screens behind an interstitial ad, and a button
 * that shares the coordinates as a text link. onCreate requests permissions, loads both ads, asks
 * for the map asynchronously, builds the location client and checks location settings; onStart
 * then connects the client. onMapReady and onConnected can arrive in either order, so the marker
 * is placed only once both the map and the connection exist. A separate LocationManager listener
 * keeps latitude and longitude current for the share link.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdClosedListener;
import unnamed.AdPlacements;
import unnamed.AdRequest;
import unnamed.CameraUpdates;
import unnamed.ConnectionResult;
import unnamed.GoogleApiClient;
import unnamed.InterstitialAd;
import unnamed.LocationServicesApi;
import unnamed.LocationSettingsRequest;
import unnamed.LocationSettingsResult;
import unnamed.MapHandle;
import unnamed.MapMarker;
import unnamed.MapReadyListener;
import unnamed.MarkerOptions;
import unnamed.MobileAds;
import unnamed.PendingResult;
import unnamed.ResultCallback;
import unnamed.UiSettings;

public class First_Activity extends AppCompatActivity implements MapReadyListener, LocationListener, View.OnClickListener,NativeAdListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MapHandle.OnMarkerClickListener {
    ImageView areaButton;
    /**
     * Inflated in onCreate without being attached; onAdLoaded adds it to the container when an ad
     * arrives, so an ad that never loads leaves the container empty.
     */
    private LinearLayout adView;
    /**
     * Written only by onLocationChanged and read by the share message; like longitude it stays 0.0
     * until the first fix arrives.
     */
    double latitude;
    String provider;
    LatLng lastlatlng;
    ImageView shareButton;
    MapMarker currentMarker;
    @Nullable
    private NativeBannerAd bannerAd;
    /**
     * Keeps adView from being added to the container twice when onAdLoaded runs more than once.
     */
    private boolean adAdded;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private FrameLayout   adChoicesContainer;
      /**
       * Set when location settings are satisfied or the user accepted the settings dialog;
       * onConnected then asks for the fine-location permission again.
       */
      boolean permissionPending;
    LocationManager locationManager;
    private MapHandle map;
    /**
     * One request code is shared by every permission request here, and onRequestPermissionsResult
     * does not tell them apart.
     */
    int permissionRequestCode = 1;
    private Location lastLocation;
    double longitude;
    ImageView routeButton;
    ImageView nearbyButton;
    private NativeAdLayout nativeAdContainer;
    private InterstitialAd interstitialAd;
    RelativeLayout bannerLayout;
    /**
     * Reverse-geocodes one result and joins its address lines with newlines, so lines "A" and "B"
     * give "A\nB". A null or empty list or an IOException yields the empty string. Geocoder's
     * lookup is synchronous, so it blocks the calling thread.
     */
    private String addressOf(final LatLng latLng) {
        Address addressLookup = null;
        String addressText = "";

        try {
            final List<Address> addresses = new Geocoder(First_Activity.this).getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (null != addresses && !addresses.isEmpty()) {
                addressLookup = addresses.get(0);
            }

            if (null != addressLookup) {
                for (int i = 0; i <= addressLookup.getMaxAddressLineIndex(); i++) {
                    addressText += (0 == i ? addressLookup.getAddressLine(i) : "\n" + addressLookup.getAddressLine(i));
                }
            }
        } catch (IOException ignored) {
        }

        return addressText;
    }



    private void addMarker(LatLng latLng)
    {
        final MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng);
        // The title is the looked-up address and may be empty.
        markerOptions.title = addressOf(latLng);

        // The home map holds only this marker, so an earlier copy is cleared first.
        map.clear();
        map.addMarker(markerOptions);
    }
    /**
     * Asks only for fine location, with permissionRequestCode; it does nothing when that
     * permission is already granted.
     */
    protected final void requestLocationPermission() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
        {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, permissionRequestCode);

        }
    }

    @Override
    public final void onConnectionSuspended(int i) {}

    @Override
    public final void onMapReady(MapHandle mapHandle) {
        this.map = mapHandle;

        // The camera stays at this fixed coordinate and zoom 16 until onConnected finds a
        // location.
        final LatLng pakistan = new LatLng(33.7294, 73.0931);
        map.moveCamera(CameraUpdates.newLatLngZoom(pakistan, 16));
        map.setMapType(1);

        final UiSettings settings = map.getUiSettings();
        try {
            settings.a.a();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        map.setOnMarkerClickListener(this);

        // If the client connected before the map was ready, onConnected returned early, so it is
        // replayed here with a null bundle.
        if (googleApiClient.isConnected()) onConnected(null);
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        // The client can connect before the map has arrived; onMapReady then calls this again.
        if (map == null) return;
        // Without the permission the location layer cannot be enabled, so the permission is
        // requested and no marker is placed on this pass.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, permissionRequestCode);
        }
        else
        {
            map.enableMyLocation();

            final LocationAvailability locationAvailability = LocationServicesApi.FusedLocationApi
                    .getLocationAvailability(googleApiClient);
            // The last location is read only when the fused provider reports it as available; a
            // null result leaves the camera at its default.
            if (null != locationAvailability && locationAvailability.isLocationAvailable()) {
                lastLocation = LocationServicesApi.FusedLocationApi.getLastLocation(googleApiClient);
                if (null != lastLocation) {
                    lastlatlng = new LatLng(lastLocation.getLatitude(),
                            lastLocation.getLongitude());
                    // lastlatlng is set only here, after the map check, so onResume can reuse it
                    // knowing the map exists.
                    addMarker(lastlatlng);

                    map.animateCamera(CameraUpdates.newLatLngZoom(lastlatlng, 16));
                }
            }
        }
        // requestLocationPermission acts only while the permission is still missing, so this
        // repeat has no effect after a grant.
        if (permissionPending)
            requestLocationPermission();
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}

    @Override
    public final boolean onMarkerClick(MapMarker marker) {
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the request code onCreate passes to startResolutionForResult for the location
        // settings dialog.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // All required changes were successfully made
                    permissionPending = true;
                    requestLocationPermission();
                }
                break;
            case 100:
                // The recognizer's results come as a list of strings; the list's string form is
                // put into a geo: query and opened with ACTION_VIEW by whatever app handles geo
                // URIs.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + result));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only callbacks for the current bannerAd are handled; once onDestroy sets it to null,
        // late callbacks are ignored.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }

        // Add the Ad view into the ad container.
        if (!adAdded) {
            adAdded = true;
            nativeAdContainer.addView(adView);
        }

        // ad info labels
        TextView adTitle;
        TextView adSocialContext;
        TextView sponsoredLabel;
        MediaView adIconView;
        Button adCallToAction;

        // Any earlier registration is cleared before the views are registered again below.
        bannerAd.unregisterView();

        AdOptionsView adOptionsView = new AdOptionsView(this, bannerAd, nativeAdContainer,AdOptionsView.Orientation.HORIZONTAL,20);
        // The options view is rebuilt for each load, and removing the old one keeps exactly one in
        // the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        // Create native UI using the ad metadata.
        adIconView = adView.findViewById(R.id.native_icon_view);
        adTitle = adView.findViewById(R.id.native_ad_title);
        adSocialContext = adView.findViewById(R.id.native_ad_social_context);
        sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        adCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        adCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        adCallToAction.setVisibility(
                bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(bannerAd.getAdvertiserName());
        adSocialContext.setText(bannerAd.getAdSocialContext());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is passed as clickable; the icon is passed separately as
        // the icon view.
        clickableViews.add(adCallToAction);

        // Register the CTA button to listen for clicks.
        bannerAd.registerViewForInteraction(
                nativeAdContainer,
                adIconView,
                clickableViews);
        sponsoredLabel.setText(R.string.sponsored);

        // You can use the touch listener to process swipe/click through ad
        bannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                // Returning false leaves every touch unconsumed, so the ad's normal click handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three navigation buttons follow one pattern. If an interstitial is loaded, it is
        // shown; when it closes, a new one starts loading and the target screen opens. Otherwise
        // the screen opens at once.
        switch (v.getId())
        {

            case R.id.area:if (interstitialAd.ad.isLoaded()) {
                interstitialAd.ad.show();
                // The listener is attached on each click, so closing the ad opens the screen of
                // the button that was pressed last.
                interstitialAd.setAdListener(new AdClosedListener() {
                    @Override
                    public final void onAdClosed() {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        startActivity(new Intent(First_Activity.this, Map.class));
                    }
                });
            } else {
                Intent mainActivityIntent = new Intent(this, Map.class);
                startActivity(mainActivityIntent);
            }
                break;
            case R.id.nearby:if (interstitialAd.ad.isLoaded()) {
                interstitialAd.ad.show();
                interstitialAd.setAdListener(new AdClosedListener() {
                    @Override
                    public final void onAdClosed() {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        startActivity(new Intent(First_Activity.this, GridViewExampleActivity.class));
                    }
                });
            } else {
               Intent mainActivityIntent = new Intent(this, GridViewExampleActivity.class);
                startActivity(mainActivityIntent);
            }

                break;
            case R.id.route:
                if (interstitialAd.ad.isLoaded()) {
                    interstitialAd.ad.show();
                    interstitialAd.setAdListener(new AdClosedListener() {
                        @Override
                        public final void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            startActivity(new Intent(First_Activity.this, MapsActivity.class));
                        }
                    });
                } else {

                    Intent mainActivityIntent = new Intent(this, MapsActivity.class);
                    startActivity(mainActivityIntent);
                }

                break;
            case R.id.share:

                // Confirming sends a plain-text maps link built from latitude and longitude, which
                // are 0.0 until onLocationChanged has run; any exception while starting the
                // chooser is dropped.
                new AlertDialog.Builder(First_Activity.this)
                        .setTitle("Share Your Location")
                        .setMessage("Location will be Shared through SMS\nCharges may Apply, Share ?")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Current Location is");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n I am Here..\n\nhttp://maps.google.com/maps?q=" + latitude + "," + longitude);
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                }

                            }
                        })
                        //  Action for 'NO' Button
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

 
        super.onCreate (savedInstanceState);
        String[] appPermissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        boolean permissionsGranted = true;
        // Runtime permissions exist only from API 23; below that permissionsGranted stays true and
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            for(String p : appPermissions) {
                if (ContextCompat.checkSelfPermission(this, p)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    break;
                }
            }
        }
        if (!permissionsGranted) {
            // Both permissions are requested together if either is missing; fine location is the
            // first entry in the result.
            ActivityCompat.requestPermissions(this, appPermissions, permissionRequestCode);
        }
        setContentView(R.layout.first_activity);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertitial_ad_unit));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        bannerLayout = findViewById(R.id.rel_native_banner_ad);

        nativeAdContainer = findViewById(R.id.native_banner_ad_container);

        // Inflate the ad view.
        adView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
        adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        bannerAd = new NativeBannerAd(First_Activity.this, AdPlacements.NATIVE_BANNER_ID);
        bannerAd.setAdListener(this);

        // Request an ad
        bannerAd.loadAd(NativeBannerAd.MediaCacheFlag.ALL);
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map11);
        // The map arrives later through onMapReady.
        mapFragment.getMapAsync(this);

        boolean isConnected = false;

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        // Dialog 1 is the no-connection message built in onCreateDialog.
        if (!isConnected) { showDialog(1); }

        // The client is built once and connected only in onStart; its callbacks are onConnected
        // and onConnectionFailed.
        if (null == googleApiClient) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServicesApi.API)
                    .build();
        }
        locationRequest = new LocationRequest();
        // 10 s interval; the fastest interval follows it unless set explicitly
        LocationRequest.checkInterval(10 * 1000L);
        // The default fastest interval would be one sixth of 10000 ms, 1666 after truncation, but
        // the explicit 5000 ms below replaces it.
        locationRequest.interval = 10 * 1000L;
        if (!locationRequest.explicitFastestInterval) {
            locationRequest.fastestInterval = (long) (locationRequest.interval / 6.0);
        }
        // explicit 5 s fastest interval
        LocationRequest.checkInterval(5 * 1000L);
        locationRequest.explicitFastestInterval = true;
        locationRequest.fastestInterval = 5 * 1000L;
        locationRequest.setPriority(100);

        final LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
        if (locationRequest != null) {
            settingsBuilder.requests.add(locationRequest);
        }

        // Only SUCCESS and RESOLUTION_REQUIRED are handled; any other status changes nothing.
        LocationServicesApi.SettingsApi
                .checkLocationSettings(googleApiClient,
                        new LocationSettingsRequest(settingsBuilder.requests, settingsBuilder.alwaysShow, settingsBuilder.needBle, null))
                .setResultCallback(new ResultCallback() {
            @Override
            public final void onResult(@NonNull PendingResult result) {
                final Status status = ((LocationSettingsResult) result).getStatus();
                switch (status.statusCode) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // Settings are satisfied, so the flag makes onConnected ask again, and the
                        // permission is requested now as well.
                        permissionPending = true;
                        requestLocationPermission();

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be
                        // fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(First_Activity.this, 2);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });


        routeButton = findViewById(R.id.route);
        areaButton = findViewById(R.id.area);
        shareButton = findViewById(R.id.share);
        nearbyButton = findViewById(R.id.nearby);


        routeButton.setOnClickListener(this);
        areaButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        nearbyButton.setOnClickListener(this);


        // This second location source only feeds onLocationChanged, which stores the coordinates
        // for the share link.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Creating an empty criteria object
        Criteria criteria = new Criteria();

        // Getting the name of the provider that meets the criteria
        provider = locationManager.getBestProvider(criteria, false);

        // With false, getBestProvider may return a disabled provider; the empty criteria accepts
        // any provider.
        if(provider!=null && !provider.equals("")){

            // Get the location from the given provider
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // This early return skips only the provider setup, which is the last step of
                // onCreate; onRequestPermissionsResult starts the updates later.
                return;
            }
            Location location = locationManager.getLastKnownLocation(provider);

            // Updates come at most every 15000 ms and only after a move of at least 1 m.
            locationManager.requestLocationUpdates(provider, 15000, 1, this);

            // The last known fix goes through onLocationChanged, so the share link has coordinates
            // before the first update.
            if(location!=null)
                onLocationChanged(location);
            else
                Toast.makeText(getBaseContext(), "No Location Provider Found Check Your Code", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] is checked, whatever requestCode is.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onCreate skips the location updates while the permission is missing, so they start here
        // once it is granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && provider != null && !provider.equals(""))
            locationManager.requestLocationUpdates(provider, 15000, 1, this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 1 is the one shown from onCreate when no network is connected.
        if (id != 1) return super.onCreateDialog(id);
        return new AlertDialog.Builder(this)
                .setMessage(R.string.no_connection)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDestroy() {
        // The ad is unregistered before it is destroyed, and the field is then cleared so
        // onAdLoaded rejects any later callback.
        if (bannerAd != null) {
            bannerAd.unregisterView();
            bannerAd.destroy();
        }
        bannerAd = null;
        // Stops the LocationManager updates started in onCreate or onRequestPermissionsResult.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // A failed load hides the whole banner area instead of leaving an empty frame.
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Only the stored location and coordinates change here; onConnected and onResume set the
        // marker and camera.
        if(currentMarker != null) map.clear();
        lastLocation = location;


        longitude=location.getLongitude();
        latitude=location.getLatitude();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onResume()
    {
        // The marker is redrawn from the last fused fix each time the screen comes back;
        // lastlatlng is non-null only after onConnected saw a ready map, so map is set.
        if(currentMarker != null) map.clear();
        if (null != lastlatlng) addMarker(lastlatlng);

        super.onResume();

    }
    @Override
    public void onStart() {
        super.onStart();
        // Connecting triggers onConnected, which places the marker once the map is also ready.
        googleApiClient.connect();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
    @Override
    public void onStop() {
        super.onStop();
        // This pairs with connect in onStart, so each start gets a new onConnected.
        if (null != googleApiClient && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }
}

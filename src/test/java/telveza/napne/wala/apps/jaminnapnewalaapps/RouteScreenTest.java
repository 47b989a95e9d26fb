/*
 * Exercises the route screen after GoogleMapsWebService.install() has run. open() builds and sets
 * up MapsActivity, drains the main looper and takes the map handle; every check then reads that
 * handle or the screen's views. A path is found by typing both fields and clicking the button. A
 * progress dialog marks the background fetch, and the helper idles until it closes before any
 * result is read. Separate tests cover empty fields, repeated searches, voice input, map-type
 * buttons, live location updates and the location-permission flow.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.GoogleMapsWebService;
import unnamed.MapHandle;
import unnamed.MapMarker;

@RunWith(RobolectricTestRunner.class)
public class RouteScreenTest {
    private ActivityController<MapsActivity> controller;
    private MapsActivity activity;
    /**
     * Obtained through the map fragment's async callback, so it is null if that callback never ran
     * during open().
     */
    private MapHandle map;

    @Before
    public void install() {
        // Runs before each test, ahead of any activity being built.
        GoogleMapsWebService.install();
    }

    private void open() {
        controller = Robolectric.buildActivity(MapsActivity.class).setup();
        activity = controller.get();
        // Lets work that the activity posted during setup run before the map is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        map = TestSupport.mapOf(activity, R.id.map);
    }

    private void findPath(String origin, String destination) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.etOrigin)).setText(origin);
        ((EditText) activity.findViewById(R.id.etDestination)).setText(destination);
        activity.findViewById(R.id.btnFindPath).performClick();
        // Captured right after the click; with both fields filled, this is the progress dialog the
        // fetch shows.
        final Dialog progress = ShadowDialog.getLatestDialog();
        // With either field empty, the screen only shows a toast and no dialog, so there is
        // nothing to wait for.
        if (!origin.isEmpty() && !destination.isEmpty())
            TestSupport.waitUntil(() -> !progress.isShowing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyFieldsGiveTheirToastAndFetchNothing() throws InterruptedException {
        open();
        findPath("", "33.7,73.1");
        // The origin is checked first; the second call has an empty destination and gets its own
        // message.
        assertEquals("Please enter origin address!", ShadowToast.getTextOfLatestToast());
        findPath("33.7,73.1", "");
        assertEquals("Please enter destination address!", ShadowToast.getTextOfLatestToast());
        // No dialog was ever shown, which is how the test sees that no fetch started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void directionsShowMarkersRouteDurationAndDistanceReplacingTheLastResult() throws InterruptedException {
        open();
        findPath("33.6844,73.0479", "33.7844,73.0479");
        assertEquals(2, map.getMarkers().size());
        MapMarker start = map.getMarkers().get(0), end = map.getMarkers().get(1);
        // Titles show the coordinates to six decimals, e.g. 33.6844 becomes 33.684400.
        assertEquals("33.684400,73.047900", start.title);
        assertEquals(R.drawable.start_blue, start.icon);
        assertEquals("33.784400,73.047900", end.title);
        assertEquals(R.drawable.end_green, end.icon);
        assertEquals(33.7844, end.position.latitude, 1e-9);
        assertEquals(1, map.getPolylines().size());
        assertEquals(11, map.getPolylines().get(0).points.size());
        // Point 5 of the 11 is the midpoint: (33.6844 + 33.7844) / 2 = 33.7344.
        assertEquals(33.7344, map.getPolylines().get(0).points.get(5).latitude, 1e-9);
        // The 0.1° of latitude between the two ends is about 11.1 km.
        assertEquals("11.1 km", text(R.id.tvDistance));
        assertEquals("13 mins", text(R.id.tvDuration));

        // A second search must replace the first rather than add to it, so there are still two
        // markers and one route.
        findPath("33.6844,73.0479", "33.6844,73.2479");
        assertEquals(2, map.getMarkers().size());
        assertEquals("33.684400,73.247900", map.getMarkers().get(1).title);
        assertEquals(1, map.getPolylines().size());

        // A failed lookup clears the previous result instead of leaving it on the map.
        findPath("Nowhere Town", "33.6844,73.2479");
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void voiceButtonsPutTheTopResultInTheirFieldAndMapTypeButtonsSwitchType() {
        open();
        int[] buttons = {R.id.voicestart, R.id.voicedest};
        int[] fields = {R.id.etOrigin, R.id.etDestination};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
            // Request codes are 100 for the origin button and 101 for the destination button.
            assertEquals(100 + i, asked.requestCode);
            Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                    new ArrayList<>(Arrays.asList("Lahore " + i, "Lahar")));
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
            assertEquals("Lahore " + i, text(fields[i]));
        }

        int[] typeButtons = {R.id.normal, R.id.hybrid, R.id.terrain, R.id.sett, R.id.none};
        // The map type expected after each button in typeButtons, in the same order.
        int[] types = {1, 4, 3, 2, 0};
        for (int i = 0; i < types.length; i++) {
            activity.findViewById(typeButtons[i]).performClick();
            assertEquals(types[i], map.getMapType());
        }
    }

    @Test
    public void withPermissionLocationUpdatesMoveOneCurrentPositionMarkerUntilTheScreenCloses() {
        // Granted before open() so the screen starts location updates straight away instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        assertTrue(map.isMyLocationEnabled());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (double lat : new double[] {31.5, 31.6}) {
            shadowOf(manager).simulateLocation(TestSupport.location(LocationManager.GPS_PROVIDER, lat, 74.3));
            shadowOf(Looper.getMainLooper()).idle();
            // Each fix moves the one existing marker rather than adding another.
            assertEquals(1, map.getMarkers().size());
            assertEquals("Current Position", map.getMarkers().get(0).title);
            assertEquals(lat, map.getMarkers().get(0).position.latitude, 1e-9);
            assertEquals(lat, map.getCameraPosition().target.latitude, 1e-9);
            // The camera centres on the fix at zoom 14.
            assertEquals(14, map.getCameraPosition().zoom, 0);
            // Advances the scheduler clock, so the next fix built by TestSupport.location carries
            // a later elapsed time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        controller.pause().stop().destroy();
        // Tearing the screen down must unregister its location listener.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutPermissionRationaleOrRequestIsShownAndDenialGivesToast() {
        open();
        // Without the grant, open() asks for the permission with request code 99.
        assertEquals(99, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(99, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        // After a denial, the map's my-location layer stays off.
        assertFalse(map.isMyLocationEnabled());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        open();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location Permission Needed", shadowOf(rationale).getTitle().toString());
        // Accepting the dialog is what sends the request, again with code 99.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(99, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}

/*
 * Robolectric tests of the splash and home screens, run with the geocoder shadowed by
 * TestSupport.KnownPlaceGeocoder. Helpers set up the shared application state before an activity
 * is built: granted permissions, a last known GPS fix, or no network. Other helpers build and
 * start the home screen with its looper drained, then drain the intents it started so that later
 * checks see only those started by the test. The tests expect splash timing, a default or located
 * map camera, a marker that comes back after a restart, location updates that begin on grant and
 * end on destroy, ad-gated buttons, offline behaviour, banner contents, a share flow and the order
 * of the location settings check.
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
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MapHandle;
import unnamed.MapMarker;

/**
 * The geocoder shadow makes the location marker's title KnownPlaceGeocoder.STREET.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.KnownPlaceGeocoder.class)
public class HomeScreenTest {
    /**
     * Permissions and system service state set on this application are seen by every activity
     * built later in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Must run before the activity is built, so that both location permissions and the GPS fix
     * exist when it reads its position.
     */
    private void grantLocation(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, TestSupport.location(LocationManager.GPS_PROVIDER, lat, lng));
    }

    /**
     * setup runs create, start and resume, and idle runs the work they posted. The intents started
     * at launch are then discarded.
     */
    private static First_Activity home() {
        First_Activity activity = Robolectric.buildActivity(First_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        started(activity);
        return activity;
    }

    /** Takes the activity's started intents: screens, choosers, settings and permission requests. */
    private static List<String> started(First_Activity activity) {
        List<String> actions = new ArrayList<>();
        // Each call removes one intent from the queue, and the loop stops at the first null, so
        // the queue ends up empty.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
            actions.add(intent.getAction());
        return actions;
    }

    /**
     * Idling after the click lets the work posted by the button's handler finish before the
     * asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null active network makes the activity see no connection.
     */
    private void noNetwork() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * At 1900 ms nothing has started yet. The extra 100 ms reaches 2000 ms, when the home screen
     * opens and the splash finishes.
     */
    @Test
    public void splashInitialisesAdsAndOpensHomeAfterTwoSeconds() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertTrue(AudienceNetworkAds.initialized);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(First_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Without permission the camera stays at latitude 33.7294 and zoom 16, with no marker.
     */
    @Test
    public void mapOpensOnDefaultPositionWithoutPermission() {
        MapHandle map = TestSupport.mapOf(home(), R.id.map11);
        assertEquals(33.7294, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(16, map.getCameraPosition().zoom, 0);
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getUiSettings().zoomControlsEnabled);
    }

    /**
     * The map is cleared before the full pause-to-resume cycle, so the marker seen afterwards must
     * have been added again on return.
     */
    @Test
    public void knownLocationGetsAddressMarkerWhichComesBackOnReturn() {
        grantLocation(31.5204, 74.3587);
        ActivityController<First_Activity> controller = Robolectric.buildActivity(First_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MapHandle map = TestSupport.mapOf(controller.get(), R.id.map11);
        assertEquals(1, map.getMarkers().size());
        MapMarker marker = map.getMarkers().get(0);
        assertEquals(TestSupport.KnownPlaceGeocoder.STREET, marker.title);
        assertEquals(31.5204, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(74.3587, map.getCameraPosition().target.longitude, 1e-9);
        assertTrue(map.isMyLocationEnabled());

        map.clear();
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TestSupport.KnownPlaceGeocoder.STREET, map.getMarkers().get(0).title);
        assertEquals(31.5204, map.getMarkers().get(0).position.latitude, 1e-9);
    }

    @Test
    public void clientConnectingBeforeTheMapWaitsForIt() {
        grantLocation(31.5204, 74.3587);
        ActivityController<First_Activity> controller = Robolectric.buildActivity(First_Activity.class).create();
        // onConnected is called by hand after create but before start, so the marker is expected
        // only after start, resume and idle.
        controller.get().onConnected(null);
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TestSupport.mapOf(controller.get(), R.id.map11).getMarkers().size());
    }

    @Test
    public void updatesStartOncePermissionIsGrantedAndEndWithTheScreen() {
        ActivityController<First_Activity> controller = Robolectric.buildActivity(First_Activity.class).setup();
        First_Activity activity = controller.get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1 together with a granted result is the answer that must start the updates.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(TestSupport.location(LocationManager.GPS_PROVIDER, 31.5, 74.3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.5, activity.latitude, 1e-9);
        // After destroy the activity must no longer be among the manager's update listeners.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(manager).getLocationUpdateListeners().contains(activity));
    }

    @Test
    public void buttonsShowLoadedInterstitialFirstThenOpenTheirScreen() {
        First_Activity activity = home();
        ShadowActivity shadow = shadowOf(activity);
        // Buttons and screens are paired by index, so both arrays must keep the same order.
        int[] buttons = {R.id.area, R.id.nearby, R.id.route};
        Class<?>[] screens = {Map.class, GridViewExampleActivity.class, MapsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // The ad is showing: the screen waits for it to close, and then a new ad is asked for.
            assertNull(shadow.getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * With no network, the dialog shows the no_connection text and the banner is GONE. The nearby
     * button then opens its screen with no idle in between, so no ad is waited for.
     */
    @Test
    public void withoutNetworkDialogOneShowsBannerHidesAndButtonsOpenAtOnce() {
        noNetwork();
        First_Activity activity = home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.no_connection), shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_native_banner_ad).getVisibility());

        activity.findViewById(R.id.nearby).performClick();
        assertEquals(GridViewExampleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The texts come from the test ad. Exactly one child view goes into the ad choices container.
     */
    @Test
    public void loadedBannerFillsTheAdUnit() {
        First_Activity activity = home();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_native_banner_ad).getVisibility());
        assertEquals("Test Ad", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("This is a test ad", ((TextView) activity.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Learn More", ((TextView) activity.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertEquals("Sponsored", ((TextView) activity.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildCount());
    }

    /**
     * The negative button starts nothing. The positive button starts a chooser that wraps the
     * share intent, whose text ends with the coordinates from grantLocation, 31.5204,74.3587.
     */
    @Test
    public void shareAsksFirstAndYesSendsTheMapsLink() {
        grantLocation(31.5204, 74.3587);
        First_Activity activity = home();
        activity.findViewById(R.id.share).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.share).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://maps.google.com/maps?q=31.5204,74.3587"));
    }

    /** The location settings resolution that the activity started, if any. */
    private static ShadowActivity.IntentForResult resolution(First_Activity activity) {
        // Drains the for-result queue and returns the first location settings intent. Intents
        // before it are discarded.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; )
            if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.intent.getAction())) return started;
        return null;
    }

    private static List<String> lastAsked(First_Activity activity) {
        // Only the most recent permission request is seen, so earlier requests are overwritten.
        return Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void settingsCheckAsksForPermissionOrResolvesThenAsks() {
        // Before onStart connects the client, only the settings check's answer asks for the permission.
        First_Activity activity = Robolectric.buildActivity(First_Activity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), lastAsked(activity));
        assertNull(resolution(activity));

        // Location stays disabled on the shared manager for the rest of this test.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        activity = Robolectric.buildActivity(First_Activity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With location off, the last request holds two permissions, and the resolution is started
        // with request code 2.
        assertEquals(2, lastAsked(activity).size());
        ShadowActivity.IntentForResult resolution = resolution(activity);
        assertEquals(2, resolution.requestCode);
        // A cancelled resolution leaves the last request unchanged. Only RESULT_OK leads to a new
        // request for the fine permission alone.
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, lastAsked(activity).size());
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), lastAsked(activity));
    }
}

/*
 * Robolectric tests of the measuring map. Each test installs GoogleMapsWebService, resets the
 * static metric flag and builds a fresh Map activity with its looper drained. Helpers tap a small
 * triangle near (0,0), pick menu rows through the home button and read the shown value or a row's
 * background. The tests expect distance and area in both unit systems with their switch points,
 * map view rows, place search, ElevationView's drawing and the elevation fetch. Results that come
 * back asynchronously are polled with TestSupport.waitUntil.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.GoogleMapsWebService;
import unnamed.MapHandle;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.KnownPlaceGeocoder.class)
public class MeasureScreenTest {
    private Map activity;
    private MapHandle map;
    private ListView menu;

    /**
     * metric is static, so it is reset before the activity is built. Otherwise the units a test
     * leaves behind would carry into the next one.
     */
    @Before
    public void open() {
        GoogleMapsWebService.install();
        Map.metric = true;
        activity = Robolectric.buildActivity(Map.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        map = TestSupport.mapOf(activity, R.id.map);
        menu = activity.findViewById(R.id.menu);
    }

    /**
     * Reset after each test too, so tests that switch to feet, such as the unit rules test, don't
     * leak into later code.
     */
    @After
    public void metricAgain() {
        Map.metric = true;
    }

    /**
     * Two legs of 0.01° near the equator, each about 1.11 km, so the path is about 2.22 km. The
     * closed triangle is about 618,000 m².
     */
    private void tapTriangle() {
        map.click(new LatLng(0, 0));
        map.click(new LatLng(0, 0.01));
        map.click(new LatLng(0.01, 0.01));
    }

    /**
     * Passes the row as both position and id. The checks confirm that the home button opened the
     * menu and onItemClick closed it.
     */
    private void choose(int row) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performItemClick(null, row, row);
        assertEquals(View.GONE, menu.getVisibility());
    }

    private String value() {
        return ((TextView) activity.findViewById(R.id.value)).getText().toString();
    }

    /**
     * The resource the row's background was created from shows whether the row is highlighted.
     */
    private int background(int row) {
        return shadowOf(menu.getAdapter().getView(row, null, menu).getBackground()).getCreatedFromResId();
    }

    /**
     * Converting 6182xx m² by 0.3048² gives 66544xx ft². Switching back to distance gives 2.22 km
     * ÷ 1.609344 ≈ 1.38 mi.
     */
    @Test
    public void tapsMeasureDistanceAndAreaInEitherUnits() {
        tapTriangle();
        assertEquals(3, map.getMarkers().size());
        assertEquals(3, map.getPolylines().get(0).points.size());
        assertEquals("2.22 km", value());

        choose(4);
        assertEquals(4, map.getPolylines().get(0).points.size());
        assertTrue(value(), value().matches("6182\\d\\d\\.\\d m²"));
        assertEquals(R.drawable.background_selected, background(4));
        assertEquals(R.drawable.background_normal, background(3));

        choose(2);
        assertTrue(value(), value().matches("66544\\d\\d\\.\\d ft²"));
        choose(3);
        assertEquals("1.38 mi", value());
    }

    /**
     * 999 stays in metres. 1609.344 m is exactly 5280 ft and 1609.344² m² is exactly one square
     * mile, and the strict < checks turn both into miles.
     */
    @Test
    public void unitRulesSwitchAtAKilometreAndAMile() {
        assertEquals("999.0 m", Map.formatDistance(999));
        assertEquals("1.50 km", Map.formatDistance(1500));
        assertEquals("2.50 km²", Map.formatArea(2.5e6));
        Map.metric = false;
        assertEquals("100.0 ft", Map.formatDistance(30.48));
        assertEquals("1.00 mi", Map.formatDistance(1609.344));
        assertEquals("1.00 mi²", Map.formatArea(1609.344 * 1609.344));
    }

    @Test
    public void mapViewRowsSetTheTypeAndAreHighlighted() {
        // Row 8 minus 6 gives map type 2, and row 9 gives type 3. The highlight moves with each
        // choice.
        choose(8);
        assertEquals(2, map.getMapType());
        assertEquals(R.drawable.background_selected, background(8));
        assertEquals(R.drawable.background_normal, background(7));
        choose(9);
        assertEquals(3, map.getMapType());
        assertEquals(R.drawable.background_selected, background(9));
        assertEquals(R.drawable.background_normal, background(8));
    }

    private void search(String place) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the window at 480×800 creates the menu's row views, so that
        // child 0 is the search field.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        EditText field = (EditText) menu.getChildAt(0);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(place);
        // The search IME action must also close the menu.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, menu.getVisibility());
    }

    /**
     * A known place moves the camera to 33.6844, 73.0479 at zoom 10. An unknown place shows the
     * no_location_found toast.
     */
    @Test
    public void searchMovesTheCameraToAKnownPlaceOrSaysNoneFound() throws InterruptedException {
        search("Islamabad");
        TestSupport.waitUntil(() -> map.getCameraPosition().target.latitude == 33.6844);
        assertEquals(73.0479, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(10, map.getCameraPosition().zoom, 0);

        search("Atlantis");
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.no_location_found), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics draw real pixels. A flat profile of [50, 50] must lie on the bottom row, y =
     * 99, of the 100-pixel-high view.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flatProfileIsDrawnOnTheBottomLine() {
        ElevationView view = new ElevationView(activity, null);
        view.setElevationData(new float[] {50, 50});
        view.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.BLACK, bitmap.getPixel(150, 99));
    }

    @Test
    public void elevationModeFillsTheProfile() throws InterruptedException {
        ElevationView view = activity.findViewById(R.id.elevation);
        choose(5);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(R.drawable.background_selected, background(5));
        map.click(new LatLng(0, 0));
        // A single point is below fetchElevation's two-point minimum, so no data arrives.
        assertNull(ReflectionHelpers.getField(view, "elevationData"));
        map.click(new LatLng(0, 0.01));
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(view, "elevationData") != null);
        float[] profile = ReflectionHelpers.getField(view, "elevationData");
        // The length 100 comes from SAMPLES. The first and last heights must differ by more than
        // 1.
        assertEquals(100, profile.length);
        assertNotEquals(profile[0], profile[99], 1);
    }
}

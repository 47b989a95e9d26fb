/*
 * Checks GeoMath's great-circle distance and spherical polygon area against closed-form values on
 * a sphere of radius R.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class GeoMathTest {
    /**
     * Distance and area must use this same radius for the expected values to match.
     */
    private static final double R = 6371000;

    @Test
    public void distanceIsTheGreatCircleLength() {
        // One degree along a meridian: R·π/180 ≈ 111,195.
        assertEquals(R * Math.toRadians(1), GeoMath.distance(new LatLng(0, 0), new LatLng(1, 0)), 1e-6);
        assertEquals(R * Math.PI, GeoMath.distance(new LatLng(0, 0), new LatLng(0, 180)), 0.01);
        assertEquals(0, GeoMath.distance(new LatLng(45, 9), new LatLng(45, 9)), 0);
    }

    @Test
    public void areaOfAnOctantEitherWayRoundAndOfTooFewPoints() {
        // One eighth of the sphere, bounded by the equator and two meridians: π/2 · R².
        List<LatLng> octant = Arrays.asList(new LatLng(0, 0), new LatLng(0, 90), new LatLng(90, 0));
        double expected = Math.PI / 2 * R * R;
        assertEquals(expected, GeoMath.area(octant), expected * 1e-9);
        // Reversed vertex order must give the same positive area.
        assertEquals(expected, GeoMath.area(Arrays.asList(octant.get(2), octant.get(1), octant.get(0))), expected * 1e-9);
        // Two points enclose nothing, so the area is 0.
        assertEquals(0, GeoMath.area(octant.subList(0, 2)), 0);
    }
}

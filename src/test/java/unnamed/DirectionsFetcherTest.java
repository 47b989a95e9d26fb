/*
 * Checks the two static parts of DirectionsFetcher. One decodes an encoded polyline string into
 * points. The other turns a directions JSON reply into routes, taking each route's data from its
 * first leg only and returning nothing when the status is not OK.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.List;

public class DirectionsFetcherTest {
    @Test
    public void decodesTheEncodedPolylineFormat() {
        List<LatLng> points = DirectionsFetcher.decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        // The points this encoded string must decode to, in order, as latitude and longitude.
        double[][] expected = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}};
        assertEquals(3, points.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], points.get(i).latitude, 1e-9);
            assertEquals(expected[i][1], points.get(i).longitude, 1e-9);
        }
        // An empty string gives no points.
        assertTrue(DirectionsFetcher.decodePolyline("").isEmpty());
    }

    @Test
    public void parsesTheFirstLegAndGivesNoRoutesForAStatusOtherThanOk() throws Exception {
        // Only the first leg is filled in; the second has just a different duration, so the
        // matching values below show that legs after the first are ignored.
        String route = "{\"summary\":\"M-2\",\"overview_polyline\":{\"points\":\"_p~iF~ps|U\"},\"legs\":[{"
                + "\"duration\":{\"text\":\"1 hour 5 mins\",\"value\":3900},\"distance\":{\"text\":\"98.0 km\",\"value\":98000},"
                + "\"start_address\":\"A\",\"end_address\":\"B\",\"start_location\":{\"lat\":1.5,\"lng\":2},"
                + "\"end_location\":{\"lat\":3,\"lng\":4}},{\"duration\":{\"text\":\"x\",\"value\":1}}]}";
        List<DirectionRoute> routes = DirectionsFetcher.parseRoutes("{\"status\":\"OK\",\"routes\":[" + route + "]}");
        DirectionRoute parsed = routes.get(0);
        assertEquals("M-2", parsed.summary);
        assertEquals("1 hour 5 mins", parsed.duration.name);
        assertEquals(3900, parsed.duration.code);
        assertEquals("98.0 km", parsed.distance.name);
        assertEquals(98000, parsed.distance.value);
        assertEquals("A", parsed.startAddress);
        assertEquals("B", parsed.endAddress);
        assertEquals(1.5, parsed.startLocation.latitude, 0);
        assertEquals(4, parsed.endLocation.longitude, 0);
        // The route's points come from decoding overview_polyline; here that is the first point of
        // the string above.
        assertEquals(38.5, parsed.points.get(0).latitude, 1e-9);

        // A routes array is present here, yet a non-OK status still yields an empty list.
        assertTrue(DirectionsFetcher.parseRoutes("{\"status\":\"ZERO_RESULTS\",\"routes\":[" + route + "]}").isEmpty());
        // A reply with no routes key at all must not throw.
        assertTrue(DirectionsFetcher.parseRoutes("{\"status\":\"NOT_FOUND\"}").isEmpty());
    }
}

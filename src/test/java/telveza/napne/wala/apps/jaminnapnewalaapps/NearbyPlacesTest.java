/*
 * Checks the place-type grid screen end to end under Robolectric. Once the posted ad load has run,
 * the adapter must offer 29 cells, each with a label and an icon. A tap on a cell must start a
 * map-app view intent that searches that cell's label, and the up button must finish the screen.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest {
    @Test
    public void gridOfPlaceTypesSearchesTheTappedTypeAndUpCloses() {
        GridViewExampleActivity activity = Robolectric.buildActivity(GridViewExampleActivity.class).setup().get();
        // The ad result is posted to the main looper, so the title stays empty until this idle
        // runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Test Ad", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        GridView grid = activity.findViewById(R.id.gridView1);
        assertEquals(29, grid.getAdapter().getCount());

        View cell = grid.getAdapter().getView(4, null, grid);
        assertEquals("Temple", ((TextView) cell.findViewById(R.id.textView1)).getText().toString());
        assertEquals(R.drawable.temple, shadowOf(((ImageView) cell.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        // The 29 cells span positions 0 to 28, so position 28 is the last one.
        View last = grid.getAdapter().getView(28, null, grid);
        assertEquals("Pizza", ((TextView) last.findViewById(R.id.textView1)).getText().toString());

        grid.performItemClick(cell, 4, 0);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The query is the cell's label as shown, with 0,0 as the centre point.
        assertEquals("geo:0,0?q=Temple", search.getDataString());
        assertEquals("com.google.android.apps.maps", search.getPackage());

        // android.R.id.home is the action bar's up button.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}

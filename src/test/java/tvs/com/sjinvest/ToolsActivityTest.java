/*
 * Checks ToolsActivity's grid: nine tiles, tile 1 opens FutureValue, and tile 0 opens
 * WebViewActivity with the SIP calculator URL under goalplanner.
 */
package tvs.com.sjinvest;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvs.com.sjinvest.Activity.FutureValue;
import tvs.com.sjinvest.Activity.ToolsActivity;
import tvs.com.sjinvest.Activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

    @Test
    public void toolTilesOpenTheCalculators() {
        ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.recycler_view);
        assertEquals(9, tiles.getChildCount());

        // getChildAt counts on-screen children, which equal adapter positions here because nothing
        // has scrolled.
        tiles.getChildAt(1).performClick();
        // Each getNextStartedActivity call removes the intent, so the check for tile 0 sees only
        // its own.
        assertEquals(FutureValue.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tiles.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.SIPCalculator), page.getStringExtra("goalplanner"));
    }
}

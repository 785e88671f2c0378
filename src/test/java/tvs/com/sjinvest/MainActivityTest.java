package tvs.com.sjinvest;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvs.com.sjinvest.Activity.Login;
import tvs.com.sjinvest.Activity.LocateUs;
import tvs.com.sjinvest.Activity.MainActivity;
import tvs.com.sjinvest.Activity.ToolsActivity;
import tvs.com.sjinvest.Activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent tapTile(MainActivity activity, int position) {
        RecyclerView tiles = (RecyclerView) activity.findViewById(R.id.recycler_view);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(9, tiles.getChildCount());

        assertEquals(ToolsActivity.class.getName(), tapTile(activity, 4).getComponent().getClassName());
        assertEquals(LocateUs.class.getName(), tapTile(activity, 7).getComponent().getClassName());
        Intent page = tapTile(activity, 1);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.services), page.getStringExtra("service"));
        assertEquals(Login.class.getName(), tapTile(activity, 0).getComponent().getClassName());
    }
}

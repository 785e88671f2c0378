/*
 * Checks MainActivity's home tiles and contact bar by tapping views and popping the intent each
 * tap starts from Robolectric's queue. tapTile is also how LoginTest reaches Login.
 */
package tvs.com.sjinvest;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tvs.com.sjinvest.Activity.Login;
import tvs.com.sjinvest.Activity.LocateUs;
import tvs.com.sjinvest.Activity.MainActivity;
import tvs.com.sjinvest.Activity.ToolsActivity;
import tvs.com.sjinvest.Activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * findViewHolderForAdapterPosition gives null for a tile that is not laid out, so only bound
     * tiles can be tapped; all nine are bound after setup, as the test below checks.
     */
    static Intent tapTile(MainActivity activity, int position) {
        RecyclerView tiles = activity.findViewById(R.id.recycler_view);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Removes the intent from the queue, so each tap is read once and the next call sees only
        // later starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.recycler_view);
        assertEquals(9, tiles.getChildCount());

        assertEquals(ToolsActivity.class.getName(), tapTile(activity, 4).getComponent().getClassName());
        assertEquals(LocateUs.class.getName(), tapTile(activity, 7).getComponent().getClassName());
        Intent page = tapTile(activity, 1);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Tile 1 passes its URL under the service key, which WebViewActivity accepts like any key.
        assertEquals(activity.getString(R.string.services), page.getStringExtra("service"));
        assertEquals(Login.class.getName(), tapTile(activity, 0).getComponent().getClassName());

        activity.onBackPressed();
        // The first back press gives this toast.
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
    }

    private Intent tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contactBarDialsTextsMailsSharesAndOpensSocialPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent call = tap(activity, R.id.call);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the number from R.string.call as a tel: URI.
        assertEquals("tel:" + activity.getString(R.string.call), call.getDataString());
        Intent message = tap(activity, R.id.message);
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        // The SMS target is expected as Uri.encode of R.string.message after smsto:.
        assertEquals("smsto:" + Uri.encode(activity.getString(R.string.message)), message.getDataString());
        Intent chooser = tap(activity, R.id.email);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent arrives wrapped in a chooser and is read back from EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(activity.getString(R.string.email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent share = tap(activity, R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        // The Facebook and Twitter buttons pass their page URLs under the fb and twitter extras.
        assertEquals(activity.getString(R.string.fb), tap(activity, R.id.facebook).getStringExtra("fb"));
        assertEquals(activity.getString(R.string.twitter), tap(activity, R.id.twitter).getStringExtra("twitter"));
    }
}

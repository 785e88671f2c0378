/*
 * Exercises four screens on their own: WebViewActivity given a URL under one caller's key,
 * FutureValue's calculate, share, reset, back and input checks, the LocateUs address text, and
 * FragHomeGridAdapter in a bare GridView. calculate fills the three FutureValue fields, taps
 * calculate and returns the activity for further taps.
 */
package tvs.com.sjinvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tvs.com.sjinvest.Activity.FutureValue;
import tvs.com.sjinvest.Activity.LocateUs;
import tvs.com.sjinvest.Activity.ToolsActivity;
import tvs.com.sjinvest.Activity.WebViewActivity;
import tvs.com.sjinvest.Adapter.FragHomeGridAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page, future value calculator, locate us and image grid screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void webPageLoadsTheUrlWhateverItsKey() {
        // The key Login uses; any key would do, since WebViewActivity reads every extra.
        Intent intent = new Intent().putExtra("loginScuccess", "http://mobile.advisorhub.example/hc/portfolio.jsp?bid=1001");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://mobile.advisorhub.example/hc/portfolio.jsp?bid=1001", shadowOf(webView).getLastLoadedUrl());
    }

    private FutureValue calculate(String amount, String years, String rate) {
        FutureValue activity = Robolectric.buildActivity(FutureValue.class).setup().get();
        ((EditText) activity.findViewById(R.id.future_amount)).setText(amount);
        ((EditText) activity.findViewById(R.id.future_time_period)).setText(years);
        ((EditText) activity.findViewById(R.id.future_rate)).setText(rate);
        activity.findViewById(R.id.calculate).performClick();
        return activity;
    }

    @Test
    public void futureValueGivesTheMonthlySipSharesAndResets() {
        // Two years at 12%: month m counts 1.12^(m/12), a series of ratio g = 1.12^(1/12) = 1.0094888;
        // g * (1.12^2 - 1) / (g - 1) = 27.064976 in all; 1000000 / 27.064976 = 36948.12, shown rounded.
        FutureValue activity = calculate("1000000", "2", "12");
        TextView result = activity.findViewById(R.id.future_result);
        // The result rounds 36948.12 to whole rupees, adds a thousands comma and ends in /-.
        assertEquals("You will need to make a monthly SIP of: " + activity.getString(R.string.rs) + "36,948/-", result.getText().toString());

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the result line, so sharing reuses the shown text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(result.getText().toString()));

        activity.findViewById(R.id.reset).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.future_amount)).getText().toString());
        // Reset empties the inputs and the result alike.
        assertEquals("", result.getText().toString());

        activity.findViewById(R.id.back).performClick();
        // Back is checked by the ToolsActivity intent it starts.
        assertEquals(ToolsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void futureValueRefusesBadInput() {
        // Thirty-one years gives the period-limit toast.
        calculate("1000000", "31", "12");
        assertEquals("Investment period limit exceeds", ShadowToast.getTextOfLatestToast());
        FutureValue activity = calculate("1000000", "", "12");
        // An empty years field is refused with Invalid Input.
        assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.share).performClick();
        // After refused input there is no result, so share asks for a calculation first.
        assertEquals("Calculate the value first", ShadowToast.getTextOfLatestToast());

        // The rate field takes at most two digits before the point and two after, typed one by one.
        EditText rate = activity.findViewById(R.id.future_rate);
        rate.setText("");
        for (char typed : "123.456".toCharArray()) {
            // Appending one character at a time checks each keystroke on its own, as typing would:
            // 1 and 2 stay, 3 would be a third whole digit and is dropped, the point stays, 4 and
            // 5 stay, and 6 would be a third decimal and is dropped.
            rate.getText().append(typed);
        }
        assertEquals("12.45", rate.getText().toString());
    }

    @Test
    public void locateUsShowsTheAddress() {
        LocateUs activity = Robolectric.buildActivity(LocateUs.class).setup().get();
        // The layout's root, the first child of the content frame, must be a TextView for this
        // cast.
        TextView address = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.address), address.getText().toString());
    }

    @Test
    public void imageGridShowsOneCellPerImage() {
        int[] images = {R.mipmap.gallery, R.mipmap.services, R.mipmap.about_us};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        // FragHomeGridAdapter takes images before labels, the reverse of ToolsAdapter's argument
        // order.
        grid.setAdapter(new FragHomeGridAdapter(activity, images, new String[]{"Gallery", "Services", "About Us"}));
        activity.setContentView(grid);
        // Idling lets the GridView lay out its cells; before that it has no children to count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(images.length, grid.getChildCount());
        for (int i = 0; i < images.length; i++) {
            ImageView cell = (ImageView) grid.getChildAt(i).findViewById(R.id.item_image);
            // Each cell's drawable must come from the image at the same position.
            assertEquals(images[i], shadowOf(cell.getDrawable()).getCreatedFromResId());
        }
    }
}

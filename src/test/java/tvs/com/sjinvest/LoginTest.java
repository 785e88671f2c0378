/*
 * Drives Login through both ways of reaching it. chosen signs in against the local server and taps
 * Portfolio's pin or pattern button, while fromHomeTile writes the sign-in straight into Pref and
 * taps home tile 0. Either way, Login is built from the intent the previous screen started. The
 * tests then read Pref, the latest toast, or the loginScuccess extra of the next started intent,
 * which must equal portfolioPage.
 */
package tvs.com.sjinvest;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.eftimoff.patternview.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import tvs.com.sjinvest.Activity.Login;
import tvs.com.sjinvest.Activity.MainActivity;
import tvs.com.sjinvest.Activity.Portfolio;
import tvs.com.sjinvest.Preference.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Setting a PIN or pattern from Portfolio's chooser, and unlocking with it from home tile 0. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithSignInServer {

    /** Signs in and taps the chooser's pin or pattern button; Login starts as the button starts it. */
    private Login chosen(int button) throws InterruptedException {
        // Waits up to ten seconds for the chooser, so the sign-in has finished before a button is
        // tapped.
        Portfolio portfolio = signedIn();
        portfolio.findViewById(button).performClick();
        // getNextStartedActivity removes the intent Portfolio's button started; building Login
        // from it gives Login the same extras a real start would.
        return Robolectric.buildActivity(Login.class, shadowOf(portfolio).getNextStartedActivity()).setup().get();
    }

    /** Saves only what a set PIN or pattern leaves in Pref, then starts Login from home tile 0. */
    private Login fromHomeTile(String key, String secret) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit writes synchronously, so Login reads only the values put below and nothing left
        // over.
        home.getSharedPreferences(Pref.PREF_NAME, 0).edit().clear().commit();
        // The same uid, password and bid that a successful sign-in saves, as SignInTest checks.
        Pref.putString(home, "uid", "ravi");
        Pref.putString(home, "password", PASSWORD);
        Pref.putString(home, "bid", "1001");
        // A null key saves no secret, the case in which Login sends the user straight to
        // Portfolio.
        if (key != null) {
            Pref.putString(home, key, secret);
            // Gives pinpass or patternpass, the flag the set-up tests expect as yes.
            Pref.putString(home, key + "pass", "yes");
        }
        return Robolectric.buildActivity(Login.class, MainActivityTest.tapTile(home, 0)).setup().get();
    }

    private static void type(Activity activity, int pinLockView, String pin) {
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            // findViewsWithText matches any text containing the digit, ignoring case; the first
            // match is pressed, and a digit with no key throws from get(0).
            activity.findViewById(pinLockView).findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /** Drags across the given cells (0 to 8, row by row) of a PatternView and lifts the finger. */
    private static void drag(Activity activity, int patternView, int... cells) {
        // Runs pending main-looper work so the view is laid out; at zero size every touch would
        // land at 0,0.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(patternView);
        float width = view.getWidth() / 3f, height = view.getHeight() / 3f;
        // Runs cells.length + 1 steps, with Math.min repeating the last cell for the UP: for cells
        // 0,1,2 that is DOWN 0, MOVE 1, MOVE 2, UP 2. At least one cell is needed, or cells[-1]
        // throws.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Column cell % 3 and row cell / 3, each plus 0.5, aim at the cell's centre: cell 5
            // lands at x = 2.5 widths, y = 1.5 heights.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (cell % 3 + 0.5f) * width, (cell / 3 + 0.5f) * height, 0));
        }
    }

    private static String portfolioPage(Activity activity) {
        // Expects the password URL-encoded: space becomes %20 and & becomes %26, so PASSWORD turns
        // into open%20sesame%261.
        return activity.getString(R.string.loginurl) + "bid=1001&user=ravi&password=open%20sesame%261&phone=ios";
    }

    private static void confirmReset(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // Confirms the dialog the reset button shows, then idles the looper so whatever the
        // confirmation posted runs before the asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pinSetTwiceIsSavedAndOpensThePortfolioPage() throws Exception {
        Login login = chosen(R.id.pin);
        type(login, R.id.pin_lock_view, "2580");
        // The second pad confirms the first; only a match saves and opens the page.
        type(login, R.id.pin_lock_view_new, "2580");
        assertEquals("2580", Pref.getString(login, "pin"));
        assertEquals("yes", Pref.getString(login, "pinpass"));
        assertEquals(portfolioPage(login), shadowOf(login).getNextStartedActivity().getStringExtra("loginScuccess"));
    }

    @Test
    public void patternSetTwiceIsSavedAndOpensThePortfolioPage() throws Exception {
        Login login = chosen(R.id.pattern);
        drag(login, R.id.patternView, 0, 1, 2, 5, 8);
        drag(login, R.id.patternView_new, 0, 1, 2, 5, 8);
        // PatternView's cell numbers agree with drag's row-by-row numbering, so cells 0,1,2,5,8
        // are saved as 01258.
        assertEquals("01258", Pref.getString(login, "pattern"));
        assertEquals("yes", Pref.getString(login, "patternpass"));
        assertEquals(portfolioPage(login), shadowOf(login).getNextStartedActivity().getStringExtra("loginScuccess"));
    }

    @Test
    public void savedPinUnlocksThePortfolioPage() {
        Login login = fromHomeTile("pin", "2580");
        type(login, R.id.pin_lock_view, "2580");
        assertEquals(portfolioPage(login), shadowOf(login).getNextStartedActivity().getStringExtra("loginScuccess"));
    }

    @Test
    public void savedPatternUnlocksThePortfolioPage() {
        Login login = fromHomeTile("pattern", "01258");
        drag(login, R.id.patternView, 0, 1, 2, 5, 8);
        assertEquals(portfolioPage(login), shadowOf(login).getNextStartedActivity().getStringExtra("loginScuccess"));
    }

    @Test
    public void wrongPinsAndPatternsAreRefused() throws Exception {
        Login login = chosen(R.id.pin);
        type(login, R.id.pin_lock_view, "2580");
        type(login, R.id.pin_lock_view_new, "2581");
        assertEquals("INCORRECT PIN", ShadowToast.getTextOfLatestToast());
        assertNull(Pref.getString(login, "pin"));

        login = chosen(R.id.pattern);
        drag(login, R.id.patternView, 0, 1, 2);
        drag(login, R.id.patternView_new, 0, 4, 8);
        // A mismatch while setting gives PATTERN INCORRECT, while a wrong unlock below gives
        // INCORRECT PATTERN; both texts are asserted exactly.
        assertEquals("PATTERN INCORRECT", ShadowToast.getTextOfLatestToast());
        assertNull(Pref.getString(login, "pattern"));

        login = fromHomeTile("pin", "2580");
        type(login, R.id.pin_lock_view, "1111");
        assertEquals("INCORRECT PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login = fromHomeTile("pattern", "01258");
        drag(login, R.id.patternView, 6, 7, 8);
        assertEquals("INCORRECT PATTERN", ShadowToast.getTextOfLatestToast());
        // A refused unlock clears the drawn pattern.
        assertEquals("", ((PatternView) login.findViewById(R.id.patternView)).getPatternString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetClearsWhatWasSavedAndOpensPortfolio() {
        Login login = fromHomeTile("pin", "2580");
        confirmReset(login, R.id.pin_reset);
        // Reset clears the sign-in too, not only the secret, and then opens Portfolio.
        assertNull(Pref.getString(login, "pin"));
        assertNull(Pref.getString(login, "uid"));
        assertEquals(Portfolio.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        login = fromHomeTile("pattern", "01258");
        confirmReset(login, R.id.reset);
        assertNull(Pref.getString(login, "pattern"));
        assertEquals(Portfolio.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // With no secret saved, Login opens Portfolio on start without any input.
        login = fromHomeTile(null, null);
        assertEquals(Portfolio.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

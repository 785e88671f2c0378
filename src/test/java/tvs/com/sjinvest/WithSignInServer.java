/*
 * Gives each test a fresh SignInServer that knows one user, and routes the app's HTTP through it
 * by setting the JVM proxy properties; both are undone after the test. waitFor and waitForToast
 * poll while idling the main looper, since replies arrive on other threads. signIn only types and
 * taps, and signedIn adds the wait for the chooser.
 */
package tvs.com.sjinvest;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import advisorhub.SignInServer;
import tvs.com.sjinvest.Activity.Portfolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the sign-in stand-in for each test and points the app's URLs at it. */
abstract class WithSignInServer {
    /** The known user's password, with characters that a URL must encode. */
    static final String PASSWORD = "open sesame&1";
    SignInServer server;

    @Before
    public void startServer() throws IOException {
        // The tests read these fields as user, password, bid and email.
        server = new SignInServer(new String[]{"ravi", PASSWORD, "1001", "ravi@mail.example"});
        // The JDK's default proxy selection reads these for plain http URLs, so requests go to the
        // local port instead of their host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until the reply has been handled, within ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds; it returns early once done holds and never
        // fails by itself, so callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Fails with the latest toast shown if the wait ran out.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    Portfolio signIn(String user, String password) {
        Portfolio portfolio = Robolectric.buildActivity(Portfolio.class).setup().get();
        ((EditText) portfolio.findViewById(R.id.userName)).setText(user);
        ((EditText) portfolio.findViewById(R.id.password)).setText(password);
        portfolio.findViewById(R.id.login).performClick();
        return portfolio;
    }

    /** Signs in with a known user and waits for the PIN/pattern chooser. */
    Portfolio signedIn() throws InterruptedException {
        Portfolio portfolio = signIn("ravi", PASSWORD);
        View chooser = portfolio.findViewById(R.id.pin_pattern);
        waitFor(() -> chooser.getVisibility() == View.VISIBLE);
        return portfolio;
    }
}

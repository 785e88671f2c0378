/*
 * Drives Portfolio's sign-in and forgot-password dialog, and Registration's enquiry form, against
 * the SignInServer that WithSignInServer runs. Replies arrive off the main thread, so tests that
 * reach the server wait with waitFor or waitForToast. Checks that need no reply are asserted at
 * once. The timeout test swaps the proxy port for a socket that never answers.
 */
package tvs.com.sjinvest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import tvs.com.sjinvest.Activity.Portfolio;
import tvs.com.sjinvest.Activity.Registration;
import tvs.com.sjinvest.Preference.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Portfolio's sign-in and forgot password, and Registration's enquiry, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends WithSignInServer {

    /**
     * Fills the three fields and taps the request button without waiting for a reply.
     */
    private Registration signUp(String name, String mobile, String email) {
        Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
        ((EditText) registration.findViewById(R.id.username)).setText(name);
        ((EditText) registration.findViewById(R.id.phonenumber)).setText(mobile);
        ((EditText) registration.findViewById(R.id.email)).setText(email);
        registration.findViewById(R.id.rquestbutton).performClick();
        return registration;
    }

    @Test
    public void goodCredentialsAreSavedAndTheChooserShows() throws Exception {
        Portfolio portfolio = signedIn();
        assertEquals(View.VISIBLE, portfolio.findViewById(R.id.pin_pattern).getVisibility());
        assertEquals("ravi", Pref.getString(portfolio, "uid"));
        assertEquals(PASSWORD, Pref.getString(portfolio, "password"));
        assertEquals("1001", Pref.getString(portfolio, "bid"));
    }

    @Test
    public void signInFailuresGiveTheirToasts() throws Exception {
        // A wrong password reaches the server, so its toast is waited for.
        signIn("ravi", "wrong");
        waitForToast("Invalid credentials...!");
        signIn("", PASSWORD);
        // An empty user name is refused without waiting.
        assertEquals("Fields Cannot be Vaccant", ShadowToast.getTextOfLatestToast());

        // With the server stopped, nothing serves the proxy port and the request ends in Server
        // Error.
        server.stop();
        signIn("ravi", PASSWORD);
        waitForToast("Server Error...!");

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the toast is checked at once, without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn("ravi", PASSWORD);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unansweredRequestsTimeOutIntoServerError() throws Exception {
        // Takes connections and never answers, so each request times out after the policy's 5 s.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // Only the port changes; http.proxyHost still points at the loopback address set in
            // startServer, and stopServer clears both.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            for (Runnable send : new Runnable[]{() -> signIn("ravi", PASSWORD),
                    () -> signUp("Ravi Kumar", "9800000001", "ravi@mail.example")}) {
                send.run();
                // Taken right after sending, so it is the progress dialog the request opened.
                Dialog progress = ShadowDialog.getLatestDialog();
                // waitFor allows up to ten seconds, longer than the five-second timeout.
                waitFor(() -> !progress.isShowing());
                assertFalse(progress.isShowing());
                assertEquals("Server Error...!", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        Portfolio portfolio = Robolectric.buildActivity(Portfolio.class).setup().get();
        portfolio.findViewById(R.id.forgotpassword).performClick();
        // Pressing OK with the field empty gives the prompt toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Enter EmailId or UserName", ShadowToast.getTextOfLatestToast());

        portfolio.findViewById(R.id.forgotpassword).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogemail)).setText("ravi@mail.example");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Your password has been sent to ravi@mail.example");
    }

    @Test
    public void signUpEnquiryIsSentAndTheScreenCloses() throws Exception {
        Registration registration = signUp("Ravi Kumar", "9800000001", "ravi@mail.example");
        // Matched exactly, double space and final newline included.
        waitForToast("Thank you for showing  your interest in Online Investment of Mutual Funds. Our executive will get in touch with you soon.\n");
        assertTrue(registration.isFinishing());
        // The server records each enquiry as an array: index 0 holds the name and index 2 the
        // email.
        assertEquals("Ravi Kumar", server.enquiries.get(0)[0]);
        assertEquals("ravi@mail.example", server.enquiries.get(0)[2]);
    }

    @Test
    public void signUpFieldErrorsGiveTheirToasts() {
        signUp("", "9800000001", "");
        assertEquals("Field Vaccant", ShadowToast.getTextOfLatestToast());
        // A two-letter name is refused.
        signUp("Ra", "9800000001", "ra@mail.example");
        assertEquals("Name should be more than or equal to three characters", ShadowToast.getTextOfLatestToast());
        // ravi@mail is refused as an address.
        signUp("Ravi", "9800000001", "ravi@mail");
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
    }
}

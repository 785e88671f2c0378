/*
 * Screen that either creates a 4-digit PIN or unlock pattern for the portfolio login, or checks an
 * existing one, then opens WebViewActivity with a login URL. onCreate reads the static
 * Portfolio.logincat. "pin" or "pattern" runs a two-step create-and-confirm flow that stores the
 * secret and a "pinpass" or "patternpass" flag of "yes" in Pref. Any other value goes to login(),
 * which uses those flags to choose PIN or pattern entry, or sends the user back to Portfolio when
 * neither is set. Reset buttons, and back while Portfolio.login is true, wipe the whole preference
 * file and return to Portfolio.
 */
package tvs.com.sjinvest.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.eftimoff.patternview.PatternView;

import tvs.com.sjinvest.Preference.Pref;
import tvs.com.sjinvest.R;

public class Login extends AppCompatActivity {

    /**
     * Public static flags set by the setup flows. The PIN flow sets portfoli_login true, while the
     * pattern flow sets pattern true and portfoli_login false on its first confirm attempt.
     */
    public static boolean pattern = false;
    public static boolean portfoli_login = false;
    /**
     * Log lines from this screen appear under MainActivity's simple name.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots, mIndicatorDots_new;
    String pin_code;
    String pin_code_confirm;
    LinearLayout top, bottom;

    private PinLockView mPinLockView_new;
    String yes = "yes";
    AlertDialog alert_new;
    private PatternView patternView_new;
    private PatternView patternView;
    private String patternString;
    private String confirmpatterString;
    private PatternView confirm_patternView;
    LinearLayout pt_top_layout, pt_bottom_layout;
    LinearLayout lypattern, lypin;
    private String patternString_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        lypattern = findViewById(R.id.lypattern);
        lypin = findViewById(R.id.lypin);
        // Setup branch for a new PIN. The first PinLockView captures the PIN and the second, shown
        // only after the first completes, confirms it.
        if (Portfolio.logincat == "pin") {
            lypin.setVisibility(View.VISIBLE);
            mPinLockView = findViewById(R.id.pin_lock_view);
            mPinLockView_new = findViewById(R.id.pin_lock_view_new);
            mIndicatorDots = findViewById(R.id.indicator_dots);
            mIndicatorDots_new = findViewById(R.id.indicator_dots_new);
            top = findViewById(R.id.top_layout);
            bottom = findViewById(R.id.bottom_layout);

            // Both views must use the same length of 4 so the confirm comparison can match.
            mPinLockView.attachIndicatorDots(mIndicatorDots);
            mPinLockView.setPinLength(4);

            mPinLockView_new.attachIndicatorDots(mIndicatorDots_new);
            mPinLockView_new.setPinLength(4);

            mPinLockView.setPinLockListener(new PinLockListener() {
                @Override
                public void onComplete(String pin) {
                    Log.d(TAG, "lock code entered");
                    pin_code = pin;
                    top.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEmpty() {
                    Log.d(TAG, "lock code is empty!");
                }

                @Override
                public void onPinChange(int pinLength, String intermediatePin) {
                    Log.d(TAG, "Pin changed, new length " + pinLength);
                }
            });

            mPinLockView_new.setPinLockListener(new PinLockListener() {
                @Override
                public void onComplete(String pin) {
                    pin_code_confirm = pin;

                    // pin_code is always set here, because the confirm view is hidden until the
                    // first view's onComplete has run. On mismatch only a toast is shown, and the
                    // first PIN is kept for the next confirm attempt.
                    if (pin_code.equalsIgnoreCase(pin_code_confirm)) {
                        portfoli_login = true;


                        // Saving "pinpass" as "yes" is what makes later launches take the
                        // PIN-entry branch of login().
                        Pref.putString(getBaseContext(), "pin", pin_code);
                        Pref.putString(getBaseContext(), "pinpass", "yes");

                        Intent i = new Intent(Login.this, WebViewActivity.class);
                        // The URL appends bid from the string resource, and uid and password read
                        // from Pref, to the loginurl resource. Uri.encode escapes characters such
                        // as & or spaces in the stored values so they cannot break the query
                        // string.
                        i.putExtra("loginScuccess", getString(R.string.loginurl) + "bid=" + getString(R.string.Bid) + "&user=" + Uri.encode(Pref.getString(Login.this, "uid")) + "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                        startActivity(i);
                        Portfolio.login = false;
                        finish();
                    } else {
                        Toast.makeText(Login.this, "INCORRECT PIN", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onEmpty() {
                }

                @Override
                public void onPinChange(int pinLength, String intermediatePin) {
                }
            });
            // Clearing logincat means the next time this screen is created it goes to login()
            // instead of repeating setup.
            Portfolio.logincat = "null";
        } else if (Portfolio.logincat == "pattern") {
            lypattern.setVisibility(View.VISIBLE);
            patternView = findViewById(R.id.patternView);
            patternView_new = findViewById(R.id.patternView_new);
            pt_top_layout = findViewById(R.id.pattern_top_layout);
            pt_bottom_layout = findViewById(R.id.pattern_bottom_layout);
            patternView.setTactileFeedbackEnabled(false);
            patternView_new.setTactileFeedbackEnabled(false);
            patternView.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
                @Override
                public void onPatternDetected() {
                    // Only the first detected pattern is recorded and moves the UI to the confirm
                    // view. Later detections on this view record nothing and change no layout.
                    if (patternString == null) {
                        patternString = patternView.getPatternString();
                        pt_top_layout.setVisibility(View.GONE);
                        pt_bottom_layout.setVisibility(View.VISIBLE);
                        System.out.println("@@@@");


                    } else {
                        if (patternString.equals(patternView.getPatternString()))
                            return;

                    }


                }
            });

            patternView_new.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
                @Override
                public void onPatternDetected() {
                    // The patternString_new null check stops a second confirm from running while
                    // the first is still handling its match.
                    if (patternString_new == null) {
                        patternString_new = patternView_new.getPatternString();
                        pattern = true;
                        portfoli_login = false;
                        // Compares against what the first view currently holds rather than the
                        // saved patternString.
                        if (patternView.getPatternString().equals(patternView_new.getPatternString())) {

                            Pref.putString(getBaseContext(), "pattern", patternString_new);
                            Pref.putString(getBaseContext(), "patternpass", "yes");

                            Intent i = new Intent(Login.this, WebViewActivity.class);
                            i.putExtra("loginScuccess", getString(R.string.loginurl) + "bid=" + getString(R.string.Bid) + "&user=" + Uri.encode(Pref.getString(Login.this, "uid")) + "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                            startActivity(i);
                            Portfolio.login = false;
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "PATTERN INCORRECT", Toast.LENGTH_SHORT).show();
                            // Resetting to null lets the user draw the confirm pattern again after
                            // a mismatch.
                            patternString_new = null;
                        }
                        System.out.println("@@@@**");

                    }
                }
            });
            Portfolio.logincat = "null";

        } else {
            login();

        }

    }

    /**
     * Checks an existing secret. A "pinpass" of "yes" wins over "patternpass", so a stored PIN is
     * always asked for first. With neither flag set there is nothing to check, and the user goes
     * to Portfolio to log in again.
     */
    public void login() {

        lypattern = findViewById(R.id.lypattern);
        lypin = findViewById(R.id.lypin);

        if (yes.equalsIgnoreCase(Pref.getString(this, "pinpass"))) {
            lypin.setVisibility(View.VISIBLE);

            mPinLockView = findViewById(R.id.pin_lock_view);
            mIndicatorDots = findViewById(R.id.indicator_dots);
            TextView pin = findViewById(R.id.pin_profile_name);
            pin.setText("ENTER PIN");


            mPinLockView.attachIndicatorDots(mIndicatorDots);
            mPinLockView.setPinLength(4);


///////////////////////////// RESSET PIN///////////////////////

            Button reset = findViewById(R.id.pin_reset);
            // The PIN reset button is hidden in the layout by default and shown only in this entry
            // branch.
            reset.setVisibility(View.VISIBLE);
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(Login.this);
                    builder1.setTitle("Do you want to reset your security pin")
                            .setMessage("It will require your user id and password to generate new pin")
                            .setCancelable(true)
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences preferences = getSharedPreferences(Pref.PREF_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // clear() removes every key in the preference file, including uid,
                            // password, the secret and both flags, not just the PIN. commit()
                            // writes synchronously, so Portfolio starts with the cleared values.
                            editor.clear();
                            editor.commit();
                            Toast.makeText(Login.this, "PIN RESET", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getBaseContext(), Portfolio.class));
                            finish();

                        }
                    });

                    builder1.show();
                }
            });
            ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
            mPinLockView.setPinLockListener(new PinLockListener() {
                @Override
                public void onComplete(String pin) {
                    Log.d(TAG, "lock code entered");

                    // Entered digits are compared with the saved "pin". A wrong PIN only shows a
                    // toast and leaves the view ready for another try.
                    if (pin.equalsIgnoreCase(Pref.getString(getBaseContext(), "pin"))) {

                        Intent ios = new Intent(Login.this, WebViewActivity.class);
                        // Unlike setup, bid here comes from the stored "bid" preference, not the
                        // string resource.
                        ios.putExtra("loginScuccess", getString(R.string.loginurl) + "bid=" + Pref.getString(Login.this, "bid") + "&user=" + Uri.encode(Pref.getString(Login.this, "uid")) + "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                        startActivity(ios);
                        Portfolio.login = false;
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), "INCORRECT PIN", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onEmpty() {
                    Log.d(TAG, "lock code is empty!");
                }

                @Override
                public void onPinChange(int pinLength, String intermediatePin) {
                    Log.d(TAG, "Pin changed, new length " + pinLength);
                }
            });


        } else if (yes.equalsIgnoreCase(Pref.getString(getBaseContext(), "patternpass"))) {
            // Pattern entry reuses the first pattern view and the reset button from the setup
            // layout, with relabelled text.
            lypattern.setVisibility(View.VISIBLE);
            Button button = findViewById(R.id.reset);
            confirm_patternView = findViewById(R.id.patternView);

            TextView name = findViewById(R.id.profile_name);
            name.setText("ENTER PATTERN");
            button.setVisibility(View.VISIBLE);


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(Login.this);
                    builder1.setTitle("Do you want to reset your security pattern")
                            .setMessage("It will require your user id and password to generate new pattern")
                            .setCancelable(true)
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences preferences = getSharedPreferences(Pref.PREF_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.commit();
                            Toast.makeText(Login.this, "PIN RESET", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getBaseContext(), Portfolio.class));
                            finish();

                        }
                    });

                    builder1.show();
                }
            });


            confirm_patternView.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
                @Override
                public void onPatternDetected() {
                    // The null check ignores further detections after a match while the WebView is
                    // starting. On mismatch the string is reset to null so the next drawing is
                    // checked.
                    if (confirmpatterString == null) {
                        confirmpatterString = confirm_patternView.getPatternString();
                        if (confirmpatterString.equalsIgnoreCase(Pref.getString(getBaseContext(), "pattern"))) {
                            Intent ios = new Intent(Login.this, WebViewActivity.class);
                            ios.putExtra("loginScuccess", getString(R.string.loginurl) + "bid=" + Pref.getString(Login.this, "bid") + "&user=" + Uri.encode(Pref.getString(Login.this, "uid")) + "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                            startActivity(ios);
                            Portfolio.login = false;
                            finish();

                        } else {
                            Toast.makeText(getBaseContext(), "INCORRECT PATTERN", Toast.LENGTH_SHORT).show();
                            // Clears the drawn pattern so the user can redraw without removing it
                            // by hand.
                            confirm_patternView.clearPattern();
                            confirmpatterString = null;
                        }
                    }


                }
            });

        } else {
            // Neither flag is "yes", so no secret exists and the user is sent back to Portfolio.
            startActivity(new Intent(getBaseContext(), Portfolio.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Portfolio.login set true means the user came here to log in. Backing out then wipes all
        // stored preferences, like the reset buttons, and reopens Portfolio so login starts over.
        if (Portfolio.login) {
            Portfolio.login = false;
            SharedPreferences preferences = getSharedPreferences(Pref.PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            Intent i = new Intent(getBaseContext(), Portfolio.class);
            startActivity(i);
            finish();
        } else {
            // Otherwise back behaves normally, and finish() makes sure this screen is closed.
            super.onBackPressed();
            finish();
        }
    }

}

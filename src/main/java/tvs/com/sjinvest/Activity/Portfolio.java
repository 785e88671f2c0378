/*
 * Handles portfolio sign-in. It checks the entered user name and password against a remote login
 * service, and on success stores the credentials and offers a choice of PIN or pattern sign-in
 * before moving on to Login. The same Volley helper, RqstLogin, also serves the forgot-password
 * dialog, and tells the two replies apart by which key the JSON carries. The choice made here is
 * passed on through public static fields and Pref rather than intent extras. Back navigation
 * always starts MainActivity, and a separate link opens Registration.
 */
package tvs.com.sjinvest.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.eftimoff.patternview.PatternView;

import org.json.JSONObject;

import tvs.com.sjinvest.PostRest.ApiInterface;
import tvs.com.sjinvest.Preference.Pref;
import tvs.com.sjinvest.R;

public class Portfolio extends AppCompatActivity{

    private static final String TAG = MainActivity.class.getSimpleName();
    Button home;
    EditText editTextUserName, editTextPassword, userinputemail;
    Button btnSignIn;
    TextView btnSignUp;
    String pin_code, pin_code_confirm;
    /**
     * Public static flags, so they keep their values for the life of the process rather than of
     * this screen; login and logincat are set just before Login is started.
     */
    public static boolean login = false, pattern = false, demo = false, portfoli_login = false;
    public static String logincat = null;

    private String patternString, patternString_new;
    String password, userName, uid, flag, bid;
    ProgressDialog progressDialog;
    /**
     * Activity reference used as the context for the progress and alert dialogs, which need an
     * activity rather than the application context.
     */
    final Context context = this;
    private IndicatorDots mIndicatorDots, mIndicatorDots_new;
    private PinLockView mPinLockView, mPinLockView_new;

    private PatternView patternView, patternView_new;
    LinearLayout main, auth, top, bottom, top_layout, bottom_layout;

    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;
    ApiInterface apiInterface;
    public static boolean loginviewportfolio = false;
    AlertDialog alert_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);
        Button backbtn = findViewById(R.id.back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed here starts MainActivity, and finish then removes this screen, so
                // this button lands on the home screen.
                onBackPressed();
                Portfolio.this.finish();
            }
        });
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Portfolio.this.getBaseContext(), MainActivity.class));
            }
        });

        // main holds the user name and password form; auth is the PIN or pattern overlay that
        // LoginResponse reveals after a successful login.
        main = findViewById(R.id.id_pass);
        auth = findViewById(R.id.pin_pattern);


        editTextUserName = findViewById(R.id.userName);
        editTextPassword = findViewById(R.id.password);
        btnSignIn = findViewById(R.id.login);
        btnSignUp = findViewById(R.id.registerbtn);
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Portfolio.this.getBaseContext(), Registration.class));
            }
        });


        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on every sign-in attempt, so a real login is never left marked as demo.
                demo = false;
                // The checks run in order: network first, then both fields non-empty. Only then is
                // the progress dialog shown, since every path that shows it relies on a response
                // or error callback to dismiss it.
                if (isConnectingToInternet(getApplicationContext())) {
                    if (!editTextUserName.getText().toString().isEmpty() && !editTextPassword.getText().toString().isEmpty()) {

                        progressDialog = ProgressDialog.show(context, "Login", "Please Wait...", true, false);
                        progressDialog.show();
                        userName = editTextUserName.getText().toString();
                        password = editTextPassword.getText().toString();

                        // User name and password are URI-encoded so characters such as & or spaces
                        // cannot split the query string; the branch id comes from the Bid string
                        // resource.
                        String loginUrl = "http://mobile.advisorhub.example/hc/logincheck.jsp?bid=" + getString(R.string.Bid) + "&user=" + Uri.encode(userName) + "&password=" + Uri.encode(password);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard before the request so it does not cover the progress
                        // dialog or the result toast.
                        imm.hideSoftInputFromWindow(editTextPassword.getWindowToken(), 0);
                        RqstLogin(loginUrl);
                    } else {
                        Toast.makeText(getBaseContext(), "Fields Cannot be Vaccant", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });


        TextView forgotpwd = findViewById(R.id.forgotpassword);
        forgotpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater li = LayoutInflater.from(context);
                // Inflated with a null parent because the dialog supplies its own container.
                View promptsView = li.inflate(R.layout.passwordrecovery, null);
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
                alertDialogBuilder.setView(promptsView);
                userinputemail = promptsView
                        .findViewById(R.id.editTextDialogemail);

                // set dialog message
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Encoded before the emptiness test; an empty input stays empty
                                // after encoding, so the check still works. The value becomes a
                                // path segment of the reset URL.
                                String emailforgotpwd = Uri.encode(userinputemail.getText().toString());
                                if (isConnectingToInternet(getApplicationContext())) {
                                    if (!TextUtils.isEmpty(emailforgotpwd)) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editTextPassword.getWindowToken(), 0);

                                        progressDialog = ProgressDialog.show(context, "Password Reset", "Please Wait...", true, false);
                                        progressDialog.show();

                                        String forgotpwdUrl = "http://api.wsgateway.example/mobileWS.svc/getPassword/" + emailforgotpwd + "/" + getString(R.string.Bid);
                                        System.out.println("$$$$$$$$$$$" + forgotpwdUrl);
                                        // Reset requests go through the same helper as sign-in;
                                        // its response listener recognises them by the
                                        // getPasswordResult key.
                                        RqstLogin(forgotpwdUrl);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please Enter EmailId or UserName", Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    Toast.makeText(Portfolio.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                // The slide animation is set on the dialog's window before show so that it applies
                // when the dialog opens.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnim;
                alertDialog.show();
            }
        });
    }





    /**
     * Sends a GET and expects a JSON object. A reply with uid is a login result: flag Y, in any
     * case, copies uid and bid into fields and continues in LoginResponse, and any other flag
     * shows the invalid-credentials toast. A reply with getPasswordResult has its text shown as a
     * toast. Network and parse failures reach the error listener, which also dismisses the dialog.
     */
    private void RqstLogin(final String url) {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response.has("uid")) {
                        String flag = response.optString("flag");
                        progressDialog.dismiss();
                        if (flag.equalsIgnoreCase("Y")) {

                            uid = response.optString("uid");
                            bid = response.optString("bid");

                            LoginResponse();
                        } else {
                            Toast.makeText(Portfolio.this, "Invalid credentials...!", Toast.LENGTH_SHORT).show();
                        }

                    } else if (response.has("getPasswordResult")) {
                        progressDialog.dismiss();
                        String forgotpwdResponse = response.optString("getPasswordResult");
                        Toast.makeText(Portfolio.this, forgotpwdResponse, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(Portfolio.this, "Server Error...!", Toast.LENGTH_SHORT).show();
                }
            }) {
            };
            // Each attempt gets a 5000 ms timeout, and retry rethrows the error at once, so Volley
            // makes no second attempt and passes the failure straight to the error listener.
            jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 5000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 5000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });
            // A new request queue is created on the base context for every call.
            RequestQueue requestQueue = Volley.newRequestQueue(getBaseContext());
            requestQueue.add(jsonObjectRequest);



    }

    /**
     * Runs only after a Y flag. It continues only when the user name field equals the returned uid
     * and the password field still equals the password captured at click time; otherwise nothing
     * visible happens. It then saves uid, password and bid to Pref, reveals the auth overlay and
     * wires its buttons.
     */
    private void LoginResponse() {
        if (editTextUserName.getText().toString().equals(uid) && editTextPassword.getText().toString().equals(password)) {
            Pref.putString(this, "uid", uid);
            Pref.putString(this, "password", password);
            Pref.putString(this, "bid", bid);

            auth.setVisibility(View.VISIBLE);
            // Tapping the overlay itself hides it, the same as the close button.
            auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    auth.setVisibility(View.GONE);
                }
            });
            Button pin = findViewById(R.id.pin);
            // This local Button named pattern hides the static boolean field of the same name for
            // the rest of the method.
            Button pattern = findViewById(R.id.pattern);
            Button close = findViewById(R.id.close);

            LinearLayout blok = findViewById(R.id.blok);

            // Consumes taps so they do not reach the overlay behind
            blok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            pin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is passed on through the static login and logincat fields, not
                    // intent extras; finish then removes this instance from the back stack.
                    login = true;
                    logincat = "pin";
                    startActivity(new Intent(Portfolio.this.getBaseContext(), Login.class));
                    Portfolio.this.finish();
                }
            });

            pattern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login = true;
                    logincat = "pattern";
                    startActivity(new Intent(Portfolio.this.getBaseContext(), Login.class));
                    Portfolio.this.finish();
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    auth.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Ignores its argument and asks this activity's ConnectivityManager; it returns true whenever
     * an active network is reported, without checking that the network is connected.
     */
    private boolean isConnectingToInternet(Context applicationContext) {
        ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect.getActiveNetworkInfo() != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Back always opens MainActivity instead of closing this screen; the screen stays in the back
     * stack unless finish is also called, as the back button does.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getBaseContext(), MainActivity.class));
    }
}

/*
 * Collects a name, an email and an optional phone number, checks them locally and sends them as a
 * sign-up request to a remote service, closing the screen when the reply's flag is Y. The click
 * handler validates in order: network, required fields, name length, then email pattern. Only
 * input that passes all of these shows the progress dialog and calls RqstLogin, whose callbacks
 * dismiss it. Back navigation always starts Portfolio.
 */
package tvs.com.sjinvest.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import tvs.com.sjinvest.PostRest.ApiInterface;
import tvs.com.sjinvest.R;

public class Registration extends AppCompatActivity {
    private ApiInterface apiInterface;
    final Context context = this;
    EditText editTextUserName, editTextEmail, editTextContactnumber;
    Button btnCreateAccount;
    TextView btnReset;
    Button home;
    ProgressDialog progressDialog;
    String bid, flag, uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Button backbtn = findViewById(R.id.back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                // onBackPressed starts Portfolio, and finish then removes this screen.
                Registration.this.finish();
            }
        });
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Registration.this.getBaseContext(), MainActivity.class));
            }
        });

        editTextUserName = findViewById(R.id.username);
        editTextEmail = findViewById(R.id.email);
        editTextContactnumber = findViewById(R.id.phonenumber);
        btnCreateAccount = findViewById(R.id.rquestbutton);
        btnCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectingToInternet(getApplicationContext())) {

                    String Username = editTextUserName.getText().toString();
                    String email = editTextEmail.getText().toString();
                    String contact_mobile = editTextContactnumber.getText().toString();

                    // Only name and email are required; the phone number may be empty and is still
                    // sent, as an empty mobile parameter.
                    if (Username.equals("") || email.equals("")) {
                        Toast.makeText(getApplicationContext(), "Field Vaccant", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Example: ab is rejected, abc passes.
                    if (Username.length() < 3) {

                        Toast.makeText(getApplicationContext(), "Name should be more than or equal to three characters", Toast.LENGTH_LONG).show();
                        return;

                    }

                    if (!email
                            .matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {

                        Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                        return;

                    } else {

                        progressDialog = ProgressDialog.show(context, "Sign Up Request", "Please Wait...", true, false);
                        progressDialog.show();

                        // Every user-supplied value is URI-encoded before it is joined into the
                        // query string.
                        String Request = "http://mobile.advisorhub.example/hc/setuser.jsp?bid=" + getString(R.string.Bid) + "&name=" + Uri.encode(Username) + "&mobile=" + Uri.encode(contact_mobile) + "&email=" + Uri.encode(email);

                        RqstLogin(Request);

                    }
                }else {
                    Toast.makeText(Registration.this, "No Internet", Toast.LENGTH_SHORT).show();

                }

            }
        });
        btnReset = findViewById(R.id.resetbtn);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restarts this activity and finishes the current one, which empties all
                // fields.
                startActivity(new Intent(Registration.this.getBaseContext(), Registration.class));
                finish();
            }
        });
    }
    /**
     * When no active network is found, this also finishes the activity, so the No Internet toast
     * shows as the screen closes.
     */
    private boolean isConnectingToInternet(Context applicationContext) {
        ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect.getActiveNetworkInfo() != null) {
            return true;
        } else {
            finish();
            return false;
        }

    }

    /**
     * Sends the sign-up request. A flag of Y, compared ignoring case, shows the thank-you toast
     * and closes the screen; any other value, including a missing flag, which optString returns as
     * an empty string, shows Registration Failed.
     */
    private void RqstLogin(String url) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String flag = response.optString("flag");

                progressDialog.dismiss();
                if (flag.equalsIgnoreCase("Y")) {
                    Toast.makeText(getApplicationContext(), "Thank you for showing  your interest in Online Investment of Mutual Funds. Our executive will get in touch with you soon.\n", Toast.LENGTH_LONG).show();
                    Registration.this.finish();
                } else {
                    Toast.makeText(Registration.this, "Registration Failed....", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Registration.this, "Server Error...!", Toast.LENGTH_SHORT).show();

            }
        }) {
        };
        // Each attempt gets a 5000 ms timeout, and retry rethrows the error at once, so there are
        // no retries and failures go straight to the error listener.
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
        RequestQueue requestQueue = Volley.newRequestQueue(getBaseContext());

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // Back opens Portfolio rather than simply closing this screen.
        startActivity(new Intent(getBaseContext(), Portfolio.class));
    }
}

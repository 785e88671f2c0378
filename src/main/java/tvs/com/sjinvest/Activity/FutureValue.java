/*
 * Screen that turns a target amount, a period in years and an annual rate into the monthly SIP
 * instalment needed to reach that amount, and shows it in the result TextView. All the work
 * happens in click listeners set up in onCreate. Calculate reads the three EditTexts into the
 * double fields, reset clears them and the result, and share sends the inputs plus the shown
 * result text. Both the header back button and system back reach ToolsActivity through the
 * overridden onBackPressed, while home opens MainActivity.
 */
package tvs.com.sjinvest.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import tvs.com.sjinvest.DecimalDigitsInputFilter;
import tvs.com.sjinvest.R;

public class FutureValue extends Activity {


    EditText loanamount;
    EditText time;
    EditText rateInput;
    Button btncalculate;
    Button btnreset, btnshare;
    TextView sip;
    String tag;
    Animation animation;
    double futureValue, annuityFactor, years, ratePercent, rate, months, reqage, sipValue, value;
    int month;
    Button home;
    private long mBackPressed;
    private View decorView;
    private static final int TIME_INTERVAL = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_future_value);


        Button back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed here only starts ToolsActivity, so the explicit finish() is what
                // removes this screen from the stack.
                onBackPressed();
                finish();
            }
        });

        home = findViewById(R.id.home);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(homeIntent);
            }
        });

        rateInput = findViewById(R.id.future_rate);
        // Limits the rate field to at most two digits before and two after the point, e.g.
        // "12.75", so the rate stays below 100%.
        rateInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 2)});
        loanamount = findViewById(R.id.future_amount);
        time = findViewById(R.id.future_time_period);
        sip = findViewById(R.id.future_result);
        btncalculate = findViewById(R.id.calculate);


        btncalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields must be non-empty, otherwise only the "Invalid Input" toast is
                // shown and the old result stays on screen.
                if (!(TextUtils.isEmpty(loanamount.getText().toString())) && !(TextUtils.isEmpty(time.getText().toString())) && !(TextUtils.isEmpty(rateInput.getText().toString()))) {
                    futureValue = Double.parseDouble(loanamount.getText().toString());
                    years = Double.parseDouble(time.getText().toString());
                    ratePercent = Double.parseDouble(rateInput.getText().toString());
                    // Converts the percentage to a fraction, e.g. 12 becomes 0.12.
                    rate = ratePercent / 100;
                    // Periods over 30 years are refused with a toast and the result is left
                    // unchanged.
                    if (years <= 30) {
                        annuityFactor = 0;
                        month = 1;
                        // Sums (1 + rate)^(m/12) for every month m from 1 to years*12, so each
                        // instalment grows at the monthly share of the annual rate until the end.
                        // For example, 1 year at 12% gives a factor of about 12.77, so a target of
                        // 100000 needs about 7833 a month. A fractional period such as 1.5 years
                        // runs 18 months.
                        while (month <= (years * 12)) {
                            annuityFactor = annuityFactor + Math.pow((rate + 1), (month / 12.0));
                            month++;
                        }
                        sipValue = futureValue / annuityFactor;
                        Log.d(tag, "" + sipValue);
                        // DecimalFormat uses the size of the rightmost group for all groups, so
                        // the number is grouped in threes, e.g. 1234567 shows as 1,234,567.
                        DecimalFormat mFormat = new DecimalFormat("##,##,###");
                        sip.setAnimation(animation);
                        sip.setText("You will need to make a monthly SIP of: " + getString(R.string.rs) + mFormat.format(Math.round(sipValue)) + "/-");
                    } else {
                        Toast.makeText(FutureValue.this, "Investment period limit exceeds", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FutureValue.this, "Invalid Input", Toast.LENGTH_LONG).show();
                }

            }
        });

        btnreset = findViewById(R.id.reset);
        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loanamount.setText("");
                time.setText("");
                rateInput.setText("");
                sip.setText("");
            }
        });

        btnshare = findViewById(R.id.share);
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs all inputs and a non-empty result. The result text is only set by a
                // successful calculate and cleared by reset.
                if (!loanamount.getText().toString().isEmpty() && !time.getText().toString().isEmpty() && !rateInput.getText().toString().isEmpty() && !sip.getText().toString().isEmpty()) {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_TEXT, "FUTURE VALUE CALCULATOR" + "\n" + "Loan Amount: Rs." + loanamount.getText().toString() + "\n" + "Time: " + time.getText().toString() + " Years" + "\n" + "Rate: " + rateInput.getText().toString() + "%" + "\n" + sip.getText().toString());
                    startActivity(i);
                } else {
                    Toast.makeText(getBaseContext(), "Calculate the value first", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getBaseContext(), ToolsActivity.class);
        startActivity(i);
    }
}

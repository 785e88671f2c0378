/*
 * Inflates activity_locate_us and adds no behaviour of its own; ScreensTest expects that layout's
 * root to be a TextView holding R.string.address.
 */
package tvs.com.sjinvest.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tvs.com.sjinvest.R;

/**
 * Shows the address of the advisor's office.
 */
public class LocateUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_us);
    }
}

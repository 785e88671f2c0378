/*
 * Loads every string extra of the starting intent into one WebView, so callers may use any key;
 * with the single extra each caller passes, that URL is the page shown.
 */
package tvs.com.sjinvest.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tvs.com.sjinvest.R;

/**
 * Shows the page whose URL the caller put in the intent; each caller uses its own extra key.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        Bundle extras = getIntent().getExtras();
        for (String key : extras.keySet()) {
            webView.loadUrl(extras.getString(key));
        }
    }
}

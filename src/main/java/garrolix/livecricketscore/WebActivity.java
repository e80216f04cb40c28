/*
 * Shows the page at Glob.privacy_link in a WebView with JavaScript enabled. http and https links
 * load inside the WebView, and links with any other scheme are handed to other apps through
 * ACTION_VIEW. Load errors appear as a toast with the WebView's description. Back closes the
 * activity directly instead of stepping back through page history.
 */
package garrolix.livecricketscore;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class WebActivity extends AppCompatActivity {

    private WebView webPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webPrivacyPolicy = findViewById(R.id.wvPrivacyPolicy);

        WebSettings webSettings = webPrivacyPolicy.getSettings();
        // Lets the loaded page's scripts run and open windows without a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webPrivacyPolicy.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load the web link itself.
                    return false;
                }

                // Non-web links are handed to other apps
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // With no installed app for the scheme, a toast says so and the page stays.
                try {
                    WebActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                // Returning true stops the WebView from loading the URL, whether or not another
                // app opened it.
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Only the description reaches the user; errorCode and failingUrl are not used.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

        });
        webPrivacyPolicy.loadUrl(Glob.privacy_link);

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

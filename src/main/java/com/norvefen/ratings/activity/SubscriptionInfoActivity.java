/*
 * Shows a fixed HTML page of subscription benefits and caveats inside a WebView, and closes when
 * the action bar's up arrow is tapped. onCreate inflates the layout, finds the WebView and then
 * calls loadSubscriptionInfo, which installs a WebViewClient before loading the markup so that
 * link taps go through that client. The page has one link, to the store's subscription page.
 * Tapping it hands the URL to an external viewer through an ACTION_VIEW intent, and the WebView
 * stays on the generated page.
 */
package com.norvefen.ratings.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.ratings.R;

public class SubscriptionInfoActivity extends AppCompatActivity {

    WebView m_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_info);

        m_webView = findViewById(R.id.web_view);

        setTitle(getResources().getString(R.string.subscription_info));
        // Shows the up arrow, which onOptionsItemSelected receives as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadSubscriptionInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow finishes this activity and returns to whatever started it, rather than
            // opening a declared parent.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadSubscriptionInfo() {
        // The client is set before loadDataWithBaseURL, so the page's first link tap is already
        // routed here.
        m_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url){
                // Forces a redraw once the HTML has finished rendering.
                m_webView.invalidate();
            }

            // Only the subscription management link is opened, externally; all other navigation is blocked
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The match is exact apart from letter case, so the same URL with a query string
                // or a trailing slash falls through and nothing opens.
                if(url.equalsIgnoreCase("https://play.google.com/store/account/subscriptions")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }

                return true;
            }
        });

        m_webView.getSettings().setJavaScriptEnabled(true);

        StringBuilder htmlStrBuilder = new StringBuilder();
        // Inline CSS gives white text on a dark blue body and styles the single anchor as a
        // full-width orange button.
        htmlStrBuilder.append("<style>h2,body{font-family:HelveticaNeue;color: white;}h2{font-size: 18px;}body{margin:20px;color:white;background-color:#3c5774;font-size: 15px;}ul li{ margin:0 20px 14px 0; vertical-align:top}a{display: block; text-decoration: none; text-align: center; background-color: #f4912f; color: #FFF; padding: 10px 0;font-family:HelveticaNeue;font-weight:bold;font-size:20px;}</style>");
        htmlStrBuilder.append("<h2>Enjoy these benefits for every sport you purchase:</h2>");
        htmlStrBuilder.append("<ul><li>Unlimited access to all premium content</li><li>Predictions for every game published weekly during the regular and post season</li><li>Unlimited game simulations using all teams</li></ul>");
        htmlStrBuilder.append("<h2>Please be aware:</h2>");
        htmlStrBuilder.append("<ul><li>Premium content will only be available for the sports you purchase</li><li>Predictions are not available during the off-season or when no games are scheduled</li><li>Predictions and game simulations are for entertainment purposes only and should not be used for wagering</li></ul><br/>");
        htmlStrBuilder.append("<a href='https://play.google.com/store/account/subscriptions''>Manage Subscriptions</a>");
        String htmlStr = htmlStrBuilder.toString();
        // The markup is built in memory and passed as UTF-8 text/html, with no history URL.
        m_webView.loadDataWithBaseURL("", htmlStr, "text/html", "utf-8", null);
    }

}

/*
 * Shows a web page whose address and title come from the launching Intent's "url" and "title"
 * extras. onCreate looks up the views, then loadHtml sets the title, enables the Up button, turns
 * on JavaScript and starts loading. The progress spinner is shown when a load starts and hidden
 * when the WebViewClient reports the page finished. A page-visit analytics event records the
 * title.
 */
package com.norvefen.ratings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.flurry.android.FlurryAgent;
import com.rey.material.widget.ProgressView;

import java.util.HashMap;
import java.util.Map;

public class HtmlPageActivity extends AppCompatActivity {

    WebView m_webView;

    ProgressView m_progressView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_html_page);

        ButterKnife.bind(this);
        initAll();

        loadHtml();
    }


    private void initAll(){
        m_webView = findViewById(R.id.web_view);
        m_progressView = findViewById(R.id.progress_view);
    }



    /**
     * The Up arrow enabled in loadHtml closes this screen rather than navigating to a parent
     * activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadHtml(){
        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        final String url = intent.getStringExtra("url");

        // A missing or empty title leaves the activity's default title in place.
        if(title!=null && !title.isEmpty()) {
            this.setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        m_webView.getSettings().setJavaScriptEnabled(true);
        // Installed before loadUrl so the finish callback covers the first page; a WebViewClient
        // also keeps link navigation inside this WebView rather than handing it to a browser.
        m_webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                m_progressView.setVisibility(View.GONE);
                m_webView.invalidate();
            }
        });

        // With no url nothing is loaded, and the spinner keeps whatever visibility the layout
        // gives it.
        if(url!=null && !url.isEmpty()) {

            m_progressView.setVisibility(View.VISIBLE);
            m_webView.loadUrl(url);
        }


        Map<String, String> flurryParams = new HashMap<String, String>();
        flurryParams.put("HTMLPage", title);

        FlurryAgent.logEvent("SERVER_SIDE_HTML_PAGE_VISIT", flurryParams);


    }
}

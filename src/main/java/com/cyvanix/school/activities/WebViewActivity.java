/*
 * Opens a page in a WebView with JavaScript enabled, taking the address and toolbar title from the
 * "url" and "title" intent extras. Load errors appear as a short toast with the error description,
 * and the toolbar's up arrow closes the screen.
 */
package com.cyvanix.school.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvanix.school.R;

public class WebViewActivity extends AppCompatActivity {

    TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        tvName = findViewById(R.id.tv_title);
        setSupportActionBar(toolbar);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Clears the built-in title so only the custom tv_title text shows; that text is set
            // only when an action bar exists.
            getSupportActionBar().setTitle(null);
            tvName.setText(title);
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        final Activity activity = this;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Uses the captured activity as the toast context, because this inside the
                // anonymous client refers to the WebViewClient.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();

            }

            // From API 23 on, this callback reports failures of any resource the page requests,
            // not only the main page, so each failed sub-resource also produces a toast.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });
        webView.loadUrl(url);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:

        }
        // Returns true for every item, so the superclass handler is never consulted and every menu
        // item counts as handled.
        return true;
    }
}

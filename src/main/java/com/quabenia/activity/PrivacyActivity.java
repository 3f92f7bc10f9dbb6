/*
 * Shows one web page chosen by the launch intent's extras, with JavaScript on and a progress bar
 * shown while each page loads.
 */
package com.quabenia.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quabenia.R;

public class PrivacyActivity extends AppCompatActivity {
    private ImageView backButton;
    private WebView webView;
    private TextView toolbarTitle;
    private ProgressBar progressBar;

    private void initViews() {
        backButton = findViewById(R.id.back);
        webView = findViewById(R.id.webview);
        toolbarTitle = findViewById(R.id.toolarTitle);
        progressBar = findViewById(R.id.progressBar);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        initViews();

        // The client is set before loadUrl, so the first page's start and finish events already
        // drive the progress bar.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageLoadClient());

        // Only whether an extra is present counts, not its value. With both extras the terms page
        // wins, and with neither the home page loads under the layout's own title.
        if (getIntent().hasExtra("tc")) {
            toolbarTitle.setText("Term & Conditions");
            webView.loadUrl("https://app.example/term-conditions");
        } else if (getIntent().hasExtra("dmca")) {
            toolbarTitle.setText("DMCA");
            webView.loadUrl("https://app.example/dmca");
        } else {
            webView.loadUrl("https://app.example/home");
        }

        backButton.setOnClickListener(this::onBackClicked);

    }

    /**
     * Shows the progress bar when any page starts and hides it when that page finishes, including
     * links followed inside the view.
     */
    private class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Keeps the base decision, so link handling stays at the WebViewClient default.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

}

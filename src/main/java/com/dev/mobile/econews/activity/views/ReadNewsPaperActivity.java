/*
 * Loads the URL from the URLPDF extra into a WebView with JavaScript on. The plain WebViewClient
 * keeps link navigation inside this view rather than handing it to another app. Nothing here sets
 * a result.
 */
package com.dev.mobile.econews.activity.views;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.Constants;

/**
 * Shows the paper at the URLPDF extra. Leaving it returns RESULT_CANCELED, which reloads the list.
 */
public class ReadNewsPaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(Constants.URLPDF));
    }
}

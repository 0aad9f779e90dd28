/*
 * Judges the payment by navigation, not by page content: the first URL that carries a status query
 * parameter ends the activity. So the outcome depends only on where the payment page redirects.
 */
package com.dev.mobile.econews.activity.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.Constants;

/**
 * Shows the payment page at the URLMONETBil extra. When the page returns with a status, finishes
 * with RESULT_OK and that STATUS ("success" or "failed"); back or a cancelled payment gives
 * RESULT_CANCELED.
 */
public class PaiementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the query string is read. For example, a URL ending in ?status=success
                // gives RESULT_OK with STATUS success, while a URL without status lets the page
                // keep loading.
                String status = Uri.parse(url).getQueryParameter("status");
                if (status == null)
                    return;
                if (status.equals("cancelled"))
                    setResult(RESULT_CANCELED);
                else
                    setResult(RESULT_OK, new Intent().putExtra(Constants.STATUS, status));
                finish();
            }
        });
        // The client is set before loading, so the very first URL is already watched.
        webView.loadUrl(getIntent().getStringExtra(Constants.URLMONETBil));
    }
}

/*
 * Shows a single web page. open puts the URL into the intent extras under the url key and starts
 * this activity, and onCreate loads that URL in a WebView with JavaScript turned on, hiding the
 * progress bar once a page finishes loading.
 */
package com.lorrafen.billing.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorrafen.billing.R;

public class BrowserActivity extends AppCompatActivity {

    private static final String URL = "url";

    public static void open(@NonNull Activity activity, @NonNull String url) {
        Bundle b = new Bundle();
        b.putString(URL, url);
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // The lint warning for enabling JavaScript is suppressed on onCreate.
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires for later navigations, but hiding a bar that is
                // already gone changes nothing.
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.loadUrl(getIntent().getExtras().getString(URL));
    }
}

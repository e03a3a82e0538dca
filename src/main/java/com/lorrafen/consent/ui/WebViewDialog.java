/*
 * Builds a bare WebView as the dialog's content and loads the "url" argument in it, styled with
 * the consent dialog theme.
 */
package com.lorrafen.consent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorrafen.consent.R;

/** Shows the page of the argument "url" over the consent dialog. */
public class WebViewDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.eb_consent_BasicDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // With a WebViewClient set, links open inside this WebView instead of leaving for a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Without arguments or without a "url", the dialog shows an empty page.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}

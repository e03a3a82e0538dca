/*
 * Holds the same eight values as WebViewCreator but forwards them to WebViewBuilder.createWebView.
 * invoke casts its input to Context and passes the captured loader, WebView, id, state stream and
 * callbacks, followed by that context. Each call reuses the same captured objects.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RendererConfig;

import flows.MutableStateStream;

import functions.BinaryFunction;
import functions.NullaryFunction;
import functions.UnaryFunction;

public final class WebViewCreatorAlt implements UnaryFunction {
    public final BinaryFunction loader;
    public final WebView webView;
    public final int id;
    public final MutableStateStream scope;
    public final UnaryFunction onReady;
    public final RendererConfig config;
    public final NullaryFunction onError;
    public final NullaryFunction onClose;

    /**
     * The constructor takes onError, onClose and config in that order, but createWebView receives
     * config first, then onError, then onClose.
     */
    public WebViewCreatorAlt(BinaryFunction loader, WebView webView, int id, MutableStateStream scope, UnaryFunction onReady,
                             NullaryFunction onError, NullaryFunction onClose, RendererConfig config) {
        this.loader = loader;
        this.webView = webView;
        this.id = id;
        this.scope = scope;
        this.onReady = onReady;
        this.config = config;
        this.onError = onError;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object input) {
        NullaryFunction onClose = this.onClose;
        // The input must be a Context, otherwise this cast throws ClassCastException.
        Context context = (Context) input;
        return WebViewBuilder.createWebView(loader, webView, id, scope, onReady, config, onError, onClose, context);
    }
}

/*
 * Captures everything needed to build a WebView and defers the build until a Context arrives.
 * invoke casts its input to Context and forwards the eight captured values plus that context to
 * WebViewFactory.createWebView. The same instance can be invoked more than once, and each call
 * forwards the same captured objects.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RendererConfig;

import flows.MutableStateStream;

import functions.BinaryFunction;
import functions.NullaryFunction;
import functions.UnaryFunction;

public final class WebViewCreator implements UnaryFunction {
    public final BinaryFunction loader;
    public final WebView webView;
    public final int id;
    public final MutableStateStream scope;
    public final UnaryFunction onReady;
    public final NullaryFunction onError;
    public final RendererConfig config;
    public final NullaryFunction onClose;

    /**
     * The parameter order here (onError, onClose, config) differs from the order passed to
     * createWebView (onReady, onError, config, onClose), so keep the two lists straight when
     * editing.
     */
    public WebViewCreator(BinaryFunction loader, WebView webView, int id, MutableStateStream scope, UnaryFunction onReady,
                          NullaryFunction onError, NullaryFunction onClose, RendererConfig config) {
        this.loader = loader;
        this.webView = webView;
        this.id = id;
        this.scope = scope;
        this.onReady = onReady;
        this.onError = onError;
        this.config = config;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object input) {
        NullaryFunction onClose = this.onClose;
        // A non-Context input throws ClassCastException here, before any WebView work starts.
        Context context = (Context) input;
        return WebViewFactory.createWebView(loader, webView, id, scope, onReady, onError, config, onClose, context);
    }
}

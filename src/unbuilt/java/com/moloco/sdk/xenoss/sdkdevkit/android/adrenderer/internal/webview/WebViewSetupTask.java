/*
 * Defers one of two calls, chosen by kind, until invoked. Kind 0 passes a MutableStateStream and a
 * callback to WebViewFactory.setStateAndInvoke. Any other kind passes its values to nd_2.g.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import com.chartboost.sdk.impl.nd_2;

import flows.MutableStateStream;

import functions.NullaryFunction;

import org.json.JSONObject;

public final class WebViewSetupTask implements NullaryFunction {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public WebViewSetupTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    // kind selects which of the two merged lambda bodies runs
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The casts depend on kind, so a mismatched receiver or argument throws
                // ClassCastException only when this runs.
                return WebViewFactory.setStateAndInvoke((MutableStateStream) receiver, (NullaryFunction) argument);
            default:
                return nd_2.g((nd_2) receiver, (JSONObject) argument);
        }
    }
}

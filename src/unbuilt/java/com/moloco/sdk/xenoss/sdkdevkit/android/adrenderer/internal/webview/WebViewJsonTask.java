/*
 * Defers one of two calls, chosen by kind, until invoked. Kind 0 passes a MutableStateStream and a
 * callback to WebViewFactory.clearStateAndInvoke. Any other kind passes its values to nd_2.e.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import com.chartboost.sdk.impl.nd_2;

import flows.MutableStateStream;

import functions.NullaryFunction;

import org.json.JSONObject;

public final class WebViewJsonTask implements NullaryFunction {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public WebViewJsonTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    // kind selects which of the two merged lambda bodies runs
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Receiver and argument are cast per kind, so pairing the wrong types with a kind
                // fails only at invoke time.
                return WebViewFactory.clearStateAndInvoke((MutableStateStream) receiver, (NullaryFunction) argument);
            default:
                return nd_2.e((nd_2) receiver, (JSONObject) argument);
        }
    }
}

/*
 * Defers one of two calls, chosen by kind, until invoked. Kind 0 passes a Compose MutableState and
 * a callback to WebViewFactory.updateComposeStateAndInvoke. Any other kind passes its values to
 * nd_2.c.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import androidx.compose.runtime.MutableState;

import com.chartboost.sdk.impl.nd_2;

import functions.NullaryFunction;

import org.json.JSONObject;

public final class WebViewStateTask implements NullaryFunction {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public WebViewStateTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    // kind selects which of the two merged lambda bodies runs
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Here the receiver is a Compose MutableState rather than a MutableStateStream,
                // unlike the sibling tasks.
                return WebViewFactory.updateComposeStateAndInvoke((MutableState) receiver, (NullaryFunction) argument);
            default:
                return nd_2.c((nd_2) receiver, (JSONObject) argument);
        }
    }
}

/*
 * Adapts one of two captured callbacks to a single-argument function, with kind choosing which one
 * runs. Kind 0 sends the screen metrics, a captured callback and the incoming LayoutCoordinates to
 * LayoutModifiers.handleLayout. Any other kind passes its three values to g0_2.c.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers;

import androidx.compose.ui.layout.LayoutCoordinates;

import com.chartboost.sdk.impl.g0_2;
import com.chartboost.sdk.impl.ob_2;
import com.chartboost.sdk.impl.p1;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ServiceModels;

import functions.UnaryFunction;

public final class LayoutCallbackWrapper implements UnaryFunction {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public LayoutCallbackWrapper(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    // kind selects which of the two merged lambda bodies runs
    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                // Receiver, argument and input are cast without checks, so a wrong type for kind 0
                // throws ClassCastException when the function is invoked.
                return LayoutModifiers.handleLayout((ServiceModels.Screen.Metrics) receiver, (UnaryFunction) argument,
                        (LayoutCoordinates) input);
            default:
                return g0_2.c((p1) receiver, (g0_2) argument, (ob_2) input);
        }
    }
}

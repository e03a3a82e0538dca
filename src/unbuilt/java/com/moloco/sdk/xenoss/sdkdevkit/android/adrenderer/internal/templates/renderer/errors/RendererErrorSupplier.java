/*
 * Supplies RendererErrors.defaultError() each time it is invoked, with no captured state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

import functions.NullaryFunction;

public final class RendererErrorSupplier implements NullaryFunction {
    @Override
    public final Object invoke() {
        return RendererErrors.defaultError();
    }
}

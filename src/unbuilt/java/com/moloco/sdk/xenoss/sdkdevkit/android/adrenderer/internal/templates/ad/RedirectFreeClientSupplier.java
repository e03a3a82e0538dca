/*
 * Supplies one value on demand, chosen by kind. Kind 0 passes the target to AdTemplate.lazyInit.
 * Any other kind treats the target as a ClientSource and builds a client from its provider with
 * both plain and SSL redirects turned off.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad;

import functions.NullaryFunction;
import network.ClientSource;

public final class RedirectFreeClientSupplier implements NullaryFunction {
    public final int kind;
    public final Object target;

    public RedirectFreeClientSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects which of the two merged lambda bodies runs
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The target must match the kind's expected type, otherwise the cast throws
                // ClassCastException.
                return AdTemplate.lazyInit((AdTemplate) target);
            default:
                return ((ClientSource) target).clientProvider.getClient().newBuilder().followSslRedirects(false).followRedirects(false).build();
        }
    }
}

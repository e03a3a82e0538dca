/*
 * Ends SyncController's analytics chain: apply hands each item to the wrapped target's invoke and
 * requires the result to be Unit, failing the cast otherwise.
 */
package app.consent.sync

import io.bidmachine.NetworkRegistry

import factory.InstanceFactory

class ErrorThrowingFunction(val target: Any) : m80.f<Any, Any>, NetworkRegistry.c_2, InstanceFactory {
    override fun a(): Any {
        throw com.google.gson.i(target as String)
    }

    override fun apply(t: Any): Any {
        return (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.l1).invoke(t) as Unit
    }
}

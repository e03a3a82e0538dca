/*
 * Serves as the predicate in SyncController's analytics chain: test casts its input to a Pair and
 * answers with IsKnownStateFilter.
 */
package app.consent.sync

import android.content.Context

import io.bidmachine.BuildInfo

class BuildInfoSupplier(val filter: Any) : m80.g_2<Any>, c70.b_2 {

    override fun test(t: Any) = (filter as IsKnownStateFilter).invoke(t as Pair<*, *>)
    override fun get() = BuildInfo.a(filter as Context)

}

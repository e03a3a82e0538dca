/*
 * Computes a value on demand, chosen by kind. Kinds 0 and 1 forward the owner to a static helper.
 * Kind 2 builds a new FairFaxRepository from the event DAO of the database instance for the given
 * Context and a fresh converter. Any other kind returns the part of the string held in g that lies
 * between the first '?' and the following '#'.
 */
package androidx.compose.foundation.text.input.internal

import android.content.Context
import com.applovin.mediation.adapters.InMobiMediationAdapterS
import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase
import fairfax.FairFaxRepository
import fairfaxconverter.FairFaxEventConverter

class PassthroughSupplier(@JvmField val owner: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> TextFieldDecoratorModifierNode.j(owner as TextFieldDecoratorModifierNode)
        1 -> InMobiMediationAdapterS.n(owner as InMobiMediationAdapterS)
        2 -> {
            val appContext = owner as Context
            // Each call makes a new repository and converter; only the database comes from
            // getInstance.
            FairFaxRepository(FairFaxDatabase.getInstance(appContext).eventDao(), FairFaxEventConverter())
        }
        else -> run {
            // Query part: between '?' and '#'
            val urlString = (owner as r00.r0_2).g
            // indexOf returns -1 when there is no '?' before any '#', so queryStart is 0 exactly in that case.
            val queryStart = urlString.substringBefore('#').indexOf('?') + 1

            if (queryStart == 0) {
                ""
            } else {
                // Example: for "a?b=1#c" the '?' is at 1, so queryStart is 2. The search for '#'
                // starts there and finds it at 5, giving "b=1". For "a?b=1" with no '#',
                // everything after the '?' is returned.
                val fragmentStart = urlString.indexOf('#', queryStart)
                if (fragmentStart == -1) urlString.substring(queryStart)
                else urlString.substring(queryStart, fragmentStart)
            }
        }
    }
}

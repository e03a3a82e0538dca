/*
 * A function object keyed by a type code. Code 0 applies an IabConsent to the held
 * FacebookFragment and returns the result. Any other code passes the argument as a String to the
 * held StringHandler.
 */
package ads.mediation.loader

import com.lorrafen.ads.fragmentation.FacebookFragment
import consent.IabConsent
import handler.StringHandler

internal class ConsentStringLambda(val target: Any?, val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> return FacebookFragment.applyIabConsent(target as FacebookFragment, p1 as IabConsent)
            else -> {
                (target as StringHandler).handle(p1 as String)
                return Unit
            }
        }
    }
}

/*
 * A function object that dispatches on a type code. Code 0 calls AmazonFragment.applyTesting with
 * the held fragment and a Boolean. Any other code passes the argument to the held one-argument
 * callback and returns Unit.
 */
package ads.mediation.loader

import com.lorrafen.ads.fragmentation.AmazonFragment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.j

internal class ConsentOutcomeLambda(
    val target: Any?,
    val type: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> return AmazonFragment.applyTesting(target as AmazonFragment, p1 as Boolean)
            else -> {
                (target as (j) -> Unit).invoke(p1 as j)
                return Unit
            }
        }
    }
}

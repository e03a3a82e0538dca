/*
 * Arity 0 returns whether a ConsentStatus equals ACCEPTED; other arities cast the argument to
 * Region and return Unit.
 */
package consent

import region.Region
import status.ConsentStatus

class ConsentResultPredicate(private val arity: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (arity) {
            0 -> (p1 as ConsentStatus) == ConsentStatus.ACCEPTED
            else -> {
                p1 as Region
                Unit
            }
        }
    }
}

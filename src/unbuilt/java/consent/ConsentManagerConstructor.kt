/*
 * Builds a ConsentManager from its argument. A non-Context argument throws ClassCastException.
 */
package consent

import android.content.Context

private class ConsentManagerConstructor : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return ConsentManager(p1 as Context)
    }
}

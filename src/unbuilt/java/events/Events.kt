/*
 * Dispatches values to handlers registered per EventDefinition: raise runs every handler in the
 * list found for the definition, and a definition with no list runs nothing.
 */
package events

import io.ktor.util.internal.LockFreeLinkedListHead
import io.ktor.util.internal.LockFreeLinkedListNode

public class Events {

    public val handlers: x00.b_2<EventDefinition<*>, LockFreeLinkedListHead> = x00.b_2()

    public fun <T> raise(definition: EventDefinition<T>, value: T) {
        // A handler failure does not stop the loop. The first throwable is kept, later ones are
        // added to it as suppressed, and it is rethrown after every handler has run.
        var exception: Throwable? = null
        handlers.a(definition)?.forEach<HandlerRegistration> {
            try {
                it.handler(value)
            } catch (e: Throwable) {
                val first = exception
                if (first != null) {
                    first.addSuppressed(e)
                } else {
                    exception = e
                }
            }
        }
        exception?.let { throw it }
    }

    public class HandlerRegistration(public val handler: (Any?) -> Unit) : LockFreeLinkedListNode(), e30.f1_2
}

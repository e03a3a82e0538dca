/*
 * Wraps a Boolean lambda as an RxJava Predicate; test simply calls it.
 */
package app.consent.sync

import io.reactivex.functions.Predicate

class RoomPredicateAdapter<T : Any>(private val function: (T) -> Boolean) : Predicate<T> {

    override fun test(p0: T): Boolean = function(p0)
}

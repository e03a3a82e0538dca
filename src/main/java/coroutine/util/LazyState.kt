/*
 * Holds a volatile value and an optional creator mapping an argument to it.
 */
package coroutine.util

open class LazyState<T, A> {
    @Volatile
    var value: T? = null
    var creator: ((A) -> T)? = null
}

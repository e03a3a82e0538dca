/*
 * Builds a value from an argument at most once by double-checked locking, then drops the creator.
 */
package coroutine.util

open class SyncLazy<T : Any, A>(creator: (A) -> T) {
    @Volatile
    var value: T? = null
    var creator: ((A) -> T)? = creator

    fun requireValue(): T {
        return value ?: throw IllegalArgumentException("Required value was null.")
    }

    fun getOrCreate(arg: A): T {
        val existing = value
        // This fast path skips the lock, and @Volatile makes a value written under the lock
        // visible here.
        if (existing != null) {
            return existing
        }
        return synchronized(this) {
            var current = value
            if (current == null) {
                val created = creator!!(arg)
                current = created
                value = created
                creator = null
            }
            current
        }
    }
}

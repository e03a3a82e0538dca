package coroutine.util

open class SyncLazy<T : Any, A>(creator: (A) -> T) {
    @Volatile
    var value: T? = null
    var creator: ((A) -> T)? = creator

    fun requireValue(): T {
        return value ?: throw IllegalArgumentException("Required value was null.")
    }

    fun getOrCreate(arg: A): T {
        val temp = value
        if (temp != null) {
            return temp
        }
        // Double-checked locking: the volatile read above skips the lock once value is set.
        return synchronized(this) {
            var value1 = value
            if (value1 == null) {
                val create = creator!!
                val value2 = create(arg)
                value1 = value2
                value = value2
                // Cleared after success, so creator runs at most once.
                creator = null
            }
            value1
        }
    }
}

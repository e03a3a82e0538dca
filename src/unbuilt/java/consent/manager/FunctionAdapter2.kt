package consent.manager

import j10.f

// Exposes a Kotlin function through the j10.f function interface.
private class FunctionAdapter2(private val fn: (Any) -> Unit) : f<Any, Unit> {
    /**
     * Delegates straight to fn; anything fn throws reaches the caller.
     */
    override fun apply(arg: Any): Unit = fn(arg)
}

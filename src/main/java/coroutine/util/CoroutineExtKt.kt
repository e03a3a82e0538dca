package coroutine.util

// Calls [action] once per timeout until it returns [expected], waiting the timeout (in seconds) after every other result.
suspend fun LongArray.awaitWithRule(
    expected: Boolean?,
    action: suspend () -> Any?
): Any? {
    var result: Any? = null
    for (item in this) {
        result = action()
        if (result == expected) {
            return result
        }
        // The delay also follows the final failed attempt. An empty array returns null without
        // ever calling action.
        kotlinx.coroutines.delay(item * 1000)
    }
    return result
}

// Retries [action] once per timeout (in seconds); if [retryOnError] is set, keeps retrying with the last timeout forever.
suspend fun LongArray.retryWhen(
    retryOnError: Boolean,
    onRetry: ((retryTimeout: Long) -> Any?)?,
    action: suspend () -> Any?
): Any? {
    var error = Exception("retryWhen: retryTimeouts must not be empty")
    if (isEmpty()) {
        throw error
    }
    for (retryTimeout in this) {
        try {
            return action()
        } catch (e: Exception) {
            error = e
            onRetry?.invoke(retryTimeout)
            kotlinx.coroutines.delay(retryTimeout * 1000)
        }
    }
    // The array was checked non-empty above, so last() cannot throw here.
    val lastItem = last()
    while (retryOnError) {
        try {
            return action()
        } catch (e: Exception) {
            error = e
            onRetry?.invoke(lastItem)
            kotlinx.coroutines.delay(lastItem * 1000)
        }
    }
    // Reached only when retryOnError is false, rethrowing the most recent failure.
    throw error
}

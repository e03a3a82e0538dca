/*
 * Bundles three one-argument handlers chosen by kind: one forwards a scroll offset, one completes
 * a job from a completion cause, and any other kind appends a single byte in percent-encoded form
 * to a StringBuilder target.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset

import kotlinx.coroutines.CompletableJob

import n00.c_2

class DispatchingEncoder(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ScrollingLogic.a(target as ScrollingLogic, p1 as Offset)
        1 -> {
            val cause = p1 as Throwable?
            val job = (target as c_2).e as CompletableJob
            // A null cause completes the job normally, and any throwable completes it
            // exceptionally with that cause.
            if (cause == null) {
                job.complete()
            } else {
                job.completeExceptionally(cause)
            }
            Unit
        }
        else -> {
            val b = p1 as Byte
            val sb = target as StringBuilder
            // Space becomes %20; allowed bytes are kept, the rest is percent-encoded
            if (b == (32).toByte()) {
                sb.append("%20")
            } else {
                if (r00.c_2.a.contains(b) || r00.c_2.d.contains(b)) sb.append(
                    b.toInt().toChar()
                ) else sb.append(
                    r00.c_2.g(b)
                )
            }
            Unit
        }
    }
}

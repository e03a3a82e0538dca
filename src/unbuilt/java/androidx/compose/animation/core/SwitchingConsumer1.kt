/*
 * A Function1 over one captured value, switched by kind. Kind 0 passes the captured Transition and
 * a DisposableEffectScope to TransitionKt.i. Kind 1 forwards an Int and the captured value to
 * LazyGridIntervalContent.i. Any other kind completes the CompletableJob held by a JobHolder.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.DisposableEffectScope
import kotlinx.coroutines.CompletableJob
import q70.JobHolder

public class SwitchingConsumer1(
    private val captured: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> TransitionKt.i(
                this.captured as Transition<Any?>,
                p1 as DisposableEffectScope,
            )
            1 -> LazyGridIntervalContent.i(p1 as Int, this.captured)
            else -> {
                // The argument may be null, which is why the cast is to a nullable Throwable.
                val error = p1 as Throwable?
                val job = (this.captured as JobHolder).job as CompletableJob
                // A null Throwable completes the job normally, and a non-null one fails it with
                // that error.
                if (error != null) job.completeExceptionally(error) else job.complete()
                Unit
            }
        }
    }
}

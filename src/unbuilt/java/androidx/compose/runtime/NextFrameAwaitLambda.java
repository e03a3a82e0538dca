/*
 * A stateless adapter that casts its argument to a NextFrameEndAwaiter and returns
 * NextFrameEndCallbackQueue.b applied to it.
 */
package androidx.compose.runtime;

import functions.Function1;

public final class NextFrameAwaitLambda implements Function1 {
    @Override // functions.Function1
    public final Object invoke(Object awaiter) {
        return NextFrameEndCallbackQueue.b((NextFrameEndCallbackQueue.NextFrameEndAwaiter) awaiter);
    }
}

// Stand-in for Play services' com.google.android.gms.tasks.Task (Google's task library, not on
// Maven Central): a task that finished with its result; success listeners run on the main thread,
// as the library's do.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final T result;
    private final Handler main = new Handler(Looper.getMainLooper());

    private Task(T result) {
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        main.post(() -> listener.onSuccess(result));
        return this;
    }

    /** A task that succeeded calls no failure listener. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}

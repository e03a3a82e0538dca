package threading

import android.os.Handler
import android.os.Looper
import threads.ThreadUtils

object UiThreadRunner {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs [task] now on the main thread, or posts it there. */
    fun runOnUiThread(task: Runnable) {
        if (ThreadUtils.isMainThread()) task.run() else handler.post(task)
    }
}

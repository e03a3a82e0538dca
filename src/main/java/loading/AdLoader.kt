package loading

import android.os.Handler
import android.os.Looper
import android.view.View
import ui.ViewUtils

/** Makes the mediator's banner views on the main thread for one ad unit, and takes them off screen. */
class AdLoader(private val adUnitId: String) {
    private val handler = Handler(Looper.getMainLooper())

    fun submit(task: Runnable) {
        handler.post(task)
    }

    fun release(view: View) = ViewUtils.detach(view)

    fun getRequest(): AdRequest? = AdRequest(adUnitId)
}

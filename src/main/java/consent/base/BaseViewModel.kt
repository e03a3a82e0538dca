package consent.base

import androidx.lifecycle.ViewModel

/** Moves between the consent screens. */
interface Navigator {
    val router: Router
}

interface Router {
    /** Closes the current screen. */
    fun closeScreen()

    /** Leaves the consent screens. */
    fun exit()
}

/**
 * A consent screen's view model; [canNavigate] is cleared once it has started to leave, so a
 * second tap does not navigate again.
 */
abstract class BaseViewModel<N : Navigator>(val navigator: N) : ViewModel() {

    var canNavigate = true

    /** Back closes the screen. */
    open fun onBackPressed() {
        if (canNavigate) {
            canNavigate = false
            navigator.router.closeScreen()
        }
    }
}

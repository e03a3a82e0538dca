package back

import consent.base.BaseViewModel

/** A screen whose back press goes to its view model, the [handler]. */
interface BackPressDelegate {
    fun handler(): BaseViewModel<*>
}

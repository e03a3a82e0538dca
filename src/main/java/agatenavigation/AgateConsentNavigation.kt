package agatenavigation

import screens.ScreenNavigator

/** Where the age gate's screen goes once answered: back to the flow. */
class AgateConsentNavigation(private val navigator: ScreenNavigator) {
    fun close() = navigator.router.closeScreen()
}

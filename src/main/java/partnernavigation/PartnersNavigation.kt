package partnernavigation

import screens.ScreenNavigator

/** The partners list goes back to the ad preferences. */
class PartnersNavigation(private val navigator: ScreenNavigator) {
    fun back() = navigator.router.closeScreen()
}

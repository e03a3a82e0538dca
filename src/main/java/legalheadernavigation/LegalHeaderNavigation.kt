package legalheadernavigation

import screens.ScreenNavigator

/** Where the legal header screen goes: away, when the player leaves. */
class LegalHeaderNavigation(private val navigator: ScreenNavigator) {
    fun exit() = navigator.router.exit()
}

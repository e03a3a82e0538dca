package legalheadernavigation

import screens.ScreenNavigator

/** The legal header screen's navigation: the flow's next step leads on, so it moves nowhere itself. */
class LegalHeaderNavigation(private val navigator: ScreenNavigator)

package blockreasonnavigation

import screens.ScreenNavigator

/** The blocked screen's navigation: it has nowhere to go. */
class BlockReasonNavigation(private val navigator: ScreenNavigator)

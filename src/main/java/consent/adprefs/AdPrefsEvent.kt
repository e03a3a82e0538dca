package consent.adprefs

/** What the ad preferences screen is told to do by its view model. */
sealed class AdPrefsEvent {
    /** Back was pressed with choices not saved. */
    object Back : AdPrefsEvent()

    /** The choice is saved: the screen closes. */
    object Done : AdPrefsEvent()

    /** The consent is complete: the consent screens close. */
    object Finish : AdPrefsEvent()

    /** A purpose's details are shown. */
    object OpenDetails : AdPrefsEvent()

    /** A link of the screen's texts was tapped. */
    class OpenLink(val url: String) : AdPrefsEvent()
}

package com.lorrafen.consent2.ui.consent

import consent.manager.ConsentStep

/** What the consent screen does next. */
sealed class ConsentCommand {
    /** The flow is done: the screen animates out and closes. */
    object Close : ConsentCommand()

    /** Shows the screen of [step]. */
    class Navigate(val step: ConsentStep) : ConsentCommand()

    object Idle : ConsentCommand()

    object ShowAnimated : ConsentCommand()

    object Show : ConsentCommand()
}

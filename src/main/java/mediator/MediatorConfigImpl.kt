package mediator

/**
 * Value type of [MediatorConfig]; the mediator is on unless the config turns it off.
 */
internal data class MediatorConfigImpl(
    override val isEnabled: Boolean = true,
) : MediatorConfig

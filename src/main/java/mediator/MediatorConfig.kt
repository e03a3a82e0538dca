package mediator

/**
 * Mediator settings of one ad format: whether ads are loaded through the mediation SDK.
 */
interface MediatorConfig {
    val isEnabled: Boolean
}

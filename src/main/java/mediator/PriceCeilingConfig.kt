package mediator

/**
 * Price-ceiling settings of one ad format; this build reads none, so all instances are equal.
 */
class PriceCeilingConfig {
    override fun equals(other: Any?): Boolean = other is PriceCeilingConfig

    override fun hashCode(): Int = 0

    override fun toString(): String = "PriceCeilingConfig()"
}

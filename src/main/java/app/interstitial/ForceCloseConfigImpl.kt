package app.interstitial

/**
 * Value type of [ForceCloseConfig]; it holds no fields yet, so all instances are equal.
 */
internal class ForceCloseConfigImpl : ForceCloseConfig {
    override fun equals(other: Any?): Boolean = other is ForceCloseConfigImpl

    override fun hashCode(): Int = 0

    override fun toString(): String = "ForceCloseConfigImpl()"
}

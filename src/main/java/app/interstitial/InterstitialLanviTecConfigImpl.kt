/*
 * Value implementation of InterstitialLanviTecConfig, with a shared DEFAULT instance in its
 * companion. equals, hashCode and toString each cover all eight fields, so instances built from
 * the same values behave alike in equality checks and as map keys. A new field belongs in all
 * three methods.
 */
package app.interstitial

/**
 * The constructor puts userCap before impressionDelaySec and impressionEveryN, unlike the
 * interface, so positional calls must follow this order; DEFAULT uses named arguments.
 */
internal class InterstitialLanviTecConfigImpl(
    override val isEnabled: Boolean,
    override val placements: Set<String>,
    override val impressionCount: Int,
    override val sessionCount: Int,
    override val userCap: Int,
    override val impressionDelaySec: Int,
    override val impressionEveryN: Int,
    override val isPassEnabled: Boolean,
): InterstitialLanviTecConfig {
    /**
     * Fields are checked in a different order than in hashCode, which does not change the outcome
     * because every field must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InterstitialLanviTecConfigImpl) {
            return false
        }
        if (this.isEnabled != other.isEnabled) {
            return false
        }
        if (this.placements != other.placements) {
            return false
        }
        if (this.impressionCount != other.impressionCount) {
            return false
        }
        if (this.sessionCount != other.sessionCount) {
            return false
        }
        if (this.impressionDelaySec != other.impressionDelaySec) {
            return false
        }
        if (this.impressionEveryN != other.impressionEveryN) {
            return false
        }
        if (this.userCap != other.userCap) {
            return false
        }
        if (this.isPassEnabled != other.isPassEnabled) {
            return false
        }
        return true
    }

    /**
     * For DEFAULT, isEnabled false hashes to 1237 and the empty set to 0, giving 31 * 1237 + 0 =
     * 38347 after two steps.
     */
    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + (placements.hashCode())
        result = 31 * result + (impressionCount)
        result = 31 * result + (sessionCount)
        result = 31 * result + (userCap)
        result = 31 * result + (impressionDelaySec)
        result = 31 * result + (impressionEveryN)
        result = 31 * result + (isPassEnabled.hashCode())
        return result
    }

    /**
     * isPassEnabled is printed under the label passEnabled.
     */
    override fun toString(): String {
        return "InterstitialLanviTecConfigImpl(" +
                "isEnabled=$isEnabled, " +
                "placements=$placements, " +
                "impressionCount=$impressionCount, " +
                "sessionCount=$sessionCount, " +
                "userCap=$userCap, " +
                "impressionDelaySec=$impressionDelaySec, " +
                "impressionEveryN=$impressionEveryN, " +
                "passEnabled=$isPassEnabled" +
                ")"
    }

    companion object {
        /**
         * A single shared instance that is disabled, with an empty placement set, zero counts and
         * a zero cap; impressionDelaySec is 120, impressionEveryN is 10 and isPassEnabled is true.
         */
        val DEFAULT = InterstitialLanviTecConfigImpl(
            isEnabled = false,
            placements = emptySet(),
            impressionCount = 0,
            sessionCount = 0,
            userCap = 0,
            impressionDelaySec = 120,
            impressionEveryN = 10,
            isPassEnabled = true,
        )
    }
}

/*
 * Value holder for a level-attempt count and a set of placement names, equal when both fields are
 * equal.
 */
package app.interstitial

class GameDataConfig(
    val levelAttempt: Int,
    val firstPlacements: Set<String>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GameDataConfig) {
            return false
        }
        if (this.levelAttempt != other.levelAttempt) {
            return false
        }
        if (this.firstPlacements != other.firstPlacements) {
            return false
        }
        return true
    }

    /**
     * Example: levelAttempt 3 with an empty set gives 31 * 3 + 0 = 93, since an empty set hashes
     * to 0.
     */
    override fun hashCode(): Int {
        var result = levelAttempt.hashCode()
        result = 31 * result + (firstPlacements.hashCode())
        return result
    }

    override fun toString(): String {
        return "InterstitialGameDataConfigImpl(levelAttempt=$levelAttempt, firstPlacements=$firstPlacements)"
    }
}

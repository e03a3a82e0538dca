package ids

import java.util.UUID

/** One load request's id, which the ad it brings keeps. */
data class AdId(val value: String) {
    companion object {
        fun create() = AdId(UUID.randomUUID().toString())
    }
}

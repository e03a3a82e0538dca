package ids

import android.content.SharedPreferences
import kotlin.coroutines.cancellation.CancellationException
import identity.Identifier

/** The advertising id the consent lets the modules send, read again after each consent given. */
class IdsManager(private val identifier: Identifier, private val preferences: SharedPreferences) {

    suspend fun refresh() {
        val adId = runCatching { identifier.getAdId() }
            .onFailure { if (it is CancellationException) throw it }
            .getOrDefault("")
        preferences.edit().putString(ADID, adId).apply()
    }

    fun reset() {
        preferences.edit().remove(ADID).apply()
    }

    private companion object {
        const val ADID = "advertising_id"
    }
}

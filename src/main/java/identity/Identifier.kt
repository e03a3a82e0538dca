package identity

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import moduleinit.ModulesLauncher

/**
 * The ids of this installation: its own UUID, Adjust's id while consent allows Adjust, the
 * advertising id, the app id and the game's EUID.
 */
class Identifier private constructor(private val context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.lorrafen.identification.IDS", Context.MODE_PRIVATE)

    /**
     * Created on the first read and kept in preferences.
     */
    val installationIdFlow: Flow<String> = flow {
        val id = synchronized(this@Identifier) {
            preferences.getString(INSTALLATION_ID, null)
                ?: UUID.randomUUID().toString().also { preferences.edit(commit = true) { putString(INSTALLATION_ID, it) } }
        }
        emit(id)
    }

    private val adjustEnabled = MutableStateFlow(false)

    /**
     * Set by consent; Adjust is off until consent allows it.
     */
    val adjustIdEnabled: StateFlow<Boolean> = adjustEnabled

    val adjustIdFlow: Flow<String> = adjustEnabled.map { enabled ->
        if (enabled && Adjust.isEnabled()) Adjust.getAdid().orEmpty() else ""
    }

    val euidStore = EuidStore(preferences)

    fun setAdjustIdEnabled(enabled: Boolean) {
        adjustEnabled.value = enabled
    }

    private val firebaseEnabled = MutableStateFlow(false)

    /**
     * Set by consent; Firebase's ids are off until consent allows them.
     */
    val firebaseIdEnabled: StateFlow<Boolean> = firebaseEnabled

    fun setFirebaseIdEnabled(enabled: Boolean) {
        firebaseEnabled.value = enabled
    }

    /**
     * Play services answer off the main thread only.
     */
    suspend fun getAdId(): String = withContext(Dispatchers.IO) {
        AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
    }

    fun appId(): String = context.packageName

    class EuidStore(private val preferences: SharedPreferences) {

        fun get(): String = preferences.getString(EUID, "").orEmpty()

        fun set(euid: String) {
            preferences.edit(commit = true) { putString(EUID, euid) }
        }
    }

    companion object {
        private const val INSTALLATION_ID = "installation_id"
        private const val EUID = "euid"

        @Volatile
        private var instance: Identifier? = null

        /**
         * The identifier of the application that ModulesLauncher started.
         */
        @JvmStatic
        fun create(): Identifier {
            val context = ModulesLauncher.contextHolder!!.context
            return instance?.takeIf { it.context === context }
                ?: Identifier(context).also { instance = it }
        }
    }
}

package com.lorrafen.ads

import android.content.SharedPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What the game tells the ads about its play, kept in [preferences]: the level attempt, the
 * player's actions, the screen shown and whether the player bought the removal of ads.
 */
class AdsSettings(private val preferences: SharedPreferences) {

    /** An int kept under [key]. */
    inner class IntValue(private val key: String) {
        fun get(): Int = preferences.getInt(key, 0)

        fun set(value: Int) = preferences.edit().putInt(key, value).apply()
    }

    /** The player's actions counted so far. */
    inner class ActionCounter {
        private val value = IntValue(USER_ACTIONS)

        val count: Int
            get() = value.get()

        fun increment() = value.set(count + 1)
    }

    private val removeAds = MutableStateFlow(preferences.getBoolean(REMOVE_ADS, false))

    private val levelAttempt = IntValue(LEVEL_ATTEMPT)

    val actionCounter = ActionCounter()

    /** The screen the game shows now, as its events name it. */
    @Volatile
    var appScreen: String? = null

    val removeAdsFlow: StateFlow<Boolean> = removeAds.asStateFlow()

    fun levelAttempt(): IntValue = levelAttempt

    fun setRemoveAds(purchased: Boolean) {
        preferences.edit().putBoolean(REMOVE_ADS, purchased).apply()
        removeAds.value = purchased
    }

    private companion object {
        const val LEVEL_ATTEMPT = "level_attempt"
        const val USER_ACTIONS = "user_actions"
        const val REMOVE_ADS = "remove_ads_purchased"
    }
}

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

    private val removeAds = MutableStateFlow(preferences.getBoolean(REMOVE_ADS, false))

    var levelAttempt: Int
        get() = preferences.getInt(LEVEL_ATTEMPT, 0)
        set(value) = preferences.edit().putInt(LEVEL_ATTEMPT, value).apply()

    /** The player's actions counted so far. */
    var userActions: Int
        get() = preferences.getInt(USER_ACTIONS, 0)
        private set(value) = preferences.edit().putInt(USER_ACTIONS, value).apply()

    /** The screen the game shows now, as its events name it. */
    @Volatile
    var appScreen: String? = null

    val removeAdsFlow: StateFlow<Boolean> = removeAds.asStateFlow()

    fun trackUserAction() {
        userActions += 1
    }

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

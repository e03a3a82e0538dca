/*
 * Keeps rating-prompt state in one SharedPreferences file and decides whether the rate dialog may
 * be shown. markAsRated sets a flag that makes every later shouldShowRateDialog call return false.
 * The counters and last impression are only read here, while the check itself sets the disabled
 * flag once the view limit is reached.
 */
package io

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import java.util.logging.Level

import prefs.PreferencesFactory

import rateconfig.RateConfig

import ratelog.RateLog

class RatePreferences(context: Context) : RateStorage {

    val preferences: SharedPreferences = PreferencesFactory.create(context, "com.lorrafen.ads.SETTINGS")

    override fun markAsRated() {
        preferences.edit {
            putBoolean(KEY_IS_RATED, true)
        }
    }

    fun getRateCount(): Int = preferences.getInt(KEY_RATE_COUNT, 0)

    fun getRateViewCount(): Int = preferences.getInt(KEY_RATE_VIEW_COUNT, 0)

    /**
     * The checks run in order and the first failing one returns false: a non-positive start or
     * interval, then the rated flag, then the view count against viewLimit.
     */
    fun shouldShowRateDialog(rateConfig: RateConfig): Boolean {
        val start = rateConfig.start
        val interval = rateConfig.interval
        if (interval <= 0 || start <= 0) {
            val log = RateLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Rate dialog cannot be shown: invalid config: $rateConfig")
            }
            return false
        }

        if (preferences.getBoolean(KEY_IS_RATED, false)) {
            val log = RateLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Rate dialog cannot be shown: already rated")
            }
            return false
        }

        if (getRateViewCount() >= rateConfig.viewLimit) {
            val log = RateLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Rate dialog cannot be shown: limit reached")
            }

            preferences.edit {
                putBoolean(KEY_RATE_IS_DISABLED, true)
            }
            return false
        }

        val rateCount = getRateCount()
        // When no impression has been stored, the key's default of -1 is replaced by start.
        val impression: Int = preferences.getInt(KEY_LAST_DIALOG_IMPRESSION, -1).let {
            if (it == -1) start else it
        }

        // Example with start 3 and interval 5: rateCount 8 gives 8-3=5, so true; rateCount 4 gives
        // 1, and remainders 4 and 3 differ, so false; rateCount 3 gives equal remainders and 3>=3,
        // so true.
        return (rateCount - impression >= interval)
                || (rateCount.rem(interval) == impression.rem(interval) && rateCount >= impression)
    }

    private companion object {
        const val KEY_IS_RATED = "is_rated"
        const val KEY_RATE_COUNT = "rate_count"
        const val KEY_RATE_VIEW_COUNT = "rate_view_count"
        const val KEY_RATE_IS_DISABLED = "rate_is_disabled"
        const val KEY_LAST_DIALOG_IMPRESSION = "last_dialog_impression"
    }
}

package common

import com.lorrafen.analytics.event.Event

/**
 * What every config event carries.
 */
interface CommonInfo {
    fun addTo(event: Event.Builder)
}

package com.lorrafen.analytics.event

import analytics.EventLogger

import android.os.Bundle

import com.lorrafen.analytics.Analytics

/**
 * An analytics event: its name and parameters.
 */
class Event private constructor(val name: String, val params: Map<String, Any?>) {

    /** The parameters as the services take them: numbers as they are, anything else as text. */
    val data: Bundle
        get() = Bundle().apply {
            params.forEach { (key, value) ->
                when (value) {
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Double -> putDouble(key, value)
                    is Number -> putDouble(key, value.toDouble())
                    else -> putString(key, value?.toString())
                }
            }
        }

    fun send(logger: EventLogger) = logger.send(this)

    /** To the older analytics, as a regular event. */
    fun send(analytics: Analytics) = analytics.onEvent(this)

    override fun toString(): String = "$name $params"

    class Builder(private val name: String, unique: Boolean, realtime: Boolean) {

        private val params = LinkedHashMap<String, Any?>()

        fun param(value: Any?, key: String): Builder = apply { params[key] = value }

        fun build(): Event = Event(name, params.toMap())
    }
}

package com.lorrafen.analytics.event

import analytics.EventLogger

/**
 * An analytics event: its name and parameters.
 */
class Event private constructor(val name: String, val params: Map<String, Any?>) {

    fun send(logger: EventLogger) = logger.send(this)

    override fun toString(): String = "$name $params"

    class Builder(private val name: String, unique: Boolean, realtime: Boolean) {

        private val params = LinkedHashMap<String, Any?>()

        fun param(value: Any?, key: String): Builder = apply { params[key] = value }

        fun build(): Event = Event(name, params.toMap())
    }
}

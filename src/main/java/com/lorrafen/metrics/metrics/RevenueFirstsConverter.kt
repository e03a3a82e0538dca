package com.lorrafen.metrics.metrics

import com.google.gson.Gson

import prefs.PreferenceConverter

/**
 * Keeps a list of amounts as their JSON array; empty while none is stored.
 */
class RevenueFirstsConverter : PreferenceConverter<List<Double>>(emptyList()) {

    override fun decode(stored: String): List<Double> = Gson().fromJson(stored, DoubleArray::class.java).toList()

    override fun encode(value: List<Double>): String = Gson().toJson(value)
}

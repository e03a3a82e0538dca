/*
 * Converts a list of revenue history records to and from JSON text with Gson, passing the given
 * default on to PreferenceConverter.
 */
package com.lorrafen.metrics.metrics

import com.google.gson.Gson

import prefs.PreferenceConverter

import revenue.RawRevenueHistoryRecord

/**
 * Keeps a revenue history as its JSON array.
 */
class RevenueHistoryConverter(default: List<RawRevenueHistoryRecord>) :
    PreferenceConverter<List<RawRevenueHistoryRecord>>(default) {

    /**
     * Gson parses to the generic Type the token supplies.
     */
    override fun decode(stored: String): List<RawRevenueHistoryRecord> =
        Gson().fromJson(stored, HistoryListTypeToken().type)

    override fun encode(value: List<RawRevenueHistoryRecord>): String = Gson().toJson(value)
}

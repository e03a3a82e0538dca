package com.lorrafen.metrics.metrics

import com.google.gson.reflect.TypeToken

import revenue.RawRevenueHistoryRecord as RevenueRecord

/**
 * Type token for store History metric value at json format.
 */
internal class HistoryListTypeToken : TypeToken<List<RevenueRecord>>()

/*
 * Splits analytics items, keeping their order, into those that require consent and those that do
 * not.
 */
package analyticsfilter

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

fun consentItems(items: List<AnalyticsData>): List<AnalyticsData> = items.filter { it.requiresConsent }

fun legIntItems(items: List<AnalyticsData>): List<AnalyticsData> = items.filter { !it.requiresConsent }

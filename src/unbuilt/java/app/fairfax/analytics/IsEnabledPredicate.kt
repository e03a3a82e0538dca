/*
 * Reads the enabled flag from the current config snapshot without suspending.
 */
package app.fairfax.analytics

internal fun FairFaxAnalytics.isEnabled(type: Int) = configState.value.enabled

/*
 * Stores the given country under the last_known_country preference key.
 */
package app.fairfax.analytics

internal fun FairFaxAnalytics.saveCountry(country: String) {
    countryStore.storage.preferences().getString("last_known_country").set(country)
}

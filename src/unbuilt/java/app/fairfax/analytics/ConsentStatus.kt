/*
 * Maps each ConsentStatus to its record string; PENDING and AUTO_CONSENT_REGION give null, so they
 * queue nothing.
 */
package app.fairfax.analytics

import app.fairfax.analytics.ConsentStatus

fun ConsentStatus.toStatusString(): String? = when (this) {
    ConsentStatus.CONCENT_GRANTED -> "granted"
    ConsentStatus.CONCENT_DENIED -> "rejected"
    ConsentStatus.PENDING -> null
    ConsentStatus.AUTO_CONSENT_REGION -> null
}

package consent.manager

import agate.AgateConfig
import analyticsconsent.AnalyticsConsent
import consentstore.StoreRef
import eprivacy.PrivacyConsent
import gdpr.GdprConsent
import gdpr.GdprConsentImpl
import ids.IdsManager
import io.reactivex.Completable
import io.reactivex.Observable
import optin.OptInConsent

/** The consent flow as its screens and the game's bridge see it. */
interface ConsentFlow {
    fun observeSteps(): Observable<ConsentStep>

    fun grantPrivacyConsent()

    fun grantEasyConsent()

    /** The player refuses the ads consent: rejected as the region's silent reject does, and the flow ends. */
    fun rejectPrivacyConsent()

    /** The stores the ad preferences update were updated: they are kept and synced, and the flow ends. */
    fun notifyConsentChanged()

    fun gdprConsent(): GdprConsentImpl

    /** The ads partners' consent, kept with the GDPR consent whose snapshot holds them. */
    fun partnerConsent(): GdprConsentImpl

    /** The consent to the analytics services (the e-privacy consent). */
    fun analyticsConsent(): PrivacyConsent

    fun getAnalyticsStore(): StoreRef

    fun getGdprStore(): StoreRef

    fun getGdprConsent(): GdprConsent

    fun getPrivacyConsent(): PrivacyConsent

    fun getOptInConsent(): OptInConsent

    fun getAgateConfig(): AgateConfig

    fun getAnalyticsConsent(): AnalyticsConsent

    fun getIdsManager(): IdsManager

    fun onFinalConsentProvided()

    /** Completes once the start check has; each completion emits the step to show. */
    fun start(): Completable
}

/** What the player must see next. */
enum class ConsentStep {
    SHOW_EASY_CONSENT,
    SHOW_OPT_IN_CONSENT,
    SHOW_ADS_CONSENT,
    BLOCKED_BY_AGATE,
    FINISH
}

class GdprStoreRef : StoreRef {
    override val key = "gdpr"
}

class AnalyticsStoreRef : StoreRef {
    override val key = "analytics"
}

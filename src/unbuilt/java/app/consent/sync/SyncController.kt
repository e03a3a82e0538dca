/*
 * Joins consent, session and region signals into one stream whose items end in sync work; all
 * wiring happens in SyncController's init block. Each signal has its own chain, which starts from
 * consentFlow, sessionTracker, remoteConfig or consentRepository. Most chains then take a selector
 * that reads current state back from this controller, a predicate, a logger and a final mapper.
 * h.j joins nine chains, and h.i joins that result with the completion and session chains. The
 * joined stream then passes SyncEventMapper, a flat-map step and SyncSingleFactory.
 */
package app.consent.sync

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.h2_2
import androidx.compose.foundation.text.a3_2
import androidx.compose.foundation.text.a4_2
import androidx.compose.foundation.text.c4_2
import androidx.compose.foundation.text.d4_2
import androidx.compose.foundation.text.f4_2
import androidx.compose.material.tf_2
import androidx.compose.material.xe_2
import androidx.compose.ui.platform.r
import ads.AdsEvents
import api.Gateway
import common.RxUtils
import consent.ConsentManager
import consent.RegionMapper
import consent.RegionMapperAdapter
import consent.SwitchFunctionAdapter
import consent.SyncEventMapperAdapter
import consent.SyncFlatMapAdapter
import app.consent.ConsentGateway
import i80.h
import region.Region
import region.RegionProvider
import repository.ConsentRepository
import session.SessionTracker
import storage.CacheStorage
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Constructor properties are assigned before init runs, so the selectors handed this below can
 * already read consentFlow. adsEvents is not kept as a property; its only use is the
 * SyncSingleFactory at the end of init.
 */
class SyncController(
    val settings: SyncSettings,
    val gdprConsentSettings: ConsentGateway,
    val consentRepository: ConsentRepository,
    val remoteConfig: RegionProvider,
    val consentFlow: ConsentManager,
    val sessionTracker: SessionTracker,
    adsEvents: AdsEvents,
    val gateway: Gateway,
    val syncDependencies: SyncDependencies,
    val cacheStorage: CacheStorage,
) {

    /**
     * Within each chain every local takes the previous one, so the line order is the order of the
     * steps.
     */
    init {
        // Completion of the consent flow
        val completionSource = consentFlow.observeCompletion()
        val completionStream = u80.c0_2(completionSource).g()
        val completionLogger = ab0.a0_2(1)
        // The m80.e_2 lambda only forwards each item to the logger; every logger step below is
        // wrapped the same way.
        val loggedCompletions = u80.g_2(completionStream, m80.e_2<Any> { completionLogger.invoke(it) })
        val completionMapper = CompletionTriggerMapper()
        val completionMapperAdapter = androidx.media3.exoplayer.analytics.t0_2(completionMapper)
        val completionTrigger = u80.t_2(loggedCompletions, completionMapperAdapter)

        // New sessions
        val sessions = sessionTracker.sessionStates()
        val sessionFilter = SessionFilterFlow(sessions, this)
        val sessionLambda = SessionTriggerLambda(2, null)
        val sessionFlow = ja0.e1(sessionFilter, sessionLambda)
        val sessionTriggerFlow = SessionTriggerFlow(sessionFlow)
        val sessionSource = na0.n(sessionTriggerFlow, l90.i.b)
        val sessionTrigger = u80.d_2(sessionSource)

        // This chain has only a logger step built from this controller, with no predicate or
        // u80.t_2 mapper.
        val regionStates = remoteConfig.stateSubject
        val regionStateLogger = xe_2(this, 2)
        val regionStateTrigger = u80.g_2(regionStates, m80.e_2<Any> { regionStateLogger.invoke(it) })

        // Consent results
        val results = consentRepository.results
        val resultSource = u80.c0_2(results)
        // resultSelector is built from this controller and is used only inside
        // ConsentResultPredicate.
        val resultSelector = androidx.compose.foundation.layout.f0_2(this, 1)
        val resultPredicate = ConsentResultPredicate(resultSelector)
        val filteredResults = u80.j(resultSource, resultPredicate).g()
        val resultLogger = ConsentResultLogger()
        val loggedResults = u80.g_2(filteredResults, m80.e_2<Any> { resultLogger.invoke(it) })
        val resultMapper = ConsentResultMapper()
        val resultMapperAdapter = ConsentResultMapperAdapter(resultMapper)
        val resultTrigger = u80.t_2(loggedResults, resultMapperAdapter)

        // Region changes
        val regions = remoteConfig.regions
        // RegionChangeLogger casts each item to Region, so a value of another type throws inside
        // the logger lambda.
        val regionStream = u80.c0_2(regions).g()
        val regionLogger = RegionChangeLogger()
        val loggedRegions = u80.g_2(regionStream, m80.e_2<Any> { regionLogger.invoke(it as Region) })
        val regionMapper = RegionMapper(1)
        val regionMapperAdapter = RegionMapperAdapter(regionMapper)
        val regionTrigger = u80.t_2(loggedRegions, regionMapperAdapter)

        // Unlike the chains that follow, the easy-consent chain has no predicate step.
        val easyConsentChanges = consentFlow.easyConsent.changes.k(Unit)
        val easyConsentSelector = a3_2(this, 2)
        val easyConsentStateAdapter = EasyConsentStateAdapter(easyConsentSelector)
        val easyConsentStates = u80.t_2(easyConsentChanges, easyConsentStateAdapter).g()
        val easyConsentSource = u80.c0_2(easyConsentStates)
        val easyConsentLogger = EasyConsentLogger()
        val loggedEasyConsent = u80.g_2(easyConsentSource, m80.e_2<Any> { easyConsentLogger.invoke(it) })
        val easyConsentMapper = EasyConsentMapper()
        val easyConsentMapperAdapter = EasyConsentMapperAdapter(easyConsentMapper)
        val easyConsentTrigger = u80.t_2(loggedEasyConsent, easyConsentMapperAdapter)

        val consentSyncChanges = consentFlow.consentSync.changes.k(Unit)
        val consentSyncSelector = androidx.compose.foundation.layout.v(this, 1)
        // LayoutAdapter requires each selector result to be a Pair before the consent-sync
        // predicate sees it.
        val consentSyncSelectorAdapter = LayoutAdapter(consentSyncSelector)
        val consentSyncStates = u80.t_2(consentSyncChanges, consentSyncSelectorAdapter).g()
        val consentSyncSource = u80.c0_2(consentSyncStates)
        val consentSyncFilter = a4_2(1)
        val consentSyncPredicate = ConsentSyncPredicate(consentSyncFilter)
        val filteredConsentSync = u80.j(consentSyncSource, consentSyncPredicate)
        val consentSyncLogger = d4_2(1)
        val loggedConsentSync = u80.g_2(filteredConsentSync, m80.e_2<Any> { consentSyncLogger.invoke(it) })
        val consentSyncMapper = f4_2(1)
        val consentSyncMapperAdapter = ConsentSyncMapperAdapter(consentSyncMapper)
        val consentSyncTrigger = u80.t_2(loggedConsentSync, consentSyncMapperAdapter)

        val combinedConsentChanges = consentFlow.combinedConsent.changes.k(Unit)
        val combinedConsentSelector = CombinedConsentSelector(this, 0)
        val combinedConsentSelectorAdapter = CombinedConsentSelectorAdapter(combinedConsentSelector)
        val combinedConsentStates = u80.t_2(combinedConsentChanges, combinedConsentSelectorAdapter).g()
        val combinedConsentSource = u80.c0_2(combinedConsentStates)
        val combinedConsentFilter = CombinedConsentFilter()
        val combinedConsentPredicate = CombinedConsentPredicate(combinedConsentFilter)
        val filteredCombinedConsent = u80.j(combinedConsentSource, combinedConsentPredicate)
        val combinedConsentLogger = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.w_2(1)
        val loggedCombinedConsent =
            u80.g_2(filteredCombinedConsent, m80.e_2<Any> { combinedConsentLogger.invoke(it) })
        // IgnoreResultAdapter returns Unit for any pair, so this chain's mapper step carries no
        // consent data.
        val ignoreResultFunction = IgnoreResultFunction()
        val ignoreResultAdapter = IgnoreResultAdapter(ignoreResultFunction)
        val combinedConsentTrigger = u80.t_2(loggedCombinedConsent, ignoreResultAdapter)

        val ePrivacyChanges = consentFlow.ePrivacyConsent.changes.k(Unit)
        // ConsentStateSelector ignores its Unit input and reads ePrivacyConsent.state, which must
        // be a PrivacyState.
        val ePrivacySelector = ConsentStateSelector(this)
        val ePrivacySelectorAdapter = ConsentStateSelectorAdapter(ePrivacySelector)
        val ePrivacyStates = u80.t_2(ePrivacyChanges, ePrivacySelectorAdapter).g()
        val ePrivacySource = u80.c0_2(ePrivacyStates)
        val ePrivacyFilter = EPrivacyStateFilter()
        val ePrivacyPredicate = r(ePrivacyFilter)
        val filteredEPrivacy = u80.j(ePrivacySource, ePrivacyPredicate)
        val ePrivacyLogger = EPrivacyConsentLogger()
        val loggedEPrivacy = u80.g_2(filteredEPrivacy, m80.e_2<Any> { ePrivacyLogger.invoke(it) })
        val ePrivacyMapper = EPrivacyStateMapper()
        val ePrivacyMapperAdapter = EPrivacyStateMapperAdapter(ePrivacyMapper)
        val ePrivacyTrigger = u80.t_2(loggedEPrivacy, ePrivacyMapperAdapter)

        val optInChanges = consentFlow.optInConsent.changes.k(Unit)
        val optInSelector = tf_2(this, 1)
        val optInSelectorAdapter = androidx.core.view.inputmethod.a_2(optInSelector)
        val optInStates = u80.t_2(optInChanges, optInSelectorAdapter).g()
        val optInSource = u80.c0_2(optInStates)
        // KnownStatePredicate answers false for OptInState.UNKNOWN and true for every other
        // OptInState.
        val isKnownStateFunction = IsKnownStateFunction()
        val knownStatePredicate = KnownStatePredicate(isKnownStateFunction)
        val filteredOptIn = u80.j(optInSource, knownStatePredicate)
        val optInLogger = androidx.compose.material.p(1)
        val loggedOptIn = u80.g_2(filteredOptIn, m80.e_2<Any> { optInLogger.invoke(it) })
        val stateIgnoreFunction = StateIgnoreFunction()
        val stateIgnoreAdapter = androidx.activity.result.a_2(stateIgnoreFunction)
        val optInTrigger = u80.t_2(loggedOptIn, stateIgnoreAdapter)

        val analyticsChanges = consentFlow.analyticsConsent.changes.k(Unit)
        // Type 0 makes SwitchFunction yield Pair(analyticsConsent.state,
        // analyticsConsent.analyticsList()) from this controller.
        val analyticsSelector = SwitchFunction(this, 0)
        val analyticsSelectorAdapter = SwitchFunctionAdapter(analyticsSelector)
        val analyticsStates = u80.t_2(analyticsChanges, analyticsSelectorAdapter).g()
        val analyticsSource = u80.c0_2(analyticsStates)
        val isKnownStateFilter = IsKnownStateFilter()
        // BuildInfoSupplier.test forwards to IsKnownStateFilter, so Pair(s,
        // AnalyticsState.UNKNOWN) gets false. AnalyticsConsentLogger also casts pair.second to
        // AnalyticsState.
        val knownAnalyticsPredicate = BuildInfoSupplier(isKnownStateFilter)
        val filteredAnalytics = u80.j(analyticsSource, knownAnalyticsPredicate)
        val analyticsLogger = AnalyticsConsentLogger()
        val loggedAnalytics = u80.g_2(filteredAnalytics, m80.e_2<Any> { analyticsLogger.invoke(it as Pair<*, *>) })
        val analyticsMapper = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.l1(1)
        // ErrorThrowingFunction requires analyticsMapper to return Unit for each item.
        val errorThrowingFunction = ErrorThrowingFunction(analyticsMapper)

        // The completion and session chains stay out of this list and are joined separately below.
        val consentTriggers = h.j(
            listOf(
                regionStateTrigger,
                resultTrigger,
                regionTrigger,
                easyConsentTrigger,
                consentSyncTrigger,
                combinedConsentTrigger,
                ePrivacyTrigger,
                optInTrigger,
                u80.t_2(loggedAnalytics, errorThrowingFunction)
            )
        )
        // TriggerLogger is attached only to the joined consent chains; completionTrigger and
        // sessionTrigger reach h.i without it.
        val triggerLogger = TriggerLogger(0)
        val triggers = h.i(
            completionTrigger,
            sessionTrigger,
            u80.g_2(consentTriggers, m80.e_2<Any> { triggerLogger.invoke(it) })
        ).h(3)
        val unit = TimeUnit.MILLISECONDS
        val timedTriggers = triggers.f(1000L)
        // SyncEventMapper, h2_2 and SyncSingleFactory each receive this controller.
        val syncEventMapper = SyncEventMapper(this)
        val syncEventMapperAdapter = SyncEventMapperAdapter(syncEventMapper, 1)
        val syncEvents = u80.t_2(timedTriggers, syncEventMapperAdapter)
        val syncFlatMapper = h2_2(this, 1)
        val syncFlatMapAdapter = SyncFlatMapAdapter(syncFlatMapper)
        val syncRequests = RxUtils.wrap(u80.f(syncEvents, syncFlatMapAdapter))
        val syncSingleFactory = SyncSingleFactory(this, adsEvents)
        // SingleMapAdapter needs SyncSingleFactory to return an i80.g_2 for every item.
        val singleMapAdapter = SingleMapAdapter(syncSingleFactory)
        // The value of this call is not stored, so the controller keeps no handle to the chain.
        c90.a_2.c(u80.m(syncRequests, singleMapAdapter), c4_2(1), SyncCompleteLogger(0), null, 4)
    }

    companion object {
        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun formatTimestamp(timestamp: Long): String {
            // Formats epoch milliseconds in the default time zone with a numeric offset; 0 under
            // UTC gives 1970-01-01T00:00:00+0000. A new formatter per call avoids sharing the
            // non-thread-safe SimpleDateFormat.
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(timestamp)
        }
    }

}

/*
 * Wraps the consent API, the region provider and each consent manager in its own info provider,
 * then combines five of those providers into one ConsentInfoProvider. Property initializers run
 * top to bottom, so consentProvider must stay below the providers it takes.
 */
package consent.core

import ads.AdsConsentManager

import api.ConsentApi

import ccpa.CcpaManager

import consentinfo.AdsSettingsInfoProvider
import consentinfo.CcpaInfoProvider
import consentinfo.ConsentInfoProvider
import consentinfo.ConsentRegionInfoProvider
import consentinfo.ConsentSettingsInfoProvider
import consentinfo.ConsentStoreInfoProvider
import consentinfo.DataSharingInfoProvider
import consentinfo.GdprConsentInfoProvider
import consentinfo.PrivacyPolicyInfoProvider

import datasharing.DataSharingManager

import gdpr.PrivacyPolicyManager

import gdprsettings.GdprSettingsManager

import region.RegionProvider

internal class ConsentComponents(
    storage: ConsentApi,
    regionProvider: RegionProvider,
    consentSettings: AdsConsentManager,
    privacyPolicy: PrivacyPolicyManager,
    ccpaSettings: CcpaManager,
    dataSharingSettings: DataSharingManager,
    gdprSettings: GdprSettingsManager,
) {
    internal val consentStore = ConsentStoreInfoProvider(storage)
    internal val consentInfo = ConsentRegionInfoProvider(regionProvider)
    internal val consentSettings = ConsentSettingsInfoProvider(regionProvider)
    /**
     * Here consentSettings is the AdsConsentManager constructor parameter, because parameters
     * shadow same-named properties inside initializers.
     */
    internal val adsSettings = AdsSettingsInfoProvider(consentSettings)
    internal val privacyPolicy = PrivacyPolicyInfoProvider(privacyPolicy)
    internal val ccpaInfo = CcpaInfoProvider(ccpaSettings)
    internal val dataSharing = DataSharingInfoProvider(dataSharingSettings)
    internal val gdprConsent = GdprConsentInfoProvider(gdprSettings)
    internal val consentProvider =
        ConsentInfoProvider(
            consentStore,
            consentInfo,
            adsSettings,
            this.privacyPolicy,
            ccpaInfo,
        )
}

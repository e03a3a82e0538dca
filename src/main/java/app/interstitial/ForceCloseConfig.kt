package app.interstitial

/**
 * Settings for force-closing a shown interstitial; this build reads none.
 */
interface ForceCloseConfig

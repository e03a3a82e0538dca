package adsconfig

/**
 * The "ads" section of the config, mapped by Gson.
 */
class AdsConfig

package eventsconfig

/**
 * The analytics events config, mapped by Gson from the whole config.
 */
class AnalyticsEventsConfig

package revenue

/** An ad's price for a thousand impressions, in US dollars. */
data class Revenue(val value: Double)

package mm

/** How a campaign is picked: by weight, or in config order. */
enum class PickMode { RANDOM, CONSECUTIVE }

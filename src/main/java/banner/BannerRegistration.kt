package banner

/** The show a container was made for: the game's placement. */
class BannerRegistration(val placement: String)

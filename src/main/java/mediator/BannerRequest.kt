package mediator

/** A banner load for the game's [placement]. */
class BannerRequest(val placement: String)

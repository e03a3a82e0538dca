package loading

/** The ad unit the mediator's banners load. */
class AdRequest(val adUnitId: String)

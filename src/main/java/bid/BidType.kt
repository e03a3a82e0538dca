package bid

/** The auction a bid loader serves: before the mediator or after it. */
enum class BidType {
    PRE_BID,
    POST_BID
}

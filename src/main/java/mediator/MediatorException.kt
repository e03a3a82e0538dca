package mediator

/**
 * A show came while the mediator still loads.
 */
sealed class MediatorException(message: String) : Exception(message) {

    class BiddingInProgress : MediatorException("bidding is still loading")

    class MainInProgress : MediatorException("the mediator is still loading")
}

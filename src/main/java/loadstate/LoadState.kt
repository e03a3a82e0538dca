package loadstate

/**
 * Where a load stands; [issue] names it when a show finds it so.
 */
enum class LoadState(val issue: String) {
    IDLE("no_fill"),
    LOADING("loading_mediator")
}

package minigame

/**
 * A mini game state (101 started ... 105 no connection) and the points reached.
 */
data class MiniGameCallback(val state: Int, val points: Int)

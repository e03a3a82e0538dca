package banner

/** Whether a container's banner is on screen. */
enum class OverlayVisibility {
    VISIBLE,
    HIDDEN
}

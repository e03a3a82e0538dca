/*
 * Cancels any pending overlay placement, then posts removal of the tracked overlay view and
 * forgets it.
 */
package banner

internal class OverlayRemovalJob(
    private val container: BannerContainerImpl,
) {
    suspend fun run() {
        container.overlayJob?.cancel()
        container.overlayViewRef.get()?.let { overlay ->
            container.overlayView.post(OverlayRemover(overlay, container))
            // Cleared at once, so a second run before the posted removal executes finds no view
            // and posts nothing.
            container.overlayViewRef.clear()
        }
    }
}

package banner

/**
 * Data class for holding and exchanging all the dimensions of a [BannerContainerImpl].
 *
 * @property contextHashCode The hash code of the context of the associated [FrameLayout].
 * @property frameLayoutHashCode The hash code of the associated [FrameLayout].
 * @property bannerHeight The banner ad container height.
 * @property verticalOffsetPx The vertical offset for this container.
 * @property bannerPosition The [BannerPosition] where this container should be located.
 */
data class BannerContainerSnapshot internal constructor(
    val contextHashCode: Int,
    val frameLayoutHashCode: Int,
    val bannerHeight: Int,
    val verticalOffsetPx: Int,
    val bannerPosition: BannerPosition,
)

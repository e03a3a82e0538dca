package banner

/** Where a click the banner's ad did not take landed. */
enum class BannerClickIssue {
    /** On the protected zone over the banner's edge. */
    ZONE,

    /** On the container beside the banner. */
    CONTAINER
}

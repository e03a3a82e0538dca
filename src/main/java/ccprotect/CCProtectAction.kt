package ccprotect

import banner.BannerClickIssue

sealed class CCProtectAction {
    data class SetVisible(val visible: Boolean) : CCProtectAction()

    /** An ad was put in the container. */
    object AdPlaced : CCProtectAction()

    /** A click the ad did not take. */
    data class Click(val issue: BannerClickIssue) : CCProtectAction()
}

/*
 * Declares a destroyable privacy icon that publishes its prepared resource as state and accepts
 * click and display callbacks.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Destroyable
import kotlinx.coroutines.flow.StateFlow

internal interface VastPrivacyIcon : Destroyable {
    /**
     * Nullable, so observers must handle having no resource.
     */
    val vastPrivacyIcon: StateFlow<PreparedVastResource?>

    fun onVastPrivacyIconClick()
    fun onVastPrivacyIconDisplayed()
}

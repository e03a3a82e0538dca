/*
 * Builds the small native ad template as a View from a title, icon and call-to-action, plus
 * sponsored and rating values that may be absent. It returns null when any of the three required
 * assets is missing. All values and click handlers are resolved before the Compose wrapper is
 * created, and the template only reads them. No controller or coroutine is created, so there is
 * nothing to release.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmall
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

class NativeSmallAdViewProvider : NativeAdViewProvider {
    @Suppress("CyclomaticComplexMethod")
    override fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CustomUserEventBuilderService,
        assets: PreparedNativeAssets,
        onAssetClick: (clickableId: Int) -> Unit,
        onVastCompletionStatus: (isCompleted: Boolean) -> Unit,
        privacyButtonRequired: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (errorId: Int) -> Unit
    ): View? {
        // A null from any of these three lookups means no view is built.
        val title = provideTitle(assets, onAssetClick) ?: return null
        val icon = provideIcon(assets, onAssetClick) ?: return null
        val cta = provideCTAText(assets, onAssetClick) ?: return null
        // Sponsored and rating are optional and are passed to the template even when null.
        val sponsored = provideSponsored(assets, onAssetClick)
        val rating = provideRating(assets, onAssetClick)

        // Both handlers are built once here and shared by every recomposition of the template.
        val privacyButtonOnClick = createPrivacyOnClick(privacyButtonRequired, onPrivacyClick)
        val mainLinkOnClick = createContainerOnClick(onAssetClick)

        return NativeAdComposeViewWrapper(activity) {
            NativeSmall(
                it,
                data = NativeTemplateBaseData(
                    title = title,
                    sponsored = sponsored,
                    icon = icon,
                    rating = rating,
                    cta = cta,
                    privacyButtonOnClick = privacyButtonOnClick,
                    mainLinkOnClick = mainLinkOnClick,
                )
            )
        }
    }

    /**
     * Nothing is held between calls, so there is nothing to free.
     */
    override fun destroy() {
        // no-op
    }
}

/*
 * Dispatches on kind. Kind 0 passes an AnimationScope to SuspendAnimationKt.f, and any other kind
 * tears down the WebView held by a WebViewHolder.
 */
package androidx.compose.animation.core

import pm.WebViewUtils
import wi.WebViewHolder

public class AnimationScopeOrWebViewDestroyer(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (this.kind) {
        0 -> SuspendAnimationKt.f(p1 as AnimationScope<Any?, *>)
        else -> {
            val webView = (p1 as WebViewHolder).webView
            // Runs before destroy(), so the view is still undestroyed when it is prepared.
            WebViewUtils.prepareForDestroy(webView)
            webView.destroy()
        }
    }
}

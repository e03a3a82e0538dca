/*
 * Binds a Google native ad into a NativeAdView whose layout supplies icon, headline, body and
 * call-to-action views. Each found view is registered on the root so the ad SDK can track it.
 * Subclasses may override the layout id and extend the binding, but must call through to bindAd.
 */
package ui.nativead.template

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.widget.TextViewCompat
import com.lorrafen.jigsaw.puzzles.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.bidmachine.s1_2

internal open class NativeBannerIconTemplate : s1_2() {

    @LayoutRes
    open fun getLayoutId() = R.layout.easy_native_banner_icon_template

    @CallSuper
    open fun bindAd(nativeAd: NativeAd, root: NativeAdView) {

        val context = root.context
        val resources = context.resources

        // A view missing from the layout leaves that slot on the root null. INVISIBLE rather than
        // GONE keeps the icon's space, so the layout does not shift when the ad has no icon.
        root.iconView = root.findViewById<ImageView?>(R.id.easy_template_icon)?.apply {
            val icon = nativeAd.icon
            if (icon == null) {
                visibility = View.INVISIBLE
            } else {
                setImageDrawable(icon.drawable)
                visibility = View.VISIBLE
            }
        }

        root.headlineView = root.findViewById<TextView?>(R.id.easy_template_primary)?.apply {
            text = nativeAd.headline
        }

        root.bodyView = root.findViewById<TextView?>(R.id.easy_template_body)?.apply {
            text = nativeAd.body
        }

        root.callToActionView = root.findViewById<Button?>(R.id.easy_template_cta)?.apply {
            text = nativeAd.callToAction

            // Configure autoSize with the TextViewCompat method
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                resources.getDimensionPixelSize(R.dimen.easy_template_cta_minTextSize),
                resources.getDimensionPixelSize(R.dimen.easy_template_cta_textSize),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
        }
    }
}

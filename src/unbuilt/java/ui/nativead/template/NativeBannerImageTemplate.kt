/*
 * Extends the icon template with a media view, using its own layout. After the base binding runs,
 * it sizes the media view to the ad's aspect ratio.
 */
package ui.nativead.template

import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrafen.jigsaw.puzzles.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.roundToInt

internal class NativeBannerImageTemplate : NativeBannerIconTemplate()  {

    @LayoutRes
    override fun getLayoutId() = R.layout.easy_native_banner_image_template

    override fun bindAd(nativeAd: NativeAd, root: NativeAdView) {
        super.bindAd(nativeAd, root)
        root.mediaView = root.findViewById<MediaView?>(R.id.easy_template_media_view)?.apply {
            val mediaContent = nativeAd.mediaContent
            if (mediaContent == null) {
                visibility = View.INVISIBLE
            } else {
                // A null ratio falls back to 1.7777778.
                val aspectRatioFloat = nativeAd.mediaContent?.aspectRatio ?: 1.7777778f

                val aspectRatioDenominator = 1000
                // The ratio is written in thousandths as a ConstraintLayout ratio string. For
                // example, 1.5 gives 1500, so dimensionRatio becomes 1500:1000.
                val aspectRatio = (aspectRatioFloat * aspectRatioDenominator).roundToInt()

                val params = layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "$aspectRatio:$aspectRatioDenominator"
                // Assigning layoutParams back makes the view request a new layout with the changed
                // ratio.
                layoutParams = params

                setMediaContent(mediaContent)
                visibility = View.VISIBLE
            }
        }
    }

}

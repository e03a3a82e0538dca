package adsize

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.lorrafen.ads.BidStage

/** The banner sizes a bid may fill: the standard banner, the height the container holds, at every stage. */
class AdSizeProvider {
    fun getAdSizes(context: Context, stage: BidStage): Array<AdSize> = arrayOf(AdSize.BANNER)
}

/*
 * Holds a fixed list of fully qualified fragment class names and exposes the settings objects
 * built from them.
 */
package ads.mediation.loader

import android.content.Context

/**
 * Fragmented SDKs fragments registry.
 */
internal class FragmentRegistry(context: Context) {

    /**
     * The filter and mapNotNull steps keep the list order, so this order is the order of the
     * fragments. A name whose class is absent at runtime is skipped rather than failing.
     */
    val classNames = listOf(
        "com.lorrafen.ads.fragmentation.ApplovinFragment",
        "com.lorrafen.ads.fragmentation.AdMobFragment",
        "com.lorrafen.ads.fragmentation.AmazonFragment",
        "com.lorrafen.ads.fragmentation.BidMachineFragment",
        "com.lorrafen.ads.fragmentation.FacebookFragment",
        "com.lorrafen.ads.fragmentation.InneractiveFragment",
        "com.lorrafen.ads.fragmentation.IronSourceFragment",
        "com.lorrafen.ads.fragmentation.UnityFragment",
        "com.lorrafen.ads.fragmentation.InMobiFragment",
        "com.lorrafen.ads.fragmentation.PubnativeFragment",
        "com.lorrafen.ads.fragmentation.GoogleAdManagerFragment",
        "com.lorrafen.ads.fragmentation.MolocoFragment",
        "com.lorrafen.ads.fragmentation.MiniclipFragment",
        "com.lorrafen.ads.fragmentation.BigoAdsFragment",
        "com.lorrafen.ads.fragmentation.ChartBoostFragment",
        "com.lorrafen.ads.fragmentation.SmaatoFragment",
        "com.lorrafen.ads.fragmentation.OguryFragment",
        "com.lorrafen.ads.fragmentation.TikTokFragment",
        "com.lorrafen.ads.fragmentation.MintegralFragment",
        "com.lorrafen.ads.fragmentation.VungleFragment"
    )

    /**
     * Kotlin's lazy runs FragmentLoader once, on first read and synchronized by default, so the
     * reflection and logging happen at most once per registry. The context is held by the loader
     * and not stored as a property.
     */
    val fragments: List<AdNetworkSettings> by lazy(FragmentLoader(this, context))
}

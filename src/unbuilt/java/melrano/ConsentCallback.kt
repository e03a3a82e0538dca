/*
 * Dispatches on kind. Kind 0 reads a Boolean to enable or disable the fragment's consent setting
 * and indicator, then returns Unit. Any other kind passes the target and the argument to
 * APSInterstitialAdapter.a and returns its result.
 */
package melrano

import com.amazon.device.ads.DTBAdResponse
import com.ironsource.adapters.aps.interstitial.APSInterstitialAdapter

internal class ConsentCallback(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                val fragment = (this.target as AdPreferencesFragment)
                val enable = (p1 as Boolean)
                fragment.binding.purposesHeader.consentSetting.setEnabled(enable)
                fragment.binding.purposesHeader.consentIndicator.setEnabled(enable)
                return Unit
            }

            else -> {
                return APSInterstitialAdapter.a(this.target as APSInterstitialAdapter, p1 as DTBAdResponse)
            }
        }
    }
}

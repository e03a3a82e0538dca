/*
 * Wraps one of several zero-argument actions as a Function0, chosen by kind and applied to target,
 * which each branch casts to the type it needs, so a mismatched target throws ClassCastException.
 * Any kind above 2 treats target as a ShowCampaignViewModel, logs its current campaign at FINE
 * only when the promo debug logger is enabled, then starts ShowCampaignJob and returns Unit.
 */
package androidx.compose.foundation.text.selection

import androidx.lifecycle.viewModelScope

import com.amazon.aps_inmobi_adapter.d
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.impl.w0

import lanvitec.ShowCampaignJob
import lanvitec.ShowCampaignViewModel

import kotlinx.coroutines.launch

import promo.PromoLog

import java.util.logging.Level

class e3_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> e(target as TextFieldSelectionManager)
        1 -> Interstitial.b(target as Interstitial)
        2 -> w0.a(target as w0)
        else -> {
            val campaign = target as ShowCampaignViewModel
            val module = PromoLog.debugLogger
            val level = Level.FINE
            if (module.enabled) {
                val l = module.logger
                d.b("[Show] Ready to show. Show campaign: ", campaign.currentCampaign, l, level)
            }
            // Launching on viewModelScope ties the job to the view model, so it is cancelled when
            // the view model is cleared.
            campaign.viewModelScope.launch(block = ShowCampaignJob(campaign, null))
            Unit
        }
    }
}

package promocontent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect

import com.lorrafen.lanvitec.ui.playable.PlayableScreen

import promosdk.LanviTecController

import promoui.LanviTecCallbacks

/** Seconds a rewarded campaign is watched before its reward, and before it can be closed. */
private const val REWARD_SECONDS = 5

/**
 * The screen of the controller's campaign: shown, it reports the impression; a click goes through
 * the click tracking to the link it answers with; leaving it, however, reports the close.
 */
@Composable
fun LanviTecContent(callbacks: LanviTecCallbacks, controller: LanviTecController) {
    LaunchedEffect(Unit) { controller.onImpression() }
    DisposableEffect(Unit) { onDispose { controller.onClose() } }
    PlayableScreen(
        campaign = controller.campaign,
        file = controller::file,
        countdown = if (controller.isRewarded) REWARD_SECONDS else 0,
        onReward = controller::onReward,
        onClick = { controller.onClick(callbacks::onLinkClick) },
        onClose = callbacks::onClose
    )
}

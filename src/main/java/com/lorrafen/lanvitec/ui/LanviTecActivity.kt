/*
 * Full-screen activity that shows a cross-promo campaign already held by the LanviTec SDK's
 * controller. onCreate reads the campaign id from the intent and finishes with a logged error
 * unless that id is present, matches the controller's current campaign, and that campaign is a
 * CrossPromoCampaign. Otherwise it renders LanviTecContent with callbacks that open links and
 * close the activity. onResume applies edge-to-edge layout and hides the system bars again each
 * time the activity returns to the foreground.
 */
package com.lorrafen.lanvitec.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import campaign.CrossPromoCampaign
import links.LinkOpener
import promocontent.LanviTecContent
import lanvitec.LanviTecModule
import promosdk.LanviTecSdkImpl
import promoui.LanviTecCallbacks
import java.util.logging.Level

internal class LanviTecActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars. onResume applies this again.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val campaignId = intent.getStringExtra("campaign_id")
        val controller =
            (LanviTecSdkImpl.holder.get() as LanviTecSdkImpl).container.controller
        if (campaignId.isNullOrEmpty()) {
            val log = LanviTecModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Can't show LanviTec, campaign not found")
            }
            finish()
            return
        }
        // A missing controller ends here, and so does an intent for campaign "a" while the
        // controller holds campaign "b".
        if (controller == null || controller.campaign.id != campaignId) {
            val log = LanviTecModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Can't show LanviTec, invalid controller state")
            }
            finish()
            return
        }

        val campaign = controller.campaign
        if (campaign !is CrossPromoCampaign) {
            val log = LanviTecModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Can't show LanviTec, unknown campaign type")
            }
            finish()
            return
        }

        val callbacks = object : LanviTecCallbacks {
            override fun onLinkClick(link: String) = LinkOpener.open(this@LanviTecActivity, link)
            // Closing from the content finishes the activity, which is the same exit the failed
            // checks above use.
            override fun onClose() = finish()
        }

        setContent {
            LanviTecContent(
                callbacks = callbacks,
                controller = controller
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        actionBar?.hide()

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Cutout mode exists only from API 28. SHORT_EDGES lets the window extend into a display
        // cutout on the short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }

        // The bars stay hidden, and a swipe reveals them only temporarily, after which they hide
        // again.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

}

/*
 * Composes a playable cross-promo campaign full screen. It draws a black box with the campaign's
 * still image, a transparent WebView showing the campaign page over it, and in the top end corner
 * either the seconds left or a close button. Every campaign file comes through the file lookup,
 * which maps a url to a stored file or null. The WebView client uses the same lookup to serve the
 * page's requests and turns each navigation into the click callback. A non-zero countdown runs
 * once and then calls the reward callback.
 */
package com.lorrafen.lanvitec.ui.playable

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import campaign.CrossPromoCampaign

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import java.io.File
import java.net.URLConnection

/**
 * A playable campaign: its page, from the stored files, over its image for the screen's
 * orientation (or its common one). A link the page opens is the click. With a [countdown], the
 * seconds left stand where the close button comes once they are over, and [onReward] is called.
 */
@Composable
internal fun PlayableScreen(
    campaign: CrossPromoCampaign,
    file: (String) -> File?,
    countdown: Int,
    onReward: () -> Unit,
    onClick: () -> Unit,
    onClose: () -> Unit
) {
    // Anything other than landscape, including an undefined orientation, counts as portrait.
    val portrait = LocalConfiguration.current.orientation != Configuration.ORIENTATION_LANDSCAPE
    // Keyed on orientation, so decoding is redone only on rotation. The orientation's urls are
    // tried first, then the common ones; the first url whose file exists and decodes wins. If none
    // does, the result is null and no image is drawn.
    val image = remember(portrait) {
        val urls = if (portrait) campaign.portraitResources else campaign.landscapeResources
        (urls + campaign.commonResources).firstNotNullOfOrNull { url ->
            file(url)?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
    }
    // Seeded once from countdown; a later countdown argument does not reset it.
    var seconds by remember { mutableIntStateOf(countdown) }
    // Keyed on Unit, so it runs once while the screen is composed, not on each recomposition. If
    // the screen leaves composition during a delay, the effect is cancelled and onReward is not
    // reached.
    LaunchedEffect(Unit) {
        // Zero means no countdown and no reward. A negative value skips the loop and rewards at
        // once.
        if (countdown == 0) return@LaunchedEffect
        // On the main thread's clock.
        withContext(Dispatchers.Main) {
            // For example, with countdown 3 the text shows 3, then 2, then 1 a second apart; at 0
            // the close button takes its place and onReward runs, about three seconds in.
            while (seconds > 0) {
                delay(1000)
                seconds--
            }
        }
        onReward()
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (image != null) {
            Image(image.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        // The factory runs once per view, so the client, the page and the callbacks it captures
        // are fixed on first composition.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    settings.javaScriptEnabled = true
                    webViewClient = PlayableClient(file, onClick)
                    // A missing page file gives an empty page. Using campaignUrl as the base makes
                    // relative links resolve against it, so the client can look them up in the
                    // stored files.
                    val page = file(campaign.campaignUrl)?.readText().orEmpty()
                    loadDataWithBaseURL(campaign.campaignUrl, page, "text/html", "utf-8", null)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        // Drawn after the WebView, so the counter or button sits on top of the page.
        if (seconds > 0) {
            Text("$seconds", Modifier.align(Alignment.TopEnd).padding(16.dp), color = Color.White, fontSize = 20.sp)
        } else {
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
                colors = IconButtonDefaults.iconButtonColors(containerColor = Color(0x99000000), contentColor = Color.White)
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}

/** Serves the page's stored files; a link it opens is the campaign's click. */
private class PlayableClient(private val file: (String) -> File?, private val onClick: () -> Unit) : WebViewClient() {

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // A request with no stored file returns null, and the WebView then loads it normally.
        val stored = file(request.url.toString()) ?: return null
        // The type is guessed from the last path segment's file name, and no encoding is given.
        return WebResourceResponse(URLConnection.guessContentTypeFromName(request.url.lastPathSegment.orEmpty()), null, stored.inputStream())
    }

    /**
     * Returning true cancels the navigation, so the page stays loaded and the link only counts as
     * a click.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        onClick()
        return true
    }
}

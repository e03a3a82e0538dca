/*
 * Hosts MRAID ad content in a WebView with scrolling, zoom and focus-in-touch-mode off, JavaScript
 * and DOM storage on, and a transparent background. Window visibility drives pause and resume, and
 * each one also mutes or unmutes audio. Size and configuration changes post a recalculation of
 * screen, root, parent and own-view rectangles into mraidScreenMetrics. When any of these changed,
 * the values are pushed to the page's mraid object through the controller. The controller is held
 * weakly, and destroy tears the view down and marks it so that later metric updates do nothing.
 */
package mraid2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import h60.MainThread
import h60.Rects
import h60.Screen
import java.lang.ref.WeakReference
import w10.Strings

@SuppressLint("SetJavaScriptEnabled")
class MraidWebView(context: Context, controller: MraidController) : WebView(context)
{
	/**
	 * Every touch goes through TouchHandler into this detector, and its config supplies
	 * clickTimeMs.
	 */
	private val gestureDetector = ClickGestureDetector(context)

	val mraidScreenMetrics = MraidScreenMetrics(context)

	val clickTimeMs: Long
	get() = gestureDetector.config.clickTimeMs

	/**
	 * Held weakly so this view does not keep the controller alive; destroy clears it, and after
	 * that controller returns null.
	 */
	private val controllerRef = WeakReference(controller)

	val controller: MraidController?
	get() = controllerRef.get()

	var mraidWebViewListener: MraidWebViewListener? = null

	/**
	 * updateScreenMetrics only does work while active is true and destroyed is false.
	 */
	var active: Boolean = false

	var destroyed: Boolean = false

	init
	{
		isScrollContainer = false

		isVerticalScrollBarEnabled = false

		@Suppress("DEPRECATION")
		isVerticalScrollbarOverlay = false

		isHorizontalScrollBarEnabled = false

		@Suppress("DEPRECATION")
		isHorizontalScrollbarOverlay = false

		scrollBarStyle = SCROLLBARS_OUTSIDE_OVERLAY

		isFocusableInTouchMode = false

		// TouchHandler returns false, so the WebView still handles each event itself.
		setOnTouchListener(TouchHandler())

		webChromeClient = chromeClient

		with(settings) {

			setSupportZoom(false)

			setJavaScriptEnabled(true)

			setDomStorageEnabled(true)

			// Lets media start without a tap.
			setMediaPlaybackRequiresUserGesture(false)
		}

		setBackgroundColor(Color.TRANSPARENT)
	}

	/**
	 * Only acts where the MUTE_AUDIO feature is supported; any throw is logged, so pause and
	 * resume still finish.
	 */
	private fun setAudioMuted(muted: Boolean)
	{
		try
		{
			if (WebViewFeature.isFeatureSupported(WebViewFeature.MUTE_AUDIO))
			{
				WebViewCompat.setAudioMuted(this, muted)

				Logger.debug(tag) { "setAudioMuted: $muted" }
			}
			else
			{
				Logger.warn(tag) { "setAudioMuted: not supported" }
			}
		}
		catch(e: Throwable)
		{
			Logger.error(tag, e)
		}
	}

	@VisibleForTesting
	fun pauseWebView()
	{
		Logger.debug(tag) { "onPause" }

		try
		{
			onPause()
		}
		catch(e: Throwable)
		{
			Logger.error(tag, e)
		}

		setAudioMuted(true)
	}

	@VisibleForTesting
	fun resumeWebView()
	{
		Logger.debug(tag) { "onResume" }

		try
		{
			onResume()
		}
		catch(e: Throwable)
		{
			Logger.error(tag, e)
		}

		setAudioMuted(false)
	}

	// Flat hierarchy algorithm to calculate absolute view/rects positions

	fun updateScreenMetrics()
	{
		if (active && !destroyed)
		{
			val context = context

			// Uses the parent when it is a View; a view with no parent measures against itself.
			val rootView = parent as? View ?: this

			val displayMetrics = Screen.getDisplayMetrics(context)

			val width = displayMetrics.widthPixels
			val height = displayMetrics.heightPixels

			val mr = mraidScreenMetrics

			val changed = with(mr) {

				var changed: Boolean

				with(screenRect) {
					// If the stored screen rect already matches the display, for example
					// 1080x1920, nothing changes; after rotating to 1920x1080 the rect is reset
					// and screenSize is derived from it with density.
					if (width() == width && height() == height) changed = false
					else
					{
						set(0, 0, width, height)
						Rects.scale(screenSize, screenRect, density)
						changed = true
					}
				}

				val location = IntArray(2)

				val view = (ViewHelper.findRoot(context, rootView) as? ViewGroup) ?: rootView
				view.getLocationOnScreen(location)

				// Kotlin's or is not short-circuit, so every updatePosition call runs even once
				// changed is true. The root found by ViewHelper fills rootRect and maxSize, the
				// parent fills viewRect and defaultPosition, and this view fills selfRect and
				// currentPosition.
				changed = updatePosition(
					location[0],
					location[1],
					view.width,
					rootRect,
					maxSize,
					view.height
				) or changed

				rootView.getLocationOnScreen(location)

				changed = changed or updatePosition(
					location[0],
					location[1],
					rootView.width,
					viewRect,
					defaultPosition,
					rootView.height
				)

				this@MraidWebView.getLocationOnScreen(location)

				changed or updatePosition(
					location[0],
					location[1],
					this@MraidWebView.width,
					selfRect,
					currentPosition,
					this@MraidWebView.height
				)
			}

			if (changed)
			{
				val listener = mraidWebViewListener

				if (listener != null)
				{
					(listener as MraidController.WebViewListener).controller.run {
						// The JavaScript is skipped until the controller is ready, and while its
						// state is HIDDEN.
						if (ready.get() && state != MraidState.HIDDEN)
						{
							with(mr) {
								// Sets screen size, max size, current and default position, then
								// fires the size change event with the current width and height.
								executeJs(
									"mraid.setScreenSize(${screenSize.width()},${screenSize.height()});" +
										"mraid.setMaxSize(${maxSize.width()},${maxSize.height()});" +
										"mraid.setCurrentPosition(${Strings.rectString(currentPosition)});" +
										"mraid.setDefaultPosition(${Strings.rectString(defaultPosition)});" +
										"mraid.fireSizeChangeEvent(${currentPosition.width()},${currentPosition.height()});"
								)
							}
						}
					}
				}
			}
		}
	}

	// Remove standard view scrolling

	override fun computeScroll()
	{
	}

	/**
	 * Always reports no overscroll, so the view never scrolls past its edges.
	 */
	override fun overScrollBy(
		deltaX: Int,
		deltaY: Int,
		scrollX: Int,
		scrollY: Int,
		scrollRangeX: Int,
		scrollRangeY: Int,
		maxOverScrollX: Int,
		maxOverScrollY: Int,
		isTouchEvent: Boolean
	): Boolean = false

	// Handle touches

	inner class TouchHandler : OnTouchListener
	{
		override fun onTouch(view: View, event: MotionEvent): Boolean
		{
			gestureDetector.onTouchEvent(event)

			val action = event.action

			// On each press or release, asks for focus if the touched view does not hold it.
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
			{
				if (!view.hasFocus())
					view.requestFocus()
			}

			return false
		}
	}

	/**
	 * Clears the flags first so posted metric updates become no-ops; a throw in teardown is
	 * logged, and the controller reference is cleared either way.
	 */
	override fun destroy()
	{
		active = false

		destroyed = true

		try
		{
			stopLoading()

			loadUrl("")

			pauseWebView()

			removeAllViews()

			super.destroy()
		}
		catch(e: Throwable)
		{
			Logger.error(tag, e)
		}

		controllerRef.clear()
	}

	override fun onConfigurationChanged(newConfig: Configuration)
	{
		super.onConfigurationChanged(newConfig)

		Logger.debug(tag) {
			"onConfigurationChanged: " + when (newConfig.orientation)
			{
				Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
				Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
				Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
				else -> "UNKNOWN"
			}
		}

		// The recalculation is posted to the main thread rather than run inside this callback.
		MainThread.post(ScreenMetricsUpdate(this))
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
	{
		super.onSizeChanged(w, h, oldw, oldh)

		MainThread.post{ updateScreenMetrics() }
	}

	override fun onWindowVisibilityChanged(visibility: Int)
	{
		super.onWindowVisibilityChanged(visibility)

		// VISIBLE resumes and unmutes; every other visibility pauses and mutes.
		if (visibility == VISIBLE) resumeWebView() else pauseWebView()
	}

	companion object
	{
		private const val tag = "MraidWebView"

		// One chrome client is shared by all instances.
		val chromeClient = MraidChromeClient()
	}
}

/*
 * Hosts a web page inside a full-screen dialog and turns the page's messages into MiniGamesPlugin
 * events; the page URL comes from the "URL" argument. onCreateView sets up the WebView, a
 * JavaScript bridge named "Android" and a 10-second load timer kept in a SerialDisposable. Page
 * finish, a main-frame error or view destruction cancels that timer. onStart and onStop switch
 * between immersive flags and the activity's saved flags, and a visibility listener puts the
 * wanted mode back when the system changes it. After the view exists, a one-shot global-layout
 * Single measures the top display cutout and moves the close button down by that amount.
 */
package com.lorrafen.minigames

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.unity3d.player.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.SerialDisposable
import java.util.concurrent.TimeUnit

/**
 * Full-screen dialog running a mini game page in a WebView. Reports to MiniGamesPlugin: 101
 * when the view is created, 102 on close, 103 and 104 with the current iqPoints.
 */
class MiniGameDialog : DialogFragment() {
    /**
     * Set in onCreateView; fixCloseBtnPosition reads it later, so that method must not run before
     * the view is inflated.
     */
    lateinit var buttonClose: View
    private var iqPoints: Int = 0
    private var webView: WebView? = null

    /**
     * Activity decor flags saved by the first hideSystemUi call after the UI was visible;
     * showSystemUI writes them back, and the value stays 0 until a save happens.
     */
    private var prevSystemUiVisibilityMode: Int = 0

    /**
     * Applied to the dialog's own window: sticky immersive full screen, with layout extended under
     * the hidden status and navigation bars.
     */
    private var dialogUiVisibilityFlags: Int =
        View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

    /**
     * Smaller set put on the host activity's window while the dialog is shown, so its status and
     * navigation bars stay hidden too.
     */
    private val activityUiVisibilityFlags: Int =
        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

    /**
     * True after showSystemUI and false after hideSystemUi; the visibility listener reads it to
     * decide which mode to restore.
     */
    private var systemUiVisible = true
    private var miniGameUrl = ""

    /**
     * Holds at most one load-timeout subscription; set(null) disposes the current one, so after
     * the first cancel, later calls from page finish, error or onDestroyView do nothing.
     */
    private val timeoutDisposable = SerialDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate, before the dialog is built, so the theme applies to the dialog
        // window.
        setStyle(STYLE_NORMAL, R.style.eb_cross_promo_BasicDialogTheme)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.eb_minigames_dialog_minigame, container, false)

        // The elvis covers missing fragment arguments, and the default covers a missing key.
        miniGameUrl = arguments?.getString("URL", "") ?: ""

        buttonClose = view.findViewById<View>(R.id.closeAction)
            .apply {
                setOnClickListener { onClose() }
            }

        val miniGameWebView = view.findViewById<WebView>(R.id.webview)
        // JavaScript must be on for the page to call the postMessage bridge.
        miniGameWebView.settings.javaScriptEnabled = true
        // Lets page media start playing without a tap.
        miniGameWebView.settings.mediaPlaybackRequiresUserGesture = false

        // Page scripts call Android.postMessage(text); text other than the three handled forms is
        // ignored. WebView runs these calls on a background thread, not the main thread.
        miniGameWebView.addJavascriptInterface(object {
            @JavascriptInterface
            fun postMessage(message: String) {
                when {
                    message.startsWith("iq_changed_") -> {
                        // iqPoints keeps the last value from an iq_changed_ message and becomes 0
                        // when it is no number; events 103 and 104 report it.
                        iqPoints = message.replace("iq_changed_", "").toIntOrNull() ?: 0
                    }
                    message == "playable-completed" -> {
                        MiniGamesPlugin.callback(103, iqPoints)
                    }
                    message == "continue-button-pressed" -> {
                        MiniGamesPlugin.callback(104, iqPoints)
                        activity?.finish()
                    }
                }
            }
        }, "Android")

        miniGameWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A finished page cancels the pending timeout, so the error dialog from the timer
                // appears only when the load takes longer than 10 seconds.
                timeoutDisposable.set(null)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Failures of subresources such as images or scripts return here without any
                // effect.
                if (request?.isForMainFrame != true) return
                // Runs only for a failed main page request; it stops the timer so the
                // timeout cannot show the error a second time.
                timeoutDisposable.set(null)
                (activity as? MiniGameActivity)?.showConnectionErrorDialog()
            }
        }

        // Shows the connection error if the page has not loaded within 10 seconds
        timeoutDisposable.set(
            Completable.timer(10L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).doOnComplete {
                (activity as? MiniGameActivity)?.showConnectionErrorDialog()
            }
                .subscribe()
        )

        miniGameWebView.loadUrl(miniGameUrl)
        // Kept so the lifecycle methods can pause, resume and destroy it; onDestroyView sets it
        // back to null.
        webView = miniGameWebView

        return view
    }

    override fun onDestroyView() {
        // Removed first so that later visibility changes no longer call into this fragment.
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener(null)

        super.onDestroyView()
        timeoutDisposable.set(null)
        // The timer is disposed before the WebView is torn down; nulling the field makes later
        // onPause and onResume calls do nothing.
        webView?.clearCache(true)
        webView?.destroy()
        webView = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal, such as a back press, reports 102 and finishes the activity in the same
        // way as the close button.
        onClose()
    }

    override fun onPause() {
        // The WebView is paused before the fragment pauses and resumed after it resumes.
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Immersive mode is applied each time the dialog becomes visible, and onStop restores the
        // activity flags.
        hideSystemUi()
    }

    override fun onStop() {
        showSystemUI()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MiniGamesPlugin.callback(101, 0)

        // If the system clears the fullscreen bit, for example after a swipe, while hidden mode is
        // wanted, hideSystemUi applies it again; if the bit is set while visible mode is wanted,
        // showSystemUI restores the activity flags.
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                if (!systemUiVisible) {
                    hideSystemUi()
                }
            } else if (systemUiVisible) {
                showSystemUI()
            }
        }

        fixCloseBtnPosition()
    }

    private fun fixCloseBtnPosition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Moves the close button below the display cutout, if there is one
            asCutoutSizeSingle().filter { it > 0 }.doOnSuccess(
                {
                    buttonClose.run {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Adds the safe top inset in pixels: a 48-pixel margin with an
                            // 80-pixel cutout becomes 128. Setting layoutParams again makes the
                            // view request a new layout.
                            topMargin += it
                        }
                    }
                }
            ).subscribe()
        }
    }

    private fun hideSystemUi() {
        // Read before the flag is cleared, so only the first hide after a show saves the activity
        // flags; repeated hides keep the original flags instead of saving the immersive ones.
        val saveActivityFlags = systemUiVisible
        systemUiVisible = false

        dialog?.window?.run {
            decorView.systemUiVisibility = dialogUiVisibilityFlags

            activity?.window?.decorView?.apply {
                // The activity's flags are saved here while the UI is visible and put back by showSystemUI.
                if (saveActivityFlags) prevSystemUiVisibilityMode = systemUiVisibility
                systemUiVisibility = activityUiVisibilityFlags
            }

            // MATCH_PARENT on both axes makes the dialog window fill the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun showSystemUI() {
        systemUiVisible = true

        val decorView = activity?.window?.decorView
        // Only the activity window is restored; the dialog window keeps its immersive flags.
        decorView?.systemUiVisibility = prevSystemUiVisibilityMode
    }

    private fun onClose() {
        MiniGamesPlugin.callback(102, 0)
        activity?.finish()
    }

    /**
     * Emits the dialog window's top cutout inset at the first global layout, or 0 if the window,
     * insets or cutout is missing; with no view yet it emits 0 at once.
     */
    private fun asCutoutSizeSingle(): Single<Int> = view?.observeOnGlobalLayout()
        ?.let { layoutEvents ->
            layoutEvents.map { _: Unit ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    dialog?.window
                        ?.decorView?.rootWindowInsets
                        ?.displayCutout
                        ?.safeInsetTop ?: 0
                else 0
            }
        }
        ?: Single.just(0)

    /**
     * Succeeds once, on the next global layout. The listener removes itself when it fires, and
     * disposing the Single before then also removes it.
     */
    private fun View.observeOnGlobalLayout(): Single<Unit> = Single.create<Unit> {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                removeGlobalLayoutListener(this)
                it.onSuccess(Unit)
            }
        }
            .also {
                viewTreeObserver.addOnGlobalLayoutListener(it)
            }
            .run {
                it.setCancellable {
                    removeGlobalLayoutListener(this)
                }
            }
    }

    private fun View.removeGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

}

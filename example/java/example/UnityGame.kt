package example

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView

import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.player.UnityPlayer

import java.io.File
import java.net.URI
import java.nio.file.Paths
import java.time.Duration
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Level
import java.util.logging.Logger

import modulesapi.ModulesApiServer

import playstore.PlayStore

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Plays the Unity game's part under Robolectric: the Android host starts the application from
 * src/main/AndroidManifest.xml (ModulesInitializer starts the modules), then the game activity
 * is set on UnityPlayer and the bridge calls of a calls file are made, one per line.
 */
class UnityGame(private val out: (String) -> Unit = ::println) {

    val messages = mutableListOf<Pair<String, String>>()

    val handler = JavaMessageHandler { event, json ->
        messages += event to json
        out("Unity <- $event $json")
    }

    lateinit var game: ActivityController<GameActivity>

    /**
     * The local modules API where the app's setting points, serving
     * example/modules-api/<action>.json where present.
     */
    val server: ModulesApiServer by lazy {
        val api = URI(RuntimeEnvironment.getApplication().getString(com.lorrafen.jigsaw.puzzles.R.string.modules_api_url))
        ModulesApiServer.start(api.port).apply {
            clear()
            for (action in listOf("config", "promo")) {
                File("example/modules-api/$action.json").takeIf { it.exists() }?.let { serve(action, it.toPath()) }
            }
        }
    }

    private var requestsSeen = 0

    /** Held here: the log manager keeps its loggers only weakly. */
    private val analyticsChannel = Logger.getLogger("com.lorrafen.analytics")
    private val consentChannel = Logger.getLogger("com.lorrafen.consent2")

    val screens = mutableListOf<ActivityController<out Activity>>()

    /** The host's part: the local modules API, providers from the manifest, then the game activity. */
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The modules API is up before the providers start the modules; the store has its catalogue.
        server.requests()
        PlayStore.reset()
        synchronized(AppEventsLogger.logged) { AppEventsLogger.logged.clear() }
        // Each event a module hands to the analytics, as its channel logs it.
        analyticsChannel.addHandler(object : Handler() {
            override fun publish(record: LogRecord) {
                if (record.message.startsWith("event ")) out("analytics <- ${record.message.removePrefix("event ")}")
            }
            override fun flush() {}
            override fun close() {}
        })
        // What the consent module logs, whatever the game's logs are.
        consentChannel.level = Level.ALL
        consentChannel.addHandler(object : Handler() {
            override fun publish(record: LogRecord) = out("consent <- ${record.message}")
            override fun flush() {}
            override fun close() {}
        })
        File("example/store/products.json").takeIf { it.exists() }?.let { PlayStore.products(it.toPath()) }
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
        game = Robolectric.buildActivity(GameActivity::class.java).setup()
        UnityPlayer.currentActivity = game.get()
        UnityPlayer.game = UnityPlayer.Game { gameObject, method, json ->
            messages += method to json
            out("Unity <- $gameObject.$method $json")
        }
        idle(0)
    }

    /** Runs the main looper, and its clock ahead by [millis], letting other threads work too. */
    fun idle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        do {
            val step = minOf(left, 50L)
            Thread.sleep(10)
            looper.idleFor(Duration.ofMillis(step))
            left -= step
        } while (left > 0)
        looper.idle()
        // The system takes down a screen that finished.
        for (screen in screens.filter { it.get().isFinishing }) {
            screens -= screen
            screen.pause().stop().destroy()
            out("screen ${screen.get().javaClass.name} closed")
            looper.idle()
        }
        showStartedScreens()
        showDialogs()
        synchronized(AppEventsLogger.logged) {
            AppEventsLogger.logged.drop(eventsSeen).forEach { out("Facebook <- $it") }
            eventsSeen = AppEventsLogger.logged.size
        }
    }

    private var eventsSeen = 0

    /** Runs one line of a calls file; returns the call's value (null for the other lines). */
    fun run(line: String): Any? {
        val text = line.trim()
        if (text.isEmpty() || text.startsWith("#")) return null
        out("> $text")
        val words = text.split(Regex("\\s+"), 2)
        when (words[0]) {
            "wait" -> idle(words[1].toLong())
            "background" -> { game.pause().stop(); idle(0) }
            "foreground" -> { game.restart().resume(); idle(0) }
            // fill false|true: the ad network stand-ins answer loads with no fill, or fill them
            "fill" -> words[1].toBoolean().let { IronSource.fill = it; LevelPlayBannerAdView.fill = it; AdManagerAdView.fill = it }
            "offline" -> network(false)
            "online" -> network(true)
            "back" -> { (screens.lastOrNull() ?: game).get().onBackPressed(); idle(0) }
            // launcher: the game's launcher screen opens (the terms of the older consent module first)
            "launcher" -> { game.get().startActivity(android.content.Intent(game.get(), GameLauncher::class.java)); idle(0) }
            // press TEXT: clicks what shows TEXT on the newest dialog or screen
            "press" -> {
                // a tap on the text reaches the nearest view that takes clicks
                // "@name" is the first view with that id instead
                var view: View? = views(topWindow()).first {
                    if (words[1].startsWith("@")) it.id != View.NO_ID && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == words[1].drop(1)
                    else (it as? TextView)?.text?.toString() == words[1]
                }
                while (view != null && !view.hasOnClickListeners() && !(view is CompoundButton && view.isClickable)) view = view.parent as? View
                (view ?: error("nothing to press")).performClick()
                idle(0)
            }
            // scroll: the lists of the top window go to their end
            "scroll" -> {
                views(topWindow()).filterIsInstance<RecyclerView>().forEach { list -> list.adapter?.let { list.scrollToPosition(it.itemCount - 1) } }
                idle(0)
            }
            // page MESSAGE: the open web page posts MESSAGE to its "Android" interface (no page script runs here)
            "page" -> {
                val page = views(topWindow()).filterIsInstance<WebView>().first()
                val bridge = shadowOf(page).getJavascriptInterface("Android")
                bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, words[1])
                idle(0)
            }
            // serve ACTION FILE|none: the modules API answers ACTION from FILE from now on
            "serve" -> words[1].split(" ").let { (action, file) ->
                server.serve(action, if (file == "none") null else Paths.get(file))
            }
            // look NAME: prints what the top window shows and saves it as target/screens/NAME.png
            "look" -> topWindow().let { out("window: ${texts(it, placed = true)}"); save(it, words[1]) }
            // requests [FIELD...]: the requests the modules API got since the last look, with those fields
            "requests" -> server.requests().drop(requestsSeen).forEach { fields ->
                requestsSeen++
                val shown = words.getOrElse(1) { "" }.split(" ").filter { it in fields }.joinToString(" ") { "$it=${fields[it]}" }
                out("api <- ${fields["action"] ?: fields["path"]} $shown".trim())
            }
            else -> return call(words[0], words.getOrElse(1) { "" })
        }
        return null
    }

    /** The device's network goes down or comes back; a leading `offline` holds before the start. */
    fun network(connected: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(
            if (connected) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            ) else null
        )
        val network = ShadowNetwork.newInstance(1)
        for (callback in connectivity.networkCallbacks) {
            if (connected) callback.onAvailable(network) else callback.onLost(network)
        }
        idle(0)
    }

    fun call(target: String, arguments: String): Any? {
        val type = pluginClass(target.substringBeforeLast('.'))
        val args = parseArguments(arguments)
        val name = target.substringAfterLast('.')
        val method = type.methods.firstOrNull {
            it.name == name && (it.parameterCount == args.size ||
                it.parameterCount == args.size + 1 &&
                it.parameterTypes.last() == JavaMessageHandler::class.java)
        } ?: error("no method $target with ${args.size} arguments")
        val values = method.parameterTypes.mapIndexed { i, p ->
            if (i == args.size) handler else convert(args[i], p)
        }
        val instance = if (java.lang.reflect.Modifier.isStatic(method.modifiers)) null
        else type.getField("INSTANCE").get(null)
        val statusBar = statusBarVisible()
        val result = method.invoke(instance, *values.toTypedArray())
        idle(0)
        if (method.returnType != Void.TYPE) out("= ${show(result)}")
        if (statusBarVisible() != statusBar) out("status bar ${if (statusBarVisible()) "shown" else "hidden"}")
        return result
    }

    /** What the game's window shows of the status bar. */
    fun statusBarVisible(): Boolean {
        val controller = game.get().window.insetsController ?: return true
        val types = controller.javaClass.getMethod("getRequestedVisibleTypes").invoke(controller) as Int
        return types and android.view.WindowInsets.Type.statusBars() != 0
    }

    private fun pluginClass(name: String): Class<*> =
        if (name.contains('.')) Class.forName(name)
        else PLUGINS.firstNotNullOfOrNull { runCatching { Class.forName("$it.$name") }.getOrNull() }
            ?: error("unknown plugin $name")

    private fun parseArguments(text: String): List<Any?> {
        val tokener = JSONTokener(text)
        val values = mutableListOf<Any?>()
        while (tokener.more()) {
            val c = tokener.nextClean()
            if (c.code == 0) break
            tokener.back()
            values += tokener.nextValue()
        }
        return values
    }

    private fun convert(value: Any?, type: Class<*>): Any? = when (type) {
        String::class.java -> if (value == JSONObject.NULL) null else value.toString()
        Int::class.java, Integer::class.java -> (value as Number).toInt()
        Long::class.java, java.lang.Long::class.java -> (value as Number).toLong()
        Float::class.java, java.lang.Float::class.java -> (value as Number).toFloat()
        Double::class.java, java.lang.Double::class.java -> (value as Number).toDouble()
        Boolean::class.java, java.lang.Boolean::class.java -> value as Boolean
        else -> value
    }

    private fun show(value: Any?): String = when (value) {
        is Array<*> -> JSONArray(value.toList()).toString()
        is String -> JSONObject.quote(value)
        else -> value.toString()
    }

    /**
     * An activity that was started opens as a screen: its name and texts are printed, a PNG saved.
     * An address for another app (a store page, a web page) is printed as opened.
     */
    private fun showStartedScreens() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return
            if (intent.component == null) {
                out("opened ${intent.dataString}")
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val screen = Robolectric.buildActivity(type, intent).setup()
            screens += screen
            val root = screen.get().window.decorView
            out("screen ${type.name}: ${texts(root)}")
            save(root, type.simpleName)
        }
    }

    private var dialogsShown = 0

    /** A dialog that was shown is printed with its texts, and a PNG saved. */
    private fun showDialogs() {
        val dialogs = ShadowDialog.getShownDialogs()
        while (dialogsShown < dialogs.size) {
            val dialog = dialogs[dialogsShown++]
            val root = dialog.window!!.decorView
            out("dialog ${dialog.javaClass.name}: ${texts(root)}")
            save(root, "${dialog.javaClass.simpleName}$dialogsShown")
        }
    }

    /** The newest dialog still showing, else the newest screen. */
    private fun topWindow(): View =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView
            ?: (screens.lastOrNull() ?: game).get().window.decorView

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The visible texts, [placed] with where each stands. */
    private fun texts(view: View, placed: Boolean = false): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }.map { if (placed) "$it ${place(view)}" else it }
        view is ViewGroup -> (if (view is RootForTest) nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode, placed) else emptyList()) +
            (0 until view.childCount).flatMap { texts(view.getChildAt(it), placed) }
        else -> emptyList()
    }

    /** The texts of a Compose node and the nodes below it, [placed] with where each stands. */
    private fun nodeTexts(node: SemanticsNode, placed: Boolean): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.filter { it.isNotBlank() }.map { text ->
            if (!placed) text else node.boundsInWindow.let { "$text [${it.left.toInt()},${it.top.toInt()}-${it.right.toInt()},${it.bottom.toInt()}]" }
        } + node.children.flatMap { nodeTexts(it, placed) }

    /** Where [view] stands in its window: left, top, right, bottom. */
    private fun place(view: View): String {
        val at = IntArray(2).also(view::getLocationInWindow)
        return "[${at[0]},${at[1]}-${at[0] + view.width},${at[1] + view.height}]"
    }

    private fun save(view: View, name: String) {
        // Only the native graphics draw a screen (the tests' legacy graphics draw no Compose).
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        val width = view.width.takeIf { it > 0 } ?: 480
        val height = view.height.takeIf { it > 0 } ?: 800
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        out("saved ${file.path}")
    }

    companion object {
        val PLUGINS = listOf(
            "com.lorrafen.modules.unity", "com.lorrafen.lifecycle.unity", "com.lorrafen.identification.unity",
            "com.lorrafen.config.unity", "com.lorrafen.metrics.unity", "com.lorrafen.ads.unity",
            "com.lorrafen.ads.badge.unity", "com.lorrafen.billing.unity", "com.lorrafen.consent.unity",
            "com.lorrafen.consent2.unity", "com.lorrafen.lanvitec.unity", "com.lorrafen.minigames",
            "com.lorrafen.facebook.login.unity"
        )

        /** `mvn ... exec:exec` runs this with the calls file as its argument. */
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("calls", args.firstOrNull() ?: error("usage: UnityGame CALLS_FILE"))
            val result = JUnitCore.runClasses(Run::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Run {
        @Test
        fun play() {
            val game = UnityGame()
            val lines = File(System.getProperty("calls")!!).readLines()
            val setup = lines.takeWhile { it.isBlank() || it.startsWith("#") || it.trim() == "offline" || it.startsWith("serve ") || it.startsWith("fill ") }
            setup.filter { it.trim() == "offline" || it.startsWith("serve ") || it.startsWith("fill ") }.forEach { game.run(it) }
            game.start()
            lines.drop(setup.size).forEach { game.run(it) }
        }
    }
}

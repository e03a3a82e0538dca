/*
 * Stores the arguments of either click action in shared untyped fields, so one Runnable can run
 * that action later. The constructor that is called fixes task. 0 forwards a JSON body, a key and
 * a name to ViewOnClickListener.a. 1 handles a click URL for a renderer. On the URL path the URL
 * is mapped through a0_2.c, and underscore-separated tokens are read from the bmcp query
 * parameter. The task then opens a VIEW intent, hands the URL to a one-off background executor, or
 * passes it on, and reports each outcome to the callback.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.safedk.android.utils.Logger

import io.bidmachine.rendering.internal.j
import io.bidmachine.util.a0_2
import io.bidmachine.util.b0_2
import io.bidmachine.util.h
import io.bidmachine.util.k
import io.bidmachine.util.o
import io.bidmachine.util.z_2

import java.util.concurrent.Executors

import org.json.JSONObject

// Runs one of two click actions, chosen by [task]
internal class UrlClickTask : Runnable {
    /**
     * 0 selects the JSON path and any other value selects the URL path. Only the constructors set
     * it.
     */
    val task: Int
    /**
     * This field and the three below hold different types for each task and are cast back in run,
     * so what each one holds depends on task.
     */
    val target: Any?
    val argument: Any?
    val key: Comparable<*>?
    val listener: Any?

    constructor(renderer: j, context: Context, uri: Uri, callback: h) {
        this.task = 1
        this.target = renderer
        this.argument = context
        // The Uri fits in key because Uri is Comparable. The other constructor puts a String in
        // key.
        this.key = uri
        this.listener = callback
    }

    constructor(messageBody: JSONObject?, publicKey: String?, callback: ViewOnClickListener, additionalName: String?) : super() {
        this.task = 0
        this.target = messageBody
        this.argument = publicKey
        this.listener = callback
        this.key = additionalName
    }

    override fun run() {
        when (task) {
            0 -> {
                // The casts follow the order in which the second constructor stored the values.
                // Swapping fields would throw ClassCastException.
                ViewOnClickListener.a(
                    target as JSONObject?,
                    argument as String?,
                    listener as ViewOnClickListener,
                    key as String?
                )
            }
            else -> {
                val renderer = target as j
                val context = argument as Context
                val uri = key as Uri
                val callback = listener as h

                val urlNonNull = uri.toString()
                // This same value is reported on every failure path below.
                val failure = o.d
                if (urlNonNull.isEmpty()) {
                    callback.execute(failure)
                    return
                }

                // The background and fallback paths use the application context, while the VIEW
                // intent is started with the given context.
                val appContext = context.applicationContext
                val resolvedClickUrl = a0_2.c(urlNonNull)

                if (resolvedClickUrl.isNullOrEmpty()) {
                    callback.execute(failure)
                    return
                }

                // A parse error becomes null, so a bad URL yields no tokens instead of throwing.
                val clickUri = runCatching { z_2.b(resolvedClickUrl) }.getOrNull()
                val rawClickInfo = clickUri?.getQueryParameter("bmcp").orEmpty()

                // For bmcp=lraw_rcp the set is {lraw, rcp}. For _lraw__ the blank parts are
                // dropped, leaving {lraw}. A missing parameter gives one blank token, so the set
                // is empty.
                val clickInfo = rawClickInfo.split("_").filter { !it.isBlank() }.toSet()

                // "lraw": open the original URL in a VIEW intent; "rcp": strip its "bmcp" parameter first
                if (clickInfo.contains("lraw")) {
                    var finalUrl = urlNonNull
                    if (clickInfo.contains("rcp")) {
                        // Clears the query of the original URL and calls z_2.a with the builder,
                        // the old uri and the bmcp set. If parsing fails, the unchanged URL is
                        // kept.
                        var uri = runCatching { z_2.b(urlNonNull) }.getOrNull()
                        if (uri != null) {
                            val params = setOf("bmcp")
                            if (params.isNotEmpty()) {
                                val builder = uri.buildUpon().clearQuery()
                                z_2.a(builder, uri, params)
                                uri = builder.build()
                            }
                            finalUrl = uri.toString()
                        }
                    }

                    // The URL is parsed again whether or not it was rewritten, so an unparsable
                    // URL reports failure.
                    val uri = runCatching { z_2.b(finalUrl) }.getOrNull()
                    if (uri == null) {
                        callback.execute(failure)
                    } else {
                        val result = runCatching {
                            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                                // NEW_TASK is needed because the context passed in may not be an
                                // activity.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            startActivitySafely(context, intent)
                            // Success is reported only after startActivity returns without
                            // throwing.
                            callback.execute(o.c)
                        }
                        // Any exception from starting the activity, such as
                        // ActivityNotFoundException, turns into the failure result.
                        if (result.isFailure) callback.execute(failure)
                    }
                } else if (b0_2.f(resolvedClickUrl)) {
                    // Each such click creates its own single-thread executor, which ends once its task finishes.
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(
                        io.bidmachine.util.j(
                            appContext,
                            resolvedClickUrl,
                            callback
                        )
                    )
                    // Shutting down right after queuing blocks new tasks but does not cancel the
                    // one already queued.
                    executor.shutdown()
                } else {
                    // Other URLs go to k.b with the application context, and its result goes to
                    // x_2.b along with the callback.
                    io.bidmachine.util.x_2.b(k.b(appContext, resolvedClickUrl), callback)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it is written even for a null
            // intent.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is dropped without any signal to the caller.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

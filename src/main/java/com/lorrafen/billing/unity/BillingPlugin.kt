/*
 * Takes JSON parameter strings from Unity through static entry points, passes them to the shared
 * billing client, and reports results back to Unity as named messages. EasyStoreInit must run
 * first: it creates the process-wide BillingInitializer, and the lazy billingClient used by the
 * load, buy, add and consume calls reads that instance. Init also subscribes to the controller's
 * purchase list and event flows in the plugin scope, so purchase outcomes reach Unity
 * asynchronously rather than as return values. Product ids from the params are mapped to "inapp"
 * or "subs" before they reach the billing side.
 */
package com.lorrafen.billing.unity

import android.app.Application
import billing.BillingApi
import billing.BillingInitializer
import billinglog.BillingLog
import com.unity3d.player.UnityPlayer
import errors.BillingError
import java.util.logging.Level
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.coroutines2.AppScopes as PluginScope
import purchaseevents.ErrorEvent
import purchaseevents.PurchaseEvent
import purchaseevents.PurchaseUpdateEvent
import sp.PluginCoroutines as UnityDispatchers
import unitybridge.UnityMessenger
import unitybridge.UnityParams as UnityPluginData
import unitymessages.BillingMessage

/***
 * Bridge between Unity and the billing module: its static methods are called from Unity
 * and the results are sent back to Unity as messages.
 */
object BillingPlugin {

    /**
     * Resolved on first access, not when the object loads. checkNotNull throws
     * IllegalStateException if EasyStoreInit has not yet created the instance. A lazy initializer
     * that throws is not cached, so an access after init still succeeds.
     */
    private val billingClient: BillingApi by lazy {
        checkNotNull(BillingInitializer.instance)
    }

    @JvmStatic
    public fun GetModuleVersion(): String {
        return "5.26.0-streamB"
    }

    @JvmStatic
    public fun EasyStoreInit(params: String) {
        val pluginData = UnityPluginData.parse(params, "couldn't parse init params")

        // configure logs
        if (pluginData.has("logs")) {
            // The level changes only when "logs" is present; otherwise the current level stays. A
            // value that getBoolean cannot read as a boolean falls back to false, which turns
            // logging off.
            val logsEnabled = try {
                pluginData.json.getBoolean("logs")
            } catch (ex: JSONException) {
                false
            }
            BillingLog.setLevel(
                if (logsEnabled) {
                    Level.ALL
                } else {
                    Level.OFF
                }
            )
        }

        // Any failure while reading the current Unity activity is treated as having no activity.
        val activity = try {
            UnityPlayer.currentActivity
        } catch (ex: Throwable) {
            null
        }

        val billingInitializer = if (activity != null) {

            // creating billing initializer
            val applicationContext = activity.applicationContext
            // A missing appKey becomes an empty string rather than stopping init.
            val appKey = try {
                pluginData.json.getString("appKey")
            } catch (ex: JSONException) {
                ""
            }
            val productTypes = collectProductTypes(pluginData)

            // creating singleton instance of BillingInitializer
            if (BillingInitializer.instance == null) {
                // The outer check skips the lock once the singleton exists, and the inner check
                // stops two racing init calls from both constructing it. Later calls keep the
                // first appKey and product types.
                synchronized(BillingInitializer::class.java) {
                    if (BillingInitializer.instance == null) {
                        if (BillingLog.isEnabled) {
                            BillingLog.logger.log(Level.INFO, "[Initialize] called")
                        }
                        val application = applicationContext.applicationContext as Application
                        BillingInitializer.instance = BillingInitializer(application, appKey, productTypes)
                        if (BillingLog.isEnabled) {
                            BillingLog.logger.log(Level.INFO, "[Initialize] completed")
                        }
                    }
                }
            }
            requireNotNull(BillingInitializer.instance)

        } else {
            if (BillingLog.isEnabled) {
                BillingLog.logger.log(Level.SEVERE, "Could not init billing because UnityActivity doesn't exist")
            }

            // Without an activity, init can still go on with an instance made by an earlier call.
            // If there is none, it returns before any flow is subscribed.
            try {
                requireNotNull(BillingInitializer.instance)
            } catch (ignored: Exception) {
                return
            }
        }

        // sending purchase updates to Unity
        billingInitializer.controller.purchaseTracker.purchases
            .filterNotNull()
            .flowOn(UnityDispatchers.context)
            .onEach { purchases ->
                runCatching {
                    // Each non-null update becomes {"purchases":[...]} holding every purchase's
                    // original JSON, so two purchases give a two-element array.
                    val data = HashMap<String, Any>()
                    val array = JSONArray()
                    for (purchase in purchases) {
                        // A purchase whose originalJson does not parse still adds an empty object,
                        // so the array length matches the purchase count.
                        val json = try {
                            JSONObject(purchase.originalJson)
                        } catch (ex: Exception) {
                            JSONObject()
                        }
                        array.put(json)
                    }
                    data.put("purchases", array)

                    // sending data to Unity
                    val message = JSONObject(data).toString()
                    // The message is posted only when UnityMessenger.handler is set; with a null
                    // handler the update is dropped.
                    UnityMessenger.handler?.post {
                        UnityPlayer.UnitySendMessage(UnityMessenger.OBJECT_NAME, "ESUpdateTransactionsFinished", message)
                    }
                }.onFailure { error ->
                    if (BillingLog.isEnabled) {
                        // runCatching keeps one bad update from throwing out of onEach, which
                        // would end the collection for all later updates.
                        BillingLog.logger.log(Level.SEVERE, error.message ?: "", error)
                    }
                }
            }
            .launchIn(PluginScope.scope)

        // handling purchase flow events
        billingInitializer.controller.events
            .flowOn(UnityDispatchers.context)
            .onEach { event ->
                runCatching {
                    // Each event is converted and sent on its own, and a failure is only logged,
                    // so the event stream keeps running.
                    event.toUnityMessage().send()
                }.onFailure { error ->
                    if (BillingLog.isEnabled) {
                        BillingLog.logger.log(Level.SEVERE, error.message ?: "", error)
                    }
                }
            }
            .launchIn(PluginScope.scope)
    }

    @JvmStatic
    public fun EasyStoreLoad(params: String) {
        val pluginData = UnityPluginData.parse(params, "couldn't parse getProductInfo params")

        // to obtain product info
        PluginScope.scope.launch {
            runCatching {
                // Reading the ids runs inside runCatching, so any exception from reading them or
                // from load is sent to Unity as ESProductsRequestFailed.
                val productDetails = billingClient.load(pluginData.getStringArray("productIds"))
                BillingMessage("ESProductsRequestFinished").apply {
                    putProducts(productDetails)
                }
            }
                .onSuccess { message ->
                    withContext(UnityDispatchers.context) {
                        message.send()
                    }
                }
                .onFailure { error ->
                    withContext(UnityDispatchers.context) {
                        ErrorEvent("ESProductsRequestFailed", BillingError.fromThrowable(error))
                            .toUnityMessage()
                            .send()
                    }
                }
        }
    }

    @JvmStatic
    public fun EasyStoreBuy(params: String) {
        val pluginData = UnityPluginData.parse(params, "couldn't parse buy params")

        val activity = try {
            UnityPlayer.currentActivity
        } catch (ex: Throwable) {
            null
        }

        // Without an activity the flow cannot start. The method returns after logging and does not
        // send ESBuyFailed.
        if (activity == null) {
            if (BillingLog.isEnabled) {
                BillingLog.logger.log(Level.SEVERE, "Could not buy because UnityActivity doesn't exist")
            }
            return
        }

        // An empty or missing offerToken selects the plain buy path. A missing productId becomes
        // an empty string and is still passed on.
        val offerToken = try {
            pluginData.json.getString("offerToken")
        } catch (ex: JSONException) {
            ""
        }
        val productId = try {
            pluginData.json.getString("productId")
        } catch (ex: JSONException) {
            ""
        }

        // launch purchase flow
        PluginScope.scope.launch {
            // Only failures are handled here; on success the launch returns. The purchase result
            // reaches Unity through the flows subscribed in EasyStoreInit.
            val error = runCatching {
                if (offerToken.length > 0) {
                    if (BillingLog.isEnabled) {
                        BillingLog.logger.log(Level.FINE, "[Unity] launching billing flow with offer token")
                    }
                    billingClient.buyWithOfferToken(activity, productId, offerToken)
                } else {
                    if (BillingLog.isEnabled) {
                        BillingLog.logger.log(Level.FINE, "[Unity] launching billing flow")
                    }
                    billingClient.buy(activity, productId)
                }
            }.exceptionOrNull() ?: return@launch

            withContext(UnityDispatchers.context) {
                // ESBuyFailed carries an empty object, "{}", so Unity learns that the flow failed
                // but not why; the detail goes only to the log below.
                val message = JSONObject(HashMap<String, Any>()).toString()
                UnityMessenger.handler?.post {
                    UnityPlayer.UnitySendMessage(UnityMessenger.OBJECT_NAME, "ESBuyFailed", message)
                }
            }

            if (BillingLog.isEnabled) {
                BillingLog.logger.log(Level.WARNING, "[Unity] error during purchase flow: ".plus(error.stackTraceToString()))
            }
        }
    }

    @JvmStatic
    public fun EasyStoreAddProducts(params: String) {
        val pluginData = UnityPluginData.parse(params, "couldn't parse addProducts params")

        // The id-to-type map is built as at init. Reading billingClient here throws if init never
        // created the instance.
        billingClient.addSkuResource(collectProductTypes(pluginData))
    }

    @JvmStatic
    public fun EasyStoreConsume(params: String) {
        val pluginData = UnityPluginData.parse(params, "couldn't parse consume params")

        PluginScope.scope.launch {
            // The product id is read inside runCatching, and any exception from consume is caught
            // without a message to Unity.
            runCatching {
                val productId = try {
                    pluginData.json.getString("productId")
                } catch (ex: JSONException) {
                    ""
                }
                billingClient.consume(productId)
            }
        }
    }

    // converts a purchase flow event into the message sent to Unity
    private fun PurchaseEvent.toUnityMessage(): BillingMessage {
        // An update event wraps its single purchase in a one-element array, so Unity gets the same
        // "purchases" shape as ESUpdateTransactionsFinished. Any other event copies its params
        // under the event's name.
        if (this is PurchaseUpdateEvent) {
            val message = BillingMessage(name)
            val purchases = listOf(purchase)
            val array = JSONArray()
            for (item in purchases) {
                val json = try {
                    JSONObject(item.originalJson)
                } catch (ex: Exception) {
                    JSONObject()
                }
                array.put(json)
            }
            message.params.put("purchases", array)
            return message
        }
        val message = BillingMessage(name)
        message.params.putAll(params)
        return message
    }

    // maps every product id found in the params to its product type
    private fun collectProductTypes(pluginData: UnityPluginData): Map<String, String> {
        // Consumable and nonconsumable ids both map to "inapp". Subscriptions are added last, so
        // {"consumable":["a"],"subs":["b","a"]} gives {a=subs, b=subs}, because the right-hand map
        // of + wins for the duplicate id.
        val inAppProducts = listOf("consumable", "nonconsumable")
            .filter { pluginData.has(it) }
            .flatMap { pluginData.getStringArray(it) }
            .associateWith { "inapp" }
        val subscriptions = listOf("subs")
            .filter { pluginData.has(it) }
            .flatMap { pluginData.getStringArray(it) }
            .associateWith { "subs" }
        return inAppProducts + subscriptions
    }
}

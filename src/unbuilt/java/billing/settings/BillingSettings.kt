/*
 * Keeps the current purchases and a purchase history in shared preferences as Gson JSON, with
 * custom serializers for Purchase and PurchaseInfo. Both are read once at construction into state
 * flows. Each purchases value after the first triggers syncHistory on the app scope, which merges
 * the parsed purchases into the history and hands the result to saveHistory. productTypes is a
 * separate in-memory cache read by getProductType.
 */
package billing.settings

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfoSerializer
import com.lorrafen.billing.entity.PurchaseSerializer
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.coroutines2.AppScopes
import extensions.prefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.BillingLog
import org.json.JSONException
import purchases.PurchaseInfo
import java.util.logging.Level

internal class BillingSettings(application: Application) {

    private val prefs: SharedPreferences = application.prefs("jK72NxXfzQJD3NNR")
    private val gson = GsonBuilder()
        .registerTypeAdapter(Purchase::class.java, PurchaseSerializer())
        .registerTypeAdapter(PurchaseInfo::class.java, PurchaseInfoSerializer())
        .create()

    /**
     * Gson returns null for a null JSON string, so a missing entry becomes an empty list.
     */
    private val purchasesState = MutableStateFlow(
        gson.fromJson<List<Purchase>>(
            prefs.getString("HwS19UnvPMNUvqtF", null),
            object : TypeToken<List<Purchase>>() {}.type
        ) ?: emptyList()
    )
    private val historyState = MutableStateFlow<Set<PurchaseInfo>>(
        gson.fromJson<HashSet<PurchaseInfo>>(
            prefs.getString("CwdA49LYqH8sR8kS", null),
            object : TypeToken<HashSet<PurchaseInfo>>() {}.type
        ) ?: LinkedHashSet()
    )

    /**
     * Caches a mapping between product IDs and their product type.
     */
    val productTypes: MutableMap<String, String> = mutableMapOf()

    /**
     * drop(1) keeps the value just loaded from preferences from being merged into history again at
     * startup.
     */
    init {
        // Skips the initial value and syncs the history on every later purchases update
        purchasesState
            .asStateFlow()
            .drop(1)
            .onEach(::syncHistory)
            .launchIn(AppScopes.scope)
    }

    /**
     * Product ids not in the cache default to SUBS.
     */
    fun getProductType(productId: String): String =
        productTypes[productId] ?: BillingClient.ProductType.SUBS

    /**
     * Publishes the history to the flow first, then writes it with commit, which blocks until the
     * write finishes.
     */
    @SuppressLint("ApplySharedPref")
    private suspend fun saveHistory(history: Set<PurchaseInfo>) {
        historyState.emit(history)
        prefs.edit()
            .putString("CwdA49LYqH8sR8kS", gson.toJson(history))
            .commit()
        val logger = BillingLog.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.FINE, "Settings. Saved history $history")
        }
    }

    private suspend fun syncHistory(purchases: List<Purchase>) {
        // Failures while syncing are ignored
        runCatching {
            val logger = BillingLog.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.FINE, "Settings. Syncing history with update $purchases")
            }
            // Purchases whose JSON cannot be parsed are dropped, and if none remain the return
            // leaves syncHistory without saving.
            val newPurchases = purchases.mapNotNull { purchase ->
                try {
                    PurchaseInfo(purchase.originalJson, purchase.signature, false)
                } catch (ignored: JSONException) {
                    null
                }
            }

            if (newPurchases.isEmpty()) {
                return
            }

            // Works on a copy, so the set held by historyState is not changed in place.
            val history = mutableSetOf<PurchaseInfo>()
            history.addAll(historyState.value)
            for (purchase in newPurchases) {
                // Matches by PurchaseInfo equality, and a stored acknowledged entry passes its
                // flag on. For example, stored A acknowledged plus an update with A unacknowledged
                // saves A acknowledged. Removing and re-adding moves the entry to the end of the
                // insertion order.
                val index = history.indexOf(purchase)
                if (index >= 0) { // existing item
                    val savedPurchase = history.elementAt(index)
                    if (savedPurchase.isAcknowledged) {
                        purchase.isAcknowledged = true
                    }
                    history.remove(savedPurchase)
                }
                history.add(purchase)
            }
            saveHistory(history)
        }
    }
}

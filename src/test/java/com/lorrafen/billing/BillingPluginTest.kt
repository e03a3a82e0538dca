/*
 * Robolectric tests of the billing plugin run against a local PlayStore whose checkout the test
 * scripts. Each test signs purchases with its own RSA key, passes the public half as the app key,
 * and checks which purchases the plugin reports as owned, acknowledged or failed. start() runs
 * before each test and resets the billing singleton and the plugin's lazy billing client, so the
 * client comes from this test's initializer. paid() replaces PlayStore.checkout and so must run
 * before the buys it governs. received() and productIds() read the game's messages in arrival
 * order.
 */
package com.lorrafen.billing

import billing.BillingInitializer

import com.android.billingclient.api.Purchase
import com.lorrafen.billing.unity.BillingPlugin

import example.UnityGame

import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.util.Base64

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import playstore.PlayStore

import sun.misc.Unsafe
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class BillingPluginTest {

    private val game = UnityGame(out = {})

    /**
     * A new 2048-bit pair for each test instance plays the store's signing key; purchases are
     * signed with the private half.
     */
    private val storeKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    /**
     * The app key is the public key's X.509 encoding in Base64, the form EasyStoreInit receives.
     */
    private val appKey = Base64.getEncoder().encodeToString(storeKeys.public.encoded)

    @Before
    fun start() {
        // What the billing module keeps lives as long as the process; here a test is a process.
        BillingInitializer.instance = null
        // billingClient$delegate is the static backing field of a Kotlin by-lazy property; a new
        // lazy there makes the next access read BillingInitializer.instance as created in this
        // test, and checkNotNull fails if none was created.
        val field = BillingPlugin::class.java.getDeclaredField("billingClient\$delegate")
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), lazy { checkNotNull(BillingInitializer.instance) })
        returningPlayer()
        game.start()
        game.run("UnityPlugin.UnityInit {}")
    }

    private fun init(key: String = appKey) =
        game.run("""BillingPlugin.EasyStoreInit {"appKey":"$key","consumable":["coins_100"],"subs":["vip_monthly"]}""")

    /** The test's own checkout: the store is paid and signs the purchase with [signer]. */
    private fun paid(signer: PrivateKey = storeKeys.private, state: Int = Purchase.PurchaseState.PURCHASED) {
        // Every buy is answered with a purchase whose token is token-<productId>, which lets tests
        // query acknowledgment by that token.
        PlayStore.checkout = PlayStore.Checkout { product, _ ->
            val json = JSONObject().put("productId", product.productId).put("purchaseState", state)
                .put("purchaseToken", "token-${product.productId}").toString()
            // The signature covers the exact bytes of the JSON string that the Purchase is built
            // from.
            val signature = Signature.getInstance("SHA1withRSA").run {
                initSign(signer)
                update(json.toByteArray())
                Base64.getEncoder().encodeToString(sign())
            }
            Purchase(json, signature)
        }
    }

    private fun received(event: String) = game.messages.filter { it.first == event }.map { JSONObject(it.second) }

    private fun productIds(message: JSONObject, key: String): List<String> =
        message.getJSONArray(key).let { array -> (0 until array.length()).map { array.getJSONObject(it).getString("productId") } }

    @Test
    fun aPaidPurchaseIsVerifiedAcknowledgedAndOwned() {
        paid()
        init()
        game.run("""BillingPlugin.EasyStoreBuy {"productId":"coins_100"}""")

        // One ESBuyFinished carries coins_100; the updates go from an empty list to coins_100 once
        // the purchase is owned.
        assertEquals(listOf(listOf("coins_100")), received("ESBuyFinished").map { productIds(it, "purchases") })
        assertEquals(listOf(emptyList(), listOf("coins_100")), received("ESUpdateTransactionsFinished").map { productIds(it, "purchases") })
        assertEquals(true, PlayStore.isAcknowledged("token-coins_100"))
    }

    @Test
    fun purchasesTheStoreDidNotSignForThisAppOrNotYetPaidAreNotOwned() {
        // A key other than storeKeys signs, so the signature does not match the app key.
        paid(signer = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private)
        init()
        game.run("""BillingPlugin.EasyStoreBuy {"productId":"coins_100"}""")
        paid(state = Purchase.PurchaseState.PENDING)
        game.run("""BillingPlugin.EasyStoreBuy {"productId":"vip_monthly"}""")

        // The two buys give a single ESBuyFailed, with code 6, no ESBuyFinished, and the pending
        // subscription is not acknowledged.
        assertEquals(listOf(6), received("ESBuyFailed").map { it.getInt("code") })
        assertEquals(emptyList<JSONObject>(), received("ESBuyFinished"))
        assertEquals(listOf(emptyList<String>()), received("ESUpdateTransactionsFinished").map { productIds(it, "purchases") })
        assertEquals(false, PlayStore.isAcknowledged("token-vip_monthly"))
    }

    @Test
    fun withoutTheAppKeyNothingIsOwned() {
        paid()
        init(key = "")
        game.run("""BillingPlugin.EasyStoreBuy {"productId":"coins_100"}""")

        assertEquals(emptyList<JSONObject>(), received("ESBuyFinished"))
        assertEquals(listOf(emptyList<String>()), received("ESUpdateTransactionsFinished").map { productIds(it, "purchases") })
    }

    @Test
    fun theStoreTakesNoPaymentSoABuyFails() {
        init()
        game.run("""BillingPlugin.EasyStoreBuy {"productId":"vip_monthly","offerToken":"vip-monthly-trial"}""")
        game.run("""BillingPlugin.EasyStoreBuy {"productId":"not_for_sale"}""")

        // The subscription buy fails with the store's response code 1 in its message; the product
        // not for sale fails with an empty object.
        assertEquals(listOf("""{"message":"billing response code 1","code":1}""", "{}"), received("ESBuyFailed").map { it.toString() })
    }

    @Test
    fun shopLoadsTheProductsOnSaleWithTheirStoreJson() {
        // This load precedes EasyStoreInit, and the load below passes a string instead of an
        // array; those two are the ESProductsRequestFailed counted later.
        game.run("""BillingPlugin.EasyStoreLoad {"productIds":["coins_100"]}""")
        init()
        game.run("""BillingPlugin.EasyStoreLoad {"productIds":["coins_100","vip_monthly","remove_ads","not_for_sale"]}""")
        game.run("""BillingPlugin.EasyStoreLoad {"productIds":"coins_100"}""")

        // single() holds because only the array-based load after init succeeds.
        val products = received("ESProductsRequestFinished").single().getJSONArray("products")
        // remove_ads is not registered, so it is asked for as a subscription, which it is not.
        assertEquals(listOf("coins_100", "vip_monthly"), (0 until products.length()).map { products.getJSONObject(it).getString("productId") })
        // Index 1 is vip_monthly, whose description comes from the store's JSON.
        assertEquals("Every puzzle pack while subscribed.", products.getJSONObject(1).getString("description"))
        assertEquals(2, received("ESProductsRequestFailed").size)

        // Registered as nonconsumable, remove_ads is now asked for as an in-app product, and its
        // description contains apostrophes.
        game.run("""BillingPlugin.EasyStoreAddProducts {"nonconsumable":["remove_ads"]}""")
        game.run("""BillingPlugin.EasyStoreLoad {"productIds":["remove_ads"]}""")
        // A quote in the store's JSON does not cut it short.
        assertEquals(
            "The puzzles without the ads' interruptions. It's for good.",
            received("ESProductsRequestFinished").last().getJSONArray("products").getJSONObject(0).getString("description")
        )
    }

    @Test
    fun consumingAnOwnedProductAndARefundSeenInTheForegroundTakeItAway() {
        paid()
        init()
        game.run("""BillingPlugin.EasyStoreBuy {"productId":"coins_100"}""")
        game.run("""BillingPlugin.EasyStoreConsume {"productId":"coins_100"}""")
        // Consuming adds a third, empty update, and the store then owns no in-app purchase.
        assertEquals(listOf(emptyList(), listOf("coins_100"), emptyList()), received("ESUpdateTransactionsFinished").map { productIds(it, "purchases") })
        assertEquals(emptyList<Purchase>(), PlayStore.owned("inapp"))

        game.run("""BillingPlugin.EasyStoreBuy {"productId":"vip_monthly"}""")
        // Consuming the token in PlayStore directly, outside the plugin, plays a refund.
        PlayStore.consume("token-vip_monthly") // refunded
        // Going to background and back makes the plugin report purchases again; drop(3) skips the
        // three updates from the first part.
        game.run("background")
        game.run("foreground")
        assertEquals(listOf(listOf("vip_monthly"), emptyList()), received("ESUpdateTransactionsFinished").drop(3).map { productIds(it, "purchases") })
    }
}

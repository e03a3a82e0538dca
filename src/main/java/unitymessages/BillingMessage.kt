package unitymessages

import app.billing.ProductDetailsSerializer

import com.android.billingclient.api.ProductDetails
import com.unity3d.player.UnityPlayer

import org.json.JSONObject

import unitybridge.UnityMessenger

/**
 * A message of the billing module to the game's receiver object.
 */
class BillingMessage(private val name: String) {

    val params: MutableMap<String, Any> = HashMap()

    /** "products": each product's store JSON. */
    fun putProducts(products: List<ProductDetails>) {
        params["products"] = ProductDetailsSerializer("{}").apply { addProducts(products) }.data.get("products")
    }

    fun send() {
        val message = JSONObject(params as Map<*, *>).toString()
        UnityMessenger.handler?.post { UnityPlayer.UnitySendMessage(UnityMessenger.OBJECT_NAME, name, message) }
    }
}

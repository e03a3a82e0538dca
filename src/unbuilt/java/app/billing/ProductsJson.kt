/*
 * Collects product details into a JSON array under the body's "products" key. It cuts each
 * product's raw JSON out of its toString() text and parses it, keeping one array entry per
 * product.
 */
package app.billing

import com.android.billingclient.api.ProductDetails
import org.json.JSONArray
import org.json.JSONObject
import payload.JsonPayload

class ProductsJson(s: String) : JsonPayload(s) {

    fun addProducts(products: List<ProductDetails>) {
        val productArray = JSONArray()
        for (product in products) {
            // The raw product JSON is only exposed through toString() as jsonString='...'.
            val text = product.toString()
            val start = text.indexOf("jsonString='")
            // The marker jsonString=' is 12 characters long, so the value begins right after it.
            val valueStart = start + 12
            val end = text.indexOf('\'', start + 13)
            val jsonString = if (start != -1 && end != -1) {
                text.substring(valueStart, end)
            } else {
                ""
            }
            // Text that fails to parse, including when the marker or closing quote is missing,
            // becomes an empty JSONObject.
            val json = try {
                JSONObject(jsonString)
            } catch (e: Exception) {
                JSONObject()
            }
            productArray.put(json)
        }
        body.put("products", productArray)
    }
}

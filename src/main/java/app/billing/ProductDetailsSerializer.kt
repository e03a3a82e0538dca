package app.billing

import com.android.billingclient.api.ProductDetails
import org.json.JSONArray
import org.json.JSONObject
import payload.JsonPayload

class ProductDetailsSerializer(json: String) : JsonPayload(json) {

    fun addProducts(products: List<ProductDetails>) {
        val array = JSONArray()
        for (product in products) {
            // ProductDetails.toString() embeds the raw JSON as jsonString='...'
            val str = product.toString()
            val needle = "jsonString='"
            val start = str.indexOf(needle)
            // The JSON ends where the next field begins: a quote inside it ends nothing.
            val end = if (start != -1) str.indexOf("', parsedJson=", start + needle.length) else -1
            // A missing marker leaves nothing to parse.
            val nested = if (start != -1 && end != -1) str.substring(start + needle.length, end) else ""
            // Any parse failure stores an empty object, so the array always keeps one entry per
            // product, in input order.
            val nestedJson = try {
                JSONObject(nested)
            } catch (_: Exception) {
                JSONObject()
            }
            array.put(nestedJson)
        }
        data.put("products", array)
    }
}

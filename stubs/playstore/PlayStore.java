// The store behind the Google Play Billing stand-in (com.android.billingclient.api): its product
// catalogue, read from a file that the host gives it, and what the player owns. Its checkout takes
// no payment, so nothing is bought here; a test may give it another checkout.
package playstore;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayStore {

    /** What paying for a product gives: the signed purchase, or null when nothing was paid. */
    public interface Checkout {
        Purchase pay(ProductDetails product, String offerToken);
    }

    public static final Checkout UNPAID = (product, offerToken) -> null;

    public static volatile Checkout checkout = UNPAID;

    private static final Map<String, String> PRODUCTS = new ConcurrentHashMap<>();
    /** Owned purchases by token, with their product type. */
    private static final Map<String, Purchase> OWNED = new ConcurrentHashMap<>();
    private static final Map<String, String> OWNED_TYPES = new ConcurrentHashMap<>();
    private static final Set<String> ACKNOWLEDGED = ConcurrentHashMap.newKeySet();

    private PlayStore() {
    }

    /** Empties the store: no products, nothing owned, the unpaid checkout. */
    public static void reset() {
        PRODUCTS.clear();
        OWNED.clear();
        OWNED_TYPES.clear();
        ACKNOWLEDGED.clear();
        checkout = UNPAID;
    }

    /** The catalogue: a JSON array of products, each with its "productId" and "type". */
    public static void products(Path file) throws IOException, JSONException {
        JSONArray products = new JSONArray(new String(Files.readAllBytes(file), "UTF-8"));
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            PRODUCTS.put(product.getString("productId"), product.toString());
        }
    }

    /** The product's JSON when the catalogue has it under that type. */
    public static String product(String productId, String type) {
        String json = PRODUCTS.get(productId);
        try {
            return json != null && new JSONObject(json).optString("type").equals(type) ? json : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static List<Purchase> owned(String type) {
        List<Purchase> owned = new ArrayList<>();
        for (Map.Entry<String, Purchase> entry : OWNED.entrySet()) {
            if (type.equals(OWNED_TYPES.get(entry.getKey()))) {
                owned.add(entry.getValue());
            }
        }
        return owned;
    }

    public static Purchase pay(ProductDetails product, String offerToken) {
        Purchase purchase = checkout.pay(product, offerToken);
        if (purchase != null) {
            OWNED.put(purchase.getPurchaseToken(), purchase);
            OWNED_TYPES.put(purchase.getPurchaseToken(), product.getProductType());
        }
        return purchase;
    }

    public static boolean consume(String purchaseToken) {
        OWNED_TYPES.remove(purchaseToken);
        return OWNED.remove(purchaseToken) != null;
    }

    public static boolean acknowledge(String purchaseToken) {
        if (!OWNED.containsKey(purchaseToken)) {
            return false;
        }
        ACKNOWLEDGED.add(purchaseToken);
        return true;
    }

    public static boolean isAcknowledged(String purchaseToken) {
        return ACKNOWLEDGED.contains(purchaseToken);
    }
}

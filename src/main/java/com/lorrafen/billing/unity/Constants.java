/*
 * Holds string constants for this package: three event names starting with ES, then key names such
 * as appKey, productIds, products and screenConfig. The fields are package-private, so only
 * classes in this package can read them.
 */
package com.lorrafen.billing.unity;

class Constants {
    static final String ESUpdateTransactionsFinished = "ESUpdateTransactionsFinished";
    static final String ESProductsRequestFinished = "ESProductsRequestFinished";
    static final String ESProductsRequestFailed = "ESProductsRequestFailed";

    static final String UNITY_OBJECT = "unityObject";
    static final String LOGS = "logs";
    static final String PURCHASES = "purchases";
    static final String APP_KEY = "appKey";
    static final String CONSUMABLE = "consumable";
    static final String NONCONSUMABLE = "nonconsumable";
    static final String SUBS = "subs";
    static final String PRODUCT_IDS = "productIds";
    static final String PRODUCT_ID = "productId";
    static final String PRODUCTS = "products";
    final static String SCREEN_CONFIG = "screenConfig";
}

package restore

import io.bidmachine.s1_2

/**
 * Carries only the product type that queryPurchases sends to the billing client.
 */
class RestoreRequest(val type: String) : s1_2(0) {
}

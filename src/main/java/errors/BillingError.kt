package errors

import billingerror.BillingException

import com.android.billingclient.api.BillingClient

/**
 * What went wrong, for the game: the store's response code (ERROR when the store gave none) and a
 * message.
 */
data class BillingError(val code: Int, val message: String) {

    companion object {
        @JvmStatic
        fun fromThrowable(error: Throwable): BillingError =
            BillingError((error as? BillingException)?.code ?: BillingClient.BillingResponseCode.ERROR, error.message ?: "")
    }
}

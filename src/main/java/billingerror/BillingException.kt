package billingerror

/**
 * A store answer other than OK; [code] is the store's response code.
 */
class BillingException(val code: Int) : Exception("billing response code $code") {

    companion object {
        @JvmStatic
        fun fromResponseCode(code: Int): BillingException = BillingException(code)
    }
}

package moloco.bidtoken

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import logging.MessageSupplier

class BidTokenSignalListener(
    val delegate: Any,
) : MessageSupplier, MolocoBidTokenListener {

    /** Describes the load call for the wrapped handle. */
    override fun get(): Any {
        return "load (${TargetNames.nameOf((delegate as AdHandle).target)})"
    }

    /** Reports the bid token, or the error, to the signal callbacks. */
    override fun onBidTokenResult(
        bidToken: String,
        error: MolocoAdError.ErrorType?,
    ) {
        val callback = delegate as SignalCallbacks
        // A non-null error takes precedence: onSuccess is never called then, even if bidToken is
        // not empty.
        if (error != null) {
            // The Moloco package name serves as the error domain.
            callback.onFailure(AdError(error.errorCode, error.description, "com.moloco.sdk"))
            return
        }
        callback.onSuccess(bidToken)
    }
}

package moloco.bidtoken

import com.ironsource.adapters.moloco.MolocoAdapter
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import consent.vendorlist.ParseVendorListFunction
import consent.vendorlist.model.VendorList
import functions.Mapper
import logging.MessageSupplier

/**
 * Each method casts delegate to a different type, so only the methods matching the delegate's
 * actual type work; the others throw ClassCastException.
 */
class BidTokenForwarder(
    val delegate: Any,
) : MessageSupplier, Mapper, MolocoBidTokenListener {

    /** Describes the destroy call for the wrapped handle. */
    override fun get(): Any {
        return "destroy (${TargetNames.nameOf((delegate as AdHandle).target)})"
    }

    /** Runs the wrapped parse function on the input. */
    override fun apply(input: Any): Any {
        // Throws ClassCastException unless the parse result is a VendorList.
        return (delegate as ParseVendorListFunction).invoke(input) as VendorList
    }

    /** Hands the bid token result to the ironSource bidding callback. */
    override fun onBidTokenResult(
        bidToken: String,
        error: MolocoAdError.ErrorType?,
    ) {
        MolocoAdapter.f(
            delegate as BiddingDataCallback,
            bidToken,
            error,
        )
    }
}

/*
 * Adapts one untyped object to two interfaces: apply invokes it as a PairCombiner on a Pair, and
 * get passes it as an AdRequest to BidMachineFetcher.a, so only the call matching its runtime type
 * succeeds.
 */
package consent

import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher

public class AdRequestAdapter(private val request: Any) : m80.b_2, c70.b_2 {
   public override fun apply(first: Any?, second: Any?): Any? = (request as PairCombiner).invoke(first as Pair<*, *>, second)

   public override fun get(): Any? {
      val adRequest: AdRequest = request as AdRequest;
      val result = BidMachineFetcher.a(adRequest);
      return result;
   }
}

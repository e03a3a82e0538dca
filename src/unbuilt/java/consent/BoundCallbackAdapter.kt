/*
 * Exposes one untyped target through three entry points that each cast it differently: apply as
 * SwitchFunction, get as a String key for BidMachineFetcher.c, and run as ConsentManager to push
 * Unit into refreshTrigger. A cast that doesn't match the target's type throws.
 */
package consent

import io.bidmachine.BidMachineFetcher
import app.consent.sync.SwitchFunction

public class BoundCallbackAdapter(private val target: Any) : m80.a_2, m80.f<Any?, Any?>, c70.b_2 {
   public override fun apply(input: Any?): Any? = (target as SwitchFunction).invoke(input)

   public override fun get(): Any? {
      val key: String = target as String;
      val result = BidMachineFetcher.c(key);
      return result;
   }

   public override fun run() {
      (target as ConsentManager).refreshTrigger.d(Unit);
   }
}

/*
 * Static numeric and string helpers, plus a Factory and a purchase listener that each forward
 * their arguments to one outside call.
 */
package androidx.media3.container;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.datatransport.TransportRegistrar;
import com.inmobi.media.Ah;

import components.Container;
import components.Factory;

import java.util.List;

import numeric.LongValues;

public final class ContainerUtils implements PurchasesUpdatedListener, Factory {
  public static int scaledOffset(int base, int multiplier, long offset) {
    // The offset is narrowed to int before anything is added: base 2, multiplier 3 and offset 5
    // give (5+2)*3 = 21.
    return (LongValues.checkedCast(offset) + base) * multiplier;
  }

  public static void appendPair(
      StringBuilder sb, Integer key, String separator, Integer value, String unit) {
    // Key 4, separator ":", value 10 and unit "ms" append as "4:10ms"; a null Integer appends
    // "null".
    sb.append(key);
    sb.append(separator);
    sb.append(value);
    sb.append(unit);
  }

  @Override
  public Object create(Container container) {
    return TransportRegistrar.b(container);
  }

  @Override
  public void onPurchasesUpdated(BillingResult result, List list) {
    Ah.a(result, list);
  }
}

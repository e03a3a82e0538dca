/*
 * Provides an integer helper and a Factory that hands its Container to TransportRegistrar.a.
 */
package androidx.media3.container;

import com.google.firebase.datatransport.TransportRegistrar;

import components.Container;
import components.Factory;

public final class ContainerTransformHelper implements Factory {
  public static int subtractProduct(int a, int b, int c, int value) {
    // For example, a=1, b=2, c=3 and value=20 give 20 - 9 = 11; int arithmetic wraps on overflow.
    return value - (a + b) * c;
  }

  @Override
  public Object create(Container container) {
    return TransportRegistrar.a(container);
  }
}

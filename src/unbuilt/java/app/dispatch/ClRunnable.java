/*
 * Kind 0 calls cl_2.b on the owner. Any other kind casts the owner to A and calls its p method.
 */
package app.dispatch;

import com.adsurge.adn.q.A;
import com.inmobi.media.cl_2;

public final class ClRunnable implements Runnable {
  public ClRunnable(Object owner, int kind) {
    this.owner = owner;
    this.kind = kind;
  }

  public final Object owner;
  public final int kind;

  @Override
  public void run() {
    switch (kind) {
      case 0: cl_2.b((cl_2) owner); break;
      case 1:
      default: ((A) owner).p();
    }
  }
}

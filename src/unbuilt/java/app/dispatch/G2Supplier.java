/*
 * Kind 0 returns w6_2.e(). Any other kind returns a new DefaultInstance on every call, so repeated
 * calls never share that object.
 */
package app.dispatch;

import com.inmobi.media.w6_2;

import support.DefaultInstance;

import functions.Producer;

public final class G2Supplier implements Producer {
  public G2Supplier(int kind) {
    this.kind = kind;
  }

  public final int kind;

  @Override
  public Object invoke() {
    switch (kind) {
      case 0: return w6_2.e();
      case 1:
      default: return new DefaultInstance();
    }
  }
}

/*
 * On invoke, kind 0 returns AndroidRippleIndicationInstance.b of the target; every other kind
 * returns the stored target itself, uncast.
 */
package androidx.compose.material.ripple;

public final class a_2 implements v90.a_2 {
  public final int b;
  
  public final Object c;

  public a_2(Object target, int kind) {
    this.b = kind;
    this.c = target;
  }
  
  @Override
  public final Object invoke() {
    switch (this.b) {
      case 0:
        return AndroidRippleIndicationInstance.b((AndroidRippleIndicationInstance)this.c);
      default:
        return this.c;
    } 
  }
}

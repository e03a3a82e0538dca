/*
 * Kind 0 returns AndroidRippleNode.a of the target; other kinds return the target as a String,
 * which must be a String or null.
 */
package androidx.compose.material.ripple;

public final class b_2 implements v90.a_2 {
  public final int b;
  
  public final Object c;

  public b_2(Object target, int kind) {
    this.b = kind;
    this.c = target;
  }
  
  @Override
  public final Object invoke() {
    switch (this.b) {
      case 0:
        return AndroidRippleNode.a((AndroidRippleNode)this.c);
      default:
        return (String)this.c;
    } 
  }
}

/*
 * Stores a kind and two objects; kind 0 hands them to NextFrameEndCallbackQueue.a, and any other
 * kind to ConnectionPoolImpl.d as a driver and a string.
 */
package androidx.compose.runtime;

import androidx.room.coroutines.ConnectionPoolImpl;
import androidx.sqlite.SQLiteDriver;

public final class p0_2 implements v90.a_2 {
  public final int b;
  
  public final Object d;
  
  public final Object c;

  public p0_2(int kind, Object target, Object param) {
    this.b = kind;
    this.c = target;
    this.d = param;
  }
  
  @Override
  public final Object invoke() {
    switch (this.b) {
      case 0:
        return NextFrameEndCallbackQueue.a((NextFrameEndCallbackQueue)this.c, (v90.a_2)this.d);
      default:
        return ConnectionPoolImpl.d((SQLiteDriver)this.c, (String)this.d);
    } 
  }
}

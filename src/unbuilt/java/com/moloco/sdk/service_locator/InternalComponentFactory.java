/*
 * Factory returning a new InternalComponent built without arguments; CoreServiceLocator wraps it.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.InternalComponent;

public final class InternalComponentFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    InternalComponent component = new InternalComponent();
    return component;
  }
}

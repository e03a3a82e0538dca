/*
 * Element implementing h.a_2 whose only state is a ReentrantMutexContextKey;
 * CoroutineUtils.withReentrancyGuard creates one on first entry and tests for one by looking up
 * that key through continuation.getContext().get.
 */
package com.moloco.sdk.internal.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import l90.h;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import v90.p;

@StabilityInferred(parameters = 0)
public final class ReentrancyGuardElement implements h.a_2 {

  @NotNull
  public final ReentrantMutexContextKey key;

  public ReentrancyGuardElement(@NotNull ReentrantMutexContextKey key) {
    this.key = key;
  }

  @Override
  public final <R> R fold(R initial, @NotNull p<? super R, ? super h.a_2, ? extends R> operation) {
    return operation.invoke(initial, this);
  }

  @Override
  @Nullable
  public final <E extends h.a_2> E get(@NotNull h.b_2<E> key) {
    return h.a_2.a_3.b(this, key);
  }

  @Override
  public final h.b_2 getKey() {
    return this.key;
  }

  @Override
  @NotNull
  public final h minusKey(@NotNull h.b_2<?> key) {
    return h.a_2.a_3.c(this, key);
  }

  @Override
  @NotNull
  public final h plus(@NotNull h context) {
    return h.a_2.a_3.d(this, context);
  }

}

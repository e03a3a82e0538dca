/*
 * Holds the suspended state of UserTrackerServiceImpl.getIdentifier, meaning the saved fields, the
 * resume result and the label, and hands itself back to that method on resume.
 */
package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@n90.f(c = "com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl", f = "UserTrackerService.kt", l = {48,
        33, 36}, m = "getIdentifier")
public final class GetIdentifierContinuation extends n90.d_2 {
  public Object savedState;
  public Object savedValue;
  public Object result;
  public int label;
  public final UserTrackerServiceImpl outer;

  public GetIdentifierContinuation(UserTrackerServiceImpl outer, n90.d_2 completion) {
    super(completion);
    this.outer = outer;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull Object result) {
    this.result = result;
    // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps the low bits, so a label of 2
    // becomes 0x80000002 before getIdentifier is re-entered with this object.
    this.label |= Integer.MIN_VALUE;
    return outer.getIdentifier(this);
  }
}

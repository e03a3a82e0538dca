/*
 * Contract for fetching an identifier through a suspending call that takes an n90.d_2
 * continuation.
 */
package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserTrackerService {
  @Nullable
  Object getIdentifier(@NotNull n90.d_2 continuation);
}

package com.lorrafen.unity;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a bridge class or method that the game calls through Unity's Java interop.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface UnityCallable {
}

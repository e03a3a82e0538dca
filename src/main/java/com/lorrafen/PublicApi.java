package com.lorrafen;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member that other modules and the game may call.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface PublicApi {
}

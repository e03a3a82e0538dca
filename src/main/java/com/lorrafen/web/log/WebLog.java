/*
 * Maps short log calls onto java.util.logging levels of one shared Logger, from FINE for verbose
 * through CONFIG for debug to SEVERE for errors with a throwable.
 */
package com.lorrafen.web.log;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The web module's log channel ("com.lorrafen.web"); its level follows the modules' parent logger.
 */
public final class WebLog {

    private static final Logger LOGGER = Logger.getLogger("com.lorrafen.web");

    private WebLog() {
    }

    public static void v(String message) {
        LOGGER.log(Level.FINE, message);
    }

    public static void d(String message, Object... args) {
        // The level check skips String.format when debug output is off, and Locale.ENGLISH keeps
        // number formatting the same on every device.
        if (LOGGER.isLoggable(Level.CONFIG)) {
            LOGGER.log(Level.CONFIG, String.format(Locale.ENGLISH, message, args));
        }
    }

    public static void e(String message, Throwable throwable) {
        LOGGER.log(Level.SEVERE, message, throwable);
    }
}

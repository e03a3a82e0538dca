package com.lorrafen.web;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrafen.jigsaw.puzzles.R;

/**
 * The modules API host, the consent server's addresses and this app's partner name, from the
 * app's settings.
 */
public final class HostUtils {

    private HostUtils() {
    }

    @NonNull
    public static String getUrlApi(@NonNull Context context) {
        return context.getString(R.string.modules_api_url);
    }

    /** Answers whether GDPR applies to this device (header "gdpr-applies"). */
    @NonNull
    public static String getUrlGdpr(@NonNull Context context) {
        return context.getString(R.string.gdpr_url);
    }

    /** Takes the player's consent to the terms. */
    @NonNull
    public static String getUrlConsent(@NonNull Context context) {
        return context.getString(R.string.consent_url);
    }

    @NonNull
    public static String getPartnerName(@NonNull Context context) {
        return context.getString(R.string.modules_partner_name);
    }
}

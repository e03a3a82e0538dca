package com.lorrafen.web;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrafen.jigsaw.puzzles.R;

/**
 * The modules API host and this app's partner name, from the app's settings.
 */
public final class HostUtils {

    private HostUtils() {
    }

    @NonNull
    public static String getUrlApi(@NonNull Context context) {
        return context.getString(R.string.modules_api_url);
    }

    @NonNull
    public static String getPartnerName(@NonNull Context context) {
        return context.getString(R.string.modules_partner_name);
    }
}

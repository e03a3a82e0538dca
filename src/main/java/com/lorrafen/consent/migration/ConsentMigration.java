package com.lorrafen.consent.migration;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrafen.consent.ConsentSettings;

/**
 * Brings consent kept by earlier versions into the settings. This app's earlier versions kept it
 * nowhere else, so there is nothing to bring yet.
 */
public final class ConsentMigration {

    private ConsentMigration() {
    }

    public static void migrate(@NonNull Context context, @NonNull ConsentSettings settings) {
    }
}

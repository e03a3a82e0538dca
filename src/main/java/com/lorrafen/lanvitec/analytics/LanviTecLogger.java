package com.lorrafen.lanvitec.analytics;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.logging.Level;

import lanvitec.LanviTecModule;
import com.lorrafen.lanvitec.model.Campaign;

/** Reports what happens to the campaigns; the tracking links' answers go to the module's log. */
public class LanviTecLogger {

    public void logLanviTecTrackStatus(@NonNull Campaign campaign, int code, int errorCode) {
        LanviTecModule.Companion.getInstance().getLogger().log(Level.INFO, String.format(Locale.ENGLISH, "Tracking of %s: code %d, error %d", campaign.getId(), code, errorCode));
    }
}

package com.lorrafen.lanvitec.analytics;

import androidx.annotation.NonNull;

import com.lorrafen.lanvitec.log.LanviTecLog;
import com.lorrafen.lanvitec.model.Campaign;

/** Reports what happens to the campaigns; the tracking links' answers go to the module's log. */
public class LanviTecLogger {

    public void logLanviTecTrackStatus(@NonNull Campaign campaign, int code, int errorCode) {
        LanviTecLog.i("Tracking of %s: code %d, error %d", campaign.getId(), code, errorCode);
    }
}

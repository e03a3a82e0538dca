package com.lorrafen.consent.iab;

/** Whether GDPR applies, as IAB's consent framework (v1) stores it for the ad networks. */
public enum IABSubjectToGdpr {
    CMPGDPRUnknown,
    CMPGDPREnabled,
    CMPGDPRDisabled
}

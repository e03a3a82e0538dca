/*
 * Holds a placement's on flag and its campaign list as given, and finds a campaign by id with a
 * linear scan.
 */
package com.lorrafen.lanvitec.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/** One placement's campaigns, in config order, and whether the placement is on. */
public class PlacementConfig {

    private final boolean enabled;
    @NonNull
    private final List<? extends Campaign> campaigns;

    public PlacementConfig(boolean enabled, @NonNull List<? extends Campaign> campaigns) {
        this.enabled = enabled;
        // The list is kept as passed, so later changes the caller makes to it show up here.
        this.campaigns = campaigns;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasCampaigns() {
        return !campaigns.isEmpty();
    }

    @NonNull
    public List<? extends Campaign> getCampaigns() {
        return campaigns;
    }

    @Nullable
    public Campaign getCampaign(@NonNull String id) {
        // The first campaign in list order with an equal id wins; null comes back when none
        // matches or the list is empty.
        for (Campaign campaign : campaigns) {
            if (id.equals(campaign.getId())) {
                return campaign;
            }
        }
        return null;
    }
}

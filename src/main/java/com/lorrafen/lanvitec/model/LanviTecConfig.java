/*
 * Wraps one placement config and passes each query straight to it: whether the placement is on,
 * whether it has campaigns, and its campaign list.
 */
package com.lorrafen.lanvitec.model;

import androidx.annotation.NonNull;

import java.util.List;

/** The campaigns of the cross-promo shown between the game's screens. */
public class LanviTecConfig {

    @NonNull
    private final PlacementConfig placement;

    public LanviTecConfig(@NonNull PlacementConfig placement) {
        this.placement = placement;
    }

    public boolean isEnabled() {
        return placement.isEnabled();
    }

    public boolean hasLanviTecCampaigns() {
        return placement.hasCampaigns();
    }

    @NonNull
    public List<? extends Campaign> getLanviTecCampaigns() {
        // Returns the placement's own list, not a copy.
        return placement.getCampaigns();
    }
}

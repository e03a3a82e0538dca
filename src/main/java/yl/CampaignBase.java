package yl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** What the campaign filters read of any campaign: its id and, when it has one, its weight. */
public interface CampaignBase {

    @NonNull
    String getId();

    @Nullable
    Integer getWeight();
}

package com.lorrafen.lanvitec.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.lanvitec.LanviTecSettings;
import com.lorrafen.lanvitec.model.Campaign;
import com.lorrafen.lanvitec.model.PlacementConfig;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * Return campaign from available for rewarded dialog pool
 */
public class RewardedCampaignProvider extends BaseCampaignProvider {
    @NonNull
    private final Gson mGson = new Gson();

    public RewardedCampaignProvider(@NonNull Context context,
                             @NonNull LanviTecSettings settings) {
        super(context, settings);
    }

    @Override
    @Nullable
    public Campaign getCampaign() {
        if (mConfig == null) {
            return null;
        } else if (!mConfig.isEnabled()) {
            return null;
        } else if (!mConfig.hasCampaigns()) {
            return null;
        }

        // Stored counts use -1 for never shown, 0 for eligible again and 1 for shown or installed.
        TreeMap<String, Integer> impressionMap = fillImpressionsMap(mConfig, mSettings.getRewardedCampaignsImpressions());

        // Unseen campaigns (-1) win over reset ones (0). For example, {a:1, b:-1, c:0} picks b,
        // and {a:1, b:0} picks b.
        int minCount = 0;
        if (impressionMap.containsValue(-1)) {
            minCount = -1;
        }

        // Campaigns are tried in config order, and the first one at or below minCount is chosen.
        for (Campaign campaign : mConfig.getCampaigns()) {
            if (TextUtils.isEmpty(campaign.getId())) {
                continue;
            }

            int impressions = getImpression(impressionMap, campaign.getId());

            if (impressions <= minCount) {
                // Marking the campaign as shown and persisting it here keeps it from being picked
                // again until every campaign has been used.
                impressionMap.put(campaign.getId(), 1);

                mSettings.saveRewardedCampaignsImpressions(mGson.toJson(impressionMap));

                return campaign;
            }
        }

        return null;
    }

    /**
     * Uses the same selection as getCampaign but does not mark or save anything, so calling it
     * repeatedly returns the same campaign.
     */
    @Override
    @Nullable
    public Campaign getNextCampaign() {
        if (mConfig == null) {
            return null;
        } else if (!mConfig.isEnabled()) {
            return null;
        } else if (!mConfig.hasCampaigns()) {
            return null;
        }

        TreeMap<String, Integer> impressionMap = fillImpressionsMap(mConfig, mSettings.getRewardedCampaignsImpressions());

        int minCount = 0;
        if (impressionMap.containsValue(-1)) {
            minCount = -1;
        }

        for (Campaign campaign : mConfig.getCampaigns()) {
            if (TextUtils.isEmpty(campaign.getId())) {
                continue;
            }

            int impressions = getImpression(impressionMap, campaign.getId());

            if (impressions <= minCount) {
                return campaign;
            }
        }

        return null;
    }

    /**
     * A missing id counts as never shown.
     */
    private int getImpression(@NonNull TreeMap<String, Integer> map, @NonNull String id) {
        Integer impressions = map.get(id);
        return impressions != null ? impressions : -1;
    }

    /**
     * Builds the working count map from the stored JSON plus the current config. Ids that are in
     * the stored map but missing from the config are kept with their stored value.
     */
    private TreeMap<String, Integer> fillImpressionsMap(@NonNull PlacementConfig config, @NonNull String prefsValue) {
        Type type =  new TypeToken<TreeMap<String, Integer>>(){}.getType();
        TreeMap<String, Integer> impressionsMap = mGson.fromJson(prefsValue, type);
        // If parsing yields null, start from an empty map.
        if (impressionsMap == null) {
            impressionsMap = new TreeMap<>();
        }

        for (Campaign campaign : config.getCampaigns()) {
            if (!impressionsMap.containsKey(campaign.getId())) {
                impressionsMap.put(campaign.getId(), -1);
            }
        }

        for (String campaignId : impressionsMap.keySet()) {
            Integer impressions = impressionsMap.get(campaignId);

            Campaign campaign = config.getCampaign(campaignId);
            // A campaign whose app is already installed is always set to 1, so it is never
            // selected.
            if (campaign != null && isApplicationInstalled(campaign)) {
                impressionsMap.put(campaignId, 1);
            } else {
                if (impressionsMap.containsKey(campaignId)) {
                    impressionsMap.put(campaignId, impressions);
                }
            }
        }

        // When no campaign is left at 0 or -1, a new round starts and every campaign that is not
        // installed goes back to 0. If all campaigns are installed, nothing is reset and
        // getCampaign returns null.
        if (!impressionsMap.containsValue(0) && !impressionsMap.containsValue(-1)) {
            for (String campaignId : impressionsMap.keySet()) {
                Campaign campaign = config.getCampaign(campaignId);
                if (campaign != null && !isApplicationInstalled(campaign)) {
                    impressionsMap.put(campaignId, 0);
                }
            }
        }

        return impressionsMap;
    }
}

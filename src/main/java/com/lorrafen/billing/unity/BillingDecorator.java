/*
 * Restyles the two purchase screens from a JSON configuration string given at construction. Each
 * process call parses that string afresh and checks for optional keys one by one. It writes
 * colors, images and texts onto the views of the given holder and leaves any view whose key is
 * absent unchanged. Resource keys carry resource names, which getDrawable and getString turn into
 * ids in the app's own package. The main screen reads top-level keys, while the details screen
 * reads only the nested detailsScreen object.
 */
package com.lorrafen.billing.unity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.lorrafen.billing.log.BillingLog;
import com.lorrafen.billing.ui.PurchaseDetailsHolder;
import com.lorrafen.billing.ui.PurchaseScreenDecorator;
import com.lorrafen.billing.ui.PurchaseScreenHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BillingDecorator extends PurchaseScreenDecorator {
    private static final String DETAILS_SCREEN = "detailsScreen";

    private static final String BG_COLOR = "backgroundColor";
    private static final String BG_IMAGE_RES = "backgroundImageRes";
    private static final String LOGO_IMAGE_RES = "logoImageRes";
    private static final String TEXT_COLOR = "textColor";
    private static final String TITLE_TEXT_COLOR = "titleTextColor";
    private static final String TITLE_TEXT = "titleText";
    private static final String TITLE_TEXT_RES = "titleTextRes";
    private static final String SELLING_POINTS_TEXT_COLOR = "sellingPointsTextColor";
    private static final String SELLING_POINTS_TEXT = "sellingPointsText";
    private static final String SELLING_POINTS_TEXT_RES = "sellingPointsTextRes";
    private static final String LINKS_TEXT_COLOR = "linksTextColor";
    private static final String BUTTONS = "buttons";
    private static final String TOP_TEXT = "topText";
    private static final String TOP_TEXT_RES = "topTextRes";

    /**
     * Kept as text and not parsed or checked until a process method runs, so a malformed string
     * only shows up then as a logged error.
     */
    private String originalJson;

    BillingDecorator(String originalJson) {
        this.originalJson = originalJson;
    }

    @Override
    public void process(@NonNull Context context, @NonNull PurchaseScreenHolder holder) {
        // Steps run in order, and a JSONException at any point abandons the rest but keeps what
        // was already applied. For example, an empty buttons array makes getJSONObject(0) throw,
        // so the container, logo, texts and link colors set above stay but the button is left
        // untouched.
        try {
            JSONObject config = new JSONObject(originalJson);

            if (config.has(BG_COLOR)) {
                holder.container.setBackgroundColor(Color.parseColor(config.getString(BG_COLOR)));
            }

            if (config.has(BG_IMAGE_RES)) {
                // The background view is made visible only when an image is configured.
                holder.background.setVisibility(View.VISIBLE);
                holder.background.setBackgroundResource(getDrawable(context, config.getString(BG_IMAGE_RES)));
            }

            if (config.has(LOGO_IMAGE_RES)) {
                holder.logo.setImageResource(getDrawable(context, config.getString(LOGO_IMAGE_RES)));
            }

            // A literal text wins over a resource name: with titleText "Go Pro" and titleTextRes
            // both present, the title shows "Go Pro" and the resource is never looked up.
            if (config.has(TITLE_TEXT)) {
                holder.title.setText(config.getString(TITLE_TEXT));
            } else if (config.has(TITLE_TEXT_RES)) {
                holder.title.setText(getString(context, config.getString(TITLE_TEXT_RES)));
            }

            if (config.has(TITLE_TEXT_COLOR)) {
                holder.title.setTextColor(Color.parseColor(config.getString(TITLE_TEXT_COLOR)));
            }

            if (config.has(SELLING_POINTS_TEXT)) {
                holder.description.setText(config.getString(SELLING_POINTS_TEXT));
            } else if (config.has(SELLING_POINTS_TEXT_RES)) {
                holder.description.setText(getString(context, config.getString(SELLING_POINTS_TEXT_RES)));
            }

            if (config.has(SELLING_POINTS_TEXT_COLOR)) {
                holder.description.setTextColor(Color.parseColor(config.getString(SELLING_POINTS_TEXT_COLOR)));
            }

            if (config.has(LINKS_TEXT_COLOR)) {
                int color = Color.parseColor(config.getString(LINKS_TEXT_COLOR));
                for (TextView tv : holder.linkViews) {
                    tv.setTextColor(color);
                }
            }

            if (config.has(BUTTONS)) {
                JSONArray buttons = config.getJSONArray(BUTTONS);
                // Only the first entry of the array is read, and any further entries are ignored.
                JSONObject buttonConfig = buttons.getJSONObject(0);

                if (buttonConfig.has(TOP_TEXT)) {
                    holder.mStartTrial.setText(buttonConfig.getString(TOP_TEXT));
                } else if (buttonConfig.has(TOP_TEXT_RES)) {
                    holder.mStartTrial.setText(getString(context, buttonConfig.getString(TOP_TEXT_RES)));
                }

                // backgroundColor is read here from the button object, so the same key name styles
                // the button without touching the container color set from the top level.
                if (buttonConfig.has(BG_COLOR)) {
                    // The color tints the button's existing background drawable instead of
                    // replacing it.
                    tintBackground(context, holder.mStartTrial.getBackground(), Color.parseColor(buttonConfig.getString(BG_COLOR)));
                }
            }
        } catch (JSONException e) {
            BillingLog.e("Unable to parse config", e);
        }
    }

    @Override
    public void process(@NonNull Context context, @NonNull PurchaseDetailsHolder holder) {
        try {
            JSONObject config = new JSONObject(originalJson);

            // Without a detailsScreen object the details screen keeps its layout defaults, and
            // top-level keys such as titleText are not consulted here.
            if (config.has(DETAILS_SCREEN)) {
                JSONObject detailsConfig = config.getJSONObject(DETAILS_SCREEN);

                if (detailsConfig.has(TITLE_TEXT)) {
                    holder.title.setText(detailsConfig.getString(TITLE_TEXT));
                } else if (detailsConfig.has(TITLE_TEXT_RES)) {
                    holder.title.setText(getString(context, detailsConfig.getString(TITLE_TEXT_RES)));
                }

                // One textColor value colors both the title and the details text.
                if (detailsConfig.has(TEXT_COLOR)) {
                    int color = Color.parseColor(detailsConfig.getString(TEXT_COLOR));
                    holder.title.setTextColor(color);
                    holder.details.setTextColor(color);
                }
            }
        } catch (JSONException e) {
            BillingLog.e("Unable to parse config", e);
        }
    }

    /**
     * Resolves a drawable name to its id in the app's package through Resources.getIdentifier,
     * e.g. "promo_bg" gives the id of R.drawable.promo_bg; a name with no matching resource yields
     * 0.
     */
    @DrawableRes
    private int getDrawable(@NonNull Context context, @NonNull String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Same lookup as getDrawable, but among string resources.
     */
    @StringRes
    private int getString(@NonNull Context context, @NonNull String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "string", context.getPackageName());
    }
}

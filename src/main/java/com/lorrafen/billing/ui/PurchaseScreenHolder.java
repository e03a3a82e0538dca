/*
 * Finds the paywall's views once in an inflated layout, so PurchaseScreenDecorator subclasses can
 * style them without their own lookups.
 */
package com.lorrafen.billing.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrafen.billing.R;

import java.util.Arrays;
import java.util.List;

/** The views of the purchase screen (the paywall). */
public class PurchaseScreenHolder {

    public final View container;
    public final View background;
    public final ImageView logo;
    public final TextView title;
    public final TextView description;
    public final List<TextView> linkViews;
    public final TextView mStartTrial;
    public final View close;
    public final TextView details;

    /**
     * Any id missing from the layout leaves its field null, because findViewById is not checked
     * here.
     */
    public PurchaseScreenHolder(@NonNull View view) {
        container = view.findViewById(R.id.container);
        background = view.findViewById(R.id.background);
        logo = view.findViewById(R.id.logo);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        // The list has a fixed size and order: the EULA link first, then the privacy link.
        linkViews = Arrays.asList(view.findViewById(R.id.eula), view.findViewById(R.id.privacy));
        mStartTrial = view.findViewById(R.id.startTrial);
        close = view.findViewById(R.id.close);
        details = view.findViewById(R.id.details);
    }
}

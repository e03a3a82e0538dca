/*
 * Looks up the toolbar, title and details views of an activity's content once, so decorators can
 * style them.
 */
package com.lorrafen.billing.ui;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lorrafen.billing.R;

/** The views of the subscription details screen. */
public class PurchaseDetailsHolder {

    public final Toolbar toolbar;
    public final TextView title;
    public final TextView details;

    /**
     * The activity's content view must already be set, or every field is null.
     */
    public PurchaseDetailsHolder(@NonNull Activity activity) {
        toolbar = activity.findViewById(R.id.toolbar);
        title = activity.findViewById(R.id.title);
        details = activity.findViewById(R.id.details);
    }
}

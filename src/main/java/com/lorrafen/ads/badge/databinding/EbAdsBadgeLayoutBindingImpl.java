package com.lorrafen.ads.badge.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lorrafen.ads.badge.R;
import com.lorrafen.ads.badge.ui.CircularProgressView;
import com.lorrafen.ads.badge.ui.CountdownView;

/**
 * The binding of eb_ads_badge_layout, as the data binding compiler writes it: the layout has no
 * variables, only its views.
 */
public class EbAdsBadgeLayoutBindingImpl extends EbAdsBadgeLayoutBinding {

    public EbAdsBadgeLayoutBindingImpl(DataBindingComponent component, View[] root) {
        super(component, root[0], 0,
                (FrameLayout) root[0].findViewById(R.id.bg_root),
                (ImageView) root[0].findViewById(R.id.iv_badge),
                (CircularProgressView) root[0].findViewById(R.id.pb_circular),
                (TextView) root[0].findViewById(R.id.tv_ad_label),
                (CountdownView) root[0].findViewById(R.id.tv_countdown));
    }
}

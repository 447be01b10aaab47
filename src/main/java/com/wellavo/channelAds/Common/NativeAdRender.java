/*
 * Builds a native ad's view in code for the ad SDK's renderer hook: a vertical card on a light
 * grey background with the ad's title in bold black above its description in dark grey. Each
 * createView call makes new views, all with the Activity given at construction as their context,
 * and returns the card for the SDK to place.
 */
package com.wellavo.channelAds.Common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeRenderer;
import com.anythink.nativead.api.NativeAd;

/**
 * Makes a native ad's view in code: its title over its text, dark on a light card.
 */
public class NativeAdRender implements ATNativeRenderer {
    /**
     * Context of every view createView makes, so the renderer must not outlive this Activity.
     */
    private Activity mActivity;

    public NativeAdRender(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public View createView(NativeAd ad) {
        LinearLayout card = new LinearLayout(mActivity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        TextView title = new TextView(mActivity);
        title.setText(ad.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView text = new TextView(mActivity);
        text.setText(ad.getDescriptionText());
        text.setTextColor(Color.DKGRAY);
        card.addView(title);
        card.addView(text);
        return card;
    }
}

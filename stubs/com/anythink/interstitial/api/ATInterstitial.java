// Stand-in for the ad SDK, which no registry here serves: an interstitial that loads for any
// placement id and shows as a plain full-screen dialog with the ad and a close control.
package com.anythink.interstitial.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Context mContext;
    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
        this.mContext = context;
        this.mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.mListener = listener;
    }

    public void load() {
        AdError.answerLoad(mPlacementId, () -> {
            mReady = true;
            mListener.onInterstitialAdLoaded();
        }, error -> mListener.onInterstitialAdLoadFail(error));
    }

    // Shows the loaded ad once; without one it shows nothing.
    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        ATAdInfo info = new ATAdInfo(mPlacementId);
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(mContext);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            mListener.onInterstitialAdClose(info);
        });
        TextView ad = new TextView(mContext);
        ad.setText("Ad " + mPlacementId);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x9C));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> mListener.onInterstitialAdClicked(info));
        layout.addView(close);
        layout.addView(ad, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(layout);
        dialog.show();
        mListener.onInterstitialAdShow(info);
    }
}

// Stand-in for the ad SDK, which no registry here serves: a loaded native ad with a title and a
// text, rendered with a close control into an ATNativeAdView.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class NativeAd {
    private final String mPlacementId;
    private final Map<String, Object> mLocalExtra;
    private final ATAdInfo mAdInfo;
    private ATNativeEventListener mEventListener;
    private ATNativeDislikeListener mDislikeListener;
    private boolean mDestroyed;

    NativeAd(String placementId, Map<String, Object> localExtra) {
        this.mPlacementId = placementId;
        this.mLocalExtra = localExtra;
        this.mAdInfo = new ATAdInfo(placementId);
    }

    public String getTitle() {
        return "Ad " + mPlacementId;
    }

    public String getDescriptionText() {
        return "Native video ad of placement " + mPlacementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.mDislikeListener = listener;
    }

    // Replaces what the view held with the renderer's view, sized by the request's image sizes,
    // and a close control.
    public void renderAdView(ATNativeAdView view, ATNativeRenderer renderer) {
        view.removeAllViews();
        int width = (Integer) mLocalExtra.getOrDefault("tt_image_width", ViewGroup.LayoutParams.MATCH_PARENT);
        int height = (Integer) mLocalExtra.getOrDefault("tt_image_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        view.addView(renderer.createView(this), new FrameLayout.LayoutParams(width, height));
        Button close = new Button(view.getContext());
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (!mDestroyed) {
                mDislikeListener.onAdCloseButtonClick(view, mAdInfo);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    // Reports the impression now, and each tap on the view after.
    public void prepare(ATNativeAdView view) {
        view.setOnClickListener(v -> {
            if (!mDestroyed) {
                mEventListener.onAdClicked(view, mAdInfo);
            }
        });
        mEventListener.onAdImpressed(view, mAdInfo);
    }

    public void destory() {
        mDestroyed = true;
    }
}

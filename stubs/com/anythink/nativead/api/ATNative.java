// Stand-in for the ad SDK, which no registry here serves: requests a native ad for a placement.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private Map<String, Object> mLocalExtra;
    private NativeAd mNativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.mPlacementId = placementId;
        this.mListener = listener;
    }

    // Sizes that go with the next request; the ad's image takes tt_image_width by tt_image_height.
    public void setLocalExtra(Map<String, Object> localExtra) {
        this.mLocalExtra = localExtra;
    }

    public void makeAdRequest() {
        AdError.answerLoad(mPlacementId, () -> {
            mNativeAd = new NativeAd(mPlacementId, mLocalExtra);
            mListener.onNativeAdLoaded();
        }, mListener::onNativeAdLoadFail);
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }
}

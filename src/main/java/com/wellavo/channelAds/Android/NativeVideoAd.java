/*
 * Shows an AnyThink native ad inside a RelativeLayout centered on the activity's content view,
 * forwarding impressions, clicks and close-button presses to an IChannelAdsListener.
 * CreateChannelAds only stores ids; ads are requested by LoadChannelAds, which ShowChannelAds()
 * calls, so each show makes a fresh request. Each load, on the UI thread, builds a new ATNative,
 * passes an image size derived from the screen width as local extras, creates the shared
 * ATNativeAdView on first use, wraps and attaches it if it has no parent, then requests an ad.
 * When an ad arrives the previous NativeAd is released and the new one is rendered into that same
 * view with NativeAdRender. IsLoaded is fixed at true and several interface methods are empty.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.Common.NativeAdRender;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

import java.util.HashMap;
import java.util.Map;

public class NativeVideoAd implements IChannelAdsClient {

    /**
     * Unit id passed to every new ATNative; set only by CreateChannelAds.
     */
    public String mUnitId;
    private Activity mActivity;
    private String mNodeId;
    /**
     * Node that IsCanShow() passes to rateShowAds; LoadChannelAds(String) replaces it.
     */
    private String showNode;
    private IChannelAdsListener mAdsListener;
    /**
     * Replaced on each load; onNativeAdLoaded reads the field to fetch the ad, not the instance
     * that made the request.
     */
    ATNative atNatives;
    /**
     * Current ad, released before a newer one replaces it and by DestroyChannelAds.
     */
    NativeAd mNativeAd;
    /**
     * Created once on the first load and reused by every later load, so each new ad renders into
     * the same view.
     */
    ATNativeAdView atNativeAdView;

    public NativeVideoAd(Activity activity, IChannelAdsListener listener) {
        this.mActivity = activity;
        this.mAdsListener = listener;
    }

    /**
     * Stores ids only; no request is made until LoadChannelAds or ShowChannelAds() runs.
     */
    public void CreateChannelAds(String nodeId, String adUnitId) {
        this.mUnitId = adUnitId;
        this.mNodeId = nodeId;
        this.showNode = this.mNodeId;

    }

    public boolean IsCanShow() {
        return ChannelAdsClient.rateShowAds(this.showNode);
    }

    public boolean IsCanShow(String nodeIndex) {
        LogUtil.LogError("IsCanShow:" + nodeIndex);
        return ChannelAdsClient.rateShowAds(nodeIndex);
    }

    /**
     * Always true, whatever the load state, so callers that gate on it never wait for a load.
     */
    public boolean IsLoaded() {
        return true;
    }

    public void LoadChannelAds() {

        LogUtil.LogError("可以显示原生视频广告");
        // View creation and changes to the content view happen inside this runnable, on the UI
        // thread as Android views require.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The network listener is attached at construction, before makeAdRequest at the
                // end of this runnable, so the load result cannot arrive unobserved.
                atNatives = new ATNative(mActivity, mUnitId, new ATNativeNetworkListener() {

                    @Override
                    public void onNativeAdLoaded() {

                        LogUtil.LogError("原生视频流加载成功:");
                        // The previous ad is released before the new one takes its place.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = atNatives.getNativeAd();
                        // If getNativeAd() returns null, nothing is rendered and the load counts as
                        // failed.
                        if (mNativeAd == null) {
                            mAdsListener.onAdFailedToLoad("native ad is null");
                            return;
                        }

                        // Impression and click map to onAdOpening and onAdClick; video start, end
                        // and progress are only logged.
                        mNativeAd.setNativeEventListener(new ATNativeEventListener() {

                            /**
                             * Called when the ad is shown
                             */
                            @Override
                            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                                LogUtil.LogError("原生视频流,onAdImpressed:" + entity.toString());
                                mAdsListener.onAdOpening();

                            }

                            /**
                             * Called when the ad is clicked
                             */
                            @Override
                            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                                LogUtil.LogError("原生视频流,onAdClicked:");
                                mAdsListener.onAdClick();

                            }

                            @Override
                            public void onAdVideoStart(ATNativeAdView view) {
                                LogUtil.LogError("原生视频流,onAdVideoStart:");
                            }

                            @Override
                            public void onAdVideoEnd(ATNativeAdView view) {
                                LogUtil.LogError("原生视频流,onAdVideoEnd:");

                            }

                            @Override
                            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                                LogUtil.LogError("原生视频流,onAdVideoProgress:");

                            }
                        });
                        // Removes the RelativeLayout wrapper from the content view and detaches the
                        // ad view from it. Because the ad view then has no parent, the next load
                        // wraps it in a new RelativeLayout.
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                                LogUtil.LogError("native ad onAdCloseButtonClick");
                                if (view.getParent() != null) {
                                    ((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView((View) view.getParent());
                                    ((ViewGroup) view.getParent()).removeView(view);
                                }

                                // onAdClosed fires on every close-button press, even when the view
                                // already had no parent.
                                mAdsListener.onAdClosed();

                            }
                        });

                        //render native ad
                        if (mNativeAd != null) {
                            // atNativeAdView is non-null here because the load runnable creates it
                            // before making the request; prepare follows render so it acts on the
                            // filled view.
                            NativeAdRender render = new NativeAdRender(mActivity);
                            mNativeAd.renderAdView(atNativeAdView, render);
                            mNativeAd.prepare(atNativeAdView);
                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        LogUtil.LogError("原生视频流加载失败:" + adError.printStackTrace());
                        // Only the error's description reaches the listener; any earlier mNativeAd
                        // is left in place.
                        mAdsListener.onAdFailedToLoad(adError.getDesc().toString());
                    }

                });
                // Extras are set on the new ATNative before makeAdRequest, so the request carries
                // this image size.
                Map<String, Object> localMap = new HashMap<String, Object>();
                float adViewRatio = 1.254902f;
                // Both sizes divide by the same ratio. Example: widthPixels 1080 gives
                // imageWidth = (int)(1080 / 1.254902) = 860, and imageHeight =
                // (int)(860 / 1.254902) = 685.
                int imageWidth = (int) (mActivity.getResources().getDisplayMetrics().widthPixels / adViewRatio);
                int imageHeight = (int) (imageWidth / adViewRatio);
                LogUtil.LogError("宽：" + imageWidth + ",高" + imageHeight);
                localMap.put("tt_image_width", imageWidth);
                localMap.put("tt_image_height", imageHeight);


                atNatives.setLocalExtra(localMap);
                // Created only on the first load; later loads keep the existing view and its
                // current parent.
                if (atNativeAdView == null) {
                    atNativeAdView = new ATNativeAdView(mActivity);


                }
                if (atNativeAdView != null) {
                    // Attached only when unparented: on the first load or after a close-button
                    // press removed it. Otherwise the view stays in its existing wrapper and no
                    // new wrapper is added.
                    if (atNativeAdView.getParent() == null) {

                        LogUtil.LogError("可以显示原生视频广告  00");
                        ((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView(atNativeAdView);
                        RelativeLayout banner = new RelativeLayout(mActivity);
                        // Padding is in pixels and widens the ad view's layout box past the image
                        // size. With the 1080-pixel example, the ad view gets 870 by 715 pixels
                        // (860 + 10, 685 + 30), centered in the wrapper.
                        int vPadding = 30;
                        int hPadding = 10;

                        RelativeLayout.LayoutParams banner_params = new RelativeLayout.LayoutParams(imageWidth + hPadding, imageHeight + vPadding);
                        banner_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        banner.addView(atNativeAdView, banner_params);

                        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(banner);

                    }
                }
                // Requested last, after the listener, extras and view are in place.
                atNatives.makeAdRequest();

            }
        });
    }

    /**
     * Same flow as LoadChannelAds() except that it stores nodeIndex in showNode, uses a vertical
     * padding of 50 instead of 30, and reports onAdClosed only when the view had a parent.
     */
    public void LoadChannelAds(String nodeIndex) {
        this.showNode = nodeIndex;
        LogUtil.LogError("可以显示原生视频广告");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                atNatives = new ATNative(mActivity, mUnitId, new ATNativeNetworkListener() {

                    @Override
                    public void onNativeAdLoaded() {

                        LogUtil.LogError("原生视频流加载成功:");
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = atNatives.getNativeAd();
                        if (mNativeAd == null) {
                            mAdsListener.onAdFailedToLoad("native ad is null");
                            return;
                        }
                        mNativeAd.setNativeEventListener(new ATNativeEventListener() {

                            /**
                             * Called when the ad is shown
                             */
                            @Override
                            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                                LogUtil.LogError("原生视频流,onAdImpressed:" + entity.toString());
                                mAdsListener.onAdOpening();

                            }

                            /**
                             * Called when the ad is clicked
                             */
                            @Override
                            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                                LogUtil.LogError("原生视频流,onAdClicked:");
                                mAdsListener.onAdClick();

                            }

                            @Override
                            public void onAdVideoStart(ATNativeAdView view) {
                                LogUtil.LogError("原生视频流,onAdVideoStart:");
                            }

                            @Override
                            public void onAdVideoEnd(ATNativeAdView view) {
                                LogUtil.LogError("原生视频流,onAdVideoEnd:");

                            }

                            @Override
                            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                                LogUtil.LogError("原生视频流,onAdVideoProgress:");

                            }
                        });
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                                LogUtil.LogError("native ad onAdCloseButtonClick");
                                if (view.getParent() != null) {
                                    ((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView((View) view.getParent());
                                    ((ViewGroup) view.getParent()).removeView(view);
                                    // Inside the parent check, so a press on an already detached
                                    // view reports no close.
                                    mAdsListener.onAdClosed();
                                }
                            }
                        });

                        //render native ad
                        if (mNativeAd != null) {
                            NativeAdRender render = new NativeAdRender(mActivity);
                            mNativeAd.renderAdView(atNativeAdView, render);
                            mNativeAd.prepare(atNativeAdView);
                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        LogUtil.LogError("原生视频流加载失败:" + adError.printStackTrace());
                        mAdsListener.onAdFailedToLoad(adError.getDesc().toString());
                    }

                });
                Map<String, Object> localMap = new HashMap<String, Object>();
                float adViewRatio = 1.254902f;
                int imageWidth = (int) (mActivity.getResources().getDisplayMetrics().widthPixels / adViewRatio);
                int imageHeight = (int) (imageWidth / adViewRatio);
                LogUtil.LogError("宽：" + imageWidth + ",高" + imageHeight);
                localMap.put("tt_image_width", imageWidth);
                localMap.put("tt_image_height", imageHeight);


                atNatives.setLocalExtra(localMap);
                if (atNativeAdView == null) {
                    atNativeAdView = new ATNativeAdView(mActivity);


                }
                if (atNativeAdView != null) {
                    if (atNativeAdView.getParent() == null) {

                        LogUtil.LogError("可以显示原生视频广告  00");
                        ((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView(atNativeAdView);
                        RelativeLayout banner = new RelativeLayout(mActivity);
                        int vPadding = 50;
                        int hPadding = 10;

                        // With the 1080-pixel example the ad view's box is 870 by 735 pixels (860
                        // + 10, 685 + 50).
                        RelativeLayout.LayoutParams banner_params = new RelativeLayout.LayoutParams(imageWidth + hPadding, imageHeight + vPadding);
                        banner_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        banner.addView(atNativeAdView, banner_params);

                        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(banner);

                    }
                }
                atNatives.makeAdRequest();

            }
        });
    }

    public void ShowChannelAds() {

        // Showing is a full new load; the ad appears once it renders into the view that the load
        // attaches.
        LoadChannelAds();


    }

    /**
     * No effect; the timer is not used.
     */
    public void ShowChannelAds(long timer) {

    }

    /**
     * No effect; indexNode is not stored.
     */
    public void ShowChannelAds(String indexNode) {

    }

    /**
     * No effect; the ad view stays until its close button is pressed.
     */
    public void HideChannelAds() {

    }

    /**
     * Releases the current NativeAd (each load releases the one before it). The ad view and its
     * wrapper stay in the layout.
     */
    public void DestroyChannelAds() {
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }

    /**
     * No effect; the wrapper is always centered.
     */
    public void SetPosition(int pos) {

    }

    @Override
    public String MediationAdapterClassName() {
        // Returns null: no adapter class name is reported.
        return null;
    }

    // Converts a dp value to pixels for the current display density.
    public int dip2px(float dipValue) {
        float scale = mActivity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; at density
        // 2.75, 16 dp gives 16 × 2.75 + 0.5 = 44.5, which truncates to 44.
        return (int) (dipValue * scale + 0.5f);
    }
}

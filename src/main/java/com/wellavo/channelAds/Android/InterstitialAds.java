/*
 * Wraps an AnyThink interstitial (ATInterstitial) behind IChannelAdsClient and forwards its
 * loaded, failed, shown, clicked and closed events to one IChannelAdsListener. CreateChannelAds
 * stores the node and unit ids and starts the first load. Each load builds a new ATInterstitial on
 * the UI thread, and its listener sets isLoaded on success and clears it on failure. The show
 * methods call show() only while isLoaded is true and clear the flag right after; otherwise they
 * request a load, and closing an ad also requests the next load. Show calls expect a load to have
 * run first, since only the load runnables assign mInterstitial.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

import java.util.Date;

public class InterstitialAds implements IChannelAdsClient {
    private Activity mActivity;
    private String mAdUnitId;
    /**
     * Replaced by every LoadChannelAds call; the show paths and the close callback use whichever
     * instance was assigned last.
     */
    ATInterstitial mInterstitial;
    /**
     * Written by the load callbacks and cleared right after each show() call, so a second show
     * needs another onInterstitialAdLoaded first.
     */
    private boolean isLoaded = false;
    private String mNodeId;
    /**
     * Node that rateShowAds checks in IsCanShow() and ShowChannelAds(String); it starts as mNodeId
     * and each ShowChannelAds(String) call replaces it.
     */
    private String showNode;
    private IChannelAdsListener mAdListener;

    public InterstitialAds(Activity activity, IChannelAdsListener listener) {
        this.mActivity = activity;
        this.mAdListener = listener;
        LogUtil.LogError("初始化插屏");
    }

    public void CreateChannelAds(String nodeId, String adUnitId) {
        this.mAdUnitId = adUnitId;
        this.mNodeId = nodeId;
        this.showNode = this.mNodeId;
        LogUtil.LogError("创建InterstitialAd:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
        LoadChannelAds();
    }

    public void LoadChannelAds() {
        LogUtil.LogError("InterstitialAd_load Ad:" + mAdUnitId);
        // Building and loading run on the UI thread; the callbacks then update isLoaded, which
        // IsLoaded() and the show methods read.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unit id comes from CreateChannelAds, so this overload needs that call first or
                // it loads with a null id.
                mInterstitial = new ATInterstitial(mActivity, mAdUnitId);
                mInterstitial.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        LogUtil.LogError("插屏广告 onInterstitialAdLoaded");
                        isLoaded = true;
                        mAdListener.onAdLoaded();

                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        // Only the error's description text reaches the listener; the full trace
                        // goes to the log.
                        LogUtil.LogError("插屏广告 onInterstitialAdLoadFail：" + adError.printStackTrace());
                        isLoaded = false;
                        mAdListener.onAdFailedToLoad(adError.getDesc().toString());
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdClicked");
                        mAdListener.onAdClick();

                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdShow");
                        mAdListener.onAdOpening();
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdClose");
                        mAdListener.onAdClosed();
                        // Reloads the same instance after close, so a later show can find isLoaded
                        // true again without another LoadChannelAds call.
                        mInterstitial.load();
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdVideoStart");

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdVideoEnd");

                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                        LogUtil.LogError("插屏广告 onInterstitialAdVideoError");


                    }
                });
                mInterstitial.load();
            }
        });

    }

    /**
     * Same as LoadChannelAds() except that it skips the first log line, does not use nodeIndex,
     * and on close calls load() before onAdClosed instead of after.
     */
    public void LoadChannelAds(String nodeIndex) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitial = new ATInterstitial(mActivity, mAdUnitId);
                mInterstitial.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        LogUtil.LogError("插屏广告 onInterstitialAdLoaded");
                        isLoaded = true;
                        mAdListener.onAdLoaded();

                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        LogUtil.LogError("插屏广告 onInterstitialAdLoadFail：" + adError.printStackTrace());
                        isLoaded = false;
                        mAdListener.onAdFailedToLoad(adError.getDesc().toString());
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdClicked");
                        mAdListener.onAdClick();

                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdShow");
                        mAdListener.onAdOpening();
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdClose");
                        mInterstitial.load();
                        mAdListener.onAdClosed();
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdVideoStart");

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                        LogUtil.LogError("插屏广告 onInterstitialAdVideoEnd");

                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                        LogUtil.LogError("插屏广告 onInterstitialAdVideoError");


                    }
                });
                mInterstitial.load();
            }
        });

    }

    /**
     * Reflects only the last callback or show: true after onInterstitialAdLoaded, false after a
     * load failure or a show.
     */
    public boolean IsLoaded() {
        return this.isLoaded;
    }

    /**
     * Only logs; nothing here removes a displayed interstitial.
     */
    public void HideChannelAds() {
        LogUtil.LogError("InterstitialAd_Hide:" + this.mAdUnitId);
    }

    public void ShowChannelAds() {
        this.mActivity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        // rateShowAds is evaluated here only for the log message; its result does
                        // not decide whether the ad is shown.
                        LogUtil.LogError("ShowChannelAds Ad:" + InterstitialAds.this.mNodeId + ",isLoaded:" + InterstitialAds.this.isLoaded + ",can show:" + ChannelAdsClient.rateShowAds(InterstitialAds.this.mNodeId));
                        if (InterstitialAds.this.isLoaded) {
                            LogUtil.LogError("ShowChannelAds Ad:" + InterstitialAds.this.mAdUnitId);
                            InterstitialAds.this.mInterstitial.show();
                            // Cleared at once after show(), before any show or close callback
                            // arrives.
                            InterstitialAds.this.isLoaded = false;
                            return;
                        }
                        // With nothing loaded this only requests a load; the ad is not shown
                        // automatically when it arrives.
                        InterstitialAds.this.mInterstitial.load();
                    }
                }
        );
    }

    /**
     * Unlike the other show methods, this checks rateShowAds(mNodeId) first and, when it returns
     * false, returns without showing or loading. timer is the postDelayed delay in milliseconds,
     * so 2000 shows the ad about two seconds after the call.
     */
    public void ShowChannelAds(final long timer) {
        if (!ChannelAdsClient.rateShowAds(this.mNodeId)) {
            LogUtil.LogError("概率不能弹出插屏:" + this.mNodeId);
            return;
        }
        this.mActivity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        if (InterstitialAds.this.isLoaded) {
                            LogUtil.LogError("开始等待。。。" + new Date(System.currentTimeMillis()));
                            // Posted, not slept, so the UI thread stays free during the wait.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    LogUtil.LogError("开始等待11111。。。" + new Date(System.currentTimeMillis()));
                                    InterstitialAds.this.mInterstitial.show();
                                    // isLoaded was checked when the delay was posted, not when it
                                    // fires, and is cleared only here after the delay.
                                    InterstitialAds.this.isLoaded = false;
                                }
                            }, timer);
                            return;
                        }
                        // Same fallback as ShowChannelAds(): without a loaded ad it only requests
                        // one.
                        InterstitialAds.this.mInterstitial.load();
                    }
                }
        );
    }

    public void ShowChannelAds(String indexNode) {
        // Stored before the UI-thread hop, so IsCanShow() afterwards also checks this node.
        this.showNode = indexNode;
        this.mActivity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        LogUtil.LogError("ShowChannelAds Ad:" + InterstitialAds.this.mNodeId + ",isLoaded:" + InterstitialAds.this.isLoaded + ",can show:" + ChannelAdsClient.rateShowAds(InterstitialAds.this.showNode));
                        if (InterstitialAds.this.isLoaded) {
                            LogUtil.LogError("ShowChannelAds Ad:" + InterstitialAds.this.mAdUnitId);
                            InterstitialAds.this.mInterstitial.show();
                            InterstitialAds.this.isLoaded = false;
                            return;
                        }
                        InterstitialAds.this.mInterstitial.load();
                    }
                }
        );
    }

    /**
     * Uses showNode, which is mNodeId until a ShowChannelAds(String) call changes it.
     */
    public boolean IsCanShow() {
        return ChannelAdsClient.rateShowAds(this.showNode);
    }

    /**
     * Checks the given node without changing showNode.
     */
    public boolean IsCanShow(String nodeIndex) {
        LogUtil.LogError("IsCanShow:" + nodeIndex);
        return ChannelAdsClient.rateShowAds(nodeIndex);
    }

    /**
     * Only logs; mInterstitial and isLoaded are left as they are.
     */
    public void DestroyChannelAds() {
        LogUtil.LogError("InterstitialAd_Destroy:" + this.mAdUnitId);
    }

    public void SetPosition(int pos) {
    }

    @Override
    public String MediationAdapterClassName() {
        // Returns null: no adapter class name is reported.
        return null;
    }


}

package com.wellavo.channelAds;

/**
 * The callbacks an ad client sends. The app implements it and hands it to the client.
 */
public interface IChannelAdsListener {
    void onAdLoaded();

    void onAdFailedToLoad(String error);

    void onAdClick();

    void onAdOpening();

    void onAdClosed();
}

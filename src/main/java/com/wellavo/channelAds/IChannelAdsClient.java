package com.wellavo.channelAds;

/**
 * What every ad client offers, so that an app can hold any of them by this type.
 */
public interface IChannelAdsClient {
    void CreateChannelAds(String nodeId, String adUnitId);

    void LoadChannelAds();

    void LoadChannelAds(String nodeIndex);

    boolean IsLoaded();

    void ShowChannelAds();

    void ShowChannelAds(long timer);

    void ShowChannelAds(String indexNode);

    void HideChannelAds();

    boolean IsCanShow();

    boolean IsCanShow(String nodeIndex);

    void DestroyChannelAds();

    void SetPosition(int pos);

    String MediationAdapterClassName();
}

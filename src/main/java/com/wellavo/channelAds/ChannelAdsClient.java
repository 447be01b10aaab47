package com.wellavo.channelAds;

import com.wellavo.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Random;

public class ChannelAdsClient {
    private static final String RATES_FILE = "/channelAds.properties";
    private static final Random RANDOM = new Random();
    private static Properties rates;

    /**
     * Whether an ad may show at this node, by the node's show rate in percent from
     * channelAds.properties (read once): 0 never, 100 always, a value between that share of the
     * time. A node with no line may always show.
     */
    public static synchronized boolean rateShowAds(String nodeId) {
        if (rates == null) {
            rates = new Properties();
            try (InputStream in = ChannelAdsClient.class.getResourceAsStream(RATES_FILE)) {
                rates.load(in);
            } catch (IOException e) {
                LogUtil.LogError("读取展示概率失败:" + e);
            }
        }
        String rate = rates.getProperty(nodeId);
        return rate == null || RANDOM.nextInt(100) < Integer.parseInt(rate.trim());
    }
}

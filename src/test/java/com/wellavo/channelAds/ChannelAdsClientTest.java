/*
 * Checks that a node rated 0 never shows, one rated 100 always does and a node with no line always
 * does.
 */
package com.wellavo.channelAds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdsClientTest {
    @Test
    public void rateZeroNeverShowsRateHundredAndUnlistedNodesAlwaysShow() {
        // RANDOM.nextInt(100) gives 0 to 99, so rate 0 fails every draw and rate 100 passes every
        // one; 1000 rounds make a slip show up.
        for (int i = 0; i < 1000; i++) {
            assertFalse(ChannelAdsClient.rateShowAds("interstitial_pause"));
            assertTrue(ChannelAdsClient.rateShowAds("interstitial_main"));
            assertTrue(ChannelAdsClient.rateShowAds("no_such_node"));
        }
    }
}

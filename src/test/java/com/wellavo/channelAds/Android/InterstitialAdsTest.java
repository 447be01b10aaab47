/*
 * Robolectric tests that drive InterstitialAds with a RecordingListener and compare the listener's
 * full event list, in order, to what each case expects. The SDK's load answers arrive as tasks
 * posted to the main looper, so a load's callback is seen only after idle() runs them. A shown ad
 * is found as the latest dialog, and taps go through RecordingListener.tap by the text on screen.
 */
package com.wellavo.channelAds.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.wellavo.channelAds.RecordingListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    /**
     * Fresh for each test, since JUnit makes a new instance per test method.
     */
    private final RecordingListener listener = new RecordingListener();
    private InterstitialAds ads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new InterstitialAds(activity, listener);
    }

    /**
     * Idles after creating because the preload's answer is posted to the main looper, not given
     * inside the call.
     */
    private void create(String nodeId, String adUnitId) {
        ads.CreateChannelAds(nodeId, adUnitId);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails the test unless a dialog exists and is still showing, and returns it so taps can
     * search its decor view.
     */
    private static Dialog shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void createPreloadsAnAd() {
        create("interstitial_main", "unit-1");
        assertEquals(Arrays.asList("onAdLoaded"), listener.events);
        assertTrue(ads.IsLoaded());
    }

    @Test
    public void emptyAdUnitFailsToLoad() {
        // AdError.answerLoad fails an empty placement id with "placement id is empty", which the
        // listener records after its "onAdFailedToLoad:" prefix.
        create("interstitial_main", "");
        assertEquals(Arrays.asList("onAdFailedToLoad:placement id is empty"), listener.events);
        assertFalse(ads.IsLoaded());
    }

    @Test
    public void showShowsTheLoadedAdOnceThenLoadsInstead() {
        create("interstitial_main", "unit-1");
        // The first show uses the preloaded ad; afterwards IsLoaded is expected false, and a
        // second show with nothing loaded is expected to start a load, whose onAdLoaded arrives
        // after idle, rather than show a dialog.
        ads.ShowChannelAds();
        shownAd();
        assertFalse(ads.IsLoaded());
        ads.ShowChannelAds();
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpening", "onAdLoaded"), listener.events);
        assertTrue(ads.IsLoaded());
    }

    @Test
    public void tapAndCloseLoadTheNextAd() {
        create("interstitial_main", "unit-1");
        ads.ShowChannelAds();
        Dialog dialog = shownAd();
        // The text search is a case-insensitive substring match, so "unit-1" finds only the ad's
        // "Ad unit-1" text, not the Close button.
        RecordingListener.tap(dialog.getWindow().getDecorView(), "unit-1");
        RecordingListener.tap(dialog.getWindow().getDecorView(), "Close");
        assertFalse(dialog.isShowing());
        // The close is expected to start the next load, whose answer needs the looper run.
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpening", "onAdClick", "onAdClosed", "onAdLoaded"), listener.events);
        assertTrue(ads.IsLoaded());
    }

    @Test
    public void closeAfterLoadForNodeLoadsTheNextAd() {
        create("interstitial_main", "unit-1");
        // A load for a node adds a second onAdLoaded before the show; the close must still trigger
        // a reload.
        ads.LoadChannelAds("1");
        idle();
        ads.ShowChannelAds();
        RecordingListener.tap(shownAd().getWindow().getDecorView(), "Close");
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoaded", "onAdOpening", "onAdClosed", "onAdLoaded"), listener.events);
        assertTrue(ads.IsLoaded());
    }

    @Test
    public void delayedShowFollowsTheNodeRate() {
        create("interstitial_pause", "unit-1");
        // interstitial_pause is rated 0 in channelAds.properties, as ChannelAdsClientTest checks,
        // so a timed show for it is expected to show nothing and keep the ad loaded.
        ads.ShowChannelAds(10);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ads.IsLoaded());

        // The wait leaves the UI thread free: nothing shows until the delay has passed.
        create("interstitial_main", "unit-1");
        ads.ShowChannelAds(1000);
        // idle() runs only tasks already due, so the show delayed by 1000 ms stays pending until
        // idleFor moves the clock by that much.
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shownAd();
        // Two onAdLoaded, one per create, then a single opening for the delayed show.
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoaded", "onAdOpening"), listener.events);
        assertFalse(ads.IsLoaded());
    }

    @Test
    public void showForNodeMovesIsCanShowToThatNode() {
        create("interstitial_main", "unit-1");
        // Showing for a named node is expected to show at once; afterwards the no-argument
        // IsCanShow answers for interstitial_pause, rated 0, while asking for interstitial_main
        // still gives true.
        ads.ShowChannelAds("interstitial_pause");
        shownAd();
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpening"), listener.events);
        assertFalse(ads.IsCanShow());
        assertTrue(ads.IsCanShow("interstitial_main"));
    }
}

/*
 * Robolectric tests that show NativeVideoAd's rendered ad inside the activity's content and check
 * the wrapper's place and size, the listener's events and what close and destroy do. The fixed
 * screen makes the pixel sizes exact. Loads are answered on the main looper, so each test idles
 * before it looks at views.
 */
package com.wellavo.channelAds.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wellavo.channelAds.RecordingListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

// 360dp at xxhdpi is 1080 pixels wide: the image is 860 by 685 pixels.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NativeVideoAdTest {
    private final RecordingListener listener = new RecordingListener();
    private ViewGroup content;
    private NativeVideoAd ad;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity's content root, where the ad's wrapper is expected to be attached.
        content = activity.findViewById(android.R.id.content);
        ad = new NativeVideoAd(activity, listener);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The wrapper that holds the ad view, checked to be centred in the content at the given size.
    private RelativeLayout wrapper(int width, int height) {
        // Checks the whole chain: the ad view sits in a RelativeLayout wrapper, which sits
        // directly in content.
        RelativeLayout banner = (RelativeLayout) ad.atNativeAdView.getParent();
        assertEquals(content, banner.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.atNativeAdView.getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        return banner;
    }

    @Test
    public void showRendersTheAdInACentredWrapper() {
        ad.CreateChannelAds("native_video", "native-1");
        idle();
        // Create alone only loads: the ad view is still null until a show.
        assertNull(ad.atNativeAdView);

        ad.ShowChannelAds();
        idle();
        // The ad view is 10 px wider and 30 px taller than the 860 by 685 image.
        wrapper(870, 715);
        // Child 0 is the renderer's card, sized from tt_image_width and tt_image_height in
        // NativeAd.renderAdView; the Close button is added after it.
        View rendered = ad.atNativeAdView.getChildAt(0);
        assertEquals(860, rendered.getLayoutParams().width);
        assertEquals(685, rendered.getLayoutParams().height);
        // "Ad native-1" matches only the title; the title and card take no clicks, so the tap
        // climbs to the ad view, whose click listener from NativeAd.prepare reports the click.
        RecordingListener.tap(content, "Ad native-1");
        assertEquals(Arrays.asList("onAdOpening", "onAdClick"), listener.events);
    }

    @Test
    public void emptyAdUnitFailsToLoad() {
        ad.CreateChannelAds("native_video", "");
        // Shows without idling first; the failed load is expected to give only the failure
        // callback and no opening.
        ad.ShowChannelAds();
        idle();
        assertEquals(Arrays.asList("onAdFailedToLoad:placement id is empty"), listener.events);
    }

    @Test
    public void closeDetachesTheAdAndTheNextShowWrapsItAgain() {
        ad.CreateChannelAds("native_video", "native-1");
        ad.ShowChannelAds();
        idle();
        RelativeLayout first = wrapper(870, 715);
        // The stub's Close button calls the dislike listener; the ad view is expected to be taken
        // out of its wrapper.
        RecordingListener.tap(ad.atNativeAdView, "Close");
        assertNull(ad.atNativeAdView.getParent());

        ad.ShowChannelAds();
        idle();
        // Each show is expected to build a new wrapper rather than reuse the old one.
        assertNotSame(first, wrapper(870, 715));
        assertEquals(Arrays.asList("onAdOpening", "onAdClosed", "onAdOpening"), listener.events);
    }

    @Test
    public void loadForNodePadsMoreAndClosesOnlyWhileAttached() {
        ad.CreateChannelAds("native_video", "native-1");
        ad.LoadChannelAds("interstitial_pause");
        idle();
        // Loading for a node is expected to show the ad as well, and 20 px taller than a plain
        // show: 735 instead of 715.
        wrapper(870, 735);
        assertFalse(ad.IsCanShow());
        assertTrue(ad.IsCanShow("native_video"));
        RecordingListener.tap(ad.atNativeAdView, "Close");
        // The second tap comes after the ad view has left its wrapper, and is expected to add no
        // second onAdClosed.
        RecordingListener.tap(ad.atNativeAdView, "Close");
        assertEquals(Arrays.asList("onAdOpening", "onAdClosed"), listener.events);
    }

    @Test
    public void destroyReleasesTheAd() {
        ad.CreateChannelAds("native_video", "native-1");
        ad.ShowChannelAds();
        idle();
        ad.DestroyChannelAds();
        // After DestroyChannelAds the NativeAd is expected to be marked destroyed, so its click
        // listener drops this tap and no onAdClick is recorded.
        ad.atNativeAdView.performClick();
        assertEquals(Arrays.asList("onAdOpening"), listener.events);
    }
}

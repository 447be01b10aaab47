/*
 * Runs the app's side of both ad kinds under Robolectric and prints what happens: the interstitial
 * is created, shown, tapped and closed, then the native video ad is created, shown if allowed,
 * tapped, closed and destroyed. A listener is made for each client, so their printed events stay
 * apart. Each load is answered on the main looper, so idle() comes between a create and what
 * depends on its answer.
 */
package com.wellavo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.wellavo.channelAds.Android.InterstitialAds;
import com.wellavo.channelAds.Android.NativeVideoAd;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.RecordingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's part, under Robolectric: shows an interstitial and a native video ad, taps and closes
 * each as a user would, and prints the library's log and the listener's callbacks in order.
 * Run it with: mvn -B test -Dtest=ChannelAdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdsExample {
    @Test
    public void run() {
        // Sends Android log output, including LogUtil's errors, to standard output next to the
        // listener's prints.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("--- interstitial ---");
        IChannelAdsClient interstitial = new InterstitialAds(activity, new RecordingListener());
        interstitial.CreateChannelAds("interstitial_main", "interstitial-unit");
        // Lets the preload's answer arrive, so the show finds a loaded ad.
        idle();
        interstitial.ShowChannelAds();
        // The latest dialog is fetched for each tap; the first tap matches the ad's text, the
        // second the Close button.
        RecordingListener.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "interstitial-unit");
        RecordingListener.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close");
        idle();

        System.out.println("--- native video ---");
        IChannelAdsClient nativeVideo = new NativeVideoAd(activity, new RecordingListener());
        nativeVideo.CreateChannelAds("native_video", "native-unit");
        // The show is gated on IsCanShow, the check an app makes before showing.
        if (nativeVideo.IsCanShow()) {
            nativeVideo.ShowChannelAds();
        }
        // Lets the native ad's load answer arrive and be rendered into the content before it is
        // tapped.
        idle();
        RecordingListener.tap(activity.findViewById(android.R.id.content), "Ad native-unit");
        RecordingListener.tap(activity.findViewById(android.R.id.content), "Close");
        // Releases the native ad once the example is done with it.
        nativeVideo.DestroyChannelAds();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

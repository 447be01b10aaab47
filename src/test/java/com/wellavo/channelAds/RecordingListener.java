package com.wellavo.channelAds;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A listener that records and prints each callback, as an app's would.
 */
public class RecordingListener implements IChannelAdsListener {
    public final List<String> events = new ArrayList<>();

    private void record(String event) {
        System.out.println("listener: " + event);
        events.add(event);
    }

    @Override
    public void onAdLoaded() {
        record("onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(String error) {
        record("onAdFailedToLoad:" + error);
    }

    @Override
    public void onAdClick() {
        record("onAdClick");
    }

    @Override
    public void onAdOpening() {
        record("onAdOpening");
    }

    @Override
    public void onAdClosed() {
        record("onAdClosed");
    }

    // Taps the one view under root that shows the given text, as a user would: the tap goes to
    // the nearest view that takes clicks.
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " views show " + text);
        }
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}

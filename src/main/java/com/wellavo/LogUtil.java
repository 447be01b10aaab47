package com.wellavo;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ChannelAds";

    // Writes the message to Android's log as an error, under the library's one tag.
    public static void LogError(String msg) {
        Log.e(TAG, msg);
    }
}

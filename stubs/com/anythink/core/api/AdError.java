// Stand-in for the ad SDK, which no registry here serves: why a load failed.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdError {
    private final String mDesc;

    public AdError(String desc) {
        this.mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }

    public String printStackTrace() {
        return "AdError{desc=" + mDesc + "}";
    }

    // Answers a load later on the main looper, never inside the call: failed when the placement
    // id is null or empty, else loaded.
    public static void answerLoad(String placementId, Runnable loaded, Consumer<AdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                failed.accept(new AdError("placement id is empty"));
            } else {
                loaded.run();
            }
        });
    }
}

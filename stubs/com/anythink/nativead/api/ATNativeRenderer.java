// Stand-in for the ad SDK, which no registry here serves: makes the view of a loaded native ad.
package com.anythink.nativead.api;

import android.view.View;

public interface ATNativeRenderer {
    View createView(NativeAd ad);
}

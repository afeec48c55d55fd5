// Stand-in for the Google Mobile Ads SDK, so that the module builds and runs without it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What an interstitial and a rewarded ad share: each shows once. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Posts a full viewing, with the reward when one is given, or a failure when already shown. */
    protected void show(Runnable reward) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            main.post(() -> callback.onAdFailedToShowFullScreenContent(new AdError()));
            return;
        }
        shown = true;
        main.post(callback::onAdShowedFullScreenContent);
        if (reward != null) {
            main.post(reward);
        }
        main.post(callback::onAdDismissedFullScreenContent);
    }
}

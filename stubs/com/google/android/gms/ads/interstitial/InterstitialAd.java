// Stand-in for the Google Mobile Ads SDK, so that the module builds and runs without it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        adRequest.answer(context, () -> callback.onAdLoaded(new InterstitialAd()),
                callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        show((Runnable) null);
    }
}

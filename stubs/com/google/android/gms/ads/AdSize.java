// Stand-in for the Google Mobile Ads SDK, so that the module builds and runs without it.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    // In dp.
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** As wide as asked, and as high as a plain banner. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}

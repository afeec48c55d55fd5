// Stand-in for the Google Mobile Ads SDK, so that the module builds and runs without it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: takes its AdSize on screen and tells its listener how the load went. */
public class AdView extends View {
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // The listener is the one held when the answer arrives.
    public void loadAd(AdRequest adRequest) {
        adRequest.answer(getContext(), () -> adListener.onAdLoaded(),
                adError -> adListener.onAdFailedToLoad(adError));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}

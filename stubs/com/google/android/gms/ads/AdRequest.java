// Stand-in for the Google Mobile Ads SDK, so that the module builds and runs without it.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
    /**
     * Stand-in only: posts loaded on the main thread, or failed while the device has no active
     * network, as the real service fails offline.
     */
    public void answer(Context context, Runnable loaded, Consumer<LoadAdError> failed) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        boolean online = connectivity.getActiveNetwork() != null;
        new Handler(Looper.getMainLooper()).post(
                online ? loaded : () -> failed.accept(new LoadAdError()));
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

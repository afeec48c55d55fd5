/*
 * Routes ad requests to GoogleAdsManager through an Android Handler and passes rewarded-ad
 * outcomes to a registered AdResults. Initialize builds the handler, starts GoogleAdsManager and
 * stores the callback. sendAds records the request and posts its type as the message code, and
 * AdsHandler maps that code to a GoogleAdsManager call. success and fail forward 1 or 0 to the
 * callback.
 */
package org.quavivik.ads.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.zendalio.cocos2dx.cpp.GoogleAdsManager;

public class AdsManager {

    /**
     * Overwritten on each sendAds call, so these hold only the most recent request's arguments.
     */
    public static int AdsType;
    public static int AdsIndex;

    /**
     * These integer codes are the adsType values that sendAds posts as Message.what; code 1000 is
     * kept apart for the interstitial retry loop.
     */
    public static final int ADS_OPEN_BANNER         = 0;
    public static final int ADS_CLOSE_BANNER        = 1;
    public static final int ADS_PLAQUE              = 2;
    public static final int ADS_VIDEO               = 3;
    public static final int ADS_FIVESTAR            = 4;
    public static final int ADS_FULLVIDEO           = 5;

    public static Activity activity;

    public static Handler handler;

    public static void Initialize(Activity activity, AdResults adResults) {
        // The handler is built before GoogleAdsManager.initialize so that it exists when the retry
        // thread starts posting to it; adResults is assigned last, so any result reported earlier
        // is dropped by the null checks in success and fail.
        initHandler(activity);
        GoogleAdsManager.initialize(activity);

        AdsManager.adResults = adResults;
    }

    private static class AdsHandler extends Handler{
        public enum ADS_TYPE {
            ADS_OPEN_BANNER,
            ADS_CLOSE_BANNER,
            ADS_PLAQUE,
            ADS_VIDEO,
            ADS_FIVESTAR,
            ADS_FULLVIDEO
        }

        private final WeakReference<Activity> mActivityReference;

        AdsHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case ADS_OPEN_BANNER: {
                    GoogleAdsManager.initBanner();
                    break;
                }
                case ADS_PLAQUE: {
                    GoogleAdsManager.showInterstitialAd();
                    break;
                }
                case ADS_VIDEO: {
                    GoogleAdsManager.playRewardedAd();
                    break;
                }
                // 1000 is posted every 20 seconds by GoogleAdsManager.InterstitialRetryTask to retry
                // loading an interstitial.
                case 1000: {
                    GoogleAdsManager.initInterstitialAd();
                    break;
                }
            }
        }
    }

    /**
     * Requires Initialize or initHandler first, since handler is null until then. The ad call runs
     * later on the handler's thread, and only the types handled in AdsHandler do anything.
     */
    public static void sendAds(int adsType, int adsIndex) {
        AdsType = adsType;
        AdsIndex = adsIndex;

        Message msg = new Message();
        msg.what = adsType;
        handler.sendMessage(msg);
    }

    private static AdResults adResults;

    /**
     * Reports 1 for a successful outcome and 0 for a failed one; both calls are silent no-ops
     * until Initialize has stored a callback.
     */
    public static void success() {
        if (adResults != null) {
            adResults.finish(1);
        }
    }

    public static void fail() {
        if (adResults != null) {
            adResults.finish(0);
        }
    }

    public static void initHandler(Activity activity) {
        AdsManager.activity = activity;

        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // run on a thread that has one, usually the main thread, and every ad call then runs on
        // that thread.
        handler = new AdsHandler(activity);
    }
}

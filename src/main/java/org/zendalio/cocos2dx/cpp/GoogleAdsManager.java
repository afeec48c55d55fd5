/*
 * Wraps the Google Mobile Ads SDK for one activity, keeping the banner view and any loaded
 * rewarded or interstitial ad in static fields. initialize stores the activity and starts the SDK;
 * once it finishes, a banner, a rewarded ad and an interstitial are loaded, and a background loop
 * starts that posts code 1000 to AdsManager.handler every 20 seconds to load an interstitial if
 * none is held. The show methods use a held ad when there is one and otherwise start a load.
 * Full-screen callbacks clear the held ad, and a rewarded show reports its result through
 * AdsManager.success or fail.
 */
package org.zendalio.cocos2dx.cpp;

import android.app.Activity;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.quavivik.ads.manage.AdsManager;

public class GoogleAdsManager {
    /**
     * Set once by initialize; every init method returns early while it is null, and it is the
     * context for all loads and shows.
     */
    public static Activity instance = null;

    private static RewardedAd rewardedAd;
    /**
     * Set false when a rewarded ad starts showing and true when the reward is earned; on dismissal
     * a false value means the user closed the ad without a reward, so fail is reported.
     */
    public static boolean isGiveRewarded = false;

    private static InterstitialAd interstitialAd;

    //ADBanner
    private static AdView adView;

    //AD Container
    private static FrameLayout adContainerView;

    // Initialize the Google Mobile Ads SDK at app launch.
    public static void initialize(Activity context) {
        // A second call returns here, before the SDK is initialized again, so only one retry
        // thread is ever started and the first activity is kept.
        if (instance != null) return;

        instance = context;

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                initBanner();
                initRewardedAd();
                initInterstitialAd();

                Thread retryThread = new Thread(new InterstitialRetryTask());//创建一个自定义的线程对象
                retryThread.start();//启动线程
            }

        });
    }

    public static class InterstitialRetryTask implements Runnable {
        public void run() {
            // The loop never exits; an interrupt only prints a stack trace, and the next iteration
            // sleeps again.
            while (true) {
                try {
                    Thread.sleep(20000);             //设置暂停的时间 20 秒

                    Message msg = new Message();
                    msg.what = 1000;
                    // Posting through the handler moves the interstitial load onto the handler's
                    // thread instead of this background thread.
                    AdsManager.handler.sendMessage(msg);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static final String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public static void initBanner() {
        // Each call creates a new AdView, overwrites adView and adds that view to the layout.
        if (instance == null) return;

        adView = new AdView(instance);
        adView.setAdUnitId(bannerAdUnitId);

        loadBanner();

        ViewGroup rootViewGroup = instance.findViewById(android.R.id.content);

        // The banner goes into the first child of the activity's content root, so a content view
        // whose first child is a ViewGroup must already be set, or the cast fails.
        ViewGroup contentViewGroup = (ViewGroup) rootViewGroup.getChildAt(0);

        FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        adViewParams.gravity = Gravity.BOTTOM;
        contentViewGroup.addView(adView, adViewParams);

        // Set the ad listener for the banner to handle different ad events.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    private static void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The size must be on the AdView before loadAd is called, which is why loadBanner sets it
        // first.
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    private static AdSize getAdSize() {
        Display display = instance.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the pixel width to density-independent units, e.g. 1080 px at density 2.75
        // gives 392.7, truncated to 392 for the adaptive banner width.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(instance, adWidth);
    }

    private static final String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";

    public static void createAndLoadRewardedAd() {
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                // After a rewarded dismissal, success has already been reported by the reward
                // listener, so fail is sent only when no reward was earned; a new ad is then
                // loaded for the next request.
                if (!isGiveRewarded) {
                    AdsManager.fail();
                }

                createAndLoadRewardedAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A show failure clears the ad without reloading; the next playRewardedAd call
                // finds it null and starts a load.
                rewardedAd = null;
                isGiveRewarded = false;
                AdsManager.fail();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isGiveRewarded = false;
            }
        };

        // With no load-failure callback, a failed load leaves rewardedAd null until playRewardedAd
        // or initRewardedAd tries again.
        RewardedAd.load(
                instance,
                rewardedAdUnitId,
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedVideo) {
                        rewardedAd = rewardedVideo;
                        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }
                });
    }

    public static void initRewardedAd() {
        if (instance == null) return;

        if (rewardedAd == null) {
            createAndLoadRewardedAd();
        }
    }

    public static void playRewardedAd() {
        // show does not clear rewardedAd; the dismissal or show-failure callback clears it.
        if (rewardedAd != null) {
            rewardedAd.show(
                    instance,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            isGiveRewarded = true;
                            AdsManager.success();
                        }
                    });
        } else {
            // The caller gets fail at once when no ad is ready, and a load is started so that a
            // later request can succeed.
            AdsManager.fail();
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            Toast.makeText(instance, "The rewarded ad wasn't loaded yet.", Toast.LENGTH_SHORT).show();
            initRewardedAd();
        }
    }

    private static final String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static void initInterstitialAd() {
        if (instance == null) return;
        // While an ad is held this does nothing, so once an interstitial has loaded, the 20-second
        // retry messages have no effect until the ad is dismissed or fails to show.
        if (interstitialAd == null) {
            FullScreenContentCallback interstitialFullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    initInterstitialAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                    Log.d("TAG", "The ad failed to show.");
                    initInterstitialAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("TAG", "The ad was shown.");
                }
            };

            InterstitialAd.load(instance, interstitialAdUnitId, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(interstitialFullScreenContentCallback);

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            interstitialAd = null;
                        }
                    });
        }
    }

    public static void showInterstitialAd() {
        // Showing does not clear interstitialAd; the dismissal callback clears it and starts the
        // next load.
        if (interstitialAd != null) {
            interstitialAd.show(instance);
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            initInterstitialAd();
        }
    }
}

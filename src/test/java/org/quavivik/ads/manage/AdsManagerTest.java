/*
 * Tests, under Robolectric, that the ad manager adds a bottom banner and preloads both full-screen
 * ads on Initialize, shows them on request, reports rewarded outcomes to the results listener and
 * loads again after failures. Each test starts from a fresh activity whose content view is a
 * FrameLayout. Ad answers are posted to the main looper, so each request is followed by idle()
 * before asserting. Turning the default network off is what makes loads fail in these tests.
 */
package org.quavivik.ads.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.zendalio.cocos2dx.cpp.GoogleAdsManager;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private Activity activity;
    private FrameLayout layout;
    /**
     * Collects every value passed to finish, in order; for example List.of(1, 0) means one earned
     * reward followed by one failure.
     */
    private final List<Integer> results = new ArrayList<>();

    /** Starts each test as a new launch of the game: static state survives within a sandbox. */
    @Before
    public void launchGame() throws Exception {
        // Static fields survive between tests in one sandbox, so they are cleared here; otherwise
        // Initialize would take the already-initialized path that the second test checks.
        for (String name : new String[] {"instance", "rewardedAd", "interstitialAd"}) {
            Field field = GoogleAdsManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FrameLayout(activity);
        activity.setContentView(layout);
        AdsManager.Initialize(activity, results::add);
        idle();
    }

    /**
     * Runs every task posted to the main looper, including the chained show, reward and dismiss
     * callbacks, so a whole ad flow finishes before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(int adsType) {
        AdsManager.sendAds(adsType, 0);
        idle();
    }

    private void setOnline(boolean online) {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(online);
    }

    /**
     * Counts add up over the whole test, so the asserts compare totals, such as 2 after two shows.
     */
    private static long logged(String message) {
        return ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals(message)).count();
    }

    private static void assertAtBottom(View view) {
        assertTrue(view instanceof AdView);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
    }

    @Test
    public void initializeAddsBannerAndLoadsBothAds() {
        assertEquals(1, layout.getChildCount());
        assertAtBottom(layout.getChildAt(0));

        // No idle here: both requests run in the next idle, and only the video adds to results.
        AdsManager.sendAds(AdsManager.ADS_VIDEO, 0);
        send(AdsManager.ADS_PLAQUE);
        assertEquals(List.of(1), results);
        assertEquals(1, logged("The ad was shown."));
    }

    @Test
    public void secondInitializeKeepsFirstActivityAndReplacesResults() {
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManager.Initialize(second, null);
        idle();
        // The first activity stays registered and no second banner is added, while the null
        // listener means the video result is never recorded.
        assertSame(activity, GoogleAdsManager.instance);
        assertEquals(1, layout.getChildCount());

        send(AdsManager.ADS_VIDEO);
        assertEquals(List.of(), results);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void openBannerAddsScreenWideBannerAtBottom() {
        send(AdsManager.ADS_OPEN_BANNER);
        assertEquals(2, layout.getChildCount());
        View banner = layout.getChildAt(1);
        assertAtBottom(banner);
        // The stub's onMeasure ignores the specs and multiplies dp by density, so at xhdpi the
        // measured width equals widthPixels only if the banner asked for the full screen width in
        // dp.
        banner.measure(0, 0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getMeasuredWidth());
    }

    @Test
    public void interstitialShowsAndReloadsAfterDismissal() {
        send(AdsManager.ADS_PLAQUE);
        // A second show succeeds only because a new ad loaded after the first dismissal, since
        // each full-screen ad shows once.
        send(AdsManager.ADS_PLAQUE);
        assertEquals(2, logged("The ad was shown."));
    }

    @Test
    public void rewardedVideoReportsRewardAndReloadsAfterDismissal() {
        send(AdsManager.ADS_VIDEO);
        send(AdsManager.ADS_VIDEO);
        assertEquals(List.of(1, 1), results);
    }

    @Test
    public void timerMessageRetriesFailedInterstitialLoad() {
        setOnline(false);
        send(AdsManager.ADS_PLAQUE);
        send(AdsManager.ADS_PLAQUE);
        assertEquals(1, logged("The ad was shown."));
        assertEquals(1, logged("The interstitial wasn't loaded yet."));

        setOnline(true);
        // Message 1000 on the handler is expected to start the failed interstitial load again.
        AdsManager.handler.sendEmptyMessage(1000);
        idle();
        send(AdsManager.ADS_PLAQUE);
        assertEquals(2, logged("The ad was shown."));
    }

    @Test
    public void videoNotLoadedReportsFailToastsAndLoadsForNextTry() {
        setOnline(false);
        // Traced: the preloaded ad gives 1 and its reload fails offline; the next request finds
        // nothing, so it reports 0 and loads; the third gives 1.
        send(AdsManager.ADS_VIDEO);
        setOnline(true);
        send(AdsManager.ADS_VIDEO);
        assertEquals("The rewarded ad wasn't loaded yet.", ShadowToast.getTextOfLatestToast());
        send(AdsManager.ADS_VIDEO);
        assertEquals(List.of(1, 0, 1), results);
    }

    @Test
    public void secondShowOfShownAdFails() {
        // The ad is marked shown as soon as show is called, so a second request in the same idle
        // fails and adds 0.
        AdsManager.sendAds(AdsManager.ADS_VIDEO, 0);
        send(AdsManager.ADS_VIDEO);
        assertEquals(List.of(1, 0), results);

        AdsManager.sendAds(AdsManager.ADS_PLAQUE, 0);
        send(AdsManager.ADS_PLAQUE);
        assertEquals(1, logged("The ad failed to show."));
        send(AdsManager.ADS_PLAQUE);
        assertEquals(2, logged("The ad was shown."));
    }
}

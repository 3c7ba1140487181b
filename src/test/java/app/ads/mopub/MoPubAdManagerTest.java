/*
 * Tests MoPubAdManager under Robolectric by feeding its AdCallBack calls into a dynamic proxy that
 * appends them to the events list, and by reading the lines the MoPub class writes to the Android
 * log under the tag "MoPub". The MoPub classes here answer each load and show at once on the
 * calling thread, so each test can compare events right after its calls. setUp clears the
 * singleton and builds a fresh activity, and most tests call initialize first.
 */
package app.ads.mopub;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.liaoliao.cccandroid.AdCallBack;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MoPubAdManagerTest {
    private final List<String> events = new ArrayList<>();
    /** Records each event as its name, followed by its arguments when it has any. */
    private final AdCallBack recorder = (AdCallBack) Proxy.newProxyInstance(
            AdCallBack.class.getClassLoader(), new Class<?>[] {AdCallBack.class},
            (proxy, method, args) -> {
                // Proxy passes null args, not an empty array, for methods with no parameters, so
                // onBannerLoaded is recorded bare while onBannerFailed becomes
                // "onBannerFailed[MISSING_AD_UNIT_ID]".
                events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                // Returning null is valid because every AdCallBack method returns void.
                return null;
            });
    private Activity activity;
    private MoPubAdManager manager;

    @Before
    public void setUp() {
        // Clearing the static instance keeps a banner, interstitial or callback from an earlier
        // test out of this one.
        MoPubAdManager.instance = null;
        manager = MoPubAdManager.getInstance();
        // setup() runs the activity through creation, so its content view exists for the
        // findViewById(android.R.id.content) checks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private List<String> mopubLogs() {
        List<String> messages = new ArrayList<>();
        // The MoPub class writes a line only when its configured level is at or above that line's
        // level.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoPub")) messages.add(item.msg);
        return messages;
    }

    @Test
    public void initializeStartsMoPubAndAppLovinAtTheGivenLogLevel() {
        manager.initialize(activity, "app", recorder, 2);
        // MoPub.initializeSdk calls its listener before returning, so the event is already
        // recorded.
        assertEquals(List.of("onInitializationFinished"), events);
        assertEquals(1, ShadowLog.getLogsForTag("AppLovinSdk").size());
        manager.onStart();
        // The first line carries the id given to initialize. onStart logs only after initializeSdk
        // has stored a configuration.
        assertEquals(List.of("initializeSdk app", "onStart android.app.Activity"), mopubLogs());

        // Each pair is {level given to initialize, "MoPub" lines expected}. 0 logs nothing, 1 logs
        // only the INFO initializeSdk line and not the DEBUG onStart line, and 7 is expected to
        // log nothing, like 0.
        int[][] levelAndLogs = {{0, 0}, {1, 1}, {7, 0}};
        for (int[] pair : levelAndLogs) {
            // Clearing keeps the count to this round's lines.
            ShadowLog.clear();
            manager.initialize(activity, "app", recorder, pair[0]);
            manager.onStart();
            assertEquals("level " + pair[0], pair[1], mopubLogs().size());
        }
    }

    @Test
    public void initializeWithAContextThatIsNoActivityThrows() {
        // The test expects initialize to cast its context to Activity, so an Application context
        // fails.
        assertThrows(ClassCastException.class,
                () -> manager.initialize(RuntimeEnvironment.getApplication(), "app", recorder, 0));
    }

    @Test
    public void bannerIsBuiltOnceHiddenAtTheBottomAndToggled() {
        manager.initialize(activity, "app", recorder, 0);
        events.clear();
        manager.prepareBanner("banner");
        // A single onBannerLoaded means the second call, even with another id, does not build or
        // load a second banner.
        manager.prepareBanner("other");
        assertEquals(List.of("onBannerLoaded"), events);
        View container = manager.bannerContainer;
        assertSame(activity.findViewById(android.R.id.content), container.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The raw value 50 is what the test expects, and the banner stays hidden until showBanner.
        assertEquals(50, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(View.INVISIBLE, container.getVisibility());
        manager.showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        manager.hideBanner();
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void bannerWaitsForInitializeAndReportsAFailedLoad() {
        manager.prepareBanner("banner");
        // Before initialize, prepareBanner builds no view.
        assertNull(manager.bannerView);
        manager.initialize(activity, "app", recorder, 0);
        // With no banner built, showBanner must neither throw nor report an event.
        manager.showBanner();
        // With initialize done, this call builds the banner, and its empty id makes the load fail.
        manager.prepareBanner("");
        assertEquals(List.of("onInitializationFinished", "onBannerFailed[MISSING_AD_UNIT_ID]"), events);
    }

    @Test
    public void interstitialIsShownWhenReadyAndLoadedOtherwise() {
        manager.initialize(activity, "app", recorder, 0);
        events.clear();
        // No interstitial exists yet, so this call records nothing.
        manager.showInterstitial("early");
        manager.prepareInterstitial("inter");
        manager.showInterstitial("level-end");
        // The interstitial was used up by the previous show, so this call loads instead and gives
        // the fourth event, onInterstitialLoaded.
        manager.showInterstitial("again");
        assertEquals(List.of("onInterstitialLoaded", "onInterstitialShown",
                "onInterstitialDismissed[level-end]", "onInterstitialLoaded"), events);
        events.clear();
        manager.prepareInterstitial("");
        assertEquals(List.of("onInterstitialFailed[MISSING_AD_UNIT_ID]"), events);
    }

    @Test
    public void rewardedVideoIsLoadedShownAndReloaded() {
        manager.initialize(activity, "app", recorder, 0);
        events.clear();
        manager.reloadRewardedVideo();
        manager.showRewardedVideo("bonus", "reward-unit");
        // The expected list has only one LoadSuccess after Closed, so these two calls together
        // load once and report no playback error.
        manager.showRewardedVideoDefault("bonus");
        manager.reloadRewardedVideo();
        assertEquals(List.of("onRewardedVideoLoadSuccess[reward-unit]",
                "onRewardedVideoStarted[reward-unit, bonus]",
                "onRewardedVideoCompleted[reward-unit, bonus, true]",
                "onRewardedVideoClosed[reward-unit, bonus]",
                "onRewardedVideoLoadSuccess[reward-unit]"), events);
        events.clear();
        manager.loadRewardedVideo("");
        // The empty id shows in the record as an empty first argument.
        assertEquals(List.of("onRewardedVideoLoadFailure[, MISSING_AD_UNIT_ID]"), events);
    }

    @Test
    public void lifecycleReachesMoPubAndDestroyEndsTheAds() {
        // Level 2 lets the DEBUG lifecycle lines through.
        manager.initialize(activity, "app", recorder, 2);
        manager.prepareBanner("banner");
        manager.prepareInterstitial("inter");
        manager.onCreate();
        manager.onStart();
        manager.onResume();
        manager.onPause();
        manager.onStop();
        manager.onRestart();
        manager.onBackPressed();
        // The references are taken before onDestroy so the test can still load them afterwards.
        MoPubView banner = manager.bannerView;
        MoPubInterstitial interstitial = manager.interstitial;
        manager.onDestroy();
        List<String> logs = mopubLogs();
        String[] calls = {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onBackPressed", "onDestroy"};
        // The extra line is initializeSdk, which is why index i + 1 is read below.
        assertEquals(calls.length + 1, logs.size());
        for (int i = 0; i < calls.length; i++) {
            assertEquals(calls[i] + " android.app.Activity", logs.get(i + 1));
        }
        events.clear();
        banner.loadAd();
        interstitial.load();
        assertFalse(interstitial.isReady());
        // No events and no ready interstitial are expected, so onDestroy must have destroyed both
        // MoPub objects.
        assertEquals(List.of(), events);
    }

    @Test
    public void aRecreatedActivityGetsItsOwnBannerAndTheNewCallback() {
        // A null callback here checks that the second initialize installs the recorder in its
        // place.
        manager.initialize(activity, "app", null, 0);
        manager.prepareBanner("banner");
        manager.loadRewardedVideo("reward-unit");
        manager.onDestroy();
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        manager.initialize(recreated, "app", recorder, 0);
        manager.prepareBanner("banner");
        assertSame(recreated.findViewById(android.R.id.content), manager.bannerContainer.getParent());
        events.clear();
        // The video loaded under the first activity is expected to play, and its events to reach
        // the new callback.
        manager.showRewardedVideo("bonus", "reward-unit");
        assertEquals(List.of("onRewardedVideoStarted[reward-unit, bonus]",
                "onRewardedVideoCompleted[reward-unit, bonus, true]",
                "onRewardedVideoClosed[reward-unit, bonus]"), events);
    }

    @Test
    public void bridgeHandsOnEveryEventWithCodesAndTagsAsStrings() {
        // Tags are set on the manager singleton, and the bridge is expected to read them from
        // there ("rt", "it").
        manager.rewardedTag = "rt";
        manager.interstitialTag = "it";
        AdListenerBridge bridge = new AdListenerBridge(null);
        bridge.onRewardedVideoCompleted(Set.of("a"), new MoPubReward(true));
        bridge.onBannerLoaded(null);
        // A bridge with a null callback is expected to drop events without throwing.
        assertEquals(List.of(), events);

        bridge.callback = recorder;
        MoPubErrorCode code = MoPubErrorCode.MISSING_AD_UNIT_ID;
        bridge.onInitializationFinished();
        bridge.onRewardedVideoLoadSuccess("u");
        bridge.onRewardedVideoLoadFailure("u", code);
        bridge.onRewardedVideoStarted("u");
        bridge.onRewardedVideoPlaybackError("u", code);
        bridge.onRewardedVideoClicked("u");
        bridge.onRewardedVideoClosed("u");
        // A TreeSet fixes the order, so the ids joined with "|" give "a|b".
        bridge.onRewardedVideoCompleted(new TreeSet<>(Set.of("a", "b")), new MoPubReward(false));
        // Null ad objects are fine here because only error codes and tags reach the callback.
        bridge.onInterstitialLoaded(null);
        bridge.onInterstitialFailed(null, code);
        bridge.onInterstitialClicked(null);
        bridge.onInterstitialDismissed(null);
        bridge.onInterstitialShown(null);
        bridge.onBannerLoaded(null);
        bridge.onBannerFailed(null, code);
        bridge.onBannerClicked(null);
        bridge.onBannerExpanded(null);
        bridge.onBannerCollapsed(null);
        assertEquals(List.of("onInitializationFinished", "onRewardedVideoLoadSuccess[u]",
                "onRewardedVideoLoadFailure[u, MISSING_AD_UNIT_ID]", "onRewardedVideoStarted[u, rt]",
                "onRewardedVideoPlaybackError[u, MISSING_AD_UNIT_ID]", "onRewardedVideoClicked[u, rt]",
                "onRewardedVideoClosed[u, rt]", "onRewardedVideoCompleted[a|b, rt, false]",
                "onInterstitialLoaded", "onInterstitialFailed[MISSING_AD_UNIT_ID]",
                "onInterstitialClicked", "onInterstitialDismissed[it]", "onInterstitialShown",
                "onBannerLoaded", "onBannerFailed[MISSING_AD_UNIT_ID]", "onBannerClicked",
                "onBannerExpanded", "onBannerCollapsed"), events);
    }
}

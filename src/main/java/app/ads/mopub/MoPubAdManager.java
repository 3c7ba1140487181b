/*
 * Drives MoPub banner, interstitial and rewarded video ads for one Activity through a lazily
 * created singleton. initialize must run first: it stores the Activity, builds the
 * AdListenerBridge that the ad objects report through, and starts the MoPub and AppLovin SDKs.
 * Prepare and load methods store a unit id in a field, then post the SDK work to the UI thread;
 * show methods either display a ready ad or start a load instead. The tag fields written by the
 * show methods are read back by AdListenerBridge when events fire, and the lifecycle methods
 * forward the host Activity's callbacks to MoPub.
 */
package app.ads.mopub;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinSdk;
import com.liaoliao.cccandroid.AdCallBack;
import com.liaoliao.cccandroid.RunnableEx;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

public class MoPubAdManager {

    // MoPub AdProperty
    public String appId      = "YOUR_MOPUB_AD_UNIT_ID";
    /**
     * Placeholder values; each is overwritten by its matching setup call: initialize,
     * prepareBanner, prepareInterstitial or loadRewardedVideo.
     */
    public String bannerUnitId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
    public String interstitialUnitId = "YOUR_MOPUB_AD_UNIT_ID";
    public String rewardedUnitId = "YOUR_MOPUB_REWARDED_AD_UNIT_ID";
    /**
     * Tags chosen by the caller of a show method; AdListenerBridge reads them when the ad's events
     * fire. They stay empty until a show call finds a ready ad.
     */
    public String interstitialTag = "";
    public String rewardedTag = "";
    public Activity activity = null;

    public AdListenerBridge listener = null;

    // MoPub ViewGroupProperty
    public MoPubView bannerView = null;
    public LinearLayout bannerContainer = null;

    public MoPubInterstitial interstitial = null;
    /**
     * Becomes true on the first loadRewardedVideo and is never reset; it gates listener
     * registration, re-registration in initialize, and reloadRewardedVideo.
     */
    public boolean rewardedListenerRegistered = false;

    public static MoPubAdManager instance = null;

    /**
     * Lazily creates the shared manager on first call; AdListenerBridge and the posted Runnables
     * reach its state through it.
     */
    public static MoPubAdManager getInstance() {
        if (instance == null) {
            instance = new MoPubAdManager();
        }
        return instance;
    }

    public void initialize(Context ctx, String id, AdCallBack cb, int logLevel) {
        // ctx must be an Activity: the cast sits outside the try, so any other Context throws
        // ClassCastException to the caller.
        activity = (Activity)ctx;
        // Each call builds a new bridge; banner and interstitial objects created earlier keep the
        // bridge they were given.
        listener = new AdListenerBridge(cb);
        appId = id;
        try {
            // A new callback takes over the rewarded video events already registered for.
            if (rewardedListenerRegistered) {
                // The rewarded video listener is pointed at the new bridge only if an earlier load
                // already registered one.
                MoPubRewardedVideos.setRewardedVideoListener(listener);
            }
            // Initialize the MoPub SDK.
            SdkConfiguration.Builder cfgBuilder = new SdkConfiguration.Builder(appId);
            MoPubLog.LogLevel level = MoPubLog.LogLevel.NONE;
            // Maps 0, 1, 2 to NONE, INFO, DEBUG; any other value, e.g. 5 or -1, also gives NONE.
            switch (logLevel) {
                case 0: level = MoPubLog.LogLevel.NONE; break;
                case 1: level = MoPubLog.LogLevel.INFO; break;
                case 2: level = MoPubLog.LogLevel.DEBUG; break;
                default: level = MoPubLog.LogLevel.NONE; break;
            }
            cfgBuilder.withLogLevel(level);
            // The bridge receives onInitializationFinished when MoPub finishes; AppLovin is
            // started right after, without waiting for it.
            MoPub.initializeSdk(activity, cfgBuilder.build(), listener);
            AppLovinSdk.initializeSdk(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepareBanner(String unitId) {
        if (activity == null) return;
        // The banner is built once until onDestroy. Later calls, even with a different unit id,
        // are ignored.
        if (bannerView != null) return;
        // Stored before posting, because createBanner reads the id from this field on the UI
        // thread.
        bannerUnitId = unitId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MoPubAdManager.getInstance().createBanner();
            }
        });
    }

    public void prepareInterstitial(String unitId) {
        if (activity == null) return;
        // Unlike prepareBanner, every call rebuilds the interstitial; createInterstitial destroys
        // the previous one first.
        interstitialUnitId = unitId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MoPubAdManager.getInstance().createInterstitial();
            }
        });
    }

    public void showRewardedVideoDefault(String tag) {
        // Uses the last id stored by loadRewardedVideo, or the placeholder if no load has run.
        showRewardedVideo(tag, rewardedUnitId);
    }

    public void showRewardedVideo(String tag, String unitId) {
        try {
            // When no video is ready nothing is shown: a load starts instead, and the caller must
            // call again after onRewardedVideoLoadSuccess. The tag is recorded only on the showing
            // path.
            if (MoPubRewardedVideos.hasRewardedVideo(unitId)) {
                rewardedTag = tag;
                // The unit id goes into RunnableEx's constructor so the posted code shows the id
                // from this call.
                activity.runOnUiThread(new RunnableEx(unitId) {
                    @Override
                    public void run() {
                        try {
                            MoPubRewardedVideos.showRewardedVideo((String)m1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                loadRewardedVideo(unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInterstitial(String tag) {
        try {
            // prepareInterstitial must have run so that interstitial exists; otherwise the
            // resulting exception is caught and printed here.
            if (interstitial.isReady()) {
                interstitialTag = tag;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MoPubAdManager.getInstance().interstitial.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                loadInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBanner() {
        // Both banner methods only toggle the visibility of the container built by createBanner;
        // INVISIBLE keeps its layout space, and before createBanner runs the exception from the
        // null container is caught.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MoPubAdManager.getInstance().bannerContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MoPubAdManager.getInstance().bannerContainer.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadRewardedVideo(String unitId) {
        try {
            // Registration happens once, on the first load, and uses the bridge current at that
            // time.
            if (!rewardedListenerRegistered) {
                rewardedListenerRegistered = true;
                // Set the listener to track events using the MoPubRewardedVideoListener.
                MoPubRewardedVideos.setRewardedVideoListener(listener);
            }
            // Remembered so that showRewardedVideoDefault and reloadRewardedVideo reuse this id.
            rewardedUnitId = unitId;
            activity.runOnUiThread(new RunnableEx(unitId){
                @Override
                public void run() {
                    try {
                        MoPubRewardedVideos.loadRewardedVideo((String)m1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadRewardedVideo() {
        // Does nothing until loadRewardedVideo has run. Unlike loadRewardedVideo, it calls the SDK
        // on the calling thread instead of posting to the UI thread.
        if (!rewardedListenerRegistered) return;
        try {
            MoPubRewardedVideos.loadRewardedVideo(rewardedUnitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skipping an ad that is already ready keeps repeated calls from reloading a
                    // loaded interstitial.
                    if (!interstitial.isReady()) {
                        interstitial.load();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Life Callback Methods.

    public void onCreate() {
        try {
            // The lifecycle methods forward to MoPub with the stored Activity, so initialize must
            // have run; each one catches and prints exceptions.
            MoPub.onCreate(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        try {
            MoPub.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop() {
        try {
            MoPub.onStop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        try {
            MoPub.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
        try {
            MoPub.onStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRestart() {
        try {
            MoPub.onRestart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // Teardown runs on the UI thread. bannerView is cleared so a later prepareBanner builds a
        // new banner; the interstitial is destroyed but left in its field.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bannerView != null) {
                        bannerView.destroy();
                        bannerView = null;
                    }
                    if (interstitial != null) {
                        interstitial.destroy();
                    }
                    MoPub.onDestroy(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onBackPressed() {
        try {
            MoPub.onBackPressed(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread via prepareBanner. The banner fills a container that is added to the
     * Activity's content view and starts loading at once, yet stays hidden until showBanner.
     */
    public final void createBanner() {
        try {
            bannerContainer = new LinearLayout(activity);
            bannerContainer.setOrientation(LinearLayout.VERTICAL);
            bannerView = new MoPubView(activity);
            bannerView.setAdUnitId(bannerUnitId);
            bannerView.setAdSize(MoPubView.MoPubAdSize.MATCH_VIEW);
            bannerContainer.addView(bannerView);
            bannerView.setBannerAdListener(listener);
            bannerView.loadAd();
            // Place the banner at the bottom center of the screen, hidden until shown.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    50);
            // The height is a fixed 50 raw pixels, since LayoutParams sizes are in pixels, so its
            // size in dp varies with screen density.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(bannerContainer, params);
            bannerContainer.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createInterstitial() {
        try {
            // A previous interstitial is destroyed before it is replaced, so repeated
            // prepareInterstitial calls leave one live instance.
            if (interstitial != null) {
                interstitial.destroy();
            }
            interstitial = new MoPubInterstitial(activity, interstitialUnitId);
            interstitial.setInterstitialAdListener(listener);
            // This runs on the UI thread, so loadInterstitial's runOnUiThread performs the load
            // immediately.
            loadInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Adapts MoPub SDK listener events for SDK initialization, rewarded video, interstitial and banner
 * ads into calls on one AdCallBack. Each handler forwards to the matching AdCallBack method only
 * when a callback is set, turning MoPub error codes into strings and dropping the MoPub ad
 * objects. Rewarded-video events and the interstitial dismiss event also carry a tag read from the
 * MoPubAdManager singleton when the event fires, so they report whatever tag the last show call
 * that found a ready ad stored there.
 */
package app.ads.mopub;

import com.liaoliao.cccandroid.AdCallBack;
import com.liaoliao.cccandroid.MiscFunc;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubView;

import java.util.Set;

public class AdListenerBridge implements SdkInitializationListener, MoPubInterstitial.InterstitialAdListener, MoPubRewardedVideoListener, MoPubView.BannerAdListener {

    /**
     * Public and mutable; while it is null every handler below does nothing, so events arriving
     * before a callback is set are lost.
     */
    public AdCallBack callback = null;
    public AdListenerBridge(AdCallBack cb) {
        callback = cb;
    }

    // MoPub Init Listener
    @Override
    public void onInitializationFinished() {
        if (callback != null) {
            callback.onInitializationFinished();
        }
    }

    // MoPub Rewarded Video Listener
    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        if (callback != null) {
            callback.onRewardedVideoLoadSuccess(adUnitId);
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        if (callback != null) {
            // The callback gets the error code's toString form rather than the MoPub enum, as in
            // every failure handler here.
            callback.onRewardedVideoLoadFailure(adUnitId, errorCode.toString());
        }
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        if (callback != null) {
            // rewardedTag is read from the singleton at event time, so a show call for another tag
            // made in between changes what is reported here.
            callback.onRewardedVideoStarted(adUnitId, MoPubAdManager.getInstance().rewardedTag);
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        if (callback != null) {
            callback.onRewardedVideoPlaybackError(adUnitId, errorCode.toString());
        }
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        if (callback != null) {
            callback.onRewardedVideoClicked(adUnitId, MoPubAdManager.getInstance().rewardedTag);
        }
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        if (callback != null) {
            callback.onRewardedVideoClosed(adUnitId, MoPubAdManager.getInstance().rewardedTag);
        }
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        // MoPub reports completion for a set of unit ids; MiscFunc.Concat with a "|" separator
        // turns the set into the single string the callback takes.
        String adUnitId = MiscFunc.Concat("|", adUnitIds);
        if (callback != null) {
            // reward.isSuccessful() is forwarded as the flag after the tag.
            callback.onRewardedVideoCompleted(adUnitId, MoPubAdManager.getInstance().rewardedTag, reward.isSuccessful());
        }
    }

    // MoPub Interstitial Listener
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (callback != null) {
            // Interstitial load, click and show events carry no ad identity; only the dismiss
            // event adds a tag.
            callback.onInterstitialLoaded();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (callback != null) {
            callback.onInterstitialFailed(errorCode.toString());
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        if (callback != null) {
            callback.onInterstitialClicked();
        }
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (callback != null) {
            // interstitialTag is set by showInterstitial only when an ad was ready, so it names
            // the most recently shown interstitial.
            callback.onInterstitialDismissed(MoPubAdManager.getInstance().interstitialTag);
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        if (callback != null) {
            callback.onInterstitialShown();
        }
    }

    // MoPub Banner Listener
    @Override
    public void onBannerLoaded(MoPubView banner) {
        // Banner events forward with no tag or unit id, since the manager holds a single banner.
        if (callback != null) {
            callback.onBannerLoaded();
        }
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        if (callback != null) {
            callback.onBannerFailed(errorCode.toString());
        }
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        if (callback != null) {
            callback.onBannerClicked();
        }
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        if (callback != null) {
            callback.onBannerExpanded();
        }
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        if (callback != null) {
            callback.onBannerCollapsed();
        }
    }
}

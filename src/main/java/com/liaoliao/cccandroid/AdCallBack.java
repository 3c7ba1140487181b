package com.liaoliao.cccandroid;

/**
 * What the game hears of its ads. Handed to MoPubAdManager.initialize; error codes arrive as
 * strings, and tags are the ones given to the show calls.
 */
public interface AdCallBack {
    void onInitializationFinished();

    void onRewardedVideoLoadSuccess(String adUnitId);
    void onRewardedVideoLoadFailure(String adUnitId, String errorCode);
    void onRewardedVideoStarted(String adUnitId, String tag);
    void onRewardedVideoPlaybackError(String adUnitId, String errorCode);
    void onRewardedVideoClicked(String adUnitId, String tag);
    void onRewardedVideoClosed(String adUnitId, String tag);
    void onRewardedVideoCompleted(String adUnitId, String tag, boolean success);

    void onInterstitialLoaded();
    void onInterstitialFailed(String errorCode);
    void onInterstitialClicked();
    void onInterstitialDismissed(String tag);
    void onInterstitialShown();

    void onBannerLoaded();
    void onBannerFailed(String errorCode);
    void onBannerClicked();
    void onBannerExpanded();
    void onBannerCollapsed();
}

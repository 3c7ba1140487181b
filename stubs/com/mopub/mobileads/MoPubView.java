// Stand-in for the MoPub SDK's banner view: a load with an ad unit id succeeds at once, on the
// calling thread; no ad server is reached and nothing is drawn.
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize { MATCH_VIEW }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private BannerAdListener listener;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdSize(MoPubAdSize adSize) { } // nothing is drawn, so the size is not kept
    public void setBannerAdListener(BannerAdListener listener) { this.listener = listener; }

    public void loadAd() {
        if (destroyed || listener == null) return;
        if (TextUtils.isEmpty(adUnitId)) {
            listener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
        } else {
            listener.onBannerLoaded(this);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

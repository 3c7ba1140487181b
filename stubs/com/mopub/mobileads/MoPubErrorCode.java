// Stand-in for the MoPub SDK's error codes: those that the stand-ins report.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /** A load was asked for with a null or empty ad unit id. */
    MISSING_AD_UNIT_ID,
    /** A video was to be shown where none is loaded. */
    VIDEO_NOT_AVAILABLE
}

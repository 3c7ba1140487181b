// Stand-in for the MoPub SDK's configuration: the ad unit id and the log level.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog.LogLevel;

/**
 * Holds only the ad unit id and log level; MoPub's also holds mediation settings.
 */
public class SdkConfiguration {
    final String adUnitId;
    final LogLevel logLevel;

    private SdkConfiguration(String adUnitId, LogLevel logLevel) {
        this.adUnitId = adUnitId;
        this.logLevel = logLevel;
    }

    public static class Builder {
        private final String adUnitId;
        private LogLevel logLevel = LogLevel.NONE;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(LogLevel level) {
            logLevel = level;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, logLevel);
        }
    }
}

// Stand-in for the MoPub SDK's log levels, from the quietest up.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { NONE, INFO, DEBUG }
}

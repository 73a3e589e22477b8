package com.android.helper;

import java.util.Locale;

public class TimeUtils {

    /**
     * Formats a duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 95000 gives
     * "01:35", 3725000 gives "1:02:05".
     */
    public static String formatDuration(int millis) {
        int totalSeconds = Math.max(millis, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}

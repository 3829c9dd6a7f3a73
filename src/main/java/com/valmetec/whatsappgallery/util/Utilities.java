package com.valmetec.whatsappgallery.util;

import java.util.Locale;

/**
 * Time and progress conversions for the audio rows: the seek bar runs from 0 to 100 percent, and
 * the labels show minutes with two-digit seconds ("1:05"), with hours in front past an hour.
 */
public class Utilities {

    public String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The percent of totalDuration that currentDuration has played.
     */
    public double getProgressPercentage(long currentDuration, long totalDuration) {
        return 100.0 * currentDuration / totalDuration;
    }

    /**
     * The milliseconds at progress percent of totalDuration.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}

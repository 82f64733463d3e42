package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the service records and worker agreements, from epoch milliseconds.
 */
public class TimeFormatter {

    /** For example 1700000000000 reads as 2023-11-15 (in the device's time zone). */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** A play time in milliseconds as minutes and seconds: 75000 reads as 01:15. */
    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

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
}

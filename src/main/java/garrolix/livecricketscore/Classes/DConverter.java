/*
 * Turns epoch timestamps into display text. FormatDate renders a millisecond count through an
 * Android DateFormat pattern in an English-locale Calendar. getTimeAgo picks a relative phrase for
 * recent times and falls back to FormatDate for anything 48 hours old or more.
 */
package garrolix.livecricketscore.Classes;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

public class DConverter {


    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * tmMillis must be a decimal millisecond count, or Long.parseLong throws
     * NumberFormatException.
     */
    public static String FormatDate(String outDateformat,String tmMillis)
    {
        Calendar calendarDate = Calendar.getInstance(Locale.ENGLISH);
        calendarDate.setTimeInMillis(Long.parseLong(tmMillis));
        return DateFormat.format(outDateformat, calendarDate).toString();
    }

    public static String getTimeAgo(long time) {

        // Values below 10^12 are read as seconds, so 1,500,000,000 becomes 1,500,000,000,000 ms
        // before comparison.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future and non-positive times return null, so callers must handle a null result.
        if (time > now || time <= 0) {
            return null;
        }

        // Worked case: a diff of 150 minutes passes the 90-minute test and gives 9,000,000 /
        // 3,600,000 = 2, "2 hours ago".
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else if (diff < 30 * DAY_MILLIS) {
            return FormatDate("dd MMM",String.valueOf(time));
        } else {
            return FormatDate("dd MMM yyyy",String.valueOf(time));
        }
    }

}

/*
 * Checks how DConverter.getTimeAgo turns a past moment into a relative age, from "just now"
 * through minutes, hours and "yesterday" to a day-month date and, further back, a date with the
 * year. It also checks that a value in seconds is read as seconds, and that a future or zero time
 * gives null.
 */
package garrolix.livecricketscore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garrolix.livecricketscore.Classes.DConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A story's age as the news list shows it. */
@RunWith(RobolectricTestRunner.class)
public class DConverterTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void timeAgoStepsFromJustNowToTheDate() {
        long now = System.currentTimeMillis();
        assertEquals("just now", DConverter.getTimeAgo(now - 30 * 1000L));
        assertEquals("a minute ago", DConverter.getTimeAgo(now - 90 * 1000L));
        // The extra second keeps each time just past its whole-minute mark, so a few milliseconds
        // passing between reading now and the call cannot drop the count by one.
        assertEquals("10 minutes ago", DConverter.getTimeAgo(now - 10 * MINUTE - 1000));
        assertEquals("49 minutes ago", DConverter.getTimeAgo(now - 49 * MINUTE - 1000));
        assertEquals("an hour ago", DConverter.getTimeAgo(now - 50 * MINUTE - 1000));
        // 90 minutes gives "1 hours ago": the hour count is rounded down and the plural is kept.
        assertEquals("1 hours ago", DConverter.getTimeAgo(now - 90 * MINUTE - 1000));
        assertEquals("23 hours ago", DConverter.getTimeAgo(now - 23 * HOUR - 1000));
        assertEquals("yesterday", DConverter.getTimeAgo(now - 30 * HOUR));
        long days = now - 5 * DAY;
        assertEquals(new SimpleDateFormat("dd MMM", Locale.getDefault()).format(new Date(days)), DConverter.getTimeAgo(days));
        long months = now - 40 * DAY;
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(months)), DConverter.getTimeAgo(months));
    }

    @Test
    public void secondsAreReadAsSecondsAndFutureTimesGiveNothing() {
        long nowSeconds = System.currentTimeMillis() / 1000;
        // nowSeconds minus 601 is given in seconds, not milliseconds, and still reads as ten
        // minutes back.
        assertEquals("10 minutes ago", DConverter.getTimeAgo(nowSeconds - 10 * 60 - 1));
        assertNull(DConverter.getTimeAgo(System.currentTimeMillis() + HOUR));
        assertNull(DConverter.getTimeAgo(0));
    }
}

/*
 * Formats dates, same-day or multi-day ranges, and elapsed durations as text, all through one
 * shared static SimpleDateFormat. Each formatting method sets that formatter's pattern and zone
 * itself before formatting. Those settings stay on the shared formatter after the method returns.
 * format() also cuts millisecond output down to one digit. findClass turns a missing class into an
 * unchecked NoClassDefFoundError.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateFormatter {

    /**
     * Shared by every method and every call; its FULL style pattern is replaced by applyPattern
     * before any formatting here.
     */
    private static SimpleDateFormat formatter = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
    public static Class dateFormatterClass;

    /**
     * With useDefaultZone set, the output uses the JVM default zone. Otherwise it uses the given
     * timezone. The pattern is applied on every call.
     */
    public static String format(Date date, String pattern, TimeZone timezone, boolean useDefaultZone) {
        Checks.checkNotNull(date, pattern);
        // The calendar carries the requested zone, but it is handed to the formatter only when
        // useDefaultZone is false.
        Calendar calendar = new GregorianCalendar(timezone);
        calendar.setTime(date);
        if(useDefaultZone)
            formatter.setTimeZone(TimeZone.getDefault());
        else
            formatter.setCalendar(calendar);
        formatter.applyPattern(pattern);
        return removeMillisFraction(pattern, formatter.format(calendar.getTime()));
    }

    // For every ".SSS" in the pattern, keeps only the first digit after the matching dot in the output.
    private static String removeMillisFraction(String pattern, String text) {
        int i = -1;
        int j = -1;
        do {
            // The k-th dot in the pattern is paired with the k-th dot in the output, so both
            // search positions advance together and the loop stops when the pattern has no more
            // dots.
            i = pattern.indexOf(".", i + 1);
            if(i < 0)
                break;
            j = text.indexOf('.', j + 1);
            // Keeps the dot and the first millisecond digit and drops the next two. For pattern
            // "HH:mm:ss.SSS" and text "10:15:30.123", j is 8, so the text becomes substring(0, 10)
            // "10:15:30.1" plus substring(12), which is empty.
            if(pattern.startsWith(".SSS", i))
                text = (new StringBuffer()).append(text.substring(0, j + 2)).append(text.substring(j + 4)).toString();
        } while(true);
        return text;
    }

    /**
     * Each end is taken and printed in its own zone.
     * Different days print the full date on both sides. The same day prints the date once, followed
     * by both times.
     */
    public static String formatRange(TimeStamp start, TimeStamp end) {
        if(start == null || end == null)
            throw new NullPointerException();
        // Each end's day is read in that end's own zone, so whether the two ends fall on the same
        // day depends on both zones.
        Calendar calendar = GregorianCalendar.getInstance(start.getTimeZone());
        calendar.setTime(start.getDate());
        int startDay = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeZone(end.getTimeZone());
        calendar.setTime(end.getDate());
        int endDay = calendar.get(Calendar.DAY_OF_YEAR);
        String text;
        formatter.setTimeZone(start.getTimeZone());
        // The year is compared too, because a matching day of year alone would treat the same date
        // in two different years as one day.
        if(startDay != endDay || calendar.get(Calendar.YEAR) != year) {
            // In an English locale the different-day output looks like "Mon 05-Mar  23:00:00 - Tue
            // 06-Mar  01:00:00".
            formatter.applyPattern("EE dd-MMM  HH:mm:ss");
            text = formatter.format(start.getDate());
            text = (new StringBuffer()).append(text).append(" - ").toString();
            formatter.setTimeZone(end.getTimeZone());
            text = (new StringBuffer()).append(text).append(formatter.format(end.getDate())).toString();
        } else {
            formatter.applyPattern("EE dd-MMM  ");
            text = formatter.format(start.getDate());
            // The end time reuses this time-only pattern, giving for example "Mon 05-Mar  10:00:00
            // - 11:30:00".
            formatter.applyPattern("HH:mm:ss");
            text = (new StringBuffer()).append(text).append(formatter.format(start.getDate())).toString();
            text = (new StringBuffer()).append(text).append(" - ").toString();
            formatter.setTimeZone(end.getTimeZone());
            text = (new StringBuffer()).append(text).append(formatter.format(end.getDate())).toString();
        }
        return text;
    }

    public static String formatElapsed(long seconds) {
        // Defaults to the abbreviated form.
        return formatElapsed(seconds, true);
    }

    public static String formatElapsed(long seconds, boolean abbreviated) {
        ElapsedFormatter elapsed = new ElapsedFormatter(null);
        elapsed.setDuration(seconds);
        return elapsed.format(abbreviated);
    }

    public static Class findClass(String className) {
    Class found;
    try {
        found = Class.forName(className);
    }
    catch(ClassNotFoundException e) {
        // Rethrows as an unchecked error with the original exception as its cause, so callers need
        // no checked-exception handling.
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
    return found;
    }

    static 
    {
        // Runs after the field initializer above and replaces the formatter's calendar with one
        // for the JVM default zone and locale.
        formatter.setCalendar(GregorianCalendar.getInstance());
    }
}

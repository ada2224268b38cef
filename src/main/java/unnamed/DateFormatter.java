package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateFormatter {

    /**
     * One shared FULL-style formatter whose pattern and zone each call changes, so calls must not
     * run concurrently.
     */
    private static SimpleDateFormat formatter = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
    public static Class dateFormatterClass;

    /**
     * With useDefaultZone set, the output uses the JVM default zone. Otherwise it uses the given
     * timezone. The pattern is applied on every call.
     */
    public static String format(Date date, String pattern, TimeZone timezone, boolean useDefaultZone) {
        Checks.checkNotNull(date, pattern);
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
            i = pattern.indexOf(".", i + 1);
            if(i < 0)
                break;
            // Output dots are paired with pattern dots in order. For example, "ss.SSS" with output
            // "45.678" gives "45.6".
            j = text.indexOf('.', j + 1);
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
    public static String formatRange(TimeStamp timestamp, TimeStamp timestamp1) {
        if(timestamp == null || timestamp1 == null)
            throw new NullPointerException();
        Calendar calendar = GregorianCalendar.getInstance(timestamp.getTimeZone());
        calendar.setTime(timestamp.getDate());
        int startDay = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeZone(timestamp1.getTimeZone());
        calendar.setTime(timestamp1.getDate());
        int endDay = calendar.get(Calendar.DAY_OF_YEAR);
        String s;
        formatter.setTimeZone(timestamp.getTimeZone());
        if(startDay != endDay || calendar.get(Calendar.YEAR) != year) {
            formatter.applyPattern("EE dd-MMM  HH:mm:ss");
            s = formatter.format(timestamp.getDate());
            s = (new StringBuffer()).append(s).append(" - ").toString();
            formatter.setTimeZone(timestamp1.getTimeZone());
            s = (new StringBuffer()).append(s).append(formatter.format(timestamp1.getDate())).toString();
        } else {
            formatter.applyPattern("EE dd-MMM  ");
            s = formatter.format(timestamp.getDate());
            formatter.applyPattern("HH:mm:ss");
            s = (new StringBuffer()).append(s).append(formatter.format(timestamp.getDate())).toString();
            s = (new StringBuffer()).append(s).append(" - ").toString();
            formatter.setTimeZone(timestamp1.getTimeZone());
            s = (new StringBuffer()).append(s).append(formatter.format(timestamp1.getDate())).toString();
        }
        return s;
    }

    public static String formatElapsed(long seconds) {
        return formatElapsed(seconds, true);
    }

    public static String formatElapsed(long seconds, boolean abbreviated) {
        ElapsedFormatter elapsed = new ElapsedFormatter(null);
        elapsed.setDuration(seconds);
        return elapsed.format(abbreviated);
    }

    public static Class findClass(String s) {
    Class class1;
    try {
        class1 = Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
    }
    return class1;
    }

    static 
    {
        // Gives the formatter a Gregorian calendar in the default zone before any call.
        formatter.setCalendar(GregorianCalendar.getInstance());
    }
}

package unnamed;

/**
 * Writes a duration in seconds in words, e.g. "1 hour 2 minutes 5 seconds", from its largest unit.
 */
public class ElapsedFormatter {
    private static final String[] UNITS = {"day", "hour", "minute", "second"};
    private static final long[] SECONDS = {86400, 3600, 60, 1};
    private final String[] units;
    private long duration;

    /** Null names take the English unit names (day, hour, minute, second). */
    public ElapsedFormatter(String[] unitNames) {
        units = unitNames == null ? UNITS : unitNames;
    }

    public void setDuration(long seconds) {
        duration = seconds;
    }

    /** With zeros, units under the largest are written also when they are 0. */
    public String format(boolean zeros) {
        StringBuffer text = new StringBuffer();
        long rest = duration;
        for (int i = 0; i < SECONDS.length; i++) {
            long count = rest / SECONDS[i];
            rest %= SECONDS[i];
            if (count > 0 || (zeros && text.length() > 0) || (i == SECONDS.length - 1 && text.length() == 0)) {
                text.append(text.length() > 0 ? " " : "").append(count).append(' ').append(units[i]).append(count == 1 ? "" : "s");
            }
        }
        return text.toString();
    }
}

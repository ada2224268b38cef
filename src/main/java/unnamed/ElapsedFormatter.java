package unnamed;

/**
 * Writes a duration in seconds as days, hours, minutes and seconds, leaving out the parts that
 * are 0: "1 hour 2 minutes 5 seconds", or abbreviated "1h 2m 5s".
 */
public class ElapsedFormatter {
    private static final String[][] UNITS = {{" day", " days", "d"}, {" hour", " hours", "h"},
        {" minute", " minutes", "m"}, {" second", " seconds", "s"}};
    private static final long[] SIZES = {86400, 3600, 60, 1};
    private final String[][] units;
    private long duration;

    /** units: the singular, plural and abbreviated names of days, hours, minutes and seconds; null for English. */
    public ElapsedFormatter(String[][] units) {
        this.units = units != null ? units : UNITS;
    }

    public void setDuration(long seconds) {
        this.duration = seconds;
    }

    public String format(boolean abbreviated) {
        StringBuilder text = new StringBuilder();
        long rest = duration;
        for (int i = 0; i < SIZES.length; i++) {
            long count = rest / SIZES[i];
            rest %= SIZES[i];
            if (count != 0 || (i == SIZES.length - 1 && text.length() == 0)) {
                text.append(text.length() > 0 ? " " : "").append(count)
                    .append(units[i][abbreviated ? 2 : count == 1 ? 0 : 1]);
            }
        }
        return text.toString();
    }
}

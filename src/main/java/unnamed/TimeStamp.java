package unnamed;

import java.util.Date;
import java.util.TimeZone;

/**
 * A time together with the zone the terminal gave it in.
 */
public class TimeStamp {
    private final Date date;
    private final TimeZone timeZone;

    public TimeStamp(Date date, TimeZone timeZone) {
        this.date = date;
        this.timeZone = timeZone;
    }

    public Date getDate() {
        return date;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }
}

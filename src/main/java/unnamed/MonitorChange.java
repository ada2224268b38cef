package unnamed;

/**
 * The outcome of a watched loading: LOADED or READY end it well, TIMED_OUT or DISCONNECTED end it
 * badly.
 */
public class MonitorChange {

    public static final int LOADED = 2;
    public static final int READY = 3;
    public static final int TIMED_OUT = 4;
    public static final int DISCONNECTED = 5;

    private final int code;

    public MonitorChange(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package unnamed;

/**
 * The software state a part of the terminal reports, by code: 0 none, 1 running, 2 loading,
 * 3 loaded (runs after a restart), 4 load failed.
 */
public class SoftwareState extends IconChoice {
    public static final SoftwareState NONE = new SoftwareState("None", "dash32.gif", "");
    public static final SoftwareState RUNNING = new SoftwareState("Running", "tick32.gif", "Running");
    public static final SoftwareState LOADING = new SoftwareState("Loading", "information24.gif", "Loading");
    public static final SoftwareState LOADED = new SoftwareState("Loaded", "tick32.gif", "Loaded, runs after a restart");
    public static final SoftwareState FAILED = new SoftwareState("Failed", "cross32.gif", "Load failed");
    private static final SoftwareState[] ALL = {NONE, RUNNING, LOADING, LOADED, FAILED};
    public static final SoftwareState SIZE_REFERENCE = NONE;

    private SoftwareState(String name, String icon, String description) {
        super(name, icon, description);
    }

    /** An unknown code is NONE. */
    public static SoftwareState fromCode(int code) {
        return code > 0 && code < ALL.length ? ALL[code] : NONE;
    }

    public IconItem[] getItems() {
        return ALL;
    }
}

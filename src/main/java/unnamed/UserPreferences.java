package unnamed;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The user's preferences, kept by java.util.prefs so that they last across restarts. The node
 * is named by the system property portal.preferences (default "wmt/portal").
 */
public final class UserPreferences {

    private static final Preferences NODE =
        Preferences.userRoot().node(System.getProperty("portal.preferences", "wmt/portal"));

    private UserPreferences() {
    }

    /** Gives the key its default value, false, unless it is already set. */
    public static void register(PreferenceKey key) {
        if (NODE.get(key.toString(), null) == null) {
            setBoolean(key, false);
        }
    }

    public static String get(PreferenceKey key, String defaultValue) {
        return NODE.get(key.toString(), defaultValue);
    }

    public static void put(PreferenceKey key, String value) {
        NODE.put(key.toString(), value);
        flush();
    }

    public static boolean getBoolean(PreferenceKey key) {
        return NODE.getBoolean(key.toString(), false);
    }

    public static void setBoolean(PreferenceKey key, boolean value) {
        NODE.putBoolean(key.toString(), value);
        flush();
    }

    public static void remove(PreferenceKey key) {
        NODE.remove(key.toString());
        flush();
    }

    private static void flush() {
        try {
            NODE.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
}
